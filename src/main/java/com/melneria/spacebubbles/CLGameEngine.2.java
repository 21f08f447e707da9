package com.melneria.spacebubbles;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;

public class CLGameEngine {
	Boolean JOGO_DESAFIO=true;
	public CLBitmapsJogo bmp;	
	public short NivelAc=1;
	int deslocscreen=0;
	int deslocbolaseguinte=0;
	ClToqueEcran toquesecran=null;
	int TIPOSAVE_STATE=1;
	int TIPOSAVE_CLASSIC=2;
	int TIPOSAVE_PUZZLE=3;			
	Boolean BolasEspeciaisActivas=true;
	int NivelDificuldade=2;	

	int tempopausa=0;
	int moedasjogo=3;
	private float PASSO_FIXO=12.0f;
	int subirelevador=0;
	int slowmotion=0;	
	
	
	int TipoDeJogo=2; 
	int estado_jogo=0;
	
	private short tampeca=32;
	private short tampecaajustada=tampeca;
    private short deslocx = 0;         
    public byte bolaacjogador=0;
    
    public float ampliacaonivel=30f;
    public short pausainicionivel=120;
    public short pausapuzzle=60;
    public short NumBolasAc=0;
    public short NumBolasNivel=0;
    public int MaxPontosNivel=500;
    public float linhaac=0f;
    public float passolinha= 0.01f;
    public int numlinhas=20; 
    public long pontosguardar=0;
    public long pontosjogo=0;
    public long pontosnivel=0;    
    public long pontosjogobk=0;
    public long pontosnivelbk=0;    
    private byte[][] posballsaux;   
    private byte[][] bolaespecialaux;
    private byte[][] posballs; 
    private byte[][] bolaespecial;
    private byte[][] estadobola;
    private short[][] posxballs;
    private short[][] posyballs;     
    
    private float playerx;
    private float playery;
    private float PlayerYFix;
    private float PlayerXFix;
    private float playernexty;
    private float playernextx;
    private float playerxtarget;
    private float playerytarget;
    private float passox;
    private float passoy;

         
    private int maxestrelas;
    private float[] estrelasx;
    private float[] estrelasy;
    private float[] estrelaspasso;        
    private int PosyLinhaMorte;
    private boolean movimentobola;
	  
    private String StrNivel;
	private int tamscreenx;
	private int tamscreeny;
    
	long pontosbonus;
	long NumNivelPassarNivel;
	private long pontosaguardar;
    private long pontosjogoimp;
    int PosxBaseRel;    
	float scale;
	public Context contexto;	
        
	public class LevelInfo{
		void Levelinfo(){
			 classlevel=0; 
			 scoreclasslevel=0; 
			 coinsclasslevel=0; 
			 classdifficultylevel=2; 		
			 puzzlelevel=0; 
			 scorepuzzlelevel=0; 
			 coinspuzzlelevel=0; 
			 puzzledifficultylevel=2; 		
		}
		
		int classlevel; 
		long scoreclasslevel; 
		int coinsclasslevel; 
		int classdifficultylevel; 
		
		int puzzlelevel; 
		long scorepuzzlelevel; 
		int coinspuzzlelevel; 
		int puzzledifficultylevel; 
	}	   	
    
