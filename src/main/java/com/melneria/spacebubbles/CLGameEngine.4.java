package com.melneria.spacebubbles;
import android.os.Handler;
import android.os.Message;

public class CLGameEngine 
{
	
	ClTabelaPontos PontosNiveis;
	ClTabelaPontos PontosPuzzles;
	
	public Boolean bannertop;
	
	private int tamscreeny;
	
	//Novo jogo desafio sem bola especiais
	Boolean JOGO_DESAFIO = true;
	
	//Nivel actual
	public short NivelAc = 1;
	
	//Bolhas com extras no jogo
	Boolean Bolhasnovas = true;
	
	//Deslocamento da bola para colisao
	int deslocbolaseguinte = 0;
	
	//TOQUES NO ECRAN
	ClToqueEcran toquesecran = null;
	
	//Valor base para o sorteio das bolas especiais
	public float VBASE = 0;
	
	//Bolas especiais activas 
	Boolean BolasEspeciaisActivas = true;
	
	//Nivel de dificuldade do jogo
	int NivelDificuldade = 2;
	
	//Nivel Com Dificuldade especifica para debugs e testes
	Boolean NivelEmTeste = false;
	
	//Moedas para o jogo
	int moedasjogo = 3;
	int DELAY_ADS = 3000;
	
	//Subida das bolas
	int subirelevador = 0; 
	
	//Slow Motion das bolas
	int slowmotion = 0; 
	
	//Modo de Jogo
	int TipoDeJogo = 2; //1= NIVEIS 2=PUZZLES 
	
	//ESTADOS DO JOGO
	int estado_jogo = 0;
	
	//Tamanho da peca a desenhar
	private short tampeca = 32; //Tamanho pixels da peca a desenhar
	private short tampecaajustada = tampeca; //Altura pixels ajustada da peca
	
	//Tolerancia da colisao bola-bola em pixels
	private short toleranciacolisao = 3;
	
	//Valor da bola actual e da proxima
	public byte bolaacjogador = 0; 
	public short NumBolaSeguinte = -1;
	public short NumBolasAc = 0;
	
	//Valor da bola especial actual e da proxima
	public short EspBolaSeguinte = -1;
	public short EspBolaAc = -1;

	//Pontos para o nivel actual
	public int MaxPontosNivel = 500;
	
	//Linha actual em pixel da area de jogo
	public float linhaac = 0;
	
	//numero de linhas actuais, sera actualizado!
	public int numlinhas = 20;
	
	//Pontos do jogo e do nivel actual
	public long pontosjogo = 0;
	public long pontosnivel = 0;
	
	//Coordenadas das tabelas em memoria
	private byte posballs[][];
	private byte bolaespecial[][];
	private byte estadobola[][];
	private short posxballs[][];
	private short posyballs[][];
	
	//Jogador actual
	private float playerx;
	private float playery;
	private float PlayerYFix;
	private float PlayerXFix;
		
	//Array de estrelas
	private int maxestrelas;
	private float[] estrelasy;
	private float[] estrelaspasso;
	
	//Mensagens das bolas especiais
	private String[] MsgEspeciais; 
	
	//Linha depois da qual ocorre o gameover
	private int PosyLinhaMorte; 
	
	//Novo Hiscore
	Boolean newhiscore;
	
	private boolean movimentobola;
	
	private int colantescolisao;
	private int linantescolisao;
	
	String playername;
	
	int contadorbolas;
	
	public Handler mMainHandler;
	
	int posyulbola;
	
