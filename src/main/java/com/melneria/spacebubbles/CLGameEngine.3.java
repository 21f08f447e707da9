package com.melneria.spacebubbles;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

public class CLGameEngine {

	private short tampeca = 32;
	private int tamscreenx;
	int NIVEIS_PUZZLE = 600;
	int NIVEIS_PUZZLE_BD = 300;

	// Constantes Tipos de Save
	int TIPOSAVE_STATE = 1;
	int TIPOSAVE_CLASSIC = 2;
	int TIPOSAVE_PUZZLE = 3;

	public short NivelAc = 1;
	Boolean EmTeste = false;

	Boolean Loading = true;

	Boolean BolasForaDoEcran = false;
	int deslocbolaseguinte = 0;
	public float FPS = 0.0f;
	public float FPSMedio = 0.0f;

	// Pontuacao de backup
	public long pontosjogobk = 0;
	public long pontosnivelbk = 0;
	public short NumBolasAc = 0;
	public short NumBolasNivel = 0;
	public int MaxPontosNivel = 500;
	public float linhaac = 0;
	public float linhadestino = 0;
	public float passolinha = 0.01f;
	public int numlinhas = 20;
	public long pontosjogo = 0;
	public long pontosnivel = 0;

	public float ampliacaonivel = 30;
	public short pausainicionivel = 120;
	public short pausapuzzle = 60;

	// Controladores de colisao com paredes
	int toqueparedeesquerda = 1;
	int toqueparededireita = 1;

	public byte bolaacjogador = 0;
	Boolean BolasEspeciaisActivas = true;

	int moedasjogo = 3;
	int TipoDeJogo = 2;
	int estado_jogo = 0;

	private byte posballsaux[][];
	private byte bolaespecialaux[][];
	private byte posballs[][];
	private byte bolaespecial[][];

	// Nivel de dificuldade do jogo
	int NivelDificuldade = 2;

	// Se estiver a correr um nivel de Teste
	Boolean NivelEmTeste = false;

	// Impede a diminuicao da pausa inicial enquanto a linha do puzzle desce
	Boolean naodiminuirpausa = false;

	// Tempo em que o elevador sobe
	int subirelevador = 0;
	int slowmotion = 0;

	private float playerx;
	private float playery;
	private float PlayerYFix;
	private float PlayerXFix;
	private float playernexty;
	private float playernextx;
	private float passox;
	private float passoy;
	private boolean movimentobola;

	boolean mostraravisomao;
	public Context contexto;

	public class LevelInfo {

		int classlevel;
		long scoreclasslevel;
		int coinsclasslevel;
		int classdifficultylevel;

		int puzzlelevel;
		long scorepuzzlelevel;
		int coinspuzzlelevel;
		int puzzledifficultylevel;

		void Levelinfo() {
			classlevel = 0;
			scoreclasslevel = 0;
			coinsclasslevel = 0;
			classdifficultylevel = 2;

			puzzlelevel = 0;
			scorepuzzlelevel = 0;
			coinspuzzlelevel = 0;
			puzzledifficultylevel = 2;
		}

	}

