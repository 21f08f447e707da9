package com.melneria.spacebubbles;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;

public class CLGameEngine {

	public CLBitmapsJogo bmp;
	public Context contexto;

	Boolean JOGO_DESAFIO = true;
    public short  NivelAc= 1;
    Boolean CarregandoImagens = false;
      Paint paint = new Paint();
    int NivelDificuldade = 2;

    int tempopausa=0;
    Boolean Specialeffects ;
    public Boolean bannertop;
    private int tamscreenx;
    private int tamscreeny;
    float scale;
    public Handler mMainHandler;
    

    int PosxBaseRel;
    private float PlayerXFix;
    
    int estado_jogo = 0;
    
    public float ampliacaonivel=30;
    public short  pausainicionivel=120;
    int avisomao;
    boolean mostraravisomao;
    private int PosyLinhaMorte;
    private int posybasebubbles;
    private int posybtswap;
    private int posxdirbtswap;
  
	

	public void DesenharEcranJogo(Canvas canvas) {
			if (!CarregandoImagens) {

				if (bmp != null) {

					float posxbasetini=PlayerXFix+PosxBaseRel-1;
					float posxbasetfim=posxbasetini+bmp.basedesloc.getWidth();
					// These are reset every frame, so the check below always passes and the
					// positions are recomputed from the current bitmaps each time.
					this.posybasebubbles=0;
					this.posybtswap=0;
					this.posxdirbtswap=0;
				

					// Any exception ends this frame's drawing without a report, and the next call
					// starts over.
					try {
						canvas.drawBitmap(bmp.fundo, 0, 0, null);

						if (posybasebubbles<=0){
							posybasebubbles= tamscreeny-bmp.basebubbles.getHeight();
							posybtswap= tamscreeny-bmp.btswap.getHeight();
							posxdirbtswap= tamscreenx- bmp.btswap.getHeight();
						}
						
					
						// Going by the boxes drawn further down, state 1 is play and state 5 is
						// pause. In pause, the base bar, swap buttons, player base and death line
						// are drawn only when bannertop is set.
						if	((estado_jogo == 1)||(estado_jogo==5&&bannertop))
						{
							canvas.drawBitmap(bmp.basebubbles, 0, posybasebubbles, null);
							
							// A swap button is drawn only while the player base is not over it.
							// The left one needs the base's start to be past the button's width.
							if (posxbasetini>bmp.btswap.getWidth()) {
								canvas.drawBitmap(bmp.btswap, 0,posybtswap, null);
							}
							
							if (posxbasetfim<posxdirbtswap){
								canvas.drawBitmap(bmp.btswap,posxdirbtswap,posybtswap, null);
							}
							
						}
						
						
						DesenharEstrelas(canvas);
						
						
						if ((estado_jogo == 1)||(estado_jogo==5))
							ImprimirBolasjogo(canvas);
						
						if ((estado_jogo == 1) ||(estado_jogo == 2)||(estado_jogo == 12)||
								((estado_jogo==5))
							){
							ImprimirBarraSuporteBolas(canvas,paint);
							ImprimirBolasDestruir(canvas);
						}
						
						
						if ((estado_jogo == 1)||(estado_jogo==5&&bannertop))
						ImprimirBaseJogador(canvas,paint);

						if ((estado_jogo == 1)||(estado_jogo==5))
							this.TopInfoBar(canvas);
						
						
						int y=1;

						y= (int) (tamscreeny  - (40*scale));
														
						if (((estado_jogo==1)||(estado_jogo==5))){
						int btnposy=0;
						if (estado_jogo==1){
							ImprimirBotaoPausa(4,false,0 , btnposy, canvas);
							}
						else	if ((estado_jogo!=3)&&(estado_jogo!=2)) {
							if (tempopausa<25){
							ImprimirBotaoPausa(4,true,0 , btnposy, canvas);
							}
						}
					}
							
						if ((estado_jogo != 9)&&(estado_jogo != 13)){
													
							// The hand hint shows only on level 1 during play, and only while the
							// level title is still large (ampliacaonivel above 20).
							if ((mostraravisomao)&&(estado_jogo == 1)&&
									(NivelAc==1)){
								
								// Blinking hand hint on the first level
								avisomao++;
								
								// avisomao cycles from -10 to 35, which is 46 frames. The hand
								// shows for the 35 frames below 25 and hides for the remaining 11.
								if (avisomao>35) avisomao=-10;
								
								if ((ampliacaonivel>20)&&(avisomao<25)){
									
									// The hand is centred horizontally, and its bottom sits
									// halfway between the death line and the screen bottom. For
									// example, with a screen height of 800 and the line at 600,
									// the bottom is at 700.
									int posymao= tamscreeny-((tamscreeny-PosyLinhaMorte)/2)-bmp.mao.getHeight();
								int posxmao=(tamscreenx/2)-(bmp.mao.getWidth()/2);
								canvas.drawBitmap(bmp.mao, posxmao, posymao, null);
								}
								
								
							}
							
							
							// The title is drawn at size ampliacaonivel and disappears once that
							// drops to 5 or below. posynivel centres it vertically.
							if ((ampliacaonivel>5) && ((estado_jogo != 13)&&
									(estado_jogo != 3)&&(estado_jogo != 2)&&(estado_jogo!=8))){
								String strtxtnivel="Level "+NivelAc;
								int posynivel= tamscreeny/2-
										(ObterHeightTexto(strtxtnivel,(int) (ampliacaonivel))/2);
								
								ImprimirTexto(strtxtnivel, Color.YELLOW,  posynivel, (int) ampliacaonivel, Color.WHITE, canvas);
								// Above 60 frames the difficulty label shows; from 60 down to 1 it
								// is replaced by "Get Ready!". In challenge mode only difficulty 2
								// gets a label.
								if (pausainicionivel>0){
									if (pausainicionivel>60){
										if (JOGO_DESAFIO){
											if (NivelDificuldade==2)
												ImprimirTexto("Challenge", Color.YELLOW,ObterHeightTexto(strtxtnivel,(int) ((int) ampliacaonivel*scale))+posynivel+20, (int) ampliacaonivel, Color.MAGENTA, canvas);
										}
										else{
											if (NivelDificuldade==1)
											ImprimirTexto("Easy", Color.YELLOW,ObterHeightTexto(strtxtnivel,(int) ((int) ampliacaonivel*scale))+posynivel+20, (int) ampliacaonivel, Color.GREEN, canvas);
											
											if (NivelDificuldade==2)
											ImprimirTexto("Normal", Color.YELLOW,ObterHeightTexto(strtxtnivel,(int) ((int) ampliacaonivel*scale))+posynivel+20, (int) ampliacaonivel, Color.WHITE, canvas);
											
											if (NivelDificuldade==3)
											ImprimirTexto("Hard", Color.YELLOW,ObterHeightTexto(strtxtnivel,(int) ((int) ampliacaonivel*scale))+posynivel+20, (int) ampliacaonivel, Color.RED, canvas);
										}
									}
									else ImprimirTexto("Get Ready!", Color.YELLOW,ObterHeightTexto(strtxtnivel,(int) ((int) ampliacaonivel*scale))+posynivel+20, (int) ampliacaonivel, Color.WHITE, canvas);
								}
							}
							
							
						}	
					
					if((estado_jogo == 1)||(estado_jogo==5&&bannertop)){
					ImprimirLinhaMorte(canvas);
				}
					
						// Specialeffects is a Boolean with no initial value. If it is still null
						// here, unboxing throws, and the catch below silently skips the pause text
						// and every dialog box for that frame.
						if (Specialeffects==true){
						ImprimirBarrasLaterais(canvas);
					}
					
					
if (estado_jogo==5){
						
						int tamy=tamscreeny/2;

						paint.setStrokeWidth(1);
				        paint.setColor(Color.BLACK);
				        paint.setStyle(Paint.Style.FILL_AND_STROKE );
						// Blinking pause message
						if (tempopausa<25)	
						ImprimirTexto("Game Paused!", Color.YELLOW,tamy-(ObterHeightTexto("Game Paused!",(int) (40*scale))/2), (int) (40*scale), Color.WHITE, canvas);
						// tempopausa runs from 0 to 50, which is 51 frames. The pause text and the
						// pause button (checked above with the same limit) both show for the first
						// 25 and blink in step.
						tempopausa++;
						if (tempopausa>50) tempopausa=0;
					
					}
					
					
					// Each end or dialog state draws its own box on top of the frame, and at most
					// one is drawn.
					if (estado_jogo==12) this.PassLevelBox(canvas);
					else if (estado_jogo==3)  this.GameOverBox(2,canvas);
					else if (estado_jogo==2)  this.GameOverBox(1,canvas);
					else if (estado_jogo==9)  this.ContinueGamebox(canvas);
					else if (estado_jogo==13)  this.DifficultyGamebox(canvas);
					else if (estado_jogo==14)  this.QuitGamebox(canvas);
					
					} catch (Exception e) {

					}
						
				}
			}
	}
	
	
	void RegistarNivelGoogleAnalytics() {
		try {
			 // A null mMainHandler throws here, and the catch drops the event.
			 Message msg = mMainHandler.obtainMessage();
	            msg.arg1 = 5000;
	            // Difficulty and level are packed into one int. For example, difficulty 3 and
	            // level 12 give 3012. This stays unambiguous only while NivelAc is below 1000.
	            msg.arg2 = 1000*NivelDificuldade+NivelAc;
	            mMainHandler.sendMessage(msg);
		} catch (Exception e) {	}
		
        
    }
	

