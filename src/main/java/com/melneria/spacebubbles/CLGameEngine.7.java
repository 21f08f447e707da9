package com.melneria.spacebubbles;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;

/*
 * Drawing routines of the game engine: the game-over box, the stars, the death line,
 * the side bars, the player's bubble base and the bubbles in play, including the
 * bubbles being destroyed.
 */
public class CLGameEngine {
	
	int PosxBaseFundoRel;//posicao base jogador fundo
	int Posytbase;
	int PosxBaseRel;//posicao base jogador
	
	public CLBitmapsJogo bmp;
	Boolean Specialeffects;
	Boolean JOGO_DESAFIO=true;
	
	Boolean LogsOn=false;
	
	Boolean BolasForaDoEcran=false;//Se existir alguma bola que ultrapasse a linha indicador 	
	
	
	private int maxestrelas;
	private float []estrelasx;
	private float []estrelasy;
	private float []estrelaspasso;
	private int PosyLinhaMorte;
	
	
    int posyulbola;
    static float elevyulbola=0;
    
    private int dirbm;
    private int ciclo;
	BlurMaskFilter FiltroBlur = new BlurMaskFilter(12, BlurMaskFilter.Blur.NORMAL);
	
    int deslocbolaseguinte=0;
    static int tamtitulo;
    
    
	Paint paint = new Paint();
	
	 Boolean BolasEspeciaisActivas=true;
	 int moedasjogo=3;
	
	
	float scale;
	private int tamscreenx;
	private int tamscreeny;
	/**
	 * Wall flash counters; 1 means no flash.
	 */
	int toqueparedeesquerda=1;
	int toqueparededireita=1;

	
	/**
	 * Ball size in pixels, used for the visibility cut-off and posyulbola.
	 */
	private short tampeca=32;
	public byte bolaacjogador=0;
	public short NumBolaSeguinte=-1;	
	public short EspBolaSeguinte=-1;	
	public short EspBolaAc=-1;	
	public float linhaac=0;
	public int numlinhas=20;//numero de linhas das bolas
	public long pontosjogo=0;
	/**
	 * Cell value 0 means empty; the draw loop only reads cells above 0.
	 */
	private byte posballs[][];//bolas na matriz AXA (Mapa de bolas)
	private byte bolaespecial[][];//bolas especiais na matriz AXA (Mapa de bolas especiais)
	private short posxballs[][];//posição X das bolas na matriz AXA
	private short posyballs[][];//posição Y das bolas na matriz AXA	
	private CLBolasDestruir bolasdestruir[];//Lista de bolas que cairam
	int numbolascair=0;//Numero de bolas que cairam
	
	private float playerx;
	private float playery;   
	private float PlayerXFix;  
	private float playernexty;  
	private float playernextx;  
	


  
	