	public void CarregarUltimoJogo(int tipocarregar) {

		final int TAB_BOLAS = 1;
		final int TAB_ESTADOS = 2;
		final int TAB_POSX_BOLASX = 3;
		final int TAB_POSY_BOLASY = 4;
		final int TAB_BOLAS_ESPECIAIS = 5;

		String tabbolas = "";
		String tabestados = "";
		String tabbolasx = "";
		String tabbolasy = "";
		String tabbolaesp = "";
		Boolean bolasespeciaisactivas = false;
		int dificuldadejogo = 0;

		String Filename = "";
		if (tipocarregar == TIPOSAVE_STATE)
			Filename = "spcblsstate";
		if (tipocarregar == TIPOSAVE_CLASSIC)
			Filename = "spblclasssv";
		if (tipocarregar == TIPOSAVE_PUZZLE)
			Filename = "spblpuzzsv";

		SharedPreferences settings = contexto.getSharedPreferences(Filename, 0);
		Boolean ExisteJogoGravado = false;

		// A stored value of another type makes the getter throw. Fields already read before the
		// throw keep their new values, but the board tables, special balls and difficulty are then
		// left untouched.
		try {

			ExisteJogoGravado = true;

			// Tentar carregar Dados
			tabbolas = settings.getString("tabbolas", "");
			tabestados = settings.getString("tabestados", "");
			tabbolasx = settings.getString("tabbolasx", "");
			tabbolasy = settings.getString("tabbolasy", "");
			tabbolaesp = settings.getString("tabbolasespeciais", "");

			bolaacjogador = (byte) settings.getInt("bolaacjogador", 0);
			ampliacaonivel = settings.getFloat("ampliacaonivel", 0);

			// Keys that are missing read as 0, except moedasjogo, which reads as 3.
			NivelAc = (short) settings.getInt("NivelAc", 0);
			NumBolasAc = (short) settings.getInt("NumBolasAc", 0);
			NumBolasNivel = (short) settings.getInt("NumBolasNivel", 0);
			MaxPontosNivel = settings.getInt("MaxPontosNivel", 0);
			linhaac = settings.getFloat("linhaac", 0);
			passolinha = settings.getFloat("passolinha", 0);
			numlinhas = settings.getInt("numlinhas", 0);
			pontosjogo = settings.getLong("pontosjogo", 0);
			pontosnivel = settings.getLong("pontosnivel", 0);
			pontosjogobk = settings.getLong("pontosjogobk", 0);
			pontosnivelbk = settings.getLong("pontosnivelbk", 0);

			moedasjogo = settings.getInt("moedasjogo", 3);
			bolasespeciaisactivas = settings
					.getBoolean("bolasespeciaisactivas", false);

			dificuldadejogo = settings.getInt("dificuldadejogo", 0);
		} catch (Exception e) {
			ExisteJogoGravado = false;
			e.getMessage();
		}

		if (ExisteJogoGravado == true) {

			CarregarStringParaTabela(TAB_BOLAS, tabbolas);
			CarregarStringParaTabela(TAB_ESTADOS, tabestados);
			CarregarStringParaTabela(TAB_POSX_BOLASX, tabbolasx);
			CarregarStringParaTabela(TAB_POSY_BOLASY, tabbolasy);
			CarregarStringParaTabela(TAB_BOLAS_ESPECIAIS, tabbolaesp);

			BolasEspeciaisActivas = bolasespeciaisactivas;
			NivelDificuldade = dificuldadejogo;

		}

	}

	public int JogoGravadoExiste(int tipoverificar) {

		String Filename = "";
		if (tipoverificar == TIPOSAVE_STATE)
			Filename = "spcblsstate";
		if (tipoverificar == TIPOSAVE_CLASSIC)
			Filename = "spblclasssv";
		if (tipoverificar == TIPOSAVE_PUZZLE)
			Filename = "spblpuzzsv";

		SharedPreferences settings = contexto.getSharedPreferences(Filename, 0);
		int situacaogravacao = -1;
		Boolean ExisteJogoGravado = false;

		try {
			ExisteJogoGravado = true;
			// Returns 0 when the key is absent, and -1 only when the stored value cannot be read
			// as an int.
			situacaogravacao = settings.getInt("situacaogravacao", 0);
		} catch (Exception e) {
			ExisteJogoGravado = false;
		}

		if (ExisteJogoGravado == false)
			situacaogravacao = -1;

		return situacaogravacao;

	}