	class CLBolasDestruir {

		public int posx;
		public int posy;
		public int corbola;
		
		public int bolaespecial;

		public int delaydestruct;
		public int estado;

		public int frameac = 0;
		public int tipoanim = 0;
		public String MsgEspecial;
		public int posybase;

		public int alfa = 255;
		public int timing=0;
		public int alfaEspecial=255;
		public int numpassocair=0;
	}

	class DimCaixa {
		int tamx, tamy;

		/**
		 * This is likewise a plain method, and the fields are 0 by default anyway.
		 */
		void Dimcaixa() {
			tamx = 0;
			tamy = 0;
		}

	}
	

	public class LevelInfo {
		int classlevel;
		long scoreclasslevel;
		int coinsclasslevel;
		int classdifficultylevel;
		
		int puzzlelevel;
		long scorepuzzlelevel;
		int coinspuzzlelevel;
		int puzzledifficultylevel;

		/**
		 * This is declared void, so it is an ordinary method rather than a constructor. Until it
		 * is called, both difficulty fields keep the default 0 instead of 2.
		 */
		void  Levelinfo(){
			classlevel=0;
			scoreclasslevel=0;
			coinsclasslevel=0;
			classdifficultylevel=2;
						
			puzzlelevel=0;
			scorepuzzlelevel=0;
			coinspuzzlelevel=0;
			puzzledifficultylevel=2;
			
		}
	}
	
