package com.melneria.spacebubbles;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

// Game Engine Class
public class CLGameEngine {

    //Var: System Variaveis
    public Context contexto;
    public CLBitmapsJogo bmp;
    float scale;

    //Var: Game
    Boolean JOGO_DESAFIO = true;
    private String StrNivel;
    int NumNiveisVersao = 0;

    //Var: Game Screen
    Paint paint = new Paint();
    ClToqueEcran toquesecran = null;
    private int tamscreenx, tamscreeny;


    //Var: Pontuações e Moedas do Jogo
    private String strPontos;
    private long pontosjogoimp; //Ultima pontuação impressa
    int moedasjogo = 3;
    long NumNivelPassarNivel;
    long pontosbonus;
    int TipoDeJogo = 2;


    //Var: Pontos
    public long pontosjogo = 0;
    public long pontosnivel = 0;
    private short tampeca = 32;

    //Var: Limite de Pontos para passar de nivel
    public int MaxPontosNivel = 500;

    //Var: Tabelas de jogo
    private byte[][] posballs;
    private byte[][] bolaespecial;
    private byte[][] estadobola;

    //Var: Posições das Bolas
    private short[][] posxballs;
    private short[][] posyballs;

    //Var: ID das Tabelas

    public int TAB_BOLAS;
    public int TAB_ESTADOS;
    public int TAB_POSX_BOLASX;
    public int TAB_POSY_BOLASY;
    public int TAB_BOLAS_ESPECIAIS;

/*Draw an Image Button and register its click area*/
void ImprimirBotaoImagem(int idbotao, Bitmap imgresource, int posx, int posy, Canvas canvas) {
    /*The Button Creates a numbered Area to detect clicks, changes canvas*/
    int x, y, tamx, tamy;
    Paint paintbmp = new Paint();

    float vscale = scale;
    vscale = 1; //Image buttons are drawn without scaling

    x = (int) (posx * vscale);
    y = (int) (posy * vscale);
    tamy = imgresource.getHeight();
    tamx = imgresource.getWidth();

    canvas.drawBitmap(imgresource, x, y, paintbmp);

    //Add Button Area
    if (toquesecran.AreaExistePorTipo(idbotao) == -1) {
        // The click area is added only on the first draw of each idbotao, so a later draw at
        // another position keeps the old area. Corners are inclusive, hence the -1: a 64 pixel
        // wide image at x=10 spans 10 to 73.
        toquesecran.AdicArea(true, x, y, x + tamx - 1, y + tamy - 1, idbotao, 0, 0);
    }
}
    /* Desenhar caixa de mensagem: altera o paint global */
    void DesenharCaixaMensagem(int posx, int posy, int posx2, int posy2 , int colorfill, int colorstroke, int alfa, Canvas canvas, Boolean scaleon) {
        //Messagebox drawing occupy whole canvas .. screen must be cleaned before drawing

        int top, left, right, bottom; /*Box area */
        float vscale = scale;
        if (!scaleon) {vscale=1;}

        int alphafill = 190; //Alpha value

        //Define drawing area
        top = (int) (posy * vscale);
        left = (int) (posx * vscale);
        right = (int) (posx2 * vscale);
        bottom = (int) (posy2 * vscale);


        //Box covers the whole screen; the inner area is not drawn
        RectF rectangle = new RectF(0, 0, tamscreenx, tamscreeny);
        RectF rectfill = new RectF(left+4*vscale, top+4*vscale, right-4*vscale, bottom-4*vscale);

      //Desenhar Dentro
        paint.setStrokeWidth(5 * vscale);
        paint.setColor(colorfill);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAlpha(alphafill);

        // Fills the whole screen, not only the box, covering whatever was drawn before.
        canvas.drawRoundRect(rectangle, 0,0,  paint);

      //Configurar contorno
        paint.setStrokeWidth(5 * vscale);
        // This stroke setup stays in the shared paint after return (style STROKE, colour
        // colorstroke), so any later drawing with paint must set its own style and colour, as
        // TopInfoBar does.
        paint.setColor(colorstroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAlpha(alphafill);

    }





    /* Dialogo de confirmação de saída do jogo */
    public void GameOverBox2() {
      // Both buttons only close the dialog, and setCancelable(false) stops the back key from
      // dismissing it.
      AlertDialog.Builder builder = new AlertDialog.Builder(contexto);
      builder.setMessage("Are you sure you want to exit the game ?").setCancelable(false).setPositiveButton("Yes",
              new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int id) {
                      dialog.cancel();
                  }
              }).setNegativeButton("No",
              new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int id) {
                       dialog.cancel();
                  }
              });


        AlertDialog alert = builder.create();
        alert.show();
    }