	public LevelInfo RecuperarUltimoNivel() {

		LevelInfo infolv = new LevelInfo();

		SharedPreferences settings = contexto.getSharedPreferences(
				"spcblslvslst", 0);
		SharedPreferences.Editor editor = settings.edit();

		if (TipoDeJogo == 1) {

			int numvezesmao = settings.getInt("MaoClassicLevel", 0) + 1;
			// The hand counter stops at 12. From then on, every classic read turns the hand hint
			// off.
			if (numvezesmao > 12) {
				numvezesmao = 12;
				mostraravisomao = false;// nao mostrar mais
			}

			// -1 means no level has been saved. Only the fields of the current game type are
			// filled, and the rest stay 0, because Levelinfo is an ordinary method that the
			// constructor never runs.
			infolv.classlevel = settings.getInt("ClassicLevel", -1);
			infolv.scoreclasslevel = settings.getLong("ScoreClassicLevel", -1);
			infolv.coinsclasslevel = settings.getInt("CoinsClassicLevel", -1);
			infolv.classdifficultylevel = settings.getInt(
					"ClassicDifficultyLevel", 2);

			editor.putInt("MaoClassicLevel", numvezesmao);
			editor.commit();

		}
		if (TipoDeJogo == 2) {
			infolv.puzzlelevel = settings.getInt("PuzzleLevel", -1);
			infolv.scorepuzzlelevel = settings.getLong("ScorePuzzleLevel", -1);
			infolv.coinspuzzlelevel = settings.getInt("CoinsPuzzleLevel", -1);
			infolv.puzzledifficultylevel = settings.getInt(
					"PuzzleDifficultyLevel", 2);
		}

		return infolv;

	}

	public void GuardarUltimoNivel() {

		SharedPreferences settings = contexto.getSharedPreferences(
				"spcblslvslst", 0);
		SharedPreferences.Editor editor = settings.edit();

		if (TipoDeJogo == 1) {
			editor.putInt("ClassicLevel", NivelAc);
			editor.putLong("ScoreClassicLevel", pontosjogo);
			editor.putInt("CoinsClassicLevel", moedasjogo);
			editor.putInt("ClassicDifficultyLevel", NivelDificuldade);
		}

		if (TipoDeJogo == 2) {
			editor.putInt("PuzzleLevel", NivelAc);
			editor.putLong("ScorePuzzleLevel", pontosjogo);
			editor.putInt("CoinsPuzzleLevel", moedasjogo);
			editor.putInt("PuzzleDifficultyLevel", NivelDificuldade);
		}

		editor.commit();
	}
	
	public void GuardarNivelMaximo(int numnivel, long score, int coins) {

		SharedPreferences settings = contexto.getSharedPreferences(
				"spcblshilog", 0);
		SharedPreferences.Editor editor = settings.edit();

		int maxnivel = 0;
		long maxscorelevel = 0;

		if (TipoDeJogo == 1) {
			maxnivel = settings.getInt("MaxNumClassicLevel", -1);
			if (numnivel >= maxnivel)
				editor.putInt("MaxClassicLevel", numnivel);

			maxscorelevel = settings.getLong("MaxScoreClassicLevelLv"
					+ numnivel, -1);
			// The comparison is strict, so an equal score keeps the older coin count. The -1
			// default lets a first score of 0 be stored.
			if (score > maxscorelevel) {
				editor.putLong("MaxScoreClassicLevelLv" + numnivel, score);
				editor.putInt("CoinsMaxScoreClassicLevelLv" + numnivel, coins);
			}
		}

		if (TipoDeJogo == 2) {
			maxnivel = settings.getInt("MaxNumPuzzleLevel", -1);
			if (numnivel >= maxnivel)
				editor.putInt("MaxPuzzleLevel", numnivel);

			maxscorelevel = settings.getLong("MaxScorePuzzleLevelLv" + numnivel,
					-1);
			if (score > maxscorelevel) {
				editor.putLong("MaxScorePuzzleLevelLv" + numnivel, score);
				editor.putInt("CoinsMaxScorePuzzleLevelLv" + numnivel, coins);
			}
		}

		editor.commit();

	}