	public short ObterBolaEspecial()
	{
		// With NivelDificuldade 2 this is 11, and puzzles get valorbase 10+5 = 15.
		int nivelmaximo = (3-NivelDificuldade)*2+9;
		float valorbase=0;
		if (TipoDeJogo==1){
			if (NivelAc<=nivelmaximo-1)
			{
				float inclinacao = 0.6f+(3-NivelDificuldade)*0.37f;
				float vmaximo = CalcRegressaoLinear(nivelmaximo,0,inclinacao);
				valorbase=vmaximo-CalcRegressaoLinear(NivelAc,0,inclinacao);
			}
		}else{
			valorbase=10+(3-NivelDificuldade)*5;
		}
		// The floor of 4 caps every special at a 1-in-4 chance per roll.
		if (valorbase < 4){
			valorbase=4;	
		}
		VBASE = valorbase;
		
		int ALE_PONTOS = (int)valorbase;
		int ALE_VIDAS = (int)(valorbase*4);
		int ALE_ESPECIAL = (int)valorbase;
		int ALE_BOMBA = (int)(valorbase*1.5);
		
		//Adicionar Pontos
		if (!JOGO_DESAFIO && ((int)(Math.random()*ALE_PONTOS))==(ALE_PONTOS/2)){
			int nivelbolaespecial=(NivelAc-1)/2;
			if (nivelbolaespecial>4 || TipoDeJogo!=1){nivelbolaespecial=4;}
			// On levels 1 and 2 of level mode this is 0, so the roll falls through to the other
			// specials instead of returning.
			if (nivelbolaespecial>0){
				// Returns 1 to nivelbolaespecial; VerificarBolasEspeciais scores that many extra
				// collisions.
				return (short) ((Math.random()*(nivelbolaespecial))+1);
			}	
		}
		
		if (TipoDeJogo==1 && NivelAc>=5 && ((int)(Math.random()*ALE_ESPECIAL))==(ALE_ESPECIAL/2))
		{
			//Bolas especiais 5 ou 6
			int numbola=(int)(Math.random()*2);
			int bespecial=5 + numbola;
			if (bespecial>6){bespecial=6;}
			return (short) bespecial;
		}else if (!JOGO_DESAFIO &&(NivelAc>=6 || TipoDeJogo!=1) && ((int)(Math.random()*ALE_VIDAS))==(ALE_VIDAS/2))
		{
			//Joker
			return (short) 7;
		}else if (Bolhasnovas && ((int)(Math.random()*ALE_BOMBA))==(ALE_BOMBA/2))
		{
			//BOMBA
			return (short) 9;
		}
		else return 0;
		
	}
	
	//Verificar Bolas especiais e aplicar o efeito no jogo
	void VerificarBolasEspeciais(int posy,int posx,int numbola){
		if (BolasEspeciaisActivas) {
			if (numbola >= 1 && numbola <= 4) {
				for (int ccc = 1; ccc <= numbola; ccc++) {
					AumentarPontosColisao();
				}
				playSound(10);
			}
			if (numbola == 5) {
				// Adds four rows of slow motion; six adds two rows of rise. Bomb (9) is handled in
				// TratarColisao, not here.
				slowmotion = slowmotion + (tampecaajustada * 4); //Parar a velocidade das bolas
				playSound(9);
			}

			if (numbola == 6) {
				subirelevador = subirelevador + (tampecaajustada * 2); //Aproximar bolas do player
				playSound(8);
			}

			if (numbola == 7) {
				//JOKER
				moedasjogo++;
				playSound(7);
			}
		}
	}
	
	public void ActualizarNumeroBolas(){
		NumBolasAc=(short) ContarBolas();
		ActualizarVelocidadeJogo(); //Actualizar velocidade jogo
	}
	
	public void VerificarFimJogo(){
		//Verificar se o jogo terminou
		if (estado_jogo!=2 && estado_jogo!=3 && estado_jogo!=8){
			// -50000 means no lowest ball is recorded.
			if(posyulbola!=-50000 && posyulbola>PosyLinhaMorte)
			{
				MudarEstadoJogo(2);
				playSound(12);
				DestruirTotalidadeBolas();
				moedasjogo=moedasjogo-1;
				// A challenge game ends with no coins left.
				if (JOGO_DESAFIO){moedasjogo=0;} 
			}
			//Se gameover verificar posicao do highscore
			if (estado_jogo==2){
				newhiscore=false;
				if (TipoDeJogo==1){
					if (!NivelEmTeste && !JOGO_DESAFIO){
						if (PontosNiveis.inHighscore(pontosjogo)){
							PontosNiveis.addScore(playername,pontosjogo,"Med.");
							newhiscore=true;
						}
					}
				}else{
					if (TipoDeJogo==2){
						if (!NivelEmTeste && !JOGO_DESAFIO){
							if (PontosPuzzles.inHighscore(pontosjogo)){
								PontosPuzzles.addScore(playername,pontosjogo,"Med");
								newhiscore=true;
							}
						}
					}
				}
			}
		}
	}
	