/* Toca sempre o som 1, o parametro é ignorado */
   public void BubblePop(int Sound) {
        playSound(1);
    }



//###########################
    // Administrar Tabelas do Jogo
    //###########################
    /*Extrair String de uma tabela do jogo*/
    public String ObterStringTabela(int idtabela) {
        // Writes the 40x10 table chosen by idtabela row by row as comma-separated numbers, 400
        // values in all, in the same order CarregarStringParaTabela reads them back.
        String strtabela = "";
        int yyy = 0;
        int xxx =0;
        int pecapos = 0;
        for (yyy=0; yyy < 40; yyy++)
            for (xxx=0; xxx < 10; xxx++) {
                // Only the first value has no comma before it, so 400 values give 399 commas.
                if (strtabela != "") { strtabela += ",";}

                // If two TAB_ IDs were equal, the later table's value would be the one written.
                if (idtabela==TAB_BOLAS) { pecapos = posballs[yyy][xxx]; }
                if (idtabela==TAB_ESTADOS) { pecapos = estadobola[yyy][xxx]; }
                if (idtabela==TAB_POSX_BOLASX) { pecapos = posxballs[yyy][xxx]; }
                if (idtabela==TAB_POSY_BOLASY) { pecapos = posyballs[yyy][xxx]; }
                if (idtabela==TAB_BOLAS_ESPECIAIS) { pecapos = bolaespecial[yyy][xxx]; }
                strtabela +=  Integer.toString(pecapos);
            }
        return strtabela;
    }

    /*Carregar String para uma tabela do jogo*/
    public String CarregarStringParaTabela(int idtabela, String desctabela) {
        // Parses a comma-separated list into the table chosen by idtabela, filling it row by row
        // with 10 values per row, so the 11th value lands in [1][0]. The input must hold at most
        // 400 values, each a whole number in range for that table's type (byte or short). An empty
        // input, or an empty field between two commas, makes the parse call throw
        // NumberFormatException. Always returns "".
        int xxx = 0; int yyy = 0;
        int posseguinte;
        int limite = desctabela.length();
        int posinicial = 0;
        Boolean fim = false;
        String valor;



        while (fim == false) {
            posseguinte = desctabela.indexOf(",",posinicial);

            if (posseguinte==-1)
                { posseguinte = limite; fim=true; }

            valor = desctabela.substring(posinicial,posseguinte);

           // Each check is independent, so the TAB_ IDs must all differ; if two matched, both
           // tables would receive the value.
           if (idtabela==TAB_BOLAS) { posballs[yyy][xxx] = Byte.parseByte(valor); }
           if (idtabela==TAB_ESTADOS) { estadobola[yyy][xxx] = Byte.parseByte(valor); }
           if (idtabela==TAB_POSX_BOLASX) { posxballs[yyy][xxx] = Short.parseShort(valor); }
           if (idtabela==TAB_POSY_BOLASY) { posyballs[yyy][xxx] = Short.parseShort(valor); }
           if (idtabela==TAB_BOLAS_ESPECIAIS) {bolaespecial[yyy][xxx] = Byte.parseByte(valor); }

           xxx++;
           if (xxx>=10) {xxx =0; yyy++;}

           // After the last value fim is already true and posinicial is not needed again.
           if (fim==false) { posinicial = posseguinte+1; }



        }
        return "";
    }