    int contadorbolas;     
    Boolean SendingScore;
    int pfinal;
    int posyulbola;
	
	
	/**
	 * Walks rows bottom to top; only idle balls that are at least partly on screen are queued and
	 * cleared, and off-screen ones stay in the grid. The delay argument grows by 2 per ball.
	 */
	void DestruirTotalidadeBolas(){
		   int nb=0;
		   int bespecial=0;	
		   for(int lll=numlinhas;lll>=0;lll--){ //de baixo pra cima		
			   for(int ccc=0;ccc<ObterColunasLinha(lll);ccc++){	  								
					if (posballs[lll][ccc]!=0){	
						if(estadobola[lll][ccc]==0){ 	
							if(BolasEspeciaisActivas) bespecial=(int)bolaespecial[lll][ccc];
							if (linhaac+posyballs[lll][ccc]+tampecaajustada>0){ //se estiver visivel
									nb++;
									AdicionarBolaParaDestruir((int)posyballs[lll][ccc], (int)posxballs[lll][ccc],(int)posballs[lll][ccc], 5, (int)(nb*2), 2,bespecial,"");
									posballs[lll][ccc]=0;
							}
					  }	
					}
			   }
		   }
	 }	
	public void PassarNivel(){	
	NumNivelPassarNivel=NivelAc;
	MudarEstadoJogo(12);
	playSound(4);
	DestruirTotalidadeBolas();
	// Bonus grows with difficulty and level, e.g. difficulty 2 at level 5 gives 3500+375=3875.
	pontosbonus=(NivelDificuldade*1750)+(NivelAc*75);
	pontosjogo+=pontosbonus;
	pontosaguardar=pontosjogo;
	 
	// A puzzle run ends once the next level would exceed the levels in the pack.
	if(TipoDeJogo==2 && NivelAc+1>ContarNiveisPack()){ //terminou jogo puzzle	
		pausainicionivel=0;
		MudarEstadoJogo(3); //fim jogo
		playSound(4);
		DestruirTotalidadeBolas();
	}else{ //proximo nivel
		//guardar ultimo nivel
		if(JOGO_DESAFIO==false){
			// NivelAc is raised only while saving so the stored progress points past this level,
			// then put back; the real advance happens in IniciarNivelSeguinte.
			NivelAc++;
			GuardarNivelMaximo(NivelAc+1,pontosjogo,moedasjogo);					
			GuardarUltimoNivel();	
			NivelAc--;
		}
		
		movimentobola=false;        
        // Centres the launcher, e.g. width 480 and ball 32 give 224.
        PlayerXFix=(tamscreenx/2)-(tampeca/2);  
        playerx=PlayerXFix;
        playery=PlayerYFix;        
        playernextx=PlayerXFix;        
        subirelevador=0;
        IniciarLinhaElevador();	
	}	
	}
	
	public void ProcessarMensagemToqueEcran(MotionEvent ev){
		Thread.currentThread();
	}
	
