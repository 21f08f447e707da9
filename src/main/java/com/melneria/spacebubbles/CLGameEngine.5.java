package com.melneria.spacebubbles;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

public class CLGameEngine {
	
	Boolean Specialeffects;
	
	Paint painttxt = new Paint(); 
	private int tamscreenx; 
	private int tamscreeny;
	
	ClToqueEcran toquesecran = null;
	
	Boolean BolasEspeciaisActivas = true;
	
	int NivelDificuldade=2;
	
	//Constantes para a altura e largura das zonas de box (ex: caixas de texto)
	int SPACE_BOX=12;
	
	int TipoDeJogo=2;
	
	//Deslocamento vertical actual das linhas
	public float linhaac;
	
	
	//Indíce do nº de linhas máximas possíveis
	public int numlinhas=20; 
	
	//Pontos atribuidos em cada jogada e linha concluída
	public long pontosjogo=0;
	public long pontosnivel=0;
	
    public CLBitmapsJogo bmp;
	
	//valores de posições da matriz posballs return 0=cor vazia; 1-num cores=indice cor da bola;
	private byte[][] posballs;
	
	//Bolas Especiais - 0=normal; 8=bola que come bolas de qualquer cor
	private byte[][] bolaespecial;
	
	//Estados das Bolas: 0=parada;1=verificada-no mesmo grupo, temp var;2=verificada parar ou cair;3=verificada comer
	//4 bola a 'explodir'; 5= bola marcada para cair; 6 bolas explodidas
	private byte[][] estadobola;
		
	private short[][] posxballs;
	private short[][] posyballs;	
	
	Typeface face;
	
	class DimCaixa {
		void Dimcaixa() {
			tamx=0;
			tamy=0;
		}
		int tamx;
		int tamy;	
	}
	
	float ForcaGravidade;
	private CLBolasDestruir[] bolasdestruir; 
	int numbolascair;
	int contadorbolas;
	
	class CLBolasDestruir {
		public int estado; //estado (0 n exite, 5-> a cair)
		public int posx; //coord x
		public int posy;//coord y
		public int posybase; //para saber a coord inicial da bola - vai variar
		public int corbola; //cor da bola
		public int tipoanim; //tipo da animação - 1-Explosão, 2-Cair
		public int alfa=255; //valor alfa do bitmap
		public int timing=0; //timing para começar a animação
		public int bolaespecial; //indica se é uma bola especial
		public String MsgEspecial;
		public int alfaEspecial=255;
		public int frameac;
		public int numpassocair=0;	//nº de passos na queda livre
		public int delaydestruct;
	}	

	void VerificarSeBolasCaem() {
		//LIMPAR O VETOR PARA ANALISAR - ESTADO 2
		for (int lll=0;lll<=numlinhas;lll++) {
			for (int ccc=0;ccc<ObterColunasLinha(lll);ccc++) {
				if (posballs[lll][ccc]!=0 && estadobola[lll][ccc]!=6) {
                    if (!TemBolasDependentes(lll, ccc))
                        estadobola[lll][ccc]=2;
                }
            }
        }
		
		//PROCURAR BOLAS SEM ESTADO 6 + SEM DEPENDENT =2
		for (int lll=0;lll<=numlinhas;lll++) {
			for (int ccc=0;ccc<ObterColunasLinha(lll);ccc++) {
				if (estadobola[lll][ccc]==2) {
					// The previous search left state-1 marks, and they must not join this group.
					LimparEstadoVerificadas();
					//SE NÃO ESTÁ LIGADA AO TOPO - CAI
					int linhatopo = ObterLinhaTopoBolaDependente(lll,ccc);
					// Not linked to the top. The start cell was also marked 1 by the search, so it
					// is set to 6 here and the loop below takes the rest of the group.
					if (linhatopo!=0) {
						estadobola[lll][ccc]=6;
						contadorbolas--;
						int bespecial=0;
						if (BolasEspeciaisActivas)
							bespecial=bolaespecial[lll][ccc];
						// The colour is read before the cell is cleared, so the falling copy keeps
						// it.
						this.AdicionarBolaParaDestruir(posyballs[lll][ccc],posxballs[lll][ccc],posballs[lll][ccc],5,0,2,bespecial,"");
						posballs[lll][ccc]=0;
						
						//As bolas marcadas no mesmo grupo (estado 1) também caem
						for (int lll2=0;lll2<=numlinhas;lll2++) {
							for (int ccc2=0;ccc2<ObterColunasLinha(lll2);ccc2++) {
								if (estadobola[lll2][ccc2]==1) {
									estadobola[lll2][ccc2]=6;					
									bespecial=0;
									if (BolasEspeciaisActivas)
										bespecial=bolaespecial[lll2][ccc2];
									this.AdicionarBolaParaDestruir(posyballs[lll2][ccc2],posxballs[lll2][ccc2],posballs[lll2][ccc2],5,0,2,bespecial,"");
									posballs[lll2][ccc2]=0;
									contadorbolas--;				}
							}
						}						
					}
				}
			}
		}
	}
	