/* Preencher numero com zeros a esquerda */
    static String strnum="";
    /**
     * Left-pads numero with zeros to digits characters. digitsnum counts the digits minus one: for
     * 42 and 8 it is 1, so 6 zeros are added, giving "00000042". A number with more digits than
     * asked is returned whole, not cut.
     */
    String GetDigits(long numero, int digits) {
        int ccc;
        long numac;
        int digitsnum = 0;
        // strnum is static, so it is emptied here before each build.
        strnum ="";
        numac = numero;
        while (numac > 9) {
            numac = numac / 10;
            digitsnum++;
        }
        for (ccc = 1; ccc <= digits - digitsnum -1; ccc++) {
            strnum += "0";
        }
        strnum += String.valueOf(numero);
        return strnum;
    }


/**
 * Height of the top bar from two text line heights plus margins. Unlike TopInfoBar it does not
 * grow for the coin bitmap, so the two agree only when the coin height plus two margins fits
 * within this value.
 */
public int obtertamTopInfoBar() {
    int tamybarra;
    int tamletras = (int) (15 * scale);
    int margem = (int) (4* scale);
    tamybarra = ObterHeightTexto("000000000", tamletras)*2 + margem*2 + 2;

    return tamybarra;
}

/*Show Currency + Score + Level*/
    public void TopInfoBar(Canvas canvas) {
        int tamxcoin = bmp.Coin.getWidth();
        int tamycoin = bmp.Coin.getHeight();
        int dimcoins = tamxcoin * 3;

        int posxcoin, posycoin;
        int tamletras;
        int margem;
        int tamxbarra,tamybarra,tamxbarranivel;
        int posyinibarra,posxinibarra,posyfimbarra,posxfimbarra;
        int tambarrapontos;
        int posytext;

        /*Update 0 Left Padding if Score has Changed*/
        if (pontosjogoimp != pontosjogo) { strPontos = GetDigits(pontosjogo,8); }
        pontosjogoimp = pontosjogo;

        //Configurar Bara
         tamletras = (int) (15* scale);
         margem = (int) (4* scale);


       //Bar Height Adjust to Score Font Size and Coin
        tamxbarra = tamscreenx;
       tamybarra = ObterHeightTexto(strPontos, tamletras)*2+margem*2 + 2;
        // The bar is at least tall enough for the coin with one margin above and one below.
        if (margem*2+tamycoin > tamybarra ) { tamybarra = tamycoin+margem*2;}
        posytext=tamybarra/2-ObterHeightTexto(strPontos, tamletras)/2;

        //Draw Background
        paint.setColor(Color.argb(230, 0, 148, 255));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0,0,tamscreenx,tamybarra,paint);

        //Draw Score in Top Bar
        ImprimirTexto(strPontos, margem+tampeca, posytext, tamletras,Color.WHITE, canvas);

        //Draw Level in Top Bar
        String txtinfo = "L"+ StrNivel;
        /*FOr Arcade Game Versions include Max Level*/
       if (TipoDeJogo==2) {
            txtinfo += "/"+NumNiveisVersao;
        }
        // Right-aligns the level text, leaving three margins plus room for three coin widths at
        // the right edge.
        ImprimirTexto(txtinfo, tamxbarra- ObterWidthTexto(txtinfo, tamletras)-margem*3-dimcoins, posytext, tamletras,Color.WHITE, canvas);

        //Draw Game Level Bar
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);

        posxcoin = tamxbarra-dimcoins-margem;
        posycoin = tamybarra/2-bmp.Coin.getHeight()/2;

        /*DRAW COINS IF ARCADE*/
        if (JOGO_DESAFIO==false) {
            // When JOGO_DESAFIO is false, the coin bitmap is drawn with the coin count to its
            // right.
            canvas.drawBitmap(bmp.Coin, posxcoin, posycoin, null);
            posxcoin += tamxcoin;
            ImprimirTexto("" + moedasjogo, posxcoin, posytext, tamletras, Color.WHITE, canvas);
        }

    if (TipoDeJogo==1) {
        //Barra Nivel de Pontos
        posxinibarra= tampeca+ObterWidthTexto(strPontos, tamletras)+margem*3;
        posxfimbarra= (int) (tamxbarra-ObterWidthTexto(txtinfo, tamletras)-dimcoins-margem*4);
        posyinibarra = margem;
        posyfimbarra= tamybarra-margem;
        tamxbarranivel = posxfimbarra-posxinibarra;
        // Filled share of the level bar: with pontosnivel 250 of MaxPontosNivel 500 and a 200
        // pixel bar, 100 pixels are filled.
        tambarrapontos = (int) (((float) pontosnivel/MaxPontosNivel)*tamxbarranivel);

        canvas.drawRect(posxinibarra,posyinibarra,posxfimbarra,posyfimbarra,paint);
        paint.setStyle(Paint.Style.FILL);
        // Once the score passes the limit, the fill stops at the end of the bar instead of running
        // past it.
        if (posxinibarra+tambarrapontos > posxfimbarra)
        { canvas.drawRect(posxinibarra,posyinibarra,posxfimbarra,posyfimbarra,paint); }
        else
        { canvas.drawRect(posxinibarra,posyinibarra,posxinibarra+tambarrapontos,posyfimbarra,paint); }
    }

    }




    /**
     * Draws the level-complete panel with NEXT LEVEL (id 12) and, when JOGO_DESAFIO is false, MENU
     * (id 13). The height is summed first, in the same order as the drawing below, so the panel
     * can be centred vertically; any change to one sequence must be repeated in the other.
     */
    public void PassLevelBox(Canvas canvas) {

        int heightbox;
        int tamborda, tamlinha;
        int posxbox = 0;
        int tamx = tamscreenx;
        int tamscreeny = this.tamscreeny;
        int tamy = this.tamscreeny;
        int tamcaixa = (int) (290 * scale);
        int boxy = tamy / 2 - tamcaixa / 2;
        int tamtxtend = (int) (48 * scale);
        int txtresttext = (int) (22 * scale);
        int spacetext = (int) (20 * scale);
        int posybox;
        int posytext;
        int maxwidth;

        tamborda = (int) (3 * scale);
        tamlinha = (int) (3 * scale);


        //Obter TAnho da Caixa
        heightbox = spacetext;
        heightbox += ObterHeightTexto("Level " + NumNivelPassarNivel, tamtxtend);
        heightbox += (int) spacetext / 2;
        heightbox += ObterHeightTexto("Complete!", tamtxtend);
        heightbox += spacetext;
        heightbox += ObterHeightTexto("Score: " + pontosjogo, txtresttext);
        heightbox += spacetext;
        /*IF Arcade Show Coins*/
        if (JOGO_DESAFIO==false) {
            heightbox += ObterHeightTexto("Coins: " + pontosbonus, txtresttext);
            heightbox += spacetext;
        }

        RectF btn = ObterAreaBotaoNovo("NEXT LEVEL", 0, 0, txtresttext);
        // The NEXT LEVEL width is passed to both buttons so they come out equally wide.
        maxwidth = (int) (btn.width());
        heightbox += (btn.bottom - btn.top);
        heightbox += spacetext;
        /*IF Arcade Show MENU Button*/
        if (JOGO_DESAFIO==false) {
            btn = ObterAreaBotaoNovo("MENU", 0, 0, txtresttext);
            heightbox += (btn.bottom - btn.top);
            heightbox += spacetext;
        }


        //Posição da Caixa
        posybox = tamscreeny / 2 - heightbox / 2;


        // The panel is centred vertically: with a 1920 pixel tall screen and an 800 pixel panel it
        // starts at 560.
        DesenharCaixaMensagem(
                posxbox,
                posybox,
                posxbox + tamx,
                posybox + heightbox,
                Color.argb(255, 22, 22, 22),
                Color.WHITE,
                200,
                canvas,false);
        posytext = posybox + spacetext;

        ImprimirTextoNeon("Level " + NumNivelPassarNivel, Color.YELLOW, posytext, tamtxtend, Color.YELLOW, canvas);
        posytext += ObterHeightTexto("Level " + NumNivelPassarNivel, tamtxtend);
        posytext += (int) spacetext /2;
        ImprimirTextoNeon("Complete", Color.YELLOW, posytext, tamtxtend,Color.GREEN, canvas);
        posytext += ObterHeightTexto("Complete", tamtxtend);
        posytext += spacetext;
        ImprimirTexto("Score: " + pontosjogo, Color.YELLOW, posytext, txtresttext, Color.WHITE, canvas);
        posytext += ObterHeightTexto("Score: " + pontosjogo, txtresttext);
        posytext += spacetext;

        /*IF Arcade Show COinBonus*/
        if (JOGO_DESAFIO==false) {
            ImprimirTexto("Coins: " + moedasjogo, Color.YELLOW, posytext, txtresttext, Color.WHITE, canvas);
            posytext += ObterHeightTexto("Coins: " + moedasjogo, txtresttext);
            posytext += spacetext;
        }

        ImprimirBotaoNovo(
                12,
                true,
                "NEXT LEVEL",
                Color.YELLOW,
                posytext,
                txtresttext,
                Color.WHITE,
                Color.argb(170, 0, 148, 255),
                tamborda,
                tamlinha, canvas,maxwidth);

         //Config Pos Y do Proximo botao
        /*IF Arcade Show MENU Button*/
        btn = ObterAreaBotaoNovo("NEXT LEVEL", Color.YELLOW, posytext, txtresttext);
        // Moves below the first button by its height plus one gap.
        posytext += btn.height() + spacetext;
        if (JOGO_DESAFIO==false) {
            /*OPTION PAUSE*/
              ImprimirBotaoNovo(
                    13,
                    true,
                    "MENU",
                    Color.YELLOW,
                    posytext,
                    txtresttext,
                    Color.WHITE,
                    Color.argb(170, 0, 148, 255),
                    tamborda,
                    tamlinha, canvas, maxwidth);
        }

    }