	public int TratarToqueEcran(CLMotionInfo.CLinfo ev){
		
		  float p_clickx=0;float p_clicky=0;
		  float posx=0;float posy=0;
		  float posxbaset=PlayerXFix+PosxBaseRel-1;
	
		  posx=ev.posx;posy=ev.posy;p_clickx=posx;p_clicky=posy;
		  int action = ev.accao;		      
		  
		   if (estado_jogo==1){						
			    if (movimentobola==false){		    						    	
				    int btswapxini=0;int btswapxfim=bmp.btswap.getWidth();
				    int btswapyini=tamscreeny-bmp.btswap.getHeight();int btswapyfim=tamscreeny;
				    
		    	    // The left swap button is active only when the base is drawn to the right of
		    	    // it, so a touch on an overlapping base is not taken as a swap.
		    	    if (posxbaset>btswapxfim){
			    	    if (p_clickx>=btswapxini  && p_clickx<=btswapxfim && p_clicky>=btswapyini && p_clicky<=btswapyfim ) {
			    		if (action==0){
			    			TrocarBolas(); 
			    			TocarSomToqueBotao();
			    		}
				    	return 0;
				     }
				    }
		    	    btswapxini=tamscreenx-bmp.btswap.getWidth();btswapxfim=tamscreenx;
		    	     btswapyini=tamscreeny-bmp.btswap.getHeight();btswapyfim=tamscreeny;
		    	     
		    	     posxbaset=posxbaset+bmp.basedesloc.getWidth();
		    	     
		    	     // Same rule for the right button, using the base's right edge.
		    	     if (posxbaset<btswapxini){
			    	    if (p_clickx>=btswapxini  && p_clickx<=btswapxfim && p_clicky>=btswapyini && p_clicky<=btswapyfim ) {
			    		if (action==0){
			    			TrocarBolas(); 
			    			TocarSomToqueBotao();
			    		}
				    	return 0;
				     }			    	     
				    }
			    } 			    
			   
			   // Touches below the death line only slide the launcher, clamped to the screen, e.g.
			   // width 480 and ball 32 give a maximum of 447. While a ball is flying only the
			   // fixed position moves, not the ball.
			   if ((p_clicky+(tampeca/2))>PosyLinhaMorte){
				   PlayerXFix=p_clickx-(tampeca/2);
				   if (PlayerXFix<0) PlayerXFix=0;
			       if (PlayerXFix+tampeca>=tamscreenx) PlayerXFix=tamscreenx-tampeca-1;  
			       playernextx=PlayerXFix;	
			       
				   if (movimentobola==false){
			           playerx=PlayerXFix;
			           playery=PlayerYFix;
				   }
					return 0;
				}	
		   		
		   }	
		
		// Outside state 9 only action 0 gets past here, and nothing does during the start-of-level
		// pause in state 1.
		if ((estado_jogo!=9) && (action!=0 || (pausainicionivel>0 && estado_jogo==1))) return 0;
	      
		     if (toquesecran==null){
		    	toquesecran=new ClToqueEcran();
			 }		
	    	int idbotao=-1;
			int botaotoque=toquesecran.VerifArea((int)p_clickx,(int)p_clicky);
			if (botaotoque!=-1){			
				idbotao=toquesecran.ObterTipoArea(botaotoque);
			}			
			// Area 4 toggles between play (1) and pause (5), and is ignored on end screens and
			// state 9.
			if (idbotao==4 && estado_jogo!=3 && estado_jogo!=2 && estado_jogo!=9 ) {
				if (estado_jogo==1){	
					MudarEstadoJogo(5);
					tempopausa=0;
				}else{
			    MudarEstadoJogo(1);
				}
				TocarSomToqueBotao();
				return 0;
			}

			 
			 int px=(int) p_clickx;
			 int py=(int) p_clicky;	
			 
			
			if (estado_jogo==12){
				
				   if(toquesecran.VerifAreaPorTipo(13, px, py)){
						pontosguardar=pontosaguardar;
						MudarEstadoJogo(8);		
						TocarSomToqueBotao();
						return 1;	
				   }else if(toquesecran.VerifAreaPorTipo(25, px, py)){		
					    TocarSomToqueBotao();
						pontosguardar=pontosaguardar;						
						SendingScore=true;
						pfinal=0;						
						return 2;						
					}else if(toquesecran.VerifAreaPorTipo(12, px, py)){
						TocarSomToqueBotao();
						IniciarNivelSeguinte();
						return 0;
					}
				
			}
			
			if (estado_jogo==9){			
			   if(toquesecran.VerifAreaPorTipo(10, px, py)){					
					IniciarDadosJogo(true);
					IniciarLinhaElevador();
					MudarEstadoJogo(13);		
					TocarSomToqueBotao();
					return 0;	
			   }else if(toquesecran.VerifAreaPorTipo(11, px, py)){						    						    						    						
					
					// NivelAc must be set before IniciarDadosJogo, which reads it for speed and
					// level loading. Score and coins are re-applied after the reinitialising
					// calls.
					LevelInfo lvinf=RecuperarUltimoNivel();
					if(TipoDeJogo==1){	
						pontosguardar=lvinf.scoreclasslevel;
						pontosjogo=lvinf.scoreclasslevel;
						pontosnivel=lvinf.scoreclasslevel;
						NivelAc=(short)lvinf.classlevel;						
						IniciarDadosJogo(true);
						IniciarBolaJogador();
						IniciarLinhaElevador();
						moedasjogo=lvinf.coinsclasslevel;
						NivelAc=(short)lvinf.classlevel;						
						pontosjogo=lvinf.scoreclasslevel;																												
						NivelDificuldade=lvinf.classdifficultylevel;
					}
					// In puzzle mode NivelAc is not reassigned afterwards, so any correction made
					// by CarregarNivel is kept.
					if(TipoDeJogo==2){					
						pontosguardar=lvinf.scorepuzzlelevel;
						pontosjogo=lvinf.scorepuzzlelevel;  
						pontosnivel=lvinf.scorepuzzlelevel; 
						NivelAc=(short)lvinf.puzzlelevel; 						
						IniciarDadosJogo(true);
						IniciarBolaJogador();
						IniciarLinhaElevador();
						moedasjogo=lvinf.coinspuzzlelevel;						
						pontosjogo=lvinf.scorepuzzlelevel;						
						NivelDificuldade=lvinf.puzzledifficultylevel;
					}								    						    
					MudarEstadoJogo(1);	
					TocarSomToqueBotao();	
					return 3;
				}				
			}
			
			if (estado_jogo==14){	
				
				   if(toquesecran.VerifAreaPorTipo(26, px, py)){
						pontosguardar=pontosjogo;	
						MudarEstadoJogo(8);		
						TocarSomToqueBotao();
						return 1;
				   }else if(toquesecran.VerifAreaPorTipo(27, px, py)){
						MudarEstadoJogo(1);
			    		TocarSomToqueBotao();
						return 0;
					}
				
			}
			 
			if (estado_jogo==13){			
			   if(toquesecran.VerifAreaPorTipo(14, px, py)){					
					MudarEstadoJogo(1);		
					NivelDificuldade=1;
					GuardarUltimoNivel();
					TocarSomToqueBotao();
					return 0;	
			   }else if(toquesecran.VerifAreaPorTipo(15, px, py)){
					MudarEstadoJogo(1);			
					NivelDificuldade=2;
					GuardarUltimoNivel();
					TocarSomToqueBotao();
					return 0;
				}	else if (toquesecran.VerifAreaPorTipo(16, px, py)){
					MudarEstadoJogo(1);					
					NivelDificuldade=3;
					GuardarUltimoNivel();
					TocarSomToqueBotao();
					return 0;
				}
				
			}
			
			if (estado_jogo==2 || estado_jogo==3){			
			   if(toquesecran.VerifAreaPorTipo(2, px, py)){					
				   	pontosguardar=pontosjogo;
					MudarEstadoJogo(8);		
					TocarSomToqueBotao();
					return 1;	
			   }else if(toquesecran.VerifAreaPorTipo(1, px, py)){
					// Retry keeps the current score in pontosguardar, then restores the values
					// saved at the start of the level.
					pontosguardar=pontosjogo;
					pontosjogo=pontosjogobk;
					pontosnivel=pontosnivelbk;
					IniciarDadosJogo(true);
					IniciarBolaJogador();
					IniciarLinhaElevador();			
					MudarEstadoJogo(1);
					TocarSomToqueBotao();
					return 2;
				}
				
			}					
			
			if (estado_jogo!=1) return 0;
			p_clickx=p_clickx-(tampeca/2);
			p_clicky=ev.posy-(tampecaajustada/2);	
			if (movimentobola==true) return 0;		  
				     		         	       	         			         
				deslocbolaseguinte=0;
				playerxtarget=p_clickx;
				playerytarget=p_clicky;        
	    	    playerx=PlayerXFix;
	    	    playery=PlayerYFix; //fixar  
	    	    // The target must be at least one ball height above the launcher, so shots
	    	    // sideways or backwards are dropped.
	    	    if (playerytarget+tampeca>playery) return 0; //nao deixar virar p tras
				     		    	
	    	    float absdifx=playerxtarget-playerx;
	    	    if (absdifx<0) absdifx=-absdifx;
	    	    float diferencax=playerxtarget-playerx;
	    	    float diferencay=playery-playerytarget;        
	    	    // The axis with the larger distance moves PASSO_FIXO per step and the other is
	    	    // scaled to keep the slope. For example, dx=60 and dy=120 give passoy=12 and
	    	    // passox=6, while dx=120 and dy=60 give passox=12 and passoy=6. diferencay is at
	    	    // least tampeca here, and the else branch runs only when absdifx>=diferencay, so
	    	    // neither division is by zero.
	    	    if (diferencay>absdifx){  //se y>x ; o declive da trajectoria(se fizermos passoy igual a passo entao x tem de ser proporcional)
	    	    	passoy=PASSO_FIXO; //fixar variacao de y        	    	  
	    	    	passox=passoy*(absdifx/diferencay);      //fixar proporcional a x     	    	  
	    	    }else{
	    	    	passox=PASSO_FIXO; //fixar variacao de x        	    	  
	    	    	passoy=passox*(diferencay/absdifx);  //fixar proporcional a y     	    	  
	    	    }        
	    	    ProcessarAjusteFPS();
	    	    // Direction is applied last, so passox is a magnitude until this line.
	    	    if (diferencax<0)  passox=-passox; //se quiser ir para a esquerda inverter direcao     	   
	    	    movimentobola=true;	    		    	
				contadorbolas++;
				playSound(6);
				return 0;     				    			
				
	}
  	
	
	private void startActivityForResult(Intent intent, int i) {
	}
	/**
	 * NivelAc is incremented before IniciarDadosJogo, which loads puzzle level NivelAc-1.
	 */
	public void IniciarNivelSeguinte(){		    
		pontosnivel=0;
		NivelAc++;
		IniciarDadosJogo(true);
		IniciarLinhaElevador();
		movimentobola=false;        
        PlayerXFix=(tamscreenx/2)-(tampeca/2);  
        playerx=PlayerXFix;
        playery=PlayerYFix;        
        playernextx=PlayerXFix;        
        subirelevador=0;
        slowmotion=0;
        MudarEstadoJogo(1);
	}
	