	public void AumentarNivel() {

		MudarEstadoJogo(10);

		pontosnivel = 0;

		// The level bonus is difficulty times 1750. For example, difficulty 2 adds 3500.
		pontosjogo += NivelDificuldade * 1750;

		// Som de vitoria
		playSound(4);

		if (!NivelEmTeste) {
			NivelAc = (short) (NivelAc + 1);
		}
		// Se for jogo Puzzle e for o último nivel
		if (TipoDeJogo == 2 && NivelAc > ContarNiveisPack()) {

			// After the last puzzle, NivelAc is set back to the level just finished and the game
			// moves to state 3, with no save.
			pausainicionivel = 0;

			NivelAc -= 1;

			MudarEstadoJogo(3);
			playSound(4);

		} else {

			// Saving happens after NivelAc is incremented, so the stored level is the next one to
			// play. A test level is never saved.
			if (!NivelEmTeste) {

				IniciarDadosJogo(true);
				IniciarLinhaElevador();

				// Guardar como levels Maximos
				GuardarNivelMaximo(NivelAc, pontosjogo, moedasjogo);
				GuardarUltimoNivel();

			}

			movimentobola = false;

			// Integer division centres the ball. For example, a 480-wide screen with 32-pixel
			// pieces gives 240 - 16 = 224.
			PlayerXFix = (tamscreenx / 2) - (tampeca / 2);
			playerx = PlayerXFix;
			playery = PlayerYFix;
			playernextx = PlayerXFix;

			subirelevador = 0;
			slowmotion = 0;

			MudarEstadoJogo(1);
		}

	}

