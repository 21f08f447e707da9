/*
 * Runs a touch-driven editor for packs of up to 400 bubble levels, each a grid of 14 rows by 10
 * columns that holds a colour code and an optional special code per cell. surfaceCreated loads the
 * bitmaps and sounds, resets every level and cell position through IniciarDadosJogo, starts a
 * LevelEditorThread and then fills the levels from the "_originalpack" pack through dbpuzzles. The
 * first onDraw after that registers the tap areas of the bottom bar, ball picker and buttons in a
 * ClToqueEcran. TratarToqueEcran looks each tap up there before toggling the grid cell under the
 * finger. Levels travel to and from the database as strings of digits and letters, built by
 * ObterStringBolasNivel and read back by AlterarNivelPackActual, and the play button opens the
 * game activity on the level being edited.
 */
package com.melneria.spacebubbles;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import java.io.IOException;

/**
 * Receives the surface lifecycle callbacks itself, because the constructor registers this object
 * with its own holder.
 */
public class LevelEditorSurfaceView extends SurfaceView implements
		SurfaceHolder.Callback {

	// Definicoes gerais do jogo
	public LevelEditorThread newthread;
	/**
	 * Registry of tappable rectangles, each with a type and a param1 value; it is replaced in
	 * every surfaceCreated and filled by the first onDraw that follows.
	 */
	ClToqueEcran toquesecran;

	/**
	 * Colour codes run from 1 to this value, which is why Bolas has one extra slot and index 0,
	 * the empty cell, has no bitmap.
	 */
	int NUM_BOLASCOR = 9; // Define quantas bolas de cor vai haver

	/**
	 * Special codes 1 to 9 appear in the picker; BolasEspeciais is loaded at those indices only,
	 * so indices 0 and 10 stay null.
	 */
	static final int NUM_BOLAS_ESPECIAIS = 9; // Define quantas bolas especiais
												// vai haver no menu
	int MAX_LINHAS = 12; // Define a qtd de linhas max

	/**
	 * First dimension of every level grid; NivelEdAc may rise to this value and is used minus one
	 * as the index.
	 */
	int MAX_NIVEIS_PACK = 400; // Define o numero maximo de niveis por Pack

	int MAX_LINHAS_TABELAS = 14; // Define qual o numero max de Linhas
	int MAX_COLUNAS = 10; // Define o maximo de colunas

	int TipoDeJogo = 1; // Define o modo de jogo

	/**
	 * Flipped by a tap on the current-ball area (type 2); while true, onDraw shows the picker and
	 * a picker tap is taken as a choice.
	 */
	Boolean MenuBolasAberto = false; // Indica que o menu está aberto

	/**
	 * While false, TratarToqueEcran skips every registered area and onDraw adds areas on each
	 * call.
	 */
	Boolean toquescarregados = false;

	/**
	 * One-based number of the level on screen, from 1 to MAX_NIVEIS_PACK.
	 */
	public int NivelEdAc = 1;

	int ESTADO_VERIFICADACAI = -3;
	int ESTADO_VERIFICARSECAI = -2;
	int ESTADO_VERIFICADA = -1;
	int ESTADO_NEUTRO = 0;
	int ESTADO_APAGARA1 = 100;
	int ESTADO_APAGARA2 = 101;
	int ESTADO_APAGARA3 = 102;
	int ESTADO_APAGARA4 = 103;
	int ESTADO_CAIR = 301;
	int ESTADO_DESTRUIR = 300;

	/**
	 * Of these game states, ProcessarFrame acts only on ESTADOJ_CORRER, which surfaceCreated and
	 * AumentarNivel set.
	 */
	int ESTADOJ_PARADO = 0;
	int ESTADOJ_CORRER = 1;
	int ESTADOJ_MUDARNIVELPASSO1 = 2;
	int ESTADOJ_MUDARNIVELPASSO2 = 2;
	int ESTADOJ_FIMJOGO = 2;

	int estado_jogo = ESTADOJ_PARADO;

	/**
	 * Gates both creation and use of the players, so it must not become true while they are still
	 * unset.
	 */
	Boolean somligado = true;

	// Definições gerais jogo
	private int tampeca = 32;
	/**
	 * Vertical step between rows; it starts from the unscaled 32 and the constructor sets it to
	 * the scaled tampeca.
	 */
	private int tampecaajustada = tampeca;
	private int deslocx = 0;

	/**
	 * Colour code placed into an empty cell that is tapped; onDraw indexes Bolas with it, so it
	 * must stay within 1 to 9.
	 */
	private int bolaacjogador = 0;

	/**
	 * Set to 80 by IniciarDadosJogo and shrunk by 1.5 percent per ProcessarFrame call, snapping to
	 * 0 below 1.
	 */
	private float ampliacaonivel = 30;

	private int NivelAc = 1;
	private int MaxPontosNivel = 500;

	/**
	 * Vertical offset added to every cell's y position when drawing and hit testing; 0 here and 2
	 * after IniciarDadosJogo.
	 */
	private float linhaac = tampecaajustada * 0; // Indica a linha actual do
													// jogo

	private int numbolasx = 10;
	/**
	 * Count of rows onDraw draws, from the bottom of the grid table; the touch hit test still
	 * checks all 14 rows.
	 */
	private int numlinhas = 12;

	/**
	 * AumentarNivel runs once this reaches MaxPontosNivel; only AumentarNivel and IniciarDadosJogo
	 * reset it.
	 */
	private int pontosnivel = 0;

	/**
	 * Every level grid is indexed [level index][row][column], with level index NivelEdAc - 1; here
	 * 0 marks an empty cell and 1 to 9 a colour code.
	 */
	private int[][][] posballs = new int[MAX_NIVEIS_PACK][MAX_LINHAS_TABELAS][MAX_COLUNAS];
	/**
	 * Special code stamped on a cell, 0 for none; it is drawn over the colour bitmap and saved as
	 * a letter before the cell's digit.
	 */
	private int[][][] posbolasespeciais = new int[MAX_NIVEIS_PACK][MAX_LINHAS_TABELAS][MAX_COLUNAS];
	private int[][][] estadobola = new int[MAX_NIVEIS_PACK][MAX_LINHAS_TABELAS][MAX_COLUNAS];
	/**
	 * Pixel top-left corner of each cell, computed by IniciarDadosJogo; y gets linhaac added at
	 * use.
	 */
	private int[][][] posxballs = new int[MAX_NIVEIS_PACK][MAX_LINHAS_TABELAS][MAX_COLUNAS];
	private int[][][] posyballs = new int[MAX_NIVEIS_PACK][MAX_LINHAS_TABELAS][MAX_COLUNAS];

	Bitmap[] BolasEspeciais = new Bitmap[11];

	private int maxestrelas = 200;
	/**
	 * Star field for the background; each star moves down by its step of 1 or 2 pixels per frame.
	 */
	private float[] estrelasx = new float[maxestrelas];
	private float[] estrelasy = new float[maxestrelas];
	private float[] estrelaspasso = new float[maxestrelas];

	private Bitmap[] Bolas = new Bitmap[NUM_BOLASCOR + 1];
	/**
	 * Number of levels read by the last load, -1 before any; stepping up past it raises it, and
	 * stepping down from level 1 wraps to it.
	 */
	int numniveiscarregados = -1;

	Bitmap bolaaazulc;
	/**
	 * Special code added to a newly filled cell along with bolaacjogador; 0 adds none.
	 */
	private int bolaacespecial = 0;
	float novaposx;
	float novaposy;

	float scale;
	Context contexto;

	// Sons a incluir
	MediaPlayer SomJogar;
	MediaPlayer SomBolhasRebentar;
	MediaPlayer SomColisao;
	MediaPlayer SomBolhasCair;
	MediaPlayer SomFimJogo;
	MediaPlayer SomNivel;
	MediaPlayer SomParede;

	/**
	 * The save button's size sets the size and spacing of all three buttons in onDraw.
	 */
	private Bitmap BtnSaveLevel;
	private Bitmap BtnLoadLevel;
	private Bitmap BtnPlayLevel;
	private int tamscreenx;
	private int tamscreeny;

	public LevelEditorSurfaceView(Context context) {
		super(context);

		bolaaazulc = BitmapFactory.decodeResource(getResources(),
				R.drawable.bolaazulc);
		bolaacespecial = 0;

		contexto = context;

		getHolder().addCallback(this);
		try {
			newthread = new LevelEditorThread(getHolder(), this);
		} catch (Exception e) {
			Log.e("erro", e.getMessage());
		}

		// Density turns the 32 dp cell into pixels, e.g. 1.5 gives a 48 pixel cell.
		scale = getResources().getDisplayMetrics().density;

		tampeca = (int) (tampeca * scale);

		tampecaajustada = tampeca;

	}

	/**
	 * Size changes are ignored, so cell positions and touch areas keep the values worked out when
	 * the surface was created.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	/**
	 * Order matters: the view size must be known before IniciarDadosJogo scatters stars over it,
	 * and the pack loads last because IniciarDadosJogo clears every level grid.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		tamscreenx = getWidth();
		tamscreeny = getHeight();

		// Three players share one raw sound and two share another; SomColisao and SomParede are
		// never created here.
		if (somligado == true) {
			SomJogar = MediaPlayer.create(getContext(), R.raw.bubblepop);
			SomBolhasRebentar = MediaPlayer.create(getContext(), R.raw.bubblepop);
			SomBolhasCair = MediaPlayer.create(getContext(), R.raw.bubblepop);
			SomNivel = MediaPlayer.create(getContext(), R.raw.endgame);
			SomFimJogo = MediaPlayer.create(getContext(), R.raw.endgame);
		}

		// Indices match the colour digits stored in posballs, so code n draws Bolas[n].
		Bolas[1] = BitmapFactory.decodeResource(getResources(),
				R.drawable.bolavermelha);
		Bolas[2] = BitmapFactory.decodeResource(getResources(),
				R.drawable.bolaamarela);
		Bolas[3] = BitmapFactory.decodeResource(getResources(),
				R.drawable.bolaazulc);
		Bolas[4] = BitmapFactory.decodeResource(getResources(),
				R.drawable.bolaazule);
		Bolas[5] = BitmapFactory.decodeResource(getResources(),
				R.drawable.bolarosa);
		Bolas[6] = BitmapFactory.decodeResource(getResources(),
				R.drawable.bolaverde);
		Bolas[7] = BitmapFactory.decodeResource(getResources(),
				R.drawable.bolaroxa);
		Bolas[8] = BitmapFactory.decodeResource(getResources(),
				R.drawable.bolabranca);
		Bolas[9] = BitmapFactory.decodeResource(getResources(),
				R.drawable.bolalaranja);

		BtnSaveLevel = BitmapFactory.decodeResource(getResources(),
				R.drawable.savelv);

		BtnLoadLevel = BitmapFactory.decodeResource(getResources(),
				R.drawable.loadlv);

		BtnPlayLevel = BitmapFactory.decodeResource(getResources(),
				R.drawable.btnplay);

		// Indices match the special codes; code 8 can be placed only by loading, since the picker
		// turns choice 8 into 0.
		BolasEspeciais[1] = BitmapFactory.decodeResource(getResources(),
				R.drawable.b2x);
		BolasEspeciais[2] = BitmapFactory.decodeResource(getResources(),
				R.drawable.b3x);
		BolasEspeciais[3] = BitmapFactory.decodeResource(getResources(),
				R.drawable.b4x);
		BolasEspeciais[4] = BitmapFactory.decodeResource(getResources(),
				R.drawable.b5x);
		BolasEspeciais[5] = BitmapFactory.decodeResource(getResources(),
				R.drawable.bslow);
		BolasEspeciais[6] = BitmapFactory.decodeResource(getResources(),
				R.drawable.barrow);
		BolasEspeciais[7] = BitmapFactory.decodeResource(getResources(),
				R.drawable.bsmoney);
		BolasEspeciais[8] = BitmapFactory.decodeResource(getResources(),
				R.drawable.bolalimpa);
		BolasEspeciais[9] = BitmapFactory.decodeResource(getResources(),
				R.drawable.bsbomb);

		toquesecran = new ClToqueEcran();
		// The new list is empty, so the next onDraw registers the touch areas again.
		toquescarregados = false;
		IniciarDadosJogo();
		// A thread that surfaceDestroyed ended cannot start again, so a new one takes its place.
		if (newthread.getState() == Thread.State.TERMINATED) {
			newthread = new LevelEditorThread(getHolder(), this);
		}
		// The run flag is set before start so the new thread begins in the running state.
		newthread.setrun(true);
		newthread.start();
		estado_jogo = ESTADOJ_CORRER;

		// Carrega nivel editor
		CarregarNiveisPack("_originalpack");
	}

	/**
	 * Clears the run flag, then joins until the thread has ended, retrying after each interrupt,
	 * before releasing the players.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		boolean retry = true;
		newthread.setrun(false);
		while (retry) {
			try {
				newthread.join();
				retry = false;
			} catch (InterruptedException e) {
				// we will try it again and again...
			}
		}
		// surfaceCreated makes the sounds anew
		if (somligado == true) {
			SomJogar.release();
			SomBolhasRebentar.release();
			SomBolhasCair.release();
			SomNivel.release();
			SomFimJogo.release();
		}
	}

	// DESENVOLVIMENTO DE FUNCOES AUXILIARES (NAO EXISTEM NA API)

	public void SomToqueBotao() {

		// MediaPlayer must be prepared again after stop, so a sound still playing is stopped and
		// prepared before starting again from the beginning.
		if ((somligado == true)) {
			if (SomJogar.isPlaying()) {
				SomJogar.stop();

				try {
					SomJogar.prepare();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
			SomJogar.start();
		}

	}

	/**
	 * Acts only on ACTION_DOWN. Registered areas are checked first; picker choices and the menu
	 * toggle return at once, while every other tap also falls through to the grid hit test below.
	 * Area types are 1 picker ball, 2 current ball, 3 level arrows, 4 row arrows, 5 save, 6 load
	 * and 7 play.
	 */
	public Boolean TratarToqueEcran(MotionEvent ev) {

		int[] tr = new int[2];
		getLocationOnScreen(tr);
		int viewleft, viewtop;

		viewleft = tr[0];
		viewtop = tr[1];

		// The view's on-screen origin is subtracted from the event position to get the tap point
		// used for all areas and cells.
		float p_clickx = ev.getX() - viewleft;
		float p_clicky = ev.getY() - viewtop;
		float ypos = this.getHeight() - this.ObterHeightTexto("Reset", 25);
		float xpos = (float) (this.ObterWidthTexto("Reset", 25));

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:

			if (toquescarregados) {
				// Verificar controlos
				int numareatoque = toquesecran.VerifArea((int) p_clickx,
						(int) p_clicky);

				if (numareatoque >= 0) {
					int tipotoque = toquesecran.ObterTipoArea(numareatoque);

					// Esta area foi tocada pelo ponteiro
					if (tipotoque == 2) {
						if (MenuBolasAberto) {
							MenuBolasAberto = false;
						} else {
							MenuBolasAberto = true;
						}
						SomToqueBotao();
						return (super.onTouchEvent(ev));
					}

					if (tipotoque == 3) {
						int accao = toquesecran.ObterParam1(numareatoque);

						// Down arrow (param1 1): from level 1 it wraps to the last loaded level,
						// e.g. 5 loaded gives 1 to 5; with none loaded it stays at 1.
						if ((accao == 1) && (NivelEdAc >= 1)) {
							NivelEdAc--;
							if (NivelEdAc < 1) {
								if (numniveiscarregados > 0) {
									NivelEdAc = numniveiscarregados;
								} else {
									NivelEdAc = 1;
								}
							}
						}

						// Up arrow (param1 2): stepping past the loaded count raises it, so a
						// later wrap from level 1 reaches the new level, e.g. 5 to 6 makes the
						// count 6.
						if ((accao == 2)
								&& (NivelEdAc < MAX_NIVEIS_PACK)) {
							NivelEdAc++;
							if (NivelEdAc > numniveiscarregados) {
								numniveiscarregados = NivelEdAc;
							}
						}

						SomToqueBotao();
					}

					if (tipotoque == 4) {
						int accao = toquesecran.ObterParam1(numareatoque);

						// Row count stays between 1 and MAX_LINHAS_TABELAS.
						if ((accao == 1) && (numlinhas > 1)) {
							numlinhas--;
						}

						if ((accao == 2)
								&& (numlinhas < MAX_LINHAS_TABELAS)) {
							numlinhas++;
						}

						SomToqueBotao();
					}

					if (tipotoque == 5) {
						// Guarda o pack
						SomToqueBotao();
						this.GravarNiveisPack("_originalpack");

					}

					if (tipotoque == 6) {
						// Carrega o pack
						SomToqueBotao();
						this.CarregarNiveisPack("_originalpack");
					}

					if (tipotoque == 7) {

						// Avancar para o Main game
						SomToqueBotao();

						// The game activity gets the puzzle mode and this 1-based level number as
						// extras.
						Intent myIntent = new Intent(contexto, game.class);
						myIntent.putExtra("TipoJogo", CLGameEngine.TIPO_JOGO_PUZZLE); // Key, Value
						myIntent.putExtra("NivelAc", NivelEdAc);

						((Activity) contexto).startActivity(myIntent);

					}

					if (tipotoque == 1) {
						if (MenuBolasAberto) {
							int bolaclicada = toquesecran
									.ObterParam1(numareatoque);
							// Colour picks carry param1 1 to 9 and special picks 11 to 19, so 13
							// selects special 3.
							if (bolaclicada < 10) {
								bolaacjogador = bolaclicada;
							} else {
								bolaacespecial = bolaclicada - 10;
								// Picking special 8 clears the special selection instead of
								// choosing it.
								if (bolaacespecial == 8) {
									bolaacespecial = 0;
								}

							}
							MenuBolasAberto = false;
							SomToqueBotao();
							return (super.onTouchEvent(ev));
						}

					}

				}

			}

			// Se tocar num area valida do nivel

			for (int yyy = 0; yyy <= MAX_LINHAS_TABELAS - 1; yyy++) {

				// Odd rows hold one ball fewer, as onDraw draws them.
				int numbolaslinha = numbolasx;
				if (!(yyy % 2 == 0)) {
					numbolaslinha -= 1;
				}

				// Cell rectangles include both edges, so a tap exactly on a shared edge matches
				// both neighbours and toggles each.
				for (int xxx = 0; xxx < numbolaslinha; xxx++) {

					int posyi = (int) linhaac + posyballs[NivelEdAc - 1][yyy][xxx];
					int posxi = posxballs[NivelEdAc - 1][yyy][xxx];

					int posyf = posyi + tampecaajustada;
					int posxf = posxi + tampeca;

					if ((p_clickx >= posxi) && (p_clickx <= posxf)) {
						if ((p_clicky >= posyi) && (p_clicky <= posyf)) {
							// A filled cell is cleared of colour and special; an empty one takes
							// the current colour, plus the special only when one is chosen.
							if (posballs[NivelEdAc - 1][yyy][xxx] != 0) {
								posballs[NivelEdAc - 1][yyy][xxx] = 0;
								posbolasespeciais[NivelEdAc - 1][yyy][xxx] = 0;

							} else {
								posballs[NivelEdAc - 1][yyy][xxx] = bolaacjogador;

								if (bolaacespecial != 0) {

									posbolasespeciais[NivelEdAc - 1][yyy][xxx] = bolaacespecial;
								}
							}

							SomToqueBotao();

						}

					}

				}

			}

			return (super.onTouchEvent(ev));

		}

		return (super.onTouchEvent(ev));

	}

	public void AtribuirTipoJogo(int tipojogo) {
		this.TipoDeJogo = tipojogo;
	}

	/**
	 * Resets all 400 levels at once, so anything edited or loaded before the call is lost.
	 */
	public void IniciarDadosJogo() {

		int areax = this.getWidth();
		int areay = this.getHeight();

		numlinhas = MAX_LINHAS_TABELAS;
		linhaac = 2;
		ampliacaonivel = 80;

		for (int nnn = 0; nnn < MAX_NIVEIS_PACK; nnn++) {

			// Rows 1 to 12 are cleared here; the loop below overwrites colours and positions for
			// every row.
			for (int lll = 1; lll < MAX_LINHAS_TABELAS - 1; lll++) {
				for (int ccc = 0; ccc < MAX_COLUNAS; ccc++) {
					posballs[nnn][lll][ccc] = 0;
					posbolasespeciais[nnn][lll][ccc] = 0;
					estadobola[nnn][lll][ccc] = 0;
					posxballs[nnn][lll][ccc] = -1;
					posyballs[nnn][lll][ccc] = -1;
				}
			}
		}

		for (int ccc = 0; ccc < maxestrelas; ccc++) {
			// Stars land within the view; the step is 1 or 2, and onDraw draws step-2 stars as 2
			// by 2 pixel blocks.
			estrelasx[ccc] = (float) (Math.random() * areax + 1);
			estrelasy[ccc] = (float) (Math.random() * areay + 1);
			estrelaspasso[ccc] = (int) (Math.random() * 2 + 1);
		}

		for (int nnn = 0; nnn < MAX_NIVEIS_PACK; nnn++) {

			for (int yyy = 0; yyy < MAX_LINHAS_TABELAS; yyy++) {
				// With 10 columns the parity test never trims, so every row gets positions for all
				// 10 cells.
				int numbolaslinha = MAX_COLUNAS;
				if (!(numbolaslinha % 2 == 0)) {
					numbolaslinha -= 1;
				}

				for (int xxx = 0; xxx < numbolaslinha; xxx++) {

					posballs[nnn][yyy][xxx] = 0;

					// The float halving equals its integer part only for even rows, e.g. row 3
					// gives 1.5 against 1.
					if ((float) (yyy) / 2 == (int) ((float) (yyy) / 2)) // numero
																		// par
					{
						posxballs[nnn][yyy][xxx] = deslocx + tampeca * xxx;
					} else {
						// Odd rows shift half a cell right, e.g. with a 64 pixel cell row 1 column
						// 0 starts at x = 32.
						posxballs[nnn][yyy][xxx] = deslocx + tampeca * xxx
								+ tampeca / 2;
					}

					// Rows stack by the row step, e.g. row 3 at y = 192 with a 64 pixel step,
					// before linhaac is added.
					posyballs[nnn][yyy][xxx] = tampecaajustada * yyy;

				}
			}

		}

		bolaacjogador = (int) (Math.random() * 6 + 1);
		// The editor starts with colour code 1 selected.
		bolaacjogador = 1;
		pontosnivel = 0;

	}

	/**
	 * Advances NivelAc and plays the level sound, then calls IniciarDadosJogo, which empties every
	 * level grid.
	 */
	public void AumentarNivel() {
		estado_jogo = ESTADOJ_MUDARNIVELPASSO1;
		pontosnivel = 0;
		NivelAc++;

		// Tocar o som de mudanca de nivel
		if (somligado == true) {

			if (SomNivel.isPlaying()) {
				SomNivel.stop();
			}
			SomNivel.start();
		}

		this.IniciarDadosJogo();
		estado_jogo = ESTADOJ_CORRER;

	}

	public void ProcessarFrame() {
		if (estado_jogo == ESTADOJ_CORRER) {

			for (int ccc = 0; ccc < maxestrelas; ccc++) {
				// A star falling past the bottom edge restarts at y = 0 with its x unchanged.
				estrelasy[ccc] += estrelaspasso[ccc];

				if (estrelasy[ccc] > this.getHeight()) {
					estrelasy[ccc] = 0;
				}

			}

			// Example decay: 80 becomes 78.8, then about 77.6.
			ampliacaonivel = (float) (ampliacaonivel - ampliacaonivel * 0.015);
			if (ampliacaonivel < 1) {
				ampliacaonivel = 0;
			}

			if (pontosnivel >= MaxPontosNivel) {
				this.AumentarNivel();
			}

		}

	}

	/**
	 * Measures the tight bounds of the text at size tam in pixels, with a fresh Paint each call.
	 */
	int ObterWidthTexto(String texto, int tam) {

		Paint painttxt;
		painttxt = new Paint();
		painttxt.setStyle(Style.FILL);
		painttxt.setAntiAlias(true);
		painttxt.setTextSize(tam);
		Rect textDims = new Rect();
		painttxt.getTextBounds(texto, 0, texto.length(), textDims);
		return textDims.width();
	}

	int ObterHeightTexto(String texto, int tam) {

		Paint painttxt;
		painttxt = new Paint();
		painttxt.setStyle(Style.FILL);
		painttxt.setAntiAlias(true);
		painttxt.setTextSize(tam);
		Rect textDims = new Rect();
		painttxt.getTextBounds(texto, 0, texto.length(), textDims);

		return textDims.height();
	}

	void ImprimirTexto(String texto, int posx, int posy, int tam, int cor,
			Canvas canvas) {

		Paint painttxt;

		painttxt = new Paint();

		painttxt.setStyle(Style.FILL);
		painttxt.setColor(cor);
		painttxt.setAntiAlias(true);
		painttxt.setTextSize(tam);

		Rect textDims = new Rect();
		painttxt.getTextBounds(texto, 0, texto.length(), textDims);
		// drawText places text on its baseline, so adding the bounds height makes posy roughly the
		// top of the text.
		canvas.drawText(texto, posx, posy + textDims.height(), painttxt);

	}

	/**
	 * Draws a down triangle and, 4 dp to its right, an up triangle, each 32 dp square; areas with
	 * the given type take param1 1 and 2, e.g. at density 2 the second starts 72 pixels right of
	 * posx.
	 */
	void ImprimirUpDown(int posx, int posy, Canvas canvas, int tipo) {
		Paint painttxt;
		painttxt = new Paint();

		painttxt.setStyle(Style.FILL);
		painttxt.setColor(Color.WHITE);

		Path caminho = new Path();
		
		DisplayMetrics displayMetrics = contexto.getResources()
				.getDisplayMetrics();
		
		float density = displayMetrics.density;
		int tamcontrolo = (int) (32 * density);

		// Triangulo Inferior
		if (toquescarregados == false) {
			toquesecran.AdicArea(true, posx, posy,
					posx + tamcontrolo, posy + tamcontrolo, tipo,
					1, 0);
		}
		caminho.moveTo(posx, posy);
		caminho.lineTo(posx + tamcontrolo / 2, posy + tamcontrolo);
		caminho.lineTo(posx + tamcontrolo, posy);
		caminho.lineTo(posx, posy);

		// Triangulo Superior
		int posx2 = (int) (posx + (tamcontrolo + 4 * density));
		if (toquescarregados == false) {
			toquesecran.AdicArea(true, posx2, posy, posx2
					+ tamcontrolo, posy + tamcontrolo, tipo, 2, 0);
		}

		caminho.moveTo(posx2 + tamcontrolo / 2, posy);
		caminho.lineTo(posx2, posy + tamcontrolo);
		caminho.lineTo(posx2 + tamcontrolo, posy + tamcontrolo);
		caminho.lineTo(posx2 + tamcontrolo / 2, posy);

		canvas.drawPath(caminho, painttxt);

	}

	/**
	 * Writes all 140 cells row by row as one digit each, with a letter from 'A' before any cell
	 * holding a special, e.g. colour 3 with special 2 becomes "B3" and an empty cell "0".
	 */
	private String ObterStringBolasNivel(int nnn) {

		// Esta função retorna uma String formada pelo conteudo do nivel
		String niveispack = "";
		int pecapos;
		int pecaespecialpos;
		int numpecas = 0;
		int codpeca;

		for (int yyy = 0; yyy < MAX_LINHAS_TABELAS; yyy++) {
			for (int xxx = 0; xxx < MAX_COLUNAS; xxx++) {
				pecaespecialpos = posbolasespeciais[nnn][yyy][xxx];
				pecapos = posballs[nnn][yyy][xxx];
				if (pecapos != 0) {
					numpecas++;
				}

				if (pecaespecialpos != 0) {
					// peca especial codificada como letra a partir de 'A'
					codpeca = String.valueOf("A").codePointAt(0)
							+ pecaespecialpos - 1;
					niveispack = niveispack + (char) (codpeca);
				}

				niveispack = niveispack + Integer.toString(pecapos);
			} // xxx
		}

		// se nao existe nenhuma peca, entao o nivel esta vazio
		if (numpecas == 0) {
			niveispack = "";
		}

		return niveispack;

	}

	/**
	 * Reverses ObterStringBolasNivel into level index nivelac (0-based). A letter sets the special
	 * of the current cell without moving on; each digit sets the colour and advances, wrapping to
	 * the next row after 10 columns.
	 */
	public void AlterarNivelPackActual(int nivelac, String novopuzzle) {

		boolean cespecial;
		char chletra;
		byte byteletra;
		String strletra;
		int yyy = 0;
		int xxx = 0;
		int cp;

		int limite = novopuzzle.length();

		for (int ccc = 0; ccc < limite; ccc++) {

			cespecial = false;

			chletra = novopuzzle.charAt(ccc);
			byteletra = (byte) chletra;
			strletra = "" + chletra;
			cp = String.valueOf(chletra).codePointAt(0);
			cp = cp - String.valueOf("0").codePointAt(0);
			// Rows 0 to MAX_LINHAS_TABELAS - 1 (13) are written, as ObterStringBolasNivel saves
			// them. Characters past that row are read but dropped.
			if (yyy < MAX_LINHAS_TABELAS) {
				// peca Especial
				if (cp > 9) {
					cp = String.valueOf(chletra).codePointAt(0);
					cp = cp
							- String.valueOf("A").codePointAt(0) + 1;
					posbolasespeciais[nivelac][yyy][xxx] = (byte) cp;
					cespecial = true;
				} else {
					// peca Normal
					posballs[nivelac][yyy][xxx] = cp;
				}
			}

			if (cespecial == false) {
				xxx++;
				if (xxx >= MAX_COLUNAS) {
					xxx = 0;
					yyy++;
				}
			}
		}

		char dic = novopuzzle.charAt(0);

	}

	/**
	 * Replaces the whole pack: it deletes the stored rows, then saves levels from index 0 until
	 * the first one with no colour cell, so a filled level after a gap is not saved. The count
	 * shown is the number of saved levels; the return value is always 1.
	 */
	private long GravarNiveisPack(String idpack) {
		long retorno = 1;

		// é preciso definir uma estrutura de schema para gravar os dados do
		// jogo do estilo:
		String FLD_ROWID = "_id";
		String FLD_USERID = "_exampleuser";
		String FLD_PACK = idpack;

		String FLD_DATESAVED = "25042011";

		String FLD_LINES = "10";
		String FLD_PUZZLEDATA;

		Toast.makeText(getContext(), "Saving ...", Toast.LENGTH_SHORT).show();
		// Abrir Base de dados
		dbpuzzles db = new dbpuzzles(getContext(), null, false);
		db.opendatabase();

		// Apagar pack existente
		db.deletePuzzlePack(idpack);

		Boolean SairGravacao = false;
		String FLD_TITLE;
		int FLD_LEVEL;
		int numniveisgravados = 0;

		// grava os niveis ate encontrar o primeiro nivel vazio
		for (int ccc = 0; ccc < MAX_NIVEIS_PACK && (SairGravacao == false); ccc++) {

			FLD_TITLE = Integer.toString(ccc);
			FLD_LEVEL = ccc;
			FLD_PUZZLEDATA = ObterStringBolasNivel(ccc);
			// Works as a reference test only because an empty level returns the literal "", which
			// Java interns as the same object as this literal.
			if (FLD_PUZZLEDATA != "") {
				db.insertNewPuzzle(FLD_ROWID, FLD_USERID, FLD_TITLE, FLD_PACK,
						FLD_LEVEL, FLD_DATESAVED, FLD_LINES, FLD_PUZZLEDATA);
				numniveisgravados++;
			} else {
				SairGravacao = true;
			}

		}

		db.closedatabase();
		db.CopiarBDSistemaParaSD();
		// Mostrar mensagem de gravacao concluida
		Toast.makeText(getContext(),
				"Level pack with " + numniveisgravados + " levels saved!",
				Toast.LENGTH_SHORT).show();

		return retorno;

	}

	/**
	 * Writes each stored row into the level index given by its "level" column and counts rows into
	 * numniveiscarregados; as GravarNiveisPack saves a gap-free run from index 0, that count is
	 * also the last level number.
	 */
	private void CarregarNiveisPack(String idpack) {
		// Carregar dados da base de dados para o vector local

		String strpuzzle;
		int idlevel;

		Toast.makeText(getContext(), "Loading ...", Toast.LENGTH_SHORT).show();
		// Abrir Base de dados
		dbpuzzles db = new dbpuzzles(getContext(), null, false);
		db.opendatabase();
		Cursor Dados = db.getPuzzleByPack(idpack);
		Dados.moveToFirst();

		numniveiscarregados = 0;

		while (!Dados.isAfterLast()) {

			strpuzzle = Dados.getString(Dados.getColumnIndex("puzzledata"));
			idlevel = Dados.getInt(Dados.getColumnIndex("level"));

			// Definir actual nivel do puzzle
			this.AlterarNivelPackActual(idlevel, strpuzzle);

			Dados.moveToNext();
			numniveiscarregados += 1;

		}

		Dados.close();
		db.closedatabase();

		Toast.makeText(
				getContext(),
				"Level pack with " + numniveiscarregados + "levels loaded!",
				Toast.LENGTH_LONG).show();

	}

	/**
	 * The first call after surfaceCreated also registers every touch area and then sets
	 * toquescarregados. The menu areas are registered even while the menu is closed, but they are
	 * drawn only when it is open.
	 */
	@Override
	public void onDraw(Canvas canvas) {

		Paint paint = new Paint();
		canvas.drawColor(Color.BLACK);
		paint.setColor(Color.WHITE);
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(1);

		for (int ccc = 0; ccc < maxestrelas; ccc++) {
			canvas.drawPoint(estrelasx[ccc], estrelasy[ccc], paint);

			if (estrelaspasso[ccc] == 2) {
				canvas.drawPoint(estrelasx[ccc] + 1, estrelasy[ccc], paint);
				canvas.drawPoint(estrelasx[ccc] + 1, estrelasy[ccc] + 1, paint);
				canvas.drawPoint(estrelasx[ccc], estrelasy[ccc] + 1, paint);
			}

		}

		paint.setColor(Color.argb(50, 255, 255, 255));
		paint.setStrokeWidth(2);

		// Rows are drawn from the bottom up, each cell as a faint outline plus its ball when the
		// colour code is above 0.
		for (int yyy = numlinhas - 1; yyy >= 0; yyy--) {
			boolean linhapar = false;

			if (yyy % 2 == 0) {
				linhapar = true;
			} else {
				linhapar = false;
			}

			int numbolaslinha = numbolasx;
			if (linhapar == false) {
				numbolaslinha -= 1;
			}
			for (int xxx = 0; xxx < numbolaslinha; xxx++) {

				float posy = linhaac
						+ posyballs[NivelEdAc - 1][yyy][xxx];
				float posx = posxballs[NivelEdAc - 1][yyy][xxx];

				int numbola = posballs[NivelEdAc - 1][yyy][xxx];
				int numbolaespecial = posbolasespeciais[NivelEdAc - 1][yyy][xxx];

				if (numbola > 0) {

					// Balls higher than one unscaled cell above the top edge are skipped.
					if (posy > -32) {

						// O canvas de bolas é renderizado aqui

						canvas.drawBitmap(Bolas[numbola], posx, posy, null);

						if (numbolaespecial != 0) {
							canvas.drawBitmap(BolasEspeciais[numbolaespecial],
									posx, posy, null);
						}

					}
				}

				canvas.drawRect(posx, posy, posx + tampeca, posy + tampeca,
						paint);

			}
		}

		// Bar height is one cell plus 16, e.g. 80 pixels for a 64 pixel cell, and the bar sits
		// flush with the bottom.
		int tambarra = tampeca + 16;

		int centrobarra = this.getHeight() - tambarra / 2;

		// Draw boxes where user can specify power
		int posycaixabolas = this.getHeight() - tambarra;
		paint.setColor(Color.argb(50, 255, 255, 255));
		paint.setStyle(Style.FILL);
		canvas.drawRect(0, posycaixabolas, this.getWidth(), this.getHeight(),
				paint);

		if (MenuBolasAberto == true || toquescarregados == false) {
			// Draw Available regular Balls
			int posyselectbolas = posycaixabolas - tambarra - 2;

			paint.setColor(Color.argb(50, 255, 255, 255));
			paint.setStyle(Style.FILL);

			for (int ccc = 1; ccc <= NUM_BOLASCOR; ccc++) {
				float posy = posyselectbolas + 1;
				float posx = 2 + (ccc - 1) * (tampeca + 5);

				if (toquescarregados == false) {
					toquesecran.AdicArea(true, (int) posx, (int) posy,
							(int) posx + tampeca, (int) posy + tampeca, 1, ccc,
							0 /* param2 */);
				}

				if (MenuBolasAberto == true) {
					canvas.drawBitmap(Bolas[ccc], posx, posy, null);
				}
			}

			// Draw Available Special Balls

			for (int ccc = 1; ccc <= NUM_BOLAS_ESPECIAIS; ccc++) {
				float posy = posyselectbolas - tampeca - 5;
				float posx = 2 + (ccc - 1) * (tampeca + 5);

				if (toquescarregados == false) {
					toquesecran.AdicArea(true, (int) posx, (int) posy,
							(int) posx + tampeca, (int) posy + tampeca, 1,
							ccc + 10, 0);
				}

				if ((MenuBolasAberto == true) && (BolasEspeciais[ccc] != null)) {
					canvas.drawBitmap(BolasEspeciais[ccc], posx, posy, null);
				}
			}

		}
		// Vamos imprimir o nivel
		int tamtexto = 20;
		paint.setColor(Color.argb(200, 255, 0, 0));
		int posxtexto = tampeca + 8;
		this.ImprimirTexto("Lv: " + NivelEdAc, posxtexto,
				centrobarra - this.ObterHeightTexto("Lv: ", tamtexto) / 2,
				tamtexto, Color.WHITE, canvas);

		// The arrows are placed past the width of a two-digit level label, so higher numbers may
		// overlap them.
		posxtexto = posxtexto + this.ObterWidthTexto("Lv: 99", tamtexto) + 4;

		// Imprimir controlo change level
		this.ImprimirUpDown(posxtexto, this.getHeight() - 48, canvas, 3);

		posxtexto = posxtexto + tampeca;
		posxtexto = posxtexto + tampeca;

		// Bola actual do jogador
		int posxbolaac = 4;
		// The current ball sits centred on the bar at x = 4, with its special drawn over it;
		// tapping it opens or closes the picker.
		int posybolaac = centrobarra - tampeca / 2;
		if (toquescarregados == false) {
			toquesecran.AdicArea(true, posxbolaac, posybolaac, posxbolaac
					+ tampeca, posybolaac + tampeca, 2, 1, 0);
		}

		canvas.drawBitmap(Bolas[bolaacjogador], posxbolaac, posybolaac, null);

		if (bolaacespecial != 0) {
			canvas.drawBitmap(BolasEspeciais[bolaacespecial], posxbolaac,
					posybolaac, null);
		}

		paint.setStyle(Style.STROKE);
		paint.setColor(Color.RED);
		paint.setStyle(Style.FILL);

		// linha imaterial para mostrar o corte
		canvas.drawRect(20, 0, 30, linhaac - 11, paint);
		canvas.drawRect(this.getWidth() - 30, 0, this.getWidth() - 20, linhaac
				- 11, paint);
		canvas.drawRect(0, linhaac - 10, this.getWidth(), linhaac - 1, paint);

		int tamybotoes = BtnSaveLevel.getHeight();
		int tamxbotoes = BtnSaveLevel.getWidth();

		// Buttons are right-aligned in the order play, save, load, each one button width further
		// left, and they hang 2 pixels below the bottom edge.
		int posxbotao = this.getWidth() - tamxbotoes - 2;
		int posybotoes = this.getHeight() - tamybotoes + 2;
		
		canvas.drawBitmap(BtnPlayLevel, posxbotao, posybotoes, null);

		if (toquescarregados == false) {
			toquesecran.AdicArea(true, posxbotao, posybotoes, posxbotao
					+ tamxbotoes, posybotoes + tamybotoes, 7, 0, 0);
		}

		// Btn se quiser gravar nivel
		posxbotao = this.getWidth() - tamxbotoes * 2 - 2;
		canvas.drawBitmap(BtnSaveLevel, posxbotao, posybotoes, null);

		if (toquescarregados == false) {
			toquesecran.AdicArea(true, posxbotao, posybotoes, posxbotao
					+ tamxbotoes, posybotoes + tamybotoes, 5, 0, 0);
		}

		// Botao para carregar nivel
		posxbotao = this.getWidth() - tamxbotoes * 3 - 2;
		canvas.drawBitmap(BtnLoadLevel, posxbotao, posybotoes, null);

		if (toquescarregados == false) {
			toquesecran.AdicArea(true, posxbotao, posybotoes, posxbotao
					+ tamxbotoes, posybotoes + tamybotoes, 6, 0, 0);
		}

		// Until the surface is created again, no touch areas are added, so later size changes do
		// not move them.
		toquescarregados = true;
	}

}