	void AumentarPontosColisao() {
		// With NivelDificuldade 2, game type 1 adds 280 and other types add 70. The level score
		// always adds 20.
		if (TipoDeJogo==1)
			pontosjogo =pontosjogo+ (140*NivelDificuldade);
		else	
			pontosjogo =pontosjogo+ (35*NivelDificuldade);	
		
		pontosnivel= pontosnivel+ (10*NivelDificuldade);
	}
	
	void LimparEstadoVerificadas() {
		for (int lll=0;lll<=numlinhas;lll++) {
			for (int ccc=0;ccc<ObterColunasLinha(lll);ccc++) {
				if (estadobola[lll][ccc]==1) 
					estadobola[lll][ccc]=0;
			}
		}		
	}	
	
	void AdicionarBolaParaDestruir(int posy, int posx, int cor, int tipodestruicao, 
			int timing, int tipoanim, int bolaespecial, String msg) {
		
		// Reuses the highest free slot (state 0) and only grows numbolascair when none is free.
		int posadicionar = -1;
		for (int ccc = 0; ccc < this.numbolascair; ccc++) {
			if (bolasdestruir[ccc]!=null && bolasdestruir[ccc].estado == 0)
				posadicionar = ccc;
		}
		
		if (posadicionar == -1) { //adiciona a uma nova posicao
			posadicionar = numbolascair;
			numbolascair++;
		}
		
		if (bolasdestruir[posadicionar] == null)
			bolasdestruir[posadicionar] = new CLBolasDestruir();
		
		bolasdestruir[posadicionar].estado = 5;
		bolasdestruir[posadicionar].posx = posx;
		// Stored in screen coordinates by adding the current row offset. posybase stays fixed as
		// the origin of the fall.
		bolasdestruir[posadicionar].posy = (int) linhaac + posy;
		bolasdestruir[posadicionar].corbola = cor;
		bolasdestruir[posadicionar].tipoanim = tipoanim;
		bolasdestruir[posadicionar].timing = timing;
		bolasdestruir[posadicionar].alfa = 255;
		bolasdestruir[posadicionar].bolaespecial = bolaespecial;
		bolasdestruir[posadicionar].numpassocair = 1;
		bolasdestruir[posadicionar].posybase = (int) linhaac + posy;
	}
	