	public void AlterarNivelPackActual(String novopuzzle, Boolean inverter) {

		int linmax = 0;

		int xxx = 0;
		int yyy = 0;

		int limite = novopuzzle.length();
		char chletra;
		int cp;
		int colmax;
		boolean cespecial = false;

		// Carregar nivel para array auxiliar
		for (int ccc = 0; ccc < limite; ccc++) {

			cespecial = false;

			chletra = novopuzzle.charAt(ccc);
			cp = String.valueOf(chletra).codePointAt(0);

			cp = cp - String.valueOf("0").codePointAt(0);

			// Odd rows hold only 9 balls. A digit in their tenth column is still stored and
			// advanced past, but it never raises linmax.
			if (yyy % 2 == 0)
				colmax = 10;
			else
				colmax = 9;

			// A letter is not a ball: it sets the special type of the cell the next digit fills,
			// and the column does not advance. "A" gives 1 and "B" gives 2, so "B3" makes a
			// colour-3 ball with special type 2.
			if (cp > 9) {

				cp = String.valueOf(chletra).codePointAt(0);

				cp = cp - String.valueOf("A").codePointAt(0);

				cp = cp + 1;
				bolaespecialaux[yyy][xxx] = (byte) cp;
				cespecial = true;
			} else {
				posballsaux[yyy][xxx] = (byte) cp;

				// Descobrir linhamaxima
				if (cp != 0 && xxx < colmax)
					linmax = yyy;

			}
			if (cespecial == false) {
				xxx = xxx + 1;
				if (xxx >= 10) {
					xxx = 0;
					yyy = yyy + 1;
				}
			}

		}

		Boolean pares = false;
		// Descobrir se o numero de linhas e par ou impar
		int linicial = 0;

		// Validar repeticoes de peca
		int corac = -1;
		int nrcores = 0;
		int MAXREPET = 3;

		// Every colour copied in from posballsaux shifts by one, wrapping 9 to 1, so the inverted
		// level does not reuse the colours of its source level.
		if (inverter == true) {

			if ((linmax + 1) % 2 == 0)
				pares = true;

			// Inverter puzzle para a posicao correcta
			// Se o numero de linhas for par, interpretar a linha 1

			if (pares == true) {
				// When the level has an even number of rows, row 0 is filled with random colours
				// from 1 to 9 and the inverted rows start at 1. This keeps the flip from changing
				// which rows are the 9-ball rows.
				linicial = 1;

				for (int ccc = 0; ccc < 10; ccc++) {

					posballs[0][ccc] = posballsaux[0][ccc];
					if (posballs[0][ccc] != 0) {
						posballs[0][ccc] = (byte) (posballs[0][ccc] + 1);
						if (posballs[0][ccc] > 9)
							posballs[0][ccc] = 1;

					}
					bolaespecial[0][ccc] = bolaespecialaux[0][ccc];

					// Na linha zero não permitir repetidos
					// Gravar aleatório
					byte aleatorio1 = (byte) ((Math.random() * 9) + 1);
					byte aleatorio2 = (byte) ((Math.random() * 9) + 1);

					// Gravar a linha aleatoriamente alternada
					if (ccc % 2 == 0) {
						posballs[0][ccc] = aleatorio1;
					} else {
						posballs[0][ccc] = aleatorio2;
					}

				}

				// Verificar Repeticoes
				for (int ccc = 0; ccc < 10; ccc++) {

					// Iniciar com a primeira cor encontrada
					if (posballs[0][ccc] != 0 && corac == -1)
						corac = posballs[0][ccc];

					// Se a cor actual for identica a anterior
					if (posballs[0][ccc] == corac) {
						// Runs are counted across the whole row, empty cells included. When a run
						// reaches MAXREPET, that ball moves to the next colour and the count
						// restarts at 0. With MAXREPET 3, the row 5,5,5,5 becomes 5,5,6,5.
						nrcores++;
					} else {
						// Senao e uma cor diferente, voltar a 1
						nrcores = 1;
						corac = posballs[0][ccc];
					}

					// Se encontrar grande numero de cores iguais, alterar peca
					// para outra
					if (corac != 0 && nrcores == MAXREPET) {

						posballs[0][ccc] = (byte) (posballs[0][ccc] + 1);
						if (posballs[0][ccc] > 9)
							posballs[0][ccc] = 1;

						nrcores = 0;

					}
				}
			}

			// This is set after the row 0 check, so row 0 always uses a limit of 3.
			if (NivelAc >= 303)
				MAXREPET = 2;

			if (NivelAc == 304 || NivelAc == 305 || NivelAc == 306
					|| NivelAc == 311)
				MAXREPET = 3;

			int linmed = (linmax / 2);
			int colmed = 5;

			for (int lll = linicial; lll <= linmax; lll++) {

				// Inverter o puzzle
				for (int ccc = 0; ccc < 10; ccc++) {

					// The rows are mirrored. With linicial 1 and linmax 5, row 1 takes source row
					// 5 and row 5 takes source row 1. Source row 0 is never copied below row 0.
					posballs[lll][ccc] = posballsaux[linmax - (lll - linicial)][ccc];
					if (posballs[lll][ccc] != 0) {
						posballs[lll][ccc] = (byte) (posballs[lll][ccc] + 1);
						if (posballs[lll][ccc] > 9)
							posballs[lll][ccc] = 1;

					}
					bolaespecial[lll][ccc] = bolaespecialaux[linmax
							- (lll - linicial)][ccc];

					// Verificar se e o centro do nivel e marcar a peça como
					// especial
					if (posballs[lll][ccc] != 0) {
						// Only an occupied cell at the level's centre (row linmax/2, column 5) is
						// marked as special type 6. An empty centre cell is left unmarked.
						if (lll == linmed && colmed == ccc) {
							bolaespecial[lll][ccc] = 6;
						}
					}
				}

				// Validar repeticoes de peca
				nrcores = 0;
				corac = -1;

				// Verificar as cores
				for (int ccc = 0; ccc < 10; ccc++) {

					// Iniciar com a primeira cor encontrada
					if (posballs[lll][ccc] != 0 && corac == -1)
						corac = posballs[lll][ccc];

					// Se a cor actual for identica a anterior
					if (posballs[lll][ccc] == corac) {
						nrcores++;
					} else {
						// Senao e uma cor diferente, voltar a 1
						nrcores = 1;
						corac = posballs[lll][ccc];
					}

					// Se encontrar grande numero de cores iguais, alterar peca
					// para outra
					if (corac != 0 && nrcores == MAXREPET) {

						posballs[lll][ccc] = (byte) (posballs[lll][ccc] + 1);
						if (posballs[lll][ccc] > 9)
							posballs[lll][ccc] = 1;

						nrcores = 0;

					}
				}

			}

		} else {
			// Carregar o PUZZLE para a forma standard se ele nao deve ser
			// invertido

			for (int lll = 0; lll <= linmax; lll++) {

				for (int ccc = 0; ccc < 10; ccc++) {

					posballs[lll][ccc] = posballsaux[lll][ccc];

					bolaespecial[lll][ccc] = bolaespecialaux[lll][ccc];

				}

			}

		}

	}