	public void VerificarFimNivel()
	{
		if(pontosnivel>=MaxPontosNivel || NumBolasAc<=0) //Terminou o nivel
		{
			if (TipoDeJogo==1){PassarNivel();}
		}

		// Puzzles end only on an empty board, never on points.
		if (TipoDeJogo==2 && NumBolasAc<=0){PassarNivel();} //Puzzles
	}

	public void MovimentarEstrelas()
	{
		for (int ccc = 0; ccc< maxestrelas; ccc++)
		{
			float andamento=estrelaspasso[ccc];
			if(slowmotion>0){andamento=0;} //Slow motion das estrelas
			if (subirelevador>0){
				// Rising overrides slow motion because it is checked after it.
				andamento=-estrelaspasso[ccc];
			}
			estrelasy[ccc] = estrelasy[ccc] + andamento;
			if(andamento>0 && estrelasy[ccc] > tamscreeny){estrelasy[ccc] = 0;}
			if(andamento<0 && estrelasy[ccc] < 0){estrelasy[ccc] = tamscreeny;}
		}
	}
	
	//Gets

	public Boolean ExistemBolas()
	{
		// Rows run to numlinhas inclusive, so posballs needs numlinhas+1 rows.
		for(int lll=0;lll<=this.numlinhas;lll++)
		{
			for(int ccc=0;ccc<ObterColunasLinha(lll);ccc++)
			{
				if(this.posballs[lll][ccc]!=0)
				{
					return true;
				}
			}
		}
		return false;
	}
	
	public void IniciarContadorBolas()
	{
		int numbolas=0;
		for(int lll=0;lll<=this.numlinhas;lll++)
		{
			for(int ccc=0;ccc<ObterColunasLinha(lll);ccc++)
			{
				if(this.posballs[lll][ccc]!=0)
				{
					numbolas++;
				}
			}
		}
		// ContarBolas returns this cached value; only the destroy paths decrement it, so call this
		// again after rebuilding the board.
		this.contadorbolas=numbolas;
	}
	
	public int ContarBolas()
	{
		return contadorbolas;
	}

	public byte ObterProximaBola()
	{
		//Bolas que vao sobrar no jogo
		short[] coresexistentes = new short[10];
		
		//Cores e Numero de cores existentes no jogo
		short[] coresescolha = new short[10];
		short numcoresac=-1;
		
		short novabola;
		short novabola2;
		
		short novabolaespecial = 0;
		short novabolaespecial2 = 0;
		
		for (int ccc = 0; ccc < 9; ccc++) 
		{
			coresexistentes[ccc]=0;
		}
		for (int lll = 0; lll <= this.numlinhas; lll++) 
		{
			for (int ccc = 0; ccc < ObterColunasLinha(lll); ccc++) 
			{
				// posballs values must be 0..9; index 0 marks empty cells and is ignored below.
				coresexistentes[this.posballs[lll][ccc]] = 1;
			}
		}
		
		for ( short ccc = 1; ccc <= 9; ccc++) 
		{
			if (coresexistentes[ccc] == 1)
			{
				numcoresac++;
				coresescolha[numcoresac]=ccc;
			}
		}
		
		if (numcoresac == -1) 
		{
			novabola = (short) ((Math.random() * 9) + 1);
			novabola2 = (short) ((Math.random() * 9) + 1);
		} else 
		{
			// The current ball takes a colour still on the board; novabola2 may be any of 1..9 and
			// is used only to fill an empty queue. Colours {2,5,7} give numcoresac 2 and a pick
			// from 3.
			novabola = coresescolha[(int) (Math.random() * (numcoresac+1))];
			novabola2 = (short) ((Math.random() * 9) + 1);
		}
		
		if (BolasEspeciaisActivas)
		{
			novabolaespecial = ObterBolaEspecial();
			novabolaespecial2 = ObterBolaEspecial();
		}
			
		short bola;
		// Two-ball queue: the first call fills both slots, later calls shift next to current.
		// Special values shift the same way only when specials are active.
		if (NumBolaSeguinte != -1) 
		{
			bola = NumBolaSeguinte; //Retornar actual e actualizar variaveis
			NumBolaSeguinte = novabola;
			if (BolasEspeciaisActivas){
				EspBolaAc = EspBolaSeguinte;
				EspBolaSeguinte = novabolaespecial;
			}
		} else 
		{
			NumBolaSeguinte = novabola2;
			bola = novabola;
			if (BolasEspeciaisActivas){
				EspBolaAc = novabolaespecial;
				EspBolaSeguinte = novabolaespecial2;
			}		
		}
		
		return (byte) bola;
		
	}
	