	public class CLBitmapsJogo {
		public String LoadBmpStage;
		public int  errorcode;
		
		/**
		 * Bolas holds ten slots, and indices 1 to 9 are used (MAX_CORES_BOLAS). Raising
		 * MAX_CORES_BOLAS above 9 would index past Bolas in the resize loop. Index 0 is unused in
		 * both arrays.
		 */
		static final int NUM_BOLAS_ESPECIAIS = 10;
		static final int MAX_CORES_BOLAS = 9;


		Bitmap resizedBitmap2;
		Bitmap resizedBitmap;
		Bitmap Bolas[] = new Bitmap[NUM_BOLAS_ESPECIAIS];
		Bitmap BolasEspeciais[] = new Bitmap[NUM_BOLAS_ESPECIAIS+1];
		
		Bitmap bitmapOrg, fundo;

		Bitmap suportebubbles, barrasuportebubbles;

		Bitmap basebubbles, basedesloc, btswap;

		Bitmap fundobasedesloc;

		Bitmap bitmapplay, bitmappause;

		Bitmap mao;
		Bitmap Coin = null;

		CLBitmapsJogo() {
			Coin = null;
			mao = null;

			fundobasedesloc = null;

			bitmapplay = null;
			bitmappause = null;

			fundo = null;

			suportebubbles = null;
			barrasuportebubbles = null;

			basebubbles = null;
			basedesloc = null;
		}