	void MovimentarPecasCaidas() {		
		float andy;
		int altura = tamscreeny;
		for (int ccc = 0; ccc <= this.numbolascair; ccc++) {
			if (bolasdestruir[ccc]!=null) {
				if (bolasdestruir[ccc].estado == 5 && bolasdestruir[ccc].tipoanim == 2) {
					// Free fall from posybase: y = g*n²/2. For example, ForcaGravidade 2 at step 3
					// gives 9 px.
					andy=(float)((0.5)*ForcaGravidade*((float) bolasdestruir[ccc].numpassocair*bolasdestruir[ccc].numpassocair));
					bolasdestruir[ccc].posy = (int) (bolasdestruir[ccc].posybase + andy);
					bolasdestruir[ccc].numpassocair++;
					// Slot is freed once the ball leaves the bottom of the screen.
					if (bolasdestruir[ccc].posy > altura)
						bolasdestruir[ccc].estado = 0;
				}
				if (bolasdestruir[ccc].estado == 5 && bolasdestruir[ccc].tipoanim == 1) {
					if (bolasdestruir[ccc].timing>0) {
						bolasdestruir[ccc].timing--;
						// The sound plays only on the step where a positive timing reaches 0. An
						// animation started with timing 0 is silent.
						if (bolasdestruir[ccc].timing==0){
							playSound(5);
						}
					}
					else {
						// Starting from 255 the slot frees on the 18th step (255-18*15 = -15).
						// Type 3 below fades by 10 and frees on the 26th step.
						bolasdestruir[ccc].alfa-=15;
						if (bolasdestruir[ccc].alfa < 0)
							bolasdestruir[ccc].estado = 0;
					}
				}
				if (bolasdestruir[ccc].estado == 5 && bolasdestruir[ccc].tipoanim == 3) {
					if (bolasdestruir[ccc].timing>0) {
						bolasdestruir[ccc].timing--;
						if (bolasdestruir[ccc].timing==0){
							playSound(14);
						}
					}
					else {
						bolasdestruir[ccc].alfa-=10;
						if (bolasdestruir[ccc].alfa < 0)
							bolasdestruir[ccc].estado = 0;
					}
				}
			}
		}
	}	
	
	int InitBolasComer(int linha, int coluna, int corbola) {
		int numbolas = 0;
		// Special ball 8 eats any colour, so the fill starts with no fixed colour.
		if (bolaespecial[linha][coluna]==8)
			numbolas = ContarBolasComer(linha,coluna,-1);
		else	
			numbolas = ContarBolasComer(linha,coluna,corbola); //marca bolas a comer em coluna
		return numbolas;
	}
	
	/**
	 * Flood fill over the offset grid. It returns how many connected balls match and marks each
	 * one with state 3 so it is counted once. A negative corbola matches any non-empty cell, and
	 * the first non-special ball reached then fixes the colour for the rest of the fill.
	 */
	int ContarBolasComer(int linha, int coluna, int corbola) {
		int colverificar;
		int bolaverificar;
		int numbolas=0;
		
		if (coluna < 0 || coluna>(ObterColunasLinha(linha)-1) || linha < 0)
			return 0;
		if (estadobola[linha][coluna] == 3 || estadobola[linha][coluna] == 6 || 
				!(posballs[linha][coluna]==corbola || (posballs[linha][coluna]>0 && corbola <0)))
			return 0;
		
		estadobola[linha][coluna] = 3;
		
		if (corbola<0 && bolaespecial[linha][coluna] != 8)
			corbola = posballs[linha][coluna];
		
		numbolas++;		
				
		// Even rows sit half a cell left, so their neighbours in the rows above and below are at
		// columns c-1 and c. On odd rows they are at c and c+1.
		if (linha%2==0)
			colverificar=-1;
		else
			colverificar=0;
		
		for (int lll=-1;lll<=1;lll++) {
			for (int ccc=colverificar;ccc<=colverificar+1;ccc++) {
				if (lll!=0) {
					bolaverificar = ContarBolasComer(linha+lll,coluna+ccc,corbola);
					numbolas += bolaverificar;
				}
			}
		}
		
		bolaverificar = ContarBolasComer(linha,coluna-1,corbola);
		numbolas+=bolaverificar;					
		bolaverificar = ContarBolasComer(linha,coluna+1,corbola);
		numbolas+=bolaverificar;					
		
		return numbolas;		
	}
	