	//Ocoreu uma colisao tratar posicionamento da bola
	public void TratarColisao(int posxteste, int posyteste)
	{
		try {
			//Limitar ao topo da area de jogo
			if (posyteste < this.linhaac + toleranciacolisao) {
				posyteste = (int) this.linhaac;
			}

			int linhaajustada = posyteste;

			// Pixel to row: with linhaac 0 and tampecaajustada 32, posy 70 gives (3+70)/32 = row
			// 2.
			short linseguinte = (short) ((int) ((toleranciacolisao + linhaajustada - this.linhaac)) / tampecaajustada);

			//ajustar X pois cada segunda linha esta deslocada meia peca
			int posxajustada = posxteste;
			if ((linseguinte % 2) != 0) {
				// Odd rows sit half a piece to the right; x 50 on row 1 becomes 34, then
				// (34+16)/32 = column 1. Adding half a piece rounds to the nearest column.
				posxajustada = posxteste - (tampeca / 2);
			}

			short colseguinte = (short) ((posxajustada + (int) (tampeca / 2)) / tampeca);
			
			if (colseguinte < 0) {
				colseguinte = 0;
			}
			if (colseguinte > ObterColunasLinha(linseguinte) - 1) {
				colseguinte = (short) (ObterColunasLinha(linseguinte) - 1);
			}
			if (colseguinte < 0) {
				colseguinte = 0;
			}
			// The clamps keep indices inside the 40x10 cell arrays even if ObterColunasLinha gives
			// more.
			if (colseguinte >= 10) {
				colseguinte = 9;
			}
			if (linseguinte < 0) {
				linseguinte = 0;
			}
			if (linseguinte >= 40) {
				linseguinte = 39;
			}
			
			// linantescolisao is -1 until a free cell has been seen; a recorded cell on row 0 also
			// skips this block.
			if (linantescolisao > 0) {
				//TRATAR MOVIMENTO ANTERIOR
		
				if (linseguinte == 0
						&& (posballs[linseguinte][colseguinte] == 0 || this.estadobola[linseguinte][colseguinte] == 6)) {
					//GERAR NOVA BOLA NA LIN ZERO
					posballs[linseguinte][colseguinte] = bolaacjogador;
					posxballs[linseguinte][colseguinte] = (short) (tampeca* colseguinte);
					posyballs[linseguinte][colseguinte] = (short) (tampecaajustada* linseguinte);
					estadobola[linseguinte][colseguinte] = 0;
					if (BolasEspeciaisActivas) {
						bolaespecial[linseguinte][colseguinte] = (byte) this.EspBolaAc;
					}
					
					if (this.EspBolaAc==9)
					{
						//BOMBA TRATA E DESTROI
						TratarBolaBomba(linseguinte,colseguinte);
						this.subirelevador = this.subirelevador + (tampeca / 6); //Aproximar bolas do player
						playSound(14);
					}
					else
					{
						//Procurar Bolas verificar se tem 3 se tiver 3 rebenta
						int nbolasdestruir=0;
	
						nbolasdestruir = InitBolasComer(linseguinte,colseguinte,bolaacjogador);
		
						if (nbolasdestruir >= 3) {
							//Destroir as bolas de colisao
							DestruirBolasColisao();
							this.subirelevador = this.subirelevador + (tampeca / 6); //Aproximar bolas do player
						} else {
							LimparEstadoBolasVerificas();
							playSound(1);
						}
					}

					//Actualizar numero de bolas
					ActualizarNumeroBolas();

					//Reset variables
					movimentobola = false;
					bolaacjogador = ObterProximaBola();
					this.deslocbolaseguinte = 0;

					//Reset posicao player
					this.playerx = this.PlayerXFix;
					this.playery = this.PlayerYFix;

					//Reset col e linha ant
					linantescolisao = -1;
					colantescolisao = -1;

					//FIM PROCESSO PROCESSAR MOVIMENTO ANT COMO TERMINADO
					return;
				}
		
		
				if (posballs[linseguinte][colseguinte] != 0 && this.estadobola[linseguinte][colseguinte]!= 6) {
		
					// The last free cell is taken too, so the shot has nowhere to go.
					if (posballs[linantescolisao][colantescolisao] != 0) {
						//GAMEOVER
						MudarEstadoJogo(2);
						playSound(12);
						DestruirTotalidadeBolas();
						moedasjogo = moedasjogo - 1;
						return;
					}
		
		
					//POR BOLAS NO SITIO
					posballs[linantescolisao][colantescolisao] = bolaacjogador;
					if (BolasEspeciaisActivas){
						bolaespecial[linantescolisao][colantescolisao] = (byte) this.EspBolaAc;
					}
					
					
					// Even rows start at x = col*tampeca, odd rows half a piece further; row 3,
					// col 2 with tampeca 32 gives 80.
					if (((float) linantescolisao / 2) == (int) (linantescolisao / 2)) {
						posxballs[linantescolisao][colantescolisao] = (short) (colantescolisao * tampeca);
					} else {
						posxballs[linantescolisao][colantescolisao] = (short) (colantescolisao * tampeca + (int) (tampeca / 2));
					}
		
					posyballs[linantescolisao][colantescolisao] = (short) (linantescolisao * tampecaajustada);
						
						
					if (this.EspBolaAc==9)
					{
						//BOMBA TRATA E DESTROI
						TratarBolaBomba(linantescolisao,colantescolisao);
						playSound(14);
						this.subirelevador = this.subirelevador + (tampeca / 6); //Aproximar bolas do player
					}
					else
					{
						//Procurar Bolas verificar se tem 3 se tiver 3 rebenta
						int nbolasdestruir=0;
	
						nbolasdestruir = InitBolasComer(linantescolisao,colantescolisao,bolaacjogador);
		
						if (nbolasdestruir>=3)
						{
							//Destroir as bolas de colisao
							DestruirBolasColisao();
							this.subirelevador = this.subirelevador + (tampeca / 6); //Aproximar bolas do player
						}
						else
						{
							LimparEstadoBolasVerificas();
							playSound(1);
						}
					}
		
					// Row loops run up to numlinhas inclusive, so it must grow to cover the new
					// row.
					if (this.numlinhas <= linantescolisao) {
						this.numlinhas = linantescolisao + 1; //Actualizar linhas do jogo
					}
		
					//Actualizar numero de bolas
					ActualizarNumeroBolas();
		
		
					//Reset variables
					movimentobola = false;
					bolaacjogador = (byte) (int) ((Math.random() * 9) + 1);
					bolaacjogador = ObterProximaBola();
					this.deslocbolaseguinte = 0;
					
					//Reset posicao player
					this.playerx = this.PlayerXFix;
					this.playery = this.PlayerYFix;
		
					// Reset col e linha ant
					linantescolisao = -1;
					colantescolisao = -1;
		
				}
			}
		
			// Preencher area anterior se existir
			if (linantescolisao == -1) {
				colantescolisao = colseguinte;
				linantescolisao = linseguinte;
			} else {
				if (posballs[linseguinte][colseguinte] < 1 || this.estadobola[linseguinte][colseguinte] == 6) {
					// Ainda nao ha bolas nesta posicao
					colantescolisao = colseguinte;
					linantescolisao = linseguinte;
				}
			}

		}

		catch (Exception e) {

		}

	}