//****************************************************
  //Menu de Escolha do Nivel de Dificuldade
  //****************************************************
  public void DifficultyGamebox(Canvas canvas) {

      // Same layout scheme as PassLevelBox, with heights summed before drawing. Easy, Normal and
      // Hard are ids 14, 15 and 16.
      int heightbox;
      int tamborda;
      int posxbox = 0;
      int tamx = tamscreenx;
      int tamy = tamscreeny;
      int tamcaixa = (int) (290 * scale);
      int boxy = tamy / 2 - tamcaixa / 2;
      int tamtxtgameover = (int) (34 * scale);
      int txtresttext = (int) (20 * scale);
      int spacetext = (int) (20 * scale);
      int posybox;
      int posytext;
      int maxwidth;


      tamborda = (int) (3 * scale);


      //Obter TAnho da Caixa
      heightbox = spacetext;
      heightbox += ObterHeightTexto("Difficulty Level?", tamtxtgameover);
      heightbox += spacetext;
      heightbox += spacetext;

      RectF btn = ObterAreaBotaoNovo("Easy", 0, 0, txtresttext);
      heightbox += (btn.bottom - btn.top);
      heightbox += spacetext;
      heightbox += (int) spacetext / 2;
      btn = ObterAreaBotaoNovo("Normal", 0, 0, txtresttext);
      // All three buttons take the width of the Normal button.
      maxwidth = (int) (btn.width());
      heightbox += (btn.bottom - btn.top);
      heightbox += spacetext;
      heightbox += (int) spacetext / 2;
      btn = ObterAreaBotaoNovo("Hard", 0, 0, txtresttext);
      heightbox += (btn.bottom - btn.top);
      heightbox += spacetext;
      heightbox += (int) spacetext / 2;


      //Posição da Caixa
      posybox = tamscreeny / 2 - heightbox / 2;


      DesenharCaixaMensagem(
              posxbox,
              posybox,
              posxbox + tamx,
              posybox + heightbox,
              Color.argb(255, 22, 22, 22),
              Color.WHITE,
              200, canvas, false);
      posytext = posybox + spacetext;

      ImprimirTextoNeon("Difficulty Level?", Color.YELLOW, posytext, tamtxtgameover, Color.MAGENTA, canvas);
      posytext += ObterHeightTexto("Start Game", tamtxtgameover);
      posytext += spacetext;
      posytext += spacetext;

      //Opção Dificuldade Fácil
      ImprimirBotaoNovo(
              14,
              true,
              "Easy",
              Color.YELLOW,
              posytext,
              txtresttext,
              Color.WHITE,
              Color.argb(230, 0, 148, 255),
              tamborda,
              tamborda, canvas,maxwidth);
      btn = ObterAreaBotaoNovo("Easy", Color.YELLOW, posytext, txtresttext);
      // The gap of 1.5 spacetext matches the spacetext plus spacetext/2 that heightbox adds per
      // button.
      posytext += btn.height()+spacetext*1.5;

      //Opção Dificuldade Intermedio
      ImprimirBotaoNovo(
              15,
              true,
              "Normal",
              Color.YELLOW,
              posytext,
              txtresttext,
              Color.WHITE,
              Color.argb(230, 0, 148, 255),
              tamborda,
              tamborda, canvas,maxwidth);
      btn = ObterAreaBotaoNovo("Normal", Color.YELLOW, posytext, txtresttext);
      posytext += btn.height()+spacetext*1.5;

      //Opção Dificuldade DIfícil
      ImprimirBotaoNovo(
              16,
              true,
              "Hard",
              Color.YELLOW,
              posytext,
              txtresttext,
              Color.WHITE,
              Color.argb(230, 0, 148, 255),
              tamborda,
              tamborda, canvas,maxwidth);
      btn = ObterAreaBotaoNovo("Hard", Color.YELLOW, posytext, txtresttext);
      posytext += btn.height()+spacetext*1.5;


  }




  //****************************************************
  //Menu Continuar Ultimo Jogo ou Novo Jogo
  //****************************************************
  public void ContinueGamebox(Canvas canvas) {

      // Start screen choice: Continue Last Game is id 11 and Start New Game is id 10.
      int heightbox;
      int tamborda;
      int posxbox = 0;
      int tamx = tamscreenx;
      int tamy = tamscreeny;
      int tamcaixa = (int) (290 * scale);
      int boxy = tamy / 2 - tamcaixa / 2;
      int tamtxtgameover = (int) (52 * scale);
      int txtresttext = (int) (20 * scale);
      int spacetext = (int) (20 * scale);
      int posybox;
      int posytext;
      int maxwidth;


      tamborda = (int) (3 * scale);


      //Obter TAnho da Caixa
      heightbox = spacetext;
      heightbox += ObterHeightTexto("Start Game", tamtxtgameover);
      heightbox += spacetext;
      heightbox += spacetext;

      RectF btn = ObterAreaBotaoNovo("Continue Last Game", 0, 0, txtresttext);
      // The Continue Last Game width is shared by both buttons.
      maxwidth = (int) (btn.width());
      heightbox += (btn.bottom - btn.top);
      heightbox += spacetext;
      heightbox += spacetext;
      btn = ObterAreaBotaoNovo("New Game", 0, 0, txtresttext);
      heightbox += (btn.bottom - btn.top);
      heightbox += spacetext;
      heightbox += spacetext;


    //Posição da Caixa
      posybox = tamscreeny / 2 - heightbox / 2;


      DesenharCaixaMensagem(
            posxbox,
              posybox,
              posxbox + tamx,
              posybox + heightbox,
              Color.argb(255, 22, 22, 22),
              Color.WHITE,
              200, canvas, false);
      posytext = posybox + spacetext;

      ImprimirTextoNeon("Start Game", Color.YELLOW, posytext, tamtxtgameover, Color.CYAN, canvas);
      posytext += ObterHeightTexto("Start Game", tamtxtgameover);
      posytext += spacetext;
      posytext += spacetext;

      //Botao Continuar Jogo
      ImprimirBotaoNovo(
              11,
              true,
              "Continue Last Game",
              Color.YELLOW,
              posytext,
              txtresttext,
              Color.WHITE,
              Color.argb(230, 0, 148, 255),
              tamborda,
              tamborda, canvas,maxwidth);
      btn = ObterAreaBotaoNovo("Continue Last Game", Color.YELLOW, posytext, txtresttext);
     // The gap of two spacetext matches the two spacetext that heightbox adds per button.
     posytext += btn.height()+spacetext*2;

      //Botao Novo Jogo
    ImprimirBotaoNovo(
              10,
              true,
              "Start New Game",
              Color.YELLOW,
              posytext,
              txtresttext,
              Color.WHITE,
              Color.argb(230, 0, 148, 255),
              tamborda,
              tamborda, canvas,maxwidth);
      btn = ObterAreaBotaoNovo("New Game", Color.YELLOW, posytext, txtresttext);
      posytext += btn.height()+spacetext*2;

  }