	/**
	 * Returns 0 once the search climbs above row 0 (the ball hangs from the top), -1 for an empty,
	 * out-of-range, fallen or already-visited cell, and otherwise the smallest row reached. Each
	 * visited ball is left in state 1, which prevents cycles and lets the caller take the whole
	 * group.
	 */
	int ObterLinhaTopoBolaDependente(int linha, int coluna) {				
		int colverificar;
		int linhamaisalta=-10;
		int corbolaac;
		int linhadevolvida;
		
		//acima da primeira linha -> ligada ao topo
		if (linha<0)
			return 0;
		if (coluna < 0 || coluna>(ObterColunasLinha(linha)-1))
			return -1;
		
		corbolaac=posballs[linha][coluna];
		int estadobolaac=estadobola[linha][coluna];
		if (corbolaac==0 || estadobolaac==6 || estadobolaac==1)
			return -1;
		
		// Mark before recursing so that neighbours leading back here return -1 instead of looping.
		estadobola[linha][coluna]=1;
		
		if (linha%2==0)
			colverificar=-1;
		else
			colverificar=0;
		
		for (int lll=-1;lll<=1;lll++) {
			for (int ccc=colverificar;ccc<=colverificar+1;ccc++) {
				int colac=coluna+ccc;
				if (lll!=0 && colac >=0 && colac <= ObterColunasLinha(linha+lll)) {
					linhadevolvida = ObterLinhaTopoBolaDependente(linha+lll,colac);
					
					// Stop early once any path reaches the top. The state-1 marks made so far
					// stay, so callers must clear them before the next search.
					if (linhadevolvida==0)
						return 0;					
					else if (linhadevolvida!=-1 && (linhamaisalta==-10 || linhamaisalta>linhadevolvida))
						linhamaisalta=linhadevolvida;				
				}
			}
		}
		
		linhadevolvida=ObterLinhaTopoBolaDependente(linha,coluna-1);
		if (linhadevolvida==0)
			return 0;
		else if (linhadevolvida!=-1 && (linhamaisalta==-10 || linhamaisalta>linhadevolvida))
			linhamaisalta=linhadevolvida;							
		
		linhadevolvida=ObterLinhaTopoBolaDependente(linha,coluna+1);
		if (linhadevolvida==0)
			return 0;
		else if (linhadevolvida!=-1 && (linhamaisalta==-10 || linhamaisalta>linhadevolvida))
			linhamaisalta=linhadevolvida;				
		
		return linhamaisalta;
	}
	
	void AnalisarBolasDependentes() {
		for (int lll=0;lll<=numlinhas;lll++) {
			for (int ccc=0;ccc<ObterColunasLinha(lll);ccc++) {
				if (estadobola[lll][ccc]==5){
					int colverificar;
					if (lll%2==0) //gradeado
						colverificar=-1;
					else
						colverificar=0;
					
					// Checks the side neighbours and the two cells below. Cells marked 5 in later
					// columns or lower rows are handled later in this same pass.
					VerifMarcarBolaCair(lll,ccc-1);
					VerifMarcarBolaCair(lll,ccc+1);
					VerifMarcarBolaCair(lll+1,ccc+colverificar);
					VerifMarcarBolaCair(lll+1,ccc+colverificar+1);
					
					estadobola[lll][ccc]=4;
					AumentarPontosColisao();
				}					
			}
		}		
	}	
	
	void VerifMarcarBolaCair(int linha, int coluna) {
		
		// Only occupied, untouched (state 0) cells in range can be marked.
		if (coluna < 0 || coluna > (ObterColunasLinha(linha)-1) || linha < 0 || posballs[linha][coluna]==0 || estadobola[linha][coluna]!=0)
			return;
		
		int numlinhasuporte = ObterLinhaSuporte(linha,coluna);
		
		if (numlinhasuporte>0)
			estadobola[linha][coluna]=5;
		
	}
	