	/**
	 * tipoover 1 is game over and 2 is the end of the game. The box height is summed from the same
	 * texts before drawing so the box is centred vertically.
	 */
	public void GameOverBox(int tipoover,Canvas canvas){
	
		Boolean active=true;
		//Configurar Box
		int posxbox=0;
		int tamx=tamscreenx;
		
		int tamy=tamscreeny;
		int tamcaixa=(int)(290*scale);
		int posybox=(tamy/2)-(tamcaixa/2);
		int tamtxtgameover=(int)(56*scale);
		int tamtxtend=(int)(34*scale);
		int txtresttext=(int)(20*scale);
		int spacetext=(int)(20*scale);
		int tamborda=(int)(3*scale);
		
		Boolean btrestart=false;
		if(moedasjogo>0){
			btrestart=true;
		}		
		
		int heightbox=0;
		//Calcular o Heightbox
		
		heightbox+=spacetext;
		if (tipoover==1){
			heightbox+=ObterHeightTexto("Game Over", tamtxtgameover)+spacetext;
		}
		if (tipoover==2){
			heightbox+=ObterHeightTexto("Congratulations!", tamtxtend)+spacetext;
			heightbox+=ObterHeightTexto("The End!", tamtxtend)+spacetext;
		}
		heightbox+=ObterHeightTexto("Score: "+pontosjogo, txtresttext)+spacetext;
		if(JOGO_DESAFIO==false){
			heightbox+=ObterHeightTexto("Coins: "+moedasjogo, txtresttext)+spacetext;
		}			

		// Measured only for its height, which is added once for the single row of buttons.
		RectF btn = ObterAreaBotaoNovo("RESTART",0,0,txtresttext);
		float largbt=btn.right-btn.left;		
		heightbox=(int)(heightbox+(btn.bottom-btn.top));	
		heightbox+=spacetext;	
			
		// Replaces the estimate from tamcaixa with the measured height. At scale 1 in challenge
		// mode, that is 20 + (Game Over height + 20) + (Score height + 20) + button height + 20.
		posybox=(tamscreeny/2)-(heightbox/2);
		
		DesenharCaixaMensagem(posxbox,posybox,tamx+posxbox,posybox+heightbox,Color.BLACK, Color.WHITE, 200, canvas,false);	
		
		int posytext=posybox+spacetext;
			if (tipoover==1){
				ImprimirTextoNeon("Game Over",Color.YELLOW,posytext, tamtxtgameover, Color.RED, canvas);
				posytext+=+ObterHeightTexto("Game Over", tamtxtgameover)+spacetext;
			}
			if (tipoover==2){
				ImprimirTextoNeon("Congratulations!",Color.YELLOW,posytext, tamtxtend, Color.GREEN, canvas);
				posytext+=+ObterHeightTexto("Congratulations!", tamtxtend)+spacetext;
				ImprimirTextoNeon("The End!",Color.YELLOW,posytext, tamtxtend, Color.GREEN, canvas);
				posytext+=+ObterHeightTexto("Congratulations!", tamtxtend)+spacetext;
			}
			ImprimirTexto("Score: "+pontosjogo,Color.YELLOW,posytext, txtresttext, Color.WHITE, canvas);
			posytext+=ObterHeightTexto("Score: "+pontosjogo, txtresttext)+spacetext;
			if(JOGO_DESAFIO==false){
				ImprimirTexto("Coins: "+moedasjogo,Color.YELLOW,posytext, txtresttext, Color.WHITE, canvas);
				posytext+=ObterHeightTexto("Coins: "+moedasjogo, txtresttext)+spacetext;
			}
			
			// Both RESTART and MENU appear only after a game over with coins left; MENU is
			// right-aligned 30*scale from the edge.
			if(tipoover==1 && moedasjogo>0){
				
				//Botao RESTART
				int posxbtn=0;
				posxbtn=(int)(posxbox+(30*scale));
				ImprimirBotaoNovo(1,btrestart,"RESTART",posxbtn,posytext,txtresttext,Color.WHITE, Color.argb(230, 0, 148, 255),tamborda,tamborda,canvas,Color.WHITE);
				
				//Botao MENU
				btn = ObterAreaBotaoNovo("MENU",0,posytext,txtresttext);
				largbt=btn.right-btn.left;
				posxbtn=(int) (tamscreenx-(30*scale)-largbt);
				ImprimirBotaoNovo(2,true,"MENU",posxbtn,posytext,txtresttext,Color.WHITE, Color.argb(230, 0, 148, 255),tamborda,tamborda,canvas,Color.WHITE);
			}
			
			// Otherwise there is one button, labelled by game mode.
			if(tipoover==2  || moedasjogo==0){
				//Botao MENU
				if(JOGO_DESAFIO==false){
					//Nao é jogo de desafios mostra botao normal MENU
					ImprimirBotaoNovo(2,true,"MENU",Color.YELLOW,posytext,txtresttext,Color.WHITE, Color.argb(230, 0, 148, 255),tamborda,tamborda,canvas,Color.WHITE);
				} else {
					//E modo desafios, mostra botao EXIT GAME
					ImprimirBotaoNovo(2,true,"EXIT TO CHALLENGES",Color.YELLOW,posytext,txtresttext,Color.WHITE, Color.argb(230, 0, 148, 255),tamborda,tamborda,canvas,Color.WHITE);
				}
			}			
			
	}
	
	
	