	float CalcRegressaoLinear(int x, float a, float b) {

		// Calculo da Regressao Linear
		// y=bx+a
		float y = (x * b) + a;

		return y;
	}

	public int CarregarNivel(int numnivel) {

		dbpuzzles db = new dbpuzzles(contexto, null, false);
		db.opendatabase();

		// Usar sempre o pack original
		String idpack = "_originalpack";
		// Requests past the last level are clamped. For example, 700 becomes 599.
		int numniveis = NIVEIS_PUZZLE;
		if (numnivel >= numniveis)
			numnivel = numniveis - 1;

		// Os niveis acima dos da BD sao os niveis da BD invertidos
		int numnivelcarregar = numnivel;
		// Levels 300 to 599 reuse the stored level 300 places lower and are loaded inverted. For
		// example, level 450 loads stored level 150.
		if (numnivel > NIVEIS_PUZZLE_BD - 1)
			numnivelcarregar = numnivel - NIVEIS_PUZZLE_BD;

		Cursor Dados = db.getPuzzleByLevel(idpack, numnivelcarregar);

		// Se o numero de puzzles carregados nao for 1 devolve -1
		if (Dados.getCount() != 1) {
			// -1 means the query did not return exactly one puzzle, and the board is not changed.
			// Otherwise the caller gets the level number after clamping.
			numnivel = -1;
		} else {

			Dados.moveToFirst();

			String strpuzzle = Dados.getString(Dados.getColumnIndex("puzzledata"));
			int leveldb = Dados.getInt(Dados.getColumnIndex("level"));
			Boolean variantehexacondicional = false;

			Dados.close();
			db.closedatabase();

			if (numnivelcarregar != numnivel)
				AlterarNivelPackActual(strpuzzle, true);
			else
				AlterarNivelPackActual(strpuzzle, false);

		}

		return numnivel;

	}

	public int ContarNiveisPack() {

		// Numero de niveis do pack original

		int numniveis = NIVEIS_PUZZLE;
		return numniveis;

	}