	int ObterLinhaSuporte(int linha, int coluna) {
		int colverificar;
		int numbolas=0;
		
		// -2 means out of range, and 0 means above the top row or a state-2 cell. Otherwise the
		// cell is set to state 3 and 1 is returned.
		if (coluna < 0 || coluna>(ObterColunasLinha(linha)-1))
			return -2;
		if (linha < 0 || estadobola[linha][coluna]==2)
			return 0;
		
		estadobola[linha][coluna]=3;
		numbolas++;
		
		if (linha%2==0)
			colverificar=-1;
		else
			colverificar=0;
		
		for (int lll=-1;lll<=1;lll++) {
			for (int ccc=colverificar;ccc<=colverificar+1;ccc++) {
				
			}
		}
		return numbolas;
	}
	
	int ObterWidthTexto(String texto, int tam) {
		// These calls change the shared painttxt, so later drawing inherits this text size and
		// style.
		painttxt.setStyle(Paint.Style.FILL);
        painttxt.setAntiAlias(true);
        painttxt.setTextSize(tam);
        Rect textDims = new Rect();
        painttxt.getTextBounds(texto, 0, texto.length(), textDims);
		return textDims.width();
	}
	
	int ObterHeightTexto(String texto, int tam) {
		painttxt.setStyle(Paint.Style.FILL);
        painttxt.setAntiAlias(true);
        painttxt.setTextSize(tam);
        Rect textDims = new Rect();
        painttxt.getTextBounds(texto, 0, texto.length(), textDims);		
		return textDims.height();
	}
	
	RectF ObterAreaBotaoNovo(String texto, int posx, int posy, int tam) {	
		painttxt.setStrokeWidth(1);
		painttxt.setStyle(Paint.Style.FILL);
		painttxt.setAntiAlias(true);
		painttxt.setTextSize(tam);
        Rect textDims = new Rect();
        painttxt.getTextBounds(texto, 0, texto.length(), textDims);
        
        // -256 centres the text width on the screen. The box adds SPACE_BOX on every side, so 100
        // px of text gives a box 124 px wide.
        if (posx==-256) 
        	posx = (tamscreenx/2)-(textDims.width())/2;
        
        int posxini = posx;
        int posyini = posy;
        int posyend = posyini+textDims.height()+ (this.SPACE_BOX * 2);
        int posxend = posxini+textDims.width()+ (this.SPACE_BOX * 2);
        
        RectF CaixaBotao = new RectF(posxini, posyini, posxend, posyend);
        
        return CaixaBotao;
        
	}
	