		Boolean CarregarBitmaps(Resources res, Context ct) {
			
			LoadBmpStage="Loading Game Images";
			// errorcode and LoadBmpStage always hold the last stage entered (2 to 5), so after a
			// false return they tell where loading stopped.
			errorcode=2;
			try{
			

				// Screen sizes are read from contexto, not from the ct argument.
				int bmptamscreenx = (short) contexto.getResources().getDisplayMetrics().widthPixels;
				int bmptamscreeny =(short) contexto.getResources().getDisplayMetrics().heightPixels;

			fundo = BitmapFactory.decodeResource(res, R.drawable.space_time);

			mao = BitmapFactory.decodeResource(res, R.drawable.mao);
			btswap =BitmapFactory.decodeResource(res, R.drawable.swap);
			Coin = BitmapFactory.decodeResource(res, R.drawable.coin);
			
			
			Bolas[1] = BitmapFactory.decodeResource(res, R.drawable.bolavermelha);
			Bolas[2] = BitmapFactory.decodeResource(res, R.drawable.bolaamarela);
			Bolas[3] = BitmapFactory.decodeResource(res, R.drawable.bolaazulc);
			Bolas[4] = BitmapFactory.decodeResource(res, R.drawable.bolaazule);
			Bolas[5] = BitmapFactory.decodeResource(res, R.drawable.bolarosa);
			Bolas[6] = BitmapFactory.decodeResource(res, R.drawable.bolaverde);
			Bolas[7] = BitmapFactory.decodeResource(res, R.drawable.bolaroxa);
			Bolas[8] = BitmapFactory.decodeResource(res, R.drawable.bolabranca);
			Bolas[9] = BitmapFactory.decodeResource(res, R.drawable.bolalaranja);

			
			suportebubbles = BitmapFactory.decodeResource(res, R.drawable.suportebubbles);
			barrasuportebubbles = BitmapFactory.decodeResource(res, R.drawable.barrasuportebubbles);

			basebubbles = BitmapFactory.decodeResource(res, R.drawable.basebubbles);
			basedesloc = BitmapFactory.decodeResource(res, R.drawable.basedesloc);
			fundobasedesloc = BitmapFactory.decodeResource(res, R.drawable.fundobasedesloc);

			bitmapplay = BitmapFactory.decodeResource(res, R.drawable.gplay);
			bitmappause = BitmapFactory.decodeResource(res, R.drawable.gpause);
			
			BolasEspeciais[1] = BitmapFactory.decodeResource(res, R.drawable.b2x);
			BolasEspeciais[2] = BitmapFactory.decodeResource(res, R.drawable.b3x);
			BolasEspeciais[3] = BitmapFactory.decodeResource(res, R.drawable.b4x);
			BolasEspeciais[4] = BitmapFactory.decodeResource(res, R.drawable.b5x);
			
			BolasEspeciais[5] = BitmapFactory.decodeResource(res, R.drawable.bslow);
			BolasEspeciais[6] = BitmapFactory.decodeResource(res, R.drawable.barrow);
			BolasEspeciais[7] = BitmapFactory.decodeResource(res, R.drawable.bsmoney);
			BolasEspeciais[8] = BitmapFactory.decodeResource(res, R.drawable.bolamulti);
			BolasEspeciais[9] = BitmapFactory.decodeResource(res, R.drawable.bsbomb);
					
			
			 // The background is rescaled only when the screen is wider or taller than it. A
			 // larger background is kept and drawn from 0,0.
			 if (( bmptamscreenx > fundo.getWidth() )||(bmptamscreeny > fundo.getHeight())){
				
				
			LoadBmpStage="Resizing background image!";
			errorcode=3;	
						
				int tamfundox =fundo.getWidth();
				int tamfundoy=fundo.getHeight();
				
				float multipx=tamfundoy / tamfundox;
				float multipy= tamfundox / tamfundoy;
				
				
				int novotamx=bmptamscreenx,novotamy=(int)(bmptamscreenx*multipx);
				
				if (novotamy<bmptamscreeny){
					novotamy=bmptamscreeny;
					novotamx=(int)(bmptamscreenx+((bmptamscreeny-novotamy)*multipy));
				}
				
					
			fundo = Bitmap.createScaledBitmap(fundo, novotamx, novotamy, true);
			}
			
				
			 // The target bubble size is one tenth of the screen width, for example 72 px on a 720
			 // px screen. Only Bolas[1] is checked, so all bubble images are taken to share its
			 // size.
			 int tamidealbolas =bmptamscreenx/10;
			 int tamactualbolas = Bolas[1].getWidth();
			 
			 if (tamidealbolas!=tamactualbolas) {				
					
				 LoadBmpStage="Resizing bubbles images!";
					errorcode=4;	
					
					for (int ccc =1;ccc<=MAX_CORES_BOLAS;ccc++)  {
					Bolas[ccc] = Bitmap.createScaledBitmap(Bolas[ccc], tamidealbolas,tamidealbolas, true);		    			
					// Only special bubbles 1 to 9 are rescaled, matching the colour loop.
					BolasEspeciais[ccc] = Bitmap.createScaledBitmap(BolasEspeciais[ccc], tamidealbolas, tamidealbolas, true);
					}
		       }
			
			 
			  int  tambasebubbles=basebubbles.getWidth();
			    	
			  if (tambasebubbles!=bmptamscreenx) {
					LoadBmpStage="Resizing player images!";
					errorcode=5;	
					 
					  // Every player and UI image is scaled by the same factor so they stay in
					  // proportion to the base. For example, a 480 px base on a 720 px screen
					  // gives 1.5, and a 64x64 coin becomes 96x96.
					  float coeficiente=( (float)bmptamscreenx / basebubbles.getWidth());
					  
					  
					  int novotamx=(int)(basebubbles.getWidth()*coeficiente);
					  int novotamy=(int)(basebubbles.getHeight()*coeficiente);
					  
					  
					  basebubbles = Bitmap.createScaledBitmap(basebubbles, novotamx, novotamy, true);
					  	
					  
					  novotamx=(int)(basedesloc.getWidth()*coeficiente);
					  novotamy=(int)(basedesloc.getHeight()*coeficiente);
					  basedesloc = Bitmap.createScaledBitmap(basedesloc, novotamx, novotamy, true);
					  
						  
					  novotamx=(int)(btswap.getWidth()*coeficiente);
					  novotamy=(int)(btswap.getHeight()*coeficiente);
					  btswap = Bitmap.createScaledBitmap(btswap, novotamx, novotamy, true);
					  
					  
					  novotamx=(int)(fundobasedesloc.getWidth()*coeficiente);
					  novotamy=(int)(fundobasedesloc.getHeight()*coeficiente);
					  fundobasedesloc = Bitmap.createScaledBitmap(fundobasedesloc, novotamx, novotamy, true);
					  
					  
					  novotamx=(int)(suportebubbles.getWidth()*coeficiente);
					  novotamy=(int)(suportebubbles.getHeight()*coeficiente);
					  suportebubbles = Bitmap.createScaledBitmap(suportebubbles, novotamx, novotamy, true);
					  

					  novotamx=(int)(barrasuportebubbles.getWidth()*coeficiente);
					  novotamy=(int)(barrasuportebubbles.getHeight()*coeficiente);
					  barrasuportebubbles = Bitmap.createScaledBitmap(barrasuportebubbles, novotamx, novotamy, true);
					  
					  
					  novotamx=(int)(bitmapplay.getWidth()*coeficiente);
					  novotamy=(int)(bitmapplay.getHeight()*coeficiente);
					
					  bitmapplay = Bitmap.createScaledBitmap(bitmapplay, novotamx, novotamy, true);
					  
					  novotamx=(int)(bitmappause.getWidth()*coeficiente);
					  novotamy=(int)(bitmappause.getHeight()*coeficiente);
					
					  bitmappause = Bitmap.createScaledBitmap(bitmappause,novotamx, novotamy, true);
					  
					
					  novotamx=(int)(mao.getWidth()*coeficiente);
					  novotamy=(int)(mao.getHeight()*coeficiente);
					
					  mao = Bitmap.createScaledBitmap(mao,novotamx, novotamy, true);
					  
					
					  novotamx=(int)(Coin.getWidth()*coeficiente);
					  novotamy=(int)(Coin.getHeight()*coeficiente);
					
					  Coin = Bitmap.createScaledBitmap(Coin,novotamx, novotamy, true);
											
		     }
				
			}catch (Exception e) {
				// A failed decode that returns null surfaces here as an exception. Bitmaps
				// assigned before the failure stay in their fields.
				return false;
			}	
			return true;
		}

	
		/**
		 * References are left in place after recycle(), so none of these bitmaps may be drawn
		 * after this call. Only IllegalStateException is caught.
		 */
		public void DestruirBitmapsJogo() {

			try{
		    
			 if (resizedBitmap2!= null) resizedBitmap2.recycle();;
			 if (resizedBitmap!= null) resizedBitmap.recycle();;
			 if (bitmapOrg!= null) bitmapOrg.recycle();;

		    
			 if (basebubbles!= null) basebubbles.recycle();;
			 if (basedesloc!= null) basedesloc.recycle();;
			 if (fundobasedesloc!= null) fundobasedesloc.recycle();;
			
			 if (bitmapplay!= null) bitmapplay.recycle();;
			 if (bitmappause!= null) bitmappause.recycle();;
			
			 if (mao!= null) mao.recycle();;
			 if (btswap!= null) btswap.recycle();;
			 if (Coin!= null) Coin.recycle();;
		    	
			 if (Bolas[1]!= null) Bolas[1].recycle();;
			 if (Bolas[2]!= null) Bolas[2].recycle();;
			 if (Bolas[3]!= null) Bolas[3].recycle();;
			 if (Bolas[4]!= null) Bolas[4].recycle();;
			 if (Bolas[5]!= null) Bolas[5].recycle();;
			 if (Bolas[6]!= null) Bolas[6].recycle();;
			 if (Bolas[7]!= null) Bolas[7].recycle();;
			 if (Bolas[8]!= null) Bolas[8].recycle();;
			 if (Bolas[9]!= null) Bolas[9].recycle();;
			 
			 if (fundo!= null)fundo.recycle();;		    			
			 
			 if (suportebubbles!= null)suportebubbles.recycle();;	
			 if (barrasuportebubbles!= null)barrasuportebubbles.recycle();;
		    	
			 if (BolasEspeciais[1]!= null) BolasEspeciais[1].recycle();;
			 if (BolasEspeciais[2]!= null) BolasEspeciais[2].recycle();;
			 if (BolasEspeciais[3]!= null) BolasEspeciais[3].recycle();;
			 if (BolasEspeciais[4]!= null) BolasEspeciais[4].recycle();;
			 if (BolasEspeciais[5]!= null) BolasEspeciais[5].recycle();
			 if (BolasEspeciais[6]!= null) BolasEspeciais[6].recycle();
			 if (BolasEspeciais[7]!= null) BolasEspeciais[7].recycle();;
			 if (BolasEspeciais[8]!= null) BolasEspeciais[8].recycle();;

			}catch (IllegalStateException e) { e.printStackTrace();}
		
	}  

	
}
	
		
}