	public void ProcessarFrame(float delayframe) {

		if (!Loading) {

			// Processar as linhas laterais
			ProcessarLinhasLaterais();

			// Processar Efeito das Bolas Neon
			ProcessarNeon();

			// Se nao estiver a jogar puxar elevador sempre
			if ((estado_jogo == 12 || estado_jogo == 3 || estado_jogo == 2)
					&& linhaac > 0) {

				// The line is pulled back toward 0 and can go below 0 by up to one delayframe.
				linhaac -= delayframe;
			}

			if (estado_jogo == 1)
			{

				if (pausainicionivel == 0) {

					// Deslocar a bola seguinte para cima caso exista movimento
					// da bola disparada, ajusta sempre
					if (movimentobola == false) {
						deslocbolaseguinte = 0;
					} else if ((playernexty - deslocbolaseguinte - passoy / 4f) > PlayerYFix) {
						// This adds passoy/4. Because the compound assignment converts back to
						// int, fractions are dropped: 0 + 6/4 gives 1.
						deslocbolaseguinte -= -passoy / 4f;
					}

					Boolean andarnormal = true;

					// subirelevador is an int, so subtracting a fractional delayframe truncates.
					// For example, 10 - 1.5 gives 8.
					if (subirelevador > 0) {
						subirelevador -= delayframe;

						linhaac -= delayframe;

						andarnormal = false;

					}

					// Verificar se esta num estado de slow motion
					if (slowmotion > 0) {

						// Counts frames, not delay units.
						slowmotion--;

						// Quando estiver em "slow-motion" não andar a velocidade normal
						andarnormal = false;
					}

					if (andarnormal) {
						// While balls are off screen, the line advances at least one delayframe
						// per frame.
						if (BolasForaDoEcran && passolinha < 1) {

							linhaac += delayframe;

						} else {

							// Test runs move 10% slower.
							if (EmTeste)
								linhaac += passolinha * 0.9f * delayframe;
							else
								linhaac += passolinha * delayframe;

						}

					}

					// PROCESSAMENTO DA BOLA

					if (movimentobola == true) {

						// Collisions are tested one full step ahead, not scaled by delayframe.
						int posxteste = (int) (playerx + passox);
						int posyteste = (int) (playery - passoy);

						TratarColisao(posxteste, posyteste);

						// Testar se a bola continua em movimento apos a colisao
						if (movimentobola == true) {

							playery -= passoy * delayframe;

							// Verificacao da posicao para paredes laterais
							if (posxteste < 0
									|| tampeca + posxteste > tamscreenx) {
								// Reverses the horizontal step and records which wall was hit.
								passox = -passox;
								playSound(2);
								if (posxteste < 0)
									toqueparedeesquerda = 20;
								else
									toqueparededireita = 20;
							}

							playerx += passox * delayframe;

							// Se a bola passou a linha actual, repor a bola
							if (playery < linhaac) {

								// Once the ball is above the current line, it returns to the
								// launch point.
								deslocbolaseguinte = 0;
								movimentobola = false;
								playerx = PlayerXFix;
								playery = PlayerYFix;
							}

						}

					}

					VerificarFimNivel();

					// Verificar se o jogo terminou
					VerificarFimJogo();

					if (ampliacaonivel >= 1) {
						// Shrinks by 1.5% per frame, then snaps to 0. Starting from 30, this takes
						// about 225 frames.
						ampliacaonivel = (float) (ampliacaonivel - (ampliacaonivel * 0.015));

						if (ampliacaonivel < 1)
							ampliacaonivel = 0;
					}

				}

				MovimentarEstrelas();

				MovimentarPecasCaidas();

				naodiminuirpausa = false;

				// In puzzle mode, the start pause is held while the line is above its target. The
				// line first waits pausapuzzle frames, then descends 3 per delay unit, clamped at
				// linhadestino.
				if (TipoDeJogo == 2 && pausainicionivel > 0
						&& linhaac > linhadestino) {

					naodiminuirpausa = true;

					if (pausapuzzle > 0) {
						pausapuzzle = (short) (pausapuzzle - 1);
						if (pausapuzzle == 0) {
							// Quando a pausa do puzzle terminar tocar som
							playSound(8);
						}
					} else
						linhaac -= 3 * delayframe;

					if (linhaac < linhadestino) {
						linhaac = linhadestino;
					}

				}

				// Outras condicoes que validam a diminuicao do
				// "inicio movimento" para comecar a jogar
				if (pausainicionivel > 0 && naodiminuirpausa == false)
					pausainicionivel -= 1;

				// Caso seja o inicio do nivel inicializar FPS
				if (pausainicionivel == 0) {
					// This runs on every frame once the start pause has reached 0, not only at the
					// start of the level.
					FPSMedio = FPS;
					ActualizarVelocidadeJogo();
				}
			} else {
				// Animacoes

				MovimentarEstrelas();

				MovimentarPecasCaidas();
			}

		}
		// Fim Estado Loading

	}

}