	public void DesenharEstrelas(Canvas canvas){
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1);
		for(int ccc=0;ccc<maxestrelas;ccc++){
			 canvas.drawPoint(estrelasx[ccc], estrelasy[ccc], paint);
			 // A step of 2 draws a 2x2 star; any other step draws a single point.
			 if(estrelaspasso[ccc]==2){
				 canvas.drawPoint(estrelasx[ccc]+1, estrelasy[ccc], paint);
				 canvas.drawPoint(estrelasx[ccc]+1, estrelasy[ccc]+1, paint);
				 canvas.drawPoint(estrelasx[ccc], estrelasy[ccc]+1, paint);
			 }
		}		 
	}
	
	  
	  
	void ImprimirLinhaMorte(Canvas canvas){
		// A local Paint, so the alpha and stroke width set here do not leak into the shared paint
		// field.
		Paint paint = new Paint();			
		paint.setColor(Color.RED);
		paint.setStyle(Paint.Style.FILL);			
		// ciclo bounces between about 3 and 33. The integer division ciclo/8 makes the pulsing
		// stroke width step through 0 to 4, and width 0 draws a hairline.
		ciclo=ciclo+dirbm;
		if(ciclo>32){
			dirbm=-1;
		}
		
		if(ciclo<4){
			dirbm=1;
		}
		paint.setColor(Color.argb(255,255, 0, 0));
		paint.setStrokeWidth(ciclo/8);
		
		// Must follow setColor, which resets alpha to 255.
		paint.setAlpha(150);
		canvas.drawLine(0, PosyLinhaMorte, tamscreenx, PosyLinhaMorte, paint);
	}

	
	
	/**
	 * Counts wall flashes down by one per call and stops at 1, the idle value.
	 */
	public void ProcessarLinhasLaterais(){
		
		if(toqueparededireita>1){
			toqueparededireita--;
		}
		if(toqueparedeesquerda>1){
			toqueparedeesquerda--;
		}
		
	}
	 
	 
	
	 /**
	  * The bars sit 30 unscaled pixels in from each side of the base. The base's bottom edge sits
	  * at linhaac, and the base is drawn last so it covers the bars.
	  */
	 void ImprimirBarraSuporteBolas(Canvas canvas, Paint paint){
		 //Bola Suporte
		 float posxsuporte=(tamscreenx/2)-(bmp.suportebubbles.getWidth()/2);
		 float posxsuportebarra1=posxsuporte+30;//Lado Esquerdo da barra
		 float posxsuportebarra2=posxsuporte+bmp.suportebubbles.getWidth()-30-bmp.barrasuportebubbles.getWidth();//Lado Direito barra
		 float posysuporte=(linhaac-bmp.suportebubbles.getHeight());//linhaac controla a altura das bolas
		 float posysuportebarra=posysuporte-bmp.barrasuportebubbles.getHeight();//posicao da barra colocando-la por cima da bola base			 
		 
		 //Desenha a barraBola
		canvas.drawBitmap(bmp.barrasuportebubbles, posxsuportebarra1,posysuportebarra, null);
		canvas.drawBitmap(bmp.barrasuportebubbles,posxsuportebarra2, posysuportebarra, null);		
		 //Desenha bola Suporte
		canvas.drawBitmap(bmp.suportebubbles, posxsuporte, posysuporte, null);

	 }

	 
	 

	/**
	 * Draw order matters: back base, active ball, its special, next ball, its special, then the
	 * front base on top. Ball index 9 hides the plain ball and special 0 means none.
	 */
	void ImprimirBaseJogador(Canvas canvas,Paint paint){
		 canvas.drawBitmap(bmp.fundobasedesloc, PosxBaseFundoRel+PlayerXFix-1, Posytbase, null);
		 paint.setAlpha(255);
		 if(EspBolaAc!=9){
				//BOLA ACTIVA JOGADOR
				 canvas.drawBitmap(bmp.Bolas[bolaacjogador], playerx, playery, null);
		 }
		
		 if((EspBolaAc!=0) && (BolasEspeciaisActivas==true) ){
			//BOLA ESPECIAL DO JOGADOR
			canvas.drawBitmap(bmp.BolasEspeciais[EspBolaAc], playerx, playery, null); 
	   	 }
		
		 if(EspBolaSeguinte!=9){
				 //Bola seguinte mais pequena
				canvas.drawBitmap(bmp.Bolas[NumBolaSeguinte], playernextx,(playernexty+1)-deslocbolaseguinte, null); 
		 }
			
	    
	    if((EspBolaSeguinte!=0) && (BolasEspeciaisActivas==true) ){
	    	//Bola seguinte mais pequena especial
	    	canvas.drawBitmap(bmp.BolasEspeciais[EspBolaSeguinte], playernextx,(playernexty+1)-deslocbolaseguinte, null);	 
	    }
		
	    canvas.drawBitmap(bmp.basedesloc, PlayerXFix+PosxBaseRel-1, Posytbase, null);
	   
	}

	
	
	//ImprimirBarrasLaterais		 
	 void ImprimirBarrasLaterais(Canvas canvas){
		 
		 //Processamento de Barras laterais
		 if(!(toqueparededireita==1 && toqueparedeesquerda==1)){
			Paint paint = new Paint();			
			paint.setColor(Color.RED);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.argb(230, 0, 148, 255));
			if(toqueparededireita>1 || toqueparedeesquerda>1){
				paint.setMaskFilter(FiltroBlur);
			}
			if(toqueparedeesquerda>1){
				paint.setStrokeWidth(toqueparedeesquerda);
				canvas.drawLine(0, 0+0, 0, 0+ tamscreeny, paint);
			}
			if(toqueparededireita>1){
				paint.setStrokeWidth(toqueparededireita);
				// tamscreenx-1 is the last pixel column.
				canvas.drawLine(tamscreenx-1, 0+0, tamscreenx-1, 0+ tamscreeny, paint);
			}
		 }
	 }
    
	 

	/**
	 * Draws every grid ball from the bottom row (numlinhas) up to row 0. It also records the
	 * lowest visible ball and sets BolasForaDoEcran, so the grid arrays need at least numlinhas+1
	 * rows and 10 columns.
	 */
	void ImprimirBolasjogo(Canvas canvas){
		
		int xxx=0;
		int yyy=0;
		
		int ll1p=1;
		int ll0p=0;
		int lpar=ll0p;
		
		// Reset every frame. When no ball is visible below y=0, elevyulbola stays 0 and the test
		// below sets BolasForaDoEcran whenever tamtitulo is above 0.
		elevyulbola=0;
		posyulbola=-50000;	
		
		// This parity test makes even rows hold 10 balls and odd rows 9, whatever numlinhas is.
		// With numlinhas=20, row 20 has 10 balls, row 19 has 9, row 18 has 10.
		if (numlinhas%2==lpar){
			lpar=0;
		}else{
			lpar=1;
		}			
		yyy=numlinhas;
		while(yyy>=0){

			int nbolaslinhas=10-lpar;
			for(xxx=0;xxx<nbolaslinhas;xxx++){
				int numbola=0;
				int numbolaespecial=0;	
				
				if(posballs[yyy][xxx]>0){
					float posy=linhaac+posyballs[yyy][xxx];
					
					// Skips balls entirely above the top edge; -32 matches the 32 pixel ball size
					// in tampeca.
					if(posy>-32){//Processar Bolas que estão a ser vistas
						float posx=posxballs[yyy][xxx];
						numbola=posballs[yyy][xxx];
						if(BolasEspeciaisActivas==true){
							//Bolas Especiais Activas
							numbolaespecial=bolaespecial[yyy][xxx];
						}
						
						// Keeps the largest y, which is the ball lowest on screen, since y grows
						// downward.
						if(posy>elevyulbola){
							elevyulbola=posy;//Linha mais extrema, (testa qual é a bola mais elevada)
						}
						//Desenha bola
							canvas.drawBitmap(bmp.Bolas[numbola], posx,posy, null);
							if(BolasEspeciaisActivas==true){
								//Desenha a especial
								if(numbolaespecial!=0){
									canvas.drawBitmap(bmp.BolasEspeciais[numbolaespecial], posx, posy, null);
								}
							}	
					}	
				}
				
					
			}
			
			if(lpar==0){
				lpar=ll1p;
			} else {
				lpar=ll0p;
			}			
			yyy--;
			
		}		
		

		// Bottom edge of that ball, e.g. 400+32 = 432.
		posyulbola=(int) (elevyulbola+tampeca);
		
		//Se for menor que tamtitulo quer dizer que existem bolas por cima da linha indicadora
		if(elevyulbola<tamtitulo){
			BolasForaDoEcran=true;
		}else{
			BolasForaDoEcran=false;
		}
	}



	void ImprimirBolasDestruir(Canvas canvas){

		int width=0;
		int height=0;
		Matrix matrix=null;
		
		// Only the first numbolascair entries are read; null entries, colour 0 and estado 0 are
		// skipped.
		for(int ccc=0;ccc<numbolascair;ccc++){
			
			if(bolasdestruir[ccc]!=null){
				if(bolasdestruir[ccc].corbola>0){
										
					if(bolasdestruir[ccc].estado!=0){			
					float posy=bolasdestruir[ccc].posy;
					float posx=bolasdestruir[ccc].posx;
					int numbola=bolasdestruir[ccc].corbola;
					int numbolaespecial=bolasdestruir[ccc].bolaespecial;
					int alfa=bolasdestruir[ccc].alfa;
					
					// Type 2 is drawn at full opacity without scaling. A corbola above 9 uses
					// BolasEspeciais[9], a special of 10 or more replaces the base image, and
					// specials 1 to 9 are overlaid on the base.
					if((bolasdestruir[ccc].tipoanim==2)){
						//Animacao demonstracao bolas
						if(numbola>9){
							canvas.drawBitmap(bmp.BolasEspeciais[9], posx, posy, null);
						}else{
							if (numbolaespecial>=10){
								canvas.drawBitmap(bmp.BolasEspeciais[numbolaespecial], posx, posy, null);
							} else {
								canvas.drawBitmap(bmp.Bolas[numbola], posx, posy, null);
							}
						}
						if(numbolaespecial!=0 && numbolaespecial<10){
							canvas.drawBitmap(bmp.BolasEspeciais[numbolaespecial], posx, posy, null);
						}
					}else{
					
						//Predefinir definicoes
						
				   	 	 posy=bolasdestruir[ccc].posy;
						 posx=bolasdestruir[ccc].posx;
						 numbola=bolasdestruir[ccc].corbola;
						 alfa=bolasdestruir[ccc].alfa;

						    //Aumento da bola conforme a transparencia
						    int amp=(256-alfa)/15;
					    	paint.setAlpha(alfa);
				    	 	if(Specialeffects==true){
				    	 		//Prepara a bola base
				    	 		if(numbola>9){
				    	 			bmp.bitmapOrg=bmp.BolasEspeciais[9];
				    	 		} else {
				    	 			if (numbolaespecial>=10){
				    	 				bmp.bitmapOrg=bmp.BolasEspeciais[numbolaespecial];
				    	 			} else {
				    	 				bmp.bitmapOrg=bmp.Bolas[numbola];
				    	 			}
				    	 		}
				    	 		
								 width = bmp.bitmapOrg.getWidth();
				    	 		 height = bmp.bitmapOrg.getHeight();
								 int newWidth =width+amp;
								 int newHeight =height+amp;
								 // For a 32 pixel ball with amp 10, this is 42/32 = 1.3125 on each
								 // axis.
								 float scaleWidth = ((float) newWidth) / width;
								 float scaleHeight = ((float) newHeight) / height;
								 matrix = new Matrix();
								 matrix.postScale(scaleWidth, scaleHeight);
								
				    	 		try{

									// A new scaled bitmap is made per ball per frame. On
									// IllegalArgumentException or OutOfMemoryError, Specialeffects
									// is switched off, so this and every later ball use the plain,
									// unscaled path.
									bmp.resizedBitmap = Bitmap.createBitmap(bmp.bitmapOrg, 0, 0, width, height,  matrix, true);
									canvas.drawBitmap(bmp.resizedBitmap, posx-(amp/2), posy-(amp/2), paint);
									
				    	 		} catch (IllegalArgumentException e) {
				    	 	           if(LogsOn){
				    	 	        	   Log.e("Bmperror","Illegal argument exception.");
				    	 	           }
				    	 	            // resizedBitmap can still hold the bitmap from an earlier
				    	 	            // frame when createBitmap throws, so it is recycled and
				    	 	            // dropped here.
				    	 	            if(bmp.resizedBitmap!=null){
				    	 	            	bmp.resizedBitmap.recycle();
				    	 	            } 
				    	 	          bmp.resizedBitmap=null;
				    	 	            System.gc();
				    	 	            Specialeffects=false;
				    	 	        }  catch (OutOfMemoryError e) {
				    	 	        	if(LogsOn){
				    	 	        		Log.e("Bmperror","Out of memory error :"); 
				    	 	        	}
				    	 	           if(bmp.resizedBitmap!=null){
				    	 	        	   bmp.resizedBitmap.recycle();
				    	 	           } 
				    	 	          bmp.resizedBitmap=null;
				    	 	           System.gc();
				    	 	          Specialeffects=false;
				    	 	        } 
				    	 	}else{
				    	 		if(numbola>9){
				    	 			canvas.drawBitmap(bmp.BolasEspeciais[9], posx, posy, paint);
				    	 		}else{
				    	 			if (numbolaespecial>=10){
				    	 				canvas.drawBitmap(bmp.BolasEspeciais[numbolaespecial], posx, posy, paint);
				    	 			} else {
				     	 				canvas.drawBitmap(bmp.Bolas[numbola], posx, posy, paint);
				     	 			}
				    	 		}
				    	 	}
				    	 	
				    	 	//Bola Especial
				    	 	if ((numbola<=9) && (BolasEspeciaisActivas==true)){
				    	 		numbolaespecial=bolasdestruir[ccc].bolaespecial;
				    	 		if(numbolaespecial!=0){
				    	 			if(Specialeffects==true){
				    	 				try{
				    	 					
											// Reached only when Specialeffects is still true,
											// which means the base branch above ran in this
											// iteration and set width, height and matrix. The
											// special bitmap is cut to the base ball's size; a
											// smaller one throws IllegalArgumentException and
											// lands in the catch below.
											bmp.resizedBitmap2 = Bitmap.createBitmap(bmp.BolasEspeciais[numbolaespecial], 0, 0, width, height,  matrix, true);
											canvas.drawBitmap(bmp.resizedBitmap2, posx-(amp/2), posy-(amp/2), paint);
			    	 				} catch (IllegalArgumentException e) {
			    	 	           if(LogsOn){
			    	 	        	   Log.e("Bmperror","Illegal argument exception.");
			    	 	           }
			    	 	            if(bmp.resizedBitmap2!=null){
			    	 	            	bmp.resizedBitmap2.recycle();
			    	 	            } 
			    	 	            bmp.resizedBitmap2=null;
			    	 	            System.gc();
			    	 	            Specialeffects=false;
			    	 	        }  catch (OutOfMemoryError e) {
			    	 	        	if(LogsOn){
			    	 	        		Log.e("Bmperror","Out of memory error :"); 
			    	 	        	}
			    	 	           if(bmp.resizedBitmap2!=null){
			    	 	        	   bmp.resizedBitmap2.recycle();
			    	 	           } 
			    	 	           bmp.resizedBitmap2=null;
			    	 	           System.gc();
			    	 	          Specialeffects=false;
			    	 	        } 
			    	 			}else{
			    	 				canvas.drawBitmap(bmp.BolasEspeciais[numbolaespecial], posx, posy, paint);
			    	 			}
				    	 		}
				    	 	}
					}
					}
				}
			}	
		}	
	}

	
	/**
	 * Swaps the active and next balls. Specials are swapped only while BolasEspeciaisActivas, and
	 * both ball values must fit in a byte.
	 */
	void TrocarBolas(){
		byte auxbola=bolaacjogador;
		bolaacjogador=(byte) NumBolaSeguinte;
		NumBolaSeguinte=auxbola;
		
		if(BolasEspeciaisActivas==true){
			byte auxesp=(byte) EspBolaAc;
			EspBolaAc=EspBolaSeguinte;
			EspBolaSeguinte=auxesp;
		}
	}



	/**
	 * Same fading draw as ImprimirBolasDestruir, but without the colour 0 check, animation type 2
	 * or special base images.
	 */
	void ImprimirBolasDestruirBK(Canvas canvas){

		int width=0;
		int height=0;
		Matrix matrix=null;
		
		for(int ccc=0;ccc<numbolascair;ccc++){
			
			if(bolasdestruir[ccc]!=null){
				if(bolasdestruir[ccc].estado!=0){			
				float posy=bolasdestruir[ccc].posy;
				float posx=bolasdestruir[ccc].posx;
				int numbola=bolasdestruir[ccc].corbola;
				int alfa=bolasdestruir[ccc].alfa;
				
				    //Aumento da bola conforme a transparencia
				    int amp=(256-alfa)/15;
			    	paint.setAlpha(alfa);
		    	 	if(Specialeffects==true){
		    	 		//Prepara a bola base
		    	 		if(numbola>9){
		    	 			bmp.bitmapOrg=bmp.BolasEspeciais[9];
		    	 		} else {
		    	 			bmp.bitmapOrg=bmp.Bolas[numbola];
		    	 		}
		    	 		
						 width = bmp.bitmapOrg.getWidth();
		    	 		 height = bmp.bitmapOrg.getHeight();
						 int newWidth =width+amp;
						 int newHeight =height+amp;
						 float scaleWidth = ((float) newWidth) / width;
						 float scaleHeight = ((float) newHeight) / height;
						 matrix = new Matrix();
						 matrix.postScale(scaleWidth, scaleHeight);
						
		    	 		try{

							bmp.resizedBitmap = Bitmap.createBitmap(bmp.bitmapOrg, 0, 0, width, height,  matrix, true);
							canvas.drawBitmap(bmp.resizedBitmap, posx-(amp/2), posy-(amp/2), paint);
							
		    	 		} catch (IllegalArgumentException e) {
		    	 	           if(LogsOn){
		    	 	        	   Log.e("Bmperror","Illegal argument exception.");
		    	 	           }
		    	 	            if(bmp.resizedBitmap!=null){
		    	 	            	bmp.resizedBitmap.recycle();
		    	 	            } 
		    	 	          bmp.resizedBitmap=null;
		    	 	            System.gc();
		    	 	            Specialeffects=false;
		    	 	        }  catch (OutOfMemoryError e) {
		    	 	        	if(LogsOn){
		    	 	        		Log.e("Bmperror","Out of memory error :"); 
		    	 	        	}
		    	 	           if(bmp.resizedBitmap!=null){
		    	 	        	   bmp.resizedBitmap.recycle();
		    	 	           } 
		    	 	          bmp.resizedBitmap=null;
		    	 	           System.gc();
		    	 	          Specialeffects=false;
		    	 	        } 
		    	 	}else{
		    	 		if(numbola>9){
		    	 			canvas.drawBitmap(bmp.BolasEspeciais[9], posx, posy, paint);
		    	 		}else{
		    	 			canvas.drawBitmap(bmp.Bolas[numbola], posx, posy, paint);
		    	 		}
		    	 	}
		    	 	
		    	 	//Bola Especial
		    	 	if ((numbola<=9) && (BolasEspeciaisActivas==true)){
		    	 		int numbolaespecial=bolasdestruir[ccc].bolaespecial;
		    	 		if(numbolaespecial!=0){
		    	 			if(Specialeffects==true){
		    	 				try{
		    	 					
									bmp.resizedBitmap2 = Bitmap.createBitmap(bmp.BolasEspeciais[numbolaespecial], 0, 0, width, height,  matrix, true);
									canvas.drawBitmap(bmp.resizedBitmap2, posx-(amp/2), posy-(amp/2), paint);
	    	 			} catch (IllegalArgumentException e) {
	    	 	           if(LogsOn){
	    	 	        	   Log.e("Bmperror","Illegal argument exception.");
	    	 	           }
	    	 	            if(bmp.resizedBitmap2!=null){
	    	 	            	bmp.resizedBitmap2.recycle();
	    	 	            } 
	    	 	            bmp.resizedBitmap2=null;
	    	 	            System.gc();
	    	 	            Specialeffects=false;
	    	 	        }  catch (OutOfMemoryError e) {
	    	 	        	if(LogsOn){
	    	 	        		Log.e("Bmperror","Out of memory error :"); 
	    	 	        	}
	    	 	           if(bmp.resizedBitmap2!=null){
	    	 	        	   bmp.resizedBitmap2.recycle();
	    	 	           } 
	    	 	           bmp.resizedBitmap2=null;
	    	 	           System.gc();
	    	 	          Specialeffects=false;
	    	 	        } 
	    	 			}else{
	    	 				canvas.drawBitmap(bmp.BolasEspeciais[numbolaespecial], posx, posy, paint);
	    	 			}
		    	 	}
		    	 }
		 	
				}}}	
			
	}
	
}