	void ImprimirBotaoNovo(int idbotao, Boolean active, String texto, int posx, int posy, int tam, int cor, 
			int corf, int vround, int limite, Canvas canvas, int widthbox) {
		painttxt.setStrokeWidth(1);
        painttxt.setStyle(Paint.Style.FILL);
        painttxt.setColor(cor);
        painttxt.setAntiAlias(true);
        painttxt.setTextSize(tam);
        Rect textDims = new Rect();
        painttxt.getTextBounds(texto, 0, texto.length(), textDims);
        
        // A fixed width lets several buttons share one size regardless of their text.
        if (widthbox != -1)
        	textDims.right = textDims.left + widthbox;
        
        // This centres the padded box. On a 480 px screen with 100 px of text the box starts at
        // 178.
        if (posx==-256) 
        	posx = (tamscreenx/2)-(textDims.width() + (this.SPACE_BOX * 2))/2;
        
        RectF CaixaBotao = new RectF(posx, posy, posx+textDims.width() + (this.SPACE_BOX * 2),posy+textDims.height() + (this.SPACE_BOX * 2));
        
	   	painttxt.setColor(corf);
	   	painttxt.setStrokeWidth(1);
	   	painttxt.setStyle(Paint.Style.FILL);
	   	
	   	canvas.drawRoundRect(CaixaBotao, vround, vround, painttxt);
	   	
	   	//só se for 0 não coloca o stroke
	   	if (limite>0) {
	   		painttxt.setColor(cor);
	   		painttxt.setStrokeWidth(limite);
	   		painttxt.setStyle(Paint.Style.STROKE);	   		
	   		canvas.drawRoundRect(CaixaBotao, vround, vround, painttxt);
	   	}
	   	
	   	canvas.drawRoundRect(CaixaBotao, vround, vround, painttxt);
	   	
	   	painttxt.setTextAlign(Paint.Align.CENTER);
	   	painttxt.setStyle(Paint.Style.FILL);
	   	painttxt.setColor(cor);
	   	painttxt.setStrokeWidth(1);
	   	// Text is centred horizontally with its baseline SPACE_BOX above the box bottom.
	   	canvas.drawText(texto, CaixaBotao.centerX(), CaixaBotao.bottom - this.SPACE_BOX, painttxt);	
	   	
	   	// The touch area reuses the drawn rectangle so taps match what is visible. An existing
	   	// area for this id is updated instead of duplicated.
	   	int idarea = this.toquesecran.AreaExistePorTipo(idbotao);
        if (idarea==-1)
        	toquesecran.AdicArea(active, (int) CaixaBotao.left, 
        			(int) CaixaBotao.top, (int) CaixaBotao.right, (int) CaixaBotao.bottom, idbotao,0,0);
        else
        	toquesecran.AlterarEstado(idarea, active, (int) CaixaBotao.left, (int) CaixaBotao.top, 
        			(int) CaixaBotao.right, (int) CaixaBotao.bottom);	   	
	}
	
	void ImprimirTexto(String texto, int posx, int posy, int tam, int cor, Canvas canvas) {
		
		painttxt.setStyle(Paint.Style.FILL);
		painttxt.setColor(cor);
		painttxt.setAntiAlias(true);
		painttxt.setTextSize(tam);
        Rect textDims = new Rect();
        painttxt.getTextBounds(texto, 0, texto.length(), textDims);
        
        if (posx==-256) 
        	posx = (tamscreenx/2)-(textDims.width())/2;
        
        //a coordenada y passa a ser a da base do texto
        int escalafonte = posy;
        posy = escalafonte+textDims.height();
        
        //Paint 1
        painttxt.setStyle(Paint.Style.FILL);
        painttxt.setColor(cor);
        painttxt.setStrokeWidth(1);
        painttxt.setTextAlign(Paint.Align.LEFT);
	   	canvas.drawText(texto, posx, posy, painttxt);		
	}
    
	void ImprimirTextoNeon(String texto, int posx, int posy, int tam, int cor, Canvas canvas) {
    	// A local Paint keeps the typeface and blur off the shared painttxt.
    	Paint painttxt = new Paint();
    	painttxt.setTypeface(face);
    	painttxt.setStyle(Paint.Style.FILL);
    	painttxt.setColor(cor);
    	painttxt.setAntiAlias(true);
    	painttxt.setTextSize(tam);
    	Rect textDims = new Rect();
    	painttxt.getTextBounds(texto, 0, texto.length(), textDims);
        
        if (posx==-256) 
        	posx = (tamscreenx/2)-(textDims.width())/2;
        
        int posytexto = posy+textDims.height();
        
        //Paint 1
        painttxt.setStyle(Paint.Style.STROKE);
        painttxt.setColor(cor);
        painttxt.setTextAlign(Paint.Align.LEFT);
        painttxt.setStyle(Paint.Style.STROKE);
        painttxt.setTypeface(face);
        
        //GLOW PARA O TEXTO
        float ppp =  painttxt.getStrokeWidth();
        // Specialeffects is unboxed here, so it must be set before drawing. The blurred glow is
        // drawn first and the crisp stroke on top of it.
        if (Specialeffects) {
            painttxt.setMaskFilter(FiltroBlur);
            // Integer division: neon 10 gives width 2, and neon 0 gives 0.
            painttxt.setStrokeWidth(neon/4);
            canvas.drawText(texto, posx, posytexto, painttxt);
            painttxt.setMaskFilter(null);
        }
	   	
		//Paint 2
		painttxt.setStrokeWidth(ppp);
		canvas.drawText(texto, posx, posytexto, painttxt);		
	}