	public void ProcessarAjusteFPS(){		
	}	  
	/**
	 * Scans from row 39 upward with columns alternating 9/10 and returns one past the lowest row
	 * holding a ball, or 0 when the grid is empty.
	 */
	public int ObterNumLinhaMaxima(){
		// procurar ultima linha a entrar em jogo
		  int numcolunas=ObterColunasLinha(39);	
		  int ccc=0;		  
		  for(int yyy=39;yyy>=0;yyy--){
			  for(ccc=0;ccc<numcolunas;ccc++){
			    if(posballs[yyy][ccc]!=0) return yyy+1;				  					  
			  }
			  if (numcolunas==10){
				  numcolunas--;      
			  }else{
				  numcolunas++;      
			  }
		  }			
		return 0;
	}
	/**
	 * Classic target is ((level-1)*250+500)*difficulty/2, e.g. level 3 and difficulty 2 give 1000,
	 * with line step 0.03. Puzzle target is (level-1)*100+500, e.g. 700, with step 0.015.
	 */
	public void IniciarVelocidadeJogo(Boolean resetnumlinhas){	
		   // State 6 leaves the current speed untouched.
		   if (estado_jogo==6) return;
	      if (TipoDeJogo==1){
	    	if(resetnumlinhas) numlinhas=20;
	        BolasEspeciaisActivas=true;
	    	 if (linhaac==0){
	    	  IniciarLinhaElevador();           
	          }
	    	 MaxPontosNivel=(int)(((float)(((NivelAc-1)*250)+500) * (float)NivelDificuldade)/2);    	 
	    	 passolinha= (float)NivelAc/100f;	    	 	    	 
	      }else{    	
	    	 if(resetnumlinhas) numlinhas=12;
	         BolasEspeciaisActivas=true;
		     if (linhaac==0){
		    	  IniciarLinhaElevador();           
		     }    	 
	    	 int basepontos=100;        
	    	 MaxPontosNivel=((NivelAc-1)*basepontos)+500;
	    	 passolinha= (float)NivelAc/200f;
	    	 }     
	      }
	
	
	  /**
	   * The backups must be taken before anything below resets the level score.
	   */
	  public void IniciarDadosJogo(Boolean resetnumlinhas) { 	  	  
		  pontosjogobk=pontosjogo;
		  pontosnivelbk=pontosnivel;
		  posyulbola=-50000;
		  pontosjogoimp=-1;  
		  			 
		  // Speed and level targets are set only once the screen width is known.
		  if (tamscreenx>=100) IniciarVelocidadeJogo(resetnumlinhas);                 
		  
	      ampliacaonivel=45*scale;
	      pausainicionivel=120;
	      pausapuzzle=60;
	      deslocx=(short) deslocscreen;
		  for(int lll=0;lll<39;lll++){
		   for(int ccc=0;ccc<10;ccc++){
			posballs[lll][ccc]=0;
			posballsaux[lll][ccc]=0;
			estadobola[lll][ccc]=0;
			bolaespecialaux[lll][ccc]=0;
			bolaespecial[lll][ccc]=0; //bola especial
			posxballs[lll][ccc]=-1;
			posyballs[lll][ccc]=-1;
		   }	   
		  } 		  
		    	  
		  for(int yyy=0;yyy<=(numlinhas-1);yyy++){        
		      for(int xxx=0;xxx<10;xxx++){
		          if (TipoDeJogo==1){
		        	  // Classic mode fills colours 1..9 at random; puzzle rows get only positions
		        	  // here and take colours from CarregarNivel.
		        	  posballs[yyy][xxx]=(byte)(int)((Math.random() * (9)) + 1);
		          }
		       	  // Odd rows are shifted half a ball right, e.g. ball 32 and offset 0 put row 1
		       	  // column 0 at x=16.
		       	  if(yyy/2.0f==(int)(yyy/2.0f)) { //par
		       		posxballs[yyy][xxx]=(short) (deslocx+(tampeca*xxx)); //ajustar x
		      	  }else{ //impar
		    		posxballs[yyy][xxx]=(short) (deslocx+(tampeca*xxx)+(tampeca/2)); //ajustar x
		    	  }       	   
		    	    posyballs[yyy][xxx]=(short) (tampecaajustada*yyy); //ajustar y    	 
		     }
		   }
		  
		  
		   if (TipoDeJogo==2){	
			  int nivcarregado=CarregarNivel(NivelAc-1);
			  // If a different level index was loaded, NivelAc follows it.
			  if (nivcarregado!=(NivelAc-1)){
				  NivelAc=(short) (nivcarregado+1);
			  }
		   
		   }
		   pontosnivel=0;   
		   LimparEstadoBolas();
		   IniciarContadorBolas();	             
		   NumBolasNivel=(short)contadorbolas;
		   NumBolasAc=NumBolasNivel;			 
		   ActualizarNumeroBolas();
		   ActualizarVelocidadeJogo();    
		   // The counter is reset after the update calls so the level starts with its full ball
		   // count.
		   contadorbolas=NumBolasNivel;		   		
		   StrNivel=GetDigits(NivelAc, 3);	
		   
	      	  		      	  
		  }	 
	  public void IniciarBolaJogador(){
	       movimentobola=false;        
	        PlayerXFix=(tamscreenx/2)-(tampeca/2);
	        playerx=PlayerXFix;
	        playery=PlayerYFix;         
	        // The next ball waits one ball height below the launcher.
	        playernexty=playery+tampeca;
	        playernextx=playerx;        	
	        bolaacjogador=ObterProximaBola();
	  }  
	  
	   
	  