	void TratarBolaBomba(int lin,int col){
		//TODAS BOLA EM VOLTA
		int nb=0;
		// Removes the bomb cell, then the two left and right neighbours and two cells on each
		// adjacent row, with the column offset picked by row parity.
		posballs[lin][col] = 0;
		this.estadobola[lin][col] = 0;
		posballs[lin][col] = 0;
		AumentarPontosColisao();
		contadorbolas--;

		for(int lll=-1;lll<=1;lll++)
		{
			for (int ccc=0;ccc<=1; ccc++)
			{
				int colverificar;
				
				if ((lin + lll) % 2 != 0) {
					colverificar=-1;
				}else{
					colverificar=0;
				}

				//Se for linha vizinha tratar o deslocamento da col
				int numlin = lin + lll;
				int numcol = col + ccc + colverificar;
				
				//Na mesma linha verificar esquerda e direita
				if (lll==0 && ccc==0){
					numcol = col - 1;
				}
				if (lll==0 && ccc==1){
					numcol = col + 1;
				}
				
				
				// Odd rows hold one column fewer, so their index must stay below 9.
				if (numlin >= 0 && numcol >= 0 && numcol < (10 + colverificar) && numlin < 40)
				{
					if (this.posballs[numlin][numcol] != 0 && this.estadobola[numlin][numcol] != 6) {
						nb++;
						estadobola[numlin][numcol] = 0; // Critico, provavelmente marcada
						// como dependente
					
						AdicionarBolaParaDestruir(this.posyballs[numlin][numcol],this.posxballs[numlin][numcol],10,6,nb*5,3,0,"");
						posballs[numlin][numcol] = 0;
						AumentarPontosColisao();
						contadorbolas--;
					}
				}
			}
		}
	
		//VERIFICAR SE AS RESTANTES BOLAS TEM DEPENDENTES
		VerificarSeBolasCaem();
		LimparEstadoBolas();
	}
	