    BlurMaskFilter FiltroBlur = new BlurMaskFilter(12, BlurMaskFilter.Blur.NORMAL);

	int neon=0;
	
	/**
	 * Only the size is returned. Because posx and posy cancel out, the result is text bounds plus
	 * 2*SPACE_BOX on each axis.
	 */
	DimCaixa ObterCaixaBotao (String texto, int posx, int posy, int tam) {
		
		DimCaixa caixafinal = new DimCaixa();
		
		painttxt.setAntiAlias(true);
        painttxt.setTextSize(tam);
        Rect textDims = new Rect();
        painttxt.getTextBounds(texto, 0, texto.length(), textDims);
        
        int posyini = posy;
        int posxini = posx;
        int posyend = posyini+textDims.height() + (SPACE_BOX * 2);
        int posxend = posxini+textDims.width() + (SPACE_BOX * 2);
        
        caixafinal.tamx = posxend - posxini;
        caixafinal.tamy = posyend - posyini;
        
		return caixafinal;
	}

	void ImprimirBotao(int idbotao, Boolean active, String texto, int posx, int posy, int tam, int cor, int corfundo, Canvas canvas) {
		//Paint 1
        painttxt.setStyle(Paint.Style.FILL);
        // This local padding of 4 hides the field of 12 inside this method. The box grows by 8 on
        // each axis.
        final int SPACE_BOX=4;
        
        painttxt.setAntiAlias(true);
        painttxt.setTextSize(tam);
        Rect textDims = new Rect();
        painttxt.getTextBounds(texto, 0, texto.length(), textDims);
        
        painttxt.setColor(corfundo);
        int posyini = posy;
        int posxini = posx;
        int posyend = posyini+textDims.height() + (8);
        int posxend = posxini+textDims.width() + (8);
        
        //Paint 2
        int idarea = this.toquesecran.AreaExistePorTipo(idbotao);
        if (idarea==-1)
        	toquesecran.AdicArea(active, posxini, posyini, posxend, posyend, idbotao,0,0);
        else
        	toquesecran.AlterarEstado(idarea, active, posxini, posyini, posxend, posyend);
        canvas.drawRect(posxini,posyini,posxend,posyend,painttxt);
        
        //Paint 2
        painttxt.setColor(cor);
	   	canvas.drawText(texto, posxini+SPACE_BOX, posyini+SPACE_BOX, painttxt);
	   	
	}

    float scale;
	
	void ImprimirBotaoPausa(int idbotao, Boolean PlayPause, int posx, int posy, Canvas canvas) {
        int tamx,tamy;
        
        float vscale = 1;
        
        int posxini = (int) (posx * vscale);
        int posyini = (int) (posy * vscale);
        
        //DESENHAR O BOTAO
        tamy = bmp.bitmapplay.getHeight();
        tamx = bmp.bitmapplay.getWidth();
        
        if (PlayPause)
        	canvas.drawBitmap(bmp.bitmapplay, posxini, posyini, null);
        else
        	canvas.drawBitmap(bmp.bitmappause, posxini, posyini, null);
        
        int idarea = this.toquesecran.AreaExistePorTipo(idbotao);
        //verificar se a área já existe
        if (idarea==-1)
        	toquesecran.AdicArea(true, posxini, posyini, posxini + tamx - 1, posyini + tamy - 1, idbotao,0,0);
	}
	
}