	  public void IniciarEstrelas(){
		     int areax=tamscreenx;int areay=tamscreeny;
		     for(int ccc=0;ccc<maxestrelas;ccc++){        	              
   	             estrelasx[ccc]=(float) ((Math.random() * areax) + 1);
                 estrelasy[ccc]=(float) ((Math.random() * areay) + 1);
                 // Each star's speed is 1 or 2.
                 estrelaspasso[ccc]=(int) ((Math.random() * (2)) + 1);        
		     }
	  }
	  
	  /**
	   * Even rows hold 10 balls and odd rows 9.
	   */
	  public int ObterColunasLinha(int numlinha) {
		  if(((numlinha % 2)==0)) { //linhas pares com 10 colunas, impares com 9
				return 10;
		  }else{
		        return 9;   
		  }
	  }   
	  /**
	   * The save type selects the preferences file. The keys must match those read when loading,
	   * and commit writes synchronously with its result ignored.
	   */
	  public void GuardarUltimoJogo(int tipoguardar, int situacaogravacao) {
		  int TAB_BOLAS=1;
		  int TAB_ESTADOS=2;
		  int TAB_POSX_BOLASX=3;
		  int TAB_POSY_BOLASY=4;
		  int TAB_BOLAS_ESPECIAIS=5;
		  String Filename="";
		  if(tipoguardar==TIPOSAVE_STATE) Filename="spcblsstate";
		  if(tipoguardar==TIPOSAVE_CLASSIC) Filename="spblclasssv";
		  if(tipoguardar==TIPOSAVE_PUZZLE) Filename="spblpuzzsv";	  
		  SharedPreferences settings = contexto.getSharedPreferences(Filename, 0);    
		
		  String tabbolas=ObterStringTabela(TAB_BOLAS);
		  String tabestados=ObterStringTabela(TAB_ESTADOS);
		  String tabbolasx=ObterStringTabela(TAB_POSX_BOLASX);
		  String tabbolasy=ObterStringTabela(TAB_POSY_BOLASY);
		  String tabbolaesp=ObterStringTabela(TAB_BOLAS_ESPECIAIS);
		  Boolean bolasespeciaisactivas=BolasEspeciaisActivas;
		  
			 SharedPreferences.Editor editor = settings.edit();
			 editor.putInt("dificuldadejogo", NivelDificuldade); 	
			 editor.putInt("situacaogravacao", situacaogravacao);		 		 	 
			 editor.putInt("estadojogo", estado_jogo); 
			 editor.putString("tabbolas", tabbolas);
			 editor.putString("tabestados", tabestados);
			 editor.putString("tabbolasx", tabbolasx);
			 editor.putString("tabbolasy", tabbolasy);	
			 editor.putString("tabbolasespeciais", tabbolaesp);						 
			 editor.putInt("bolaacjogador", bolaacjogador); 	
			 editor.putFloat("ampliacaonivel", ampliacaonivel);
			 editor.putInt("NivelAc", NivelAc);
			 editor.putInt("NumBolasAc", NumBolasAc);
			 editor.putInt("NumBolasNivel", NumBolasNivel);
			 editor.putInt("MaxPontosNivel", MaxPontosNivel);
			 editor.putFloat("linhaac", linhaac);
			 editor.putFloat("passolinha", passolinha);	
			 editor.putInt("numlinhas", numlinhas); 
			 editor.putLong("pontosjogo", pontosjogo); 
			 editor.putLong("pontosnivel", pontosnivel); 
			 editor.putLong("pontosjogobk", pontosjogobk); 
			 editor.putLong("pontosnivelbk", pontosnivelbk);    
			 editor.putInt("moedasjogo", moedasjogo); 
			 editor.putBoolean("bolasespeciaisactivas", bolasespeciaisactivas); 
			 editor.commit();	  		 		  	 
		}   	         		  	
	  

}