	void MudarEstadoJogo(int novoestado){

		if (novoestado==2 || novoestado==3)
		{
			// toquesecran must already be set before the state moves to 2 or 3.
			toquesecran.LimparAreas(); //Limpar areas toque ecran
		}
		
		estado_jogo=novoestado;
		if (mMainHandler !=null)
		{
			// && binds tighter than ||, so the bannertop check gates only state 5; states 12 and 2
			// always reach this block when a handler exists.
			if (novoestado==12 || novoestado==2 || novoestado==5 && bannertop==false)
			{
				Message msg = mMainHandler.obtainMessage();
				msg.arg1 = 4300; //MOSTRAR
				msg.arg2 = 0;
				if (novoestado==9 || novoestado==5 || novoestado==12)
				{
					mMainHandler.sendMessage(msg);
				}else{
					// On game over, 4500 is sent at once and the show message follows DELAY_ADS ms
					// later (3000 by default).
					Message msg2 = mMainHandler.obtainMessage();
					msg2.arg1 = 4500;
					msg2.arg2 = 0;
					mMainHandler.sendMessage(msg2);
					mMainHandler.sendMessageDelayed(msg, DELAY_ADS);
				}
			}
			if (novoestado==1) //Jogo Iniciado
			{
				// Clears every pending message, including a delayed show still queued from a game
				// over, so it cannot fire after the new game has started.
				mMainHandler.removeCallbacksAndMessages(null);
				Message msg = mMainHandler.obtainMessage();
				msg.arg1 = 4400; //ESCONDER
				msg.arg2 = 0;
				mMainHandler.sendMessage(msg);
			}
			if (novoestado==2){
				RegistarNivelGoogleAnalytics();
			}
		}
	}
	
	void LimparEstadoBolas()
	{
		for(int lll=0;lll<=this.numlinhas;lll++)
		{
			for(int ccc=0;ccc<ObterColunasLinha(lll);ccc++)
			{
				this.estadobola[lll][ccc]=0;
			}
		}
	}
	
	void LimparEstadoBolasVerificas()
	{
		for(int lll=0;lll<=this.numlinhas;lll++)
		{
			for(int ccc=0;ccc<ObterColunasLinha(lll);ccc++)
			{
				// Only match marks (3) are cleared; 2 and 6 stay.
				if (this.estadobola[lll][ccc]==3)
				{
					this.estadobola[lll][ccc]=0;
				}
			}
		}
	}
	