//***************************************************************************************************************************
// Quit Game  Pergunta de Saída
//***************************************************************************************************************************
  public void QuitGamebox(Canvas canvas) {

      // Quit confirmation: Yes is id 26 and No is id 27. The dark background covers the whole
      // screen, while heightbox is still used to centre the title and buttons.
      int heightbox;
      int tamborda,tamlinha;
      int tamy = tamscreeny;
      int tamcaixa = (int) (290 * scale);
      int boxy = tamy / 2 - tamcaixa / 2;
      int tamtxtgameover = (int) (52 * scale);
      int txtresttext = (int) (22 * scale);
      int spacetext = (int) (20 * scale);
      int posybox;
      int posytext;

      tamborda = (int) (10 * scale);
      tamlinha = (int) (3 * scale);


      //Obter TAnho da Caixa
      heightbox = spacetext;
      heightbox += ObterHeightTexto("Quit Game ?", tamtxtgameover);
      heightbox += spacetext;
      heightbox += spacetext;

      RectF btn = ObterAreaBotaoNovo("Yes", 0, 0, txtresttext);
      heightbox += (btn.bottom - btn.top);
      heightbox += spacetext;
      heightbox += spacetext;
      btn = ObterAreaBotaoNovo("No", 0, 0, txtresttext);
      heightbox += (btn.bottom - btn.top);
      heightbox += spacetext;
      heightbox += spacetext;


      //Posição da Caixa
      posybox = tamscreeny / 2 - heightbox / 2;


      DesenharCaixaMensagem(
              0,
              0,
              tamscreenx,
              tamscreeny,
              Color.argb(255, 22, 22, 22),
              Color.WHITE,
              200, canvas, false);
      posytext = posybox + spacetext;

      ImprimirTextoNeon("Quit Game ?", Color.YELLOW, posytext, tamtxtgameover, Color.WHITE, canvas);
      posytext += ObterHeightTexto("Quit Game ?", tamtxtgameover);
      posytext += spacetext;
      posytext += spacetext;

      ImprimirBotaoNovo(
              26,
              true,
              "Yes",
              Color.YELLOW,
              posytext,
              txtresttext,
              Color.WHITE,
              Color.argb(230, 0, 148, 255),
              tamborda,
              tamlinha, canvas,-1);
      btn = ObterAreaBotaoNovo("Yes", Color.YELLOW, posytext, txtresttext);
      posytext += btn.height()+spacetext*1;
      ImprimirBotaoNovo(
              27,
              true,
              "No",
              Color.YELLOW,
              posytext,
              txtresttext,
              Color.WHITE,
              Color.argb(230, 0, 148, 255),
              tamborda,
              tamlinha, canvas,-1);
      btn = ObterAreaBotaoNovo("No", Color.YELLOW, posytext, txtresttext);
      posytext += btn.height()+spacetext*1;


  }







}