	Boolean MarcarParaVerificarDependentes(int linha,int coluna){
		//Marcar as destacadas para verificar dependentes
		int linhaver=linha+1;
		
		Boolean marcadas=false;
		
		if (linhaver<=this.numlinhas){
			int colverificar;
			if ((linhaver) % 2 == 0) {
				colverificar=-1;
			}else{
				colverificar=0;
			}
			    for (int ccc=0;ccc<=1;ccc++){
					//Logica para o descolamento das linhas imperas em relacao as pares
					int colac=coluna+ccc+colverificar;
					int numcolslinha = ObterColunasLinha(linhaver);
					if (colac>=0 && colac<=numcolslinha-2){
						if (posballs[linhaver][colac]!=0  && this.estadobola[linhaver][colac]!=6){
							if (TemBolasDependentes(linhaver,colac)==false){
								// State 2 marks a neighbour with no ball above it.
								this.estadobola[linhaver][colac]=2;
								marcadas=true;
							}
						}
					}
				}
			 
			    //Esquerda e direita
			if (coluna-1>=0 && posballs[linha][coluna-1]!=0 && this.estadobola[linha][coluna-1]!=6){
			if (TemBolasDependentes(linha,coluna-1)==false){
				this.estadobola[linha][coluna-1]=2;
				marcadas=true;
			}
		}
		
			if (coluna+1<=ObterColunasLinha(linha)-2 && this.posballs[linha][coluna+1]!=0 && this.estadobola[linha][coluna+1]!=6){
				if (TemBolasDependentes(linha,coluna+1)==false){
					this.estadobola[linha][coluna+1]=2;
					marcadas=true;
				}
			}
		}else{
			marcadas=false;
		}
		
		return marcadas;
	}
		
	
	Boolean TemBolasDependentes(int linha,int coluna){
		
		//Verificar se uma bola tem bolas na linha superior
		int linhaver=linha-1;
		Boolean resultado;
		
		// Row 0 hangs from the top, so it always counts as supported.
		if (linhaver<0){
			resultado=true;
		}else{

			//Logica para o descolamento das linhas imperas em relacao as pares
			int colverificar;

			if ((linha) % 2 == 0) {
				colverificar=-1;
			}else{
				colverificar=0;
			}
			
					int numcolunasver = ObterColunasLinha(linhaver);

					if (coluna+colverificar>=0 && posballs[linhaver][coluna+colverificar]!=0 && this.estadobola[linhaver][coluna+colverificar]!=6){
						resultado= true;
					}else if (coluna+colverificar+1<=numcolunasver-1  && this.posballs[linhaver][coluna+colverificar+1]!=0 && this.estadobola[linhaver][coluna+colverificar+1]!=6){
						resultado= true;
					}else{
						resultado= false;
				}
			}

			return resultado;
	}

	void DestruirBolasColisao() {
		int nb = 0;
		String srtbespecial="";
		for (int lll = 0; lll <= this.numlinhas; lll++) {
			for (int ccc = 0; ccc < ObterColunasLinha(lll); ccc++) {
				if (this.estadobola[lll][ccc] == 3) {
					nb++;
					// Set to 6 before scanning, so the rest of this pass treats the cell as empty.
					this.estadobola[lll][ccc] = 6; // Critico, provavelmente
														// marcada como dependente
					
					int bespecial = 0;
					if (BolasEspeciaisActivas) {
						bespecial = this.bolaespecial[lll][ccc];
						// MsgEspeciais needs an entry for every special value a ball can hold.
						srtbespecial = this.MsgEspeciais[bespecial];
						VerificarBolasEspeciais(this.posyballs[lll][ccc], this.posxballs[lll][ccc], bespecial);
					}
					
					// Delay nb*3 staggers the pop animation of each ball in turn.
					AdicionarBolaParaDestruir(this.posyballs[lll][ccc],this.posxballs[lll][ccc],this.posballs[lll][ccc],6,nb*3,1,bespecial,srtbespecial);
					
					posballs[lll][ccc] = 0;
					AumentarPontosColisao();
					contadorbolas--;
				}
			}
		}
	

		// VERIFICAR SE AS RESTANTES BOLAS TEM DEPENDENTES
		VerificarSeBolasCaem();
		LimparEstadoBolas();
	}

}
