package com.melneria.spacebubbles;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.BlurMaskFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import java.lang.reflect.Method;

public class CLGameEngine {
    public Context contexto;
    public CLBitmapsJogo bmp;
    Typeface face;

    static final int TXT_CENTER_SCREEN = -256;
    //Constantes de tipo de jogo
    static final int TIPO_JOGO_NIVEIS = 1;
    static final int TIPO_JOGO_PUZZLE = 2;
    static final int TIPO_JOGO_PUZZLE_TESTE = 3;

    //Constantes de botoes
    static final int BTN_RESTART = 1, BTN_MENU = 2, BTN_PLAY = 3, BTN_PAUSEPLAY = 4, BTN_PREV = 5, BTN_NEXT = 6,
            BTN_LEVELEDIT = 7, BTN_SUBMITSCORE = 8, BTN_RESUMEGAME = 9, BTN_NEWGAME = 10, BTN_CONTINUEGAME = 11,
            BTN_NEXT_LEVEL = 12, BTN_NEXT_LEVEL_MENU = 13, BTN_NEXT_LEVEL_SHARE = 14, BTN_EASY_LEVEL = 14,
            BTN_MEDIUM_LEVEL = 15, BTN_HARD_LEVEL = 16, BTN_NEXT_LEVEL_SUBMIT = 25,
            BTN_QUITGAME_YES = 26, BTN_QUITGAME_NO = 27;

    //Constantes de duracao da pausa
    static final int PAUSA_INICIO_NIVEL = 120;
    private short tampeca = 32, tampecaajustada = tampeca, toleranciacolisao = 3;
    private short deslocx = 0;
    static final int MAX_LINHAS_TABELAS = 40, MAX_CORES_BOLAS = 9;
    public static final String F_GAMESTATE = "spcblsstate",
            F_CLASSICSAVE = "spblclasssv",
            F_PUZZLESAVE = "spblpuzzsv";
    public byte bolaacjogador = 0;
    /**
     * MAX_COLUNAS is a compile-time constant, so this forward reference is legal. Every table is
     * 40 rows by 10 columns, indexed [row][column].
     */
    private byte[][] posballsaux = new byte[MAX_LINHAS_TABELAS][MAX_COLUNAS],
            bolaespecialaux = new byte[MAX_LINHAS_TABELAS][MAX_COLUNAS],
            posballs = new byte[MAX_LINHAS_TABELAS][MAX_COLUNAS], bolaespecial = new byte[MAX_LINHAS_TABELAS][MAX_COLUNAS],
            estadobola = new byte[MAX_LINHAS_TABELAS][MAX_COLUNAS];
    //Mais umas definicoes
    static final int ESTADO_NEUTRO = 0, ESTADO_VERIFICADACAI = 1, ESTADO_VERIFICARSECAI = 2, ESTADO_VERIFICADA = 3, ESTADO_APAGAR = 4, ESTADO_CAIR = 5, ESTADO_DESTRUIR = 6;
    //Numero de bolas especiais
    static final int NUM_BOLAS_ESPECIAIS = 10;
    static final int BOLA_MULTICOR = 10;
    //Uma tabela que diz aonde à posicao x da bola
    private short[][] posxballs = new short[MAX_LINHAS_TABELAS][MAX_COLUNAS];
    //Uma tabela que diz aonde à posicao y da bola
    private short[][] posyballs = new short[MAX_LINHAS_TABELAS][MAX_COLUNAS];
    //Forca de gravidade das bolas ao cair
    float ForcaGravidade = (float) 0.25;
    float AjusteFps;
    int rotacaoac = 0;

    static final int ANIM_CAIR = 2, ANIM_EXPLODIR = 1, ANIM_BOMBA = 3;

    //Para as bolas a destruir
    class CLBolasDestruir {
        public int posx, posy, posybase, estado, tipoanim, frameac, alfa = 255, timing = 0, alfaEspecial = 255,
                corbola, numpassocair = 0, bolaespecial, delaydestruct;
        public String MsgEspecial;
    }

    //Informacao do ultimo nivel jogado
    public class LevelInfo {
        int classlevel, coinsclasslevel, classdifficultylevel;
        long scoreclasslevel;
        int puzzlelevel, coinspuzzlelevel, puzzledifficultylevel;
        long scorepuzzlelevel;

        /**
         * This has a return type, so it is an ordinary method, not a constructor. A new LevelInfo
         * keeps every field at 0, including both difficulty levels, until it is called.
         */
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

    /**
     * One slot for each of the 40 x 10 table cells. Slots start null until an entry is created.
     */
    private CLBolasDestruir[] bolasdestruir = new CLBolasDestruir[400];
    int numbolascair = 0;
    //Posicoes X,Y em pixeis da bola do jogador
    private float playerx = 100, playery = 300;
    private float PlayerYFix = 300;
    private float PlayerXFix = 100;
    //Posicoes X,Y em pixeis da proxima bola do jogador
    private float playernexty = 300;
    private float playernextx = 100;
    //Posicoes X,Y em pixeis que o jogador tem de alcancar
    private float playerxtarget = 100, playerytarget = 300;
    //Passos das bolas do player
    private float passox = 0;
    /**
     * Field initializers run in order, so this uses the initial 32: 16 + 8 = 24.
     * InicializarInformacoesJogo later replaces it with PASSO_FIXO.
     */
    private float passoy = tampecaajustada / 2 + tampecaajustada / 4;
    //Numero de estrelas de fundo
    private int maxestrelas = 60;
    //Tabela das estrelas de fundo
    private float[] estrelasx = new float[maxestrelas], estrelasy = new float[maxestrelas], estrelaspasso = new float[maxestrelas];
    //Variaves caixa pontuacao ao activar bolas especiais
    private String[] MsgEspeciais = new String[11];
    //Estado actual de jogo
    int estado_jogo = 0;
    //Os estado de jogo possiveis
    static final int ESTADOJ_PARADO = 0, ESTADOJ_CORRER = 1, ESTADOJ_FIMJOGO = 2, ESTADOJ_JOGOCUMPRIDO = 3, ESTADOJ_PAUSA = 5, ESTADOJ_RECUPERADO = 6,
            ESTADOJ_MENU_JOGO = 7, ESTADOJ_PARAMENU = 8, ESTADOJ_STARTOPTION = 9,
            ESTADOJ_MUDARNIVELPASSO1 = 10, ESTADOJ_MUDARNIVELPASSO2 = 11,
            ESTADOJ_PASSOUNIVEL = 12, ESTADOJ_SELECTDIFFICULTY = 13, ESTADOJ_QUITGAMEBOX = 14;
    //Modo de jogo
    int TipoDeJogo = TIPO_JOGO_PUZZLE;
    /**
     * passolinha keeps 0.01 until ActualizarVelocidadeJogo sets the real step.
     */
    public float linhaac = 0, linhadestino = 0, passolinha = (float) 0.01;
    public int numlinhas = 20;
    private float factortablet;
    static final int MAX_COLUNAS = 10,
            PONTOS_BASE_NIVEL_CLASSICO = 500, FACTORPASSAGEM_NIVEL_CLASSIXO = 250,
            FACTORPONTOS_BASE_NIVEL_CLASSICO = 50, PONTOS_BASE_BOLA_PUZZLE = 35;
    static final int PONTOS_BASE_BOLA_NIVEL = 140, PONTOS_BASE_BOLA_LIMITE_NIVEL = 10, PONTOS_BASE_PASSAR_NIVEL = 1750;
    private int PosyLinhaMorte = 0;
    private String StrNivel;
    private String strPontos;
    String VersaoApp;
    public long pontosguardar = 0, pontosjogo = 0, pontosnivel = 0, pontosjogobk = 0, pontosnivelbk = 0;
    long NumNivelPassarNivel;
    long pontosbonus;
    public Boolean bannertop;
    Boolean newhiscore = false;
    public Boolean ActualizarEstado = true;

    private long pontosjogoimp, pontosaguardar;

    ClTabelaPontos PontosNiveis;
    ClTabelaPontos PontosPuzzles;

    //Dimensoes e posicoes do ecran de jogo
    static int tamtitulo;
    /**
     * These are static, so every engine instance shares them.
     */
    static float elevyulbola = 0, elevxulbola = 0;
    static String strnum = "";
    private int tamscreenx, tamscreeny;
    float scale;
    int PosxBaseFundoRel, PosxBaseRel, Posytbase;
    Boolean Specialeffects;
    int heroi;
    float novaposx, novaposy;

    Boolean JOGO_DESAFIO = true;
    int NIVEIS_PUZZLE = 600;
    int NIVEIS_PUZZLE_BD = 300;
    public short NivelAc = 1;
    Boolean LogsOn = false;
    Boolean EmTeste = false;
    int NumNiveisVersao = 0;
    Boolean etablet = false;
    Boolean CarregandoImagens = false;
    Boolean DestruirBitmaps = false;
    Boolean Loading = true;
    int MULTIPLICADOR_SUBIDA = 80;
    int neon = 0, dirneon = 1, maxneon = 30;
    int deslocscreen = 0;
    Boolean Bolhasnovas = true;
    int POSYBASE = 0;
    Boolean naodiminuirpausa = false;
    Boolean BolasForaDoEcran = false;
    BlurMaskFilter FiltroBlur = new BlurMaskFilter(12.0F, BlurMaskFilter.Blur.NORMAL);
    int deslocbolaseguinte = 0;
    int deslocinicial = 0;
    int EMTESTE = 0;
    Paint paint = new Paint();
    Paint painttxt = new Paint();
    Paint paintnormal = new Paint();
    ClToqueEcran toquesecran = null;
    Boolean ToquesCarregadosGameOver = false;
    Boolean SairDoJogo = false;
    //Caixas de dialogo activas
    Boolean MenuEntradaJogo = false;
    Boolean CaixaFimJogo = false;
    Boolean CaixaJogoTerminado = false;
    Boolean CaixaPassouNivel = false;
    Boolean CaixaDificuldade = false;
    public float FPS = 0, VBASE = 0, FPSMedio = 0;
    //Tipos de gravacao
    int TIPOSAVE_STATE = 1, TIPOSAVE_CLASSIC = 2, TIPOSAVE_PUZZLE = 3;
    Boolean BolasEspeciaisActivas = true;
    int NivelDificuldade = 2;
    int SPACE_BOX = 12;
    Boolean NivelEmTeste = false;
    int tempopausa = 0;
    int moedasjogo = 3;
    int DELAY_ADS = 3000;
    private float PASSO_FIXO = 12.0F;
    int subirelevador = 0;
    int slowmotion = 0;
    Boolean somligado = true;
    int toqueparedeesquerda = 1;
    int toqueparededireita = 1;
    public float ampliacaonivel = 30;
    public short pausainicionivel = 120;
    public short pausapuzzle = 60;
    public short NumBolaSeguinte = -1;
    public short NumBolasAc = 0;
    public short EspBolaSeguinte = -1;
    public short EspBolaAc = -1;
    public short NumBolasNivel = 0;
    public int MaxPontosNivel = 500;
    private boolean movimentobola = false;
    private int colantescolisao = -1;
    private int linantescolisao = -1;
    String playername = "Player";
    int contadorbolas = 0;
    Boolean SendingScore = false;
    int pfinal = 0;
    int avisomao = -10;
    boolean mostraravisomao = true;
    public Handler mMainHandler = null;
    public Handler mThreadHandler = null;
    boolean TesteRotinasSprite = false;
    int posyulbola = -50000;
    //Identificadores das tabelas de jogo
    public int TAB_BOLAS = 1;
    public int TAB_ESTADOS = 2;
    public int TAB_POSX_BOLASX = 3;
    public int TAB_POSY_BOLASY = 4;
    public int TAB_BOLAS_ESPECIAIS = 5;
    private int dirbm = 1;
    private int ciclo = 0;
    private int posybasebubbles = -1;
    private int posybtswap = -1;
    private int posxdirbtswap = -1;

    public CLGameEngine(Context context) {
        contexto = context;
        toquesecran = new ClToqueEcran();
        // Typeface.createFromAsset throws if the font asset is absent, so construction fails
        // without it.
        face = Typeface.createFromAsset(contexto.getAssets(), "fonts/Bologna.ttf");
        painttxt.setTypeface(face);
        paint.setTypeface(face);
    }

    /*
     * Carregar imagens do jogo, devolve 0 se correu bem ou o codigo de erro
     */
    public int CarregarImagensJogo(Resources res) {
        // The result stays 1 if an exception escapes CarregarBitmaps, because the catch below
        // swallows it.
        int resultado = 1;
        try {
            bmp = new CLBitmapsJogo();
            if (bmp != null) {
                CarregandoImagens = true;
                if (bmp.CarregarBitmaps(res, contexto)) {
                    CarregandoImagens = false;
                    resultado = 0;
                } else {
                    CarregandoImagens = false;
                    resultado = bmp.errorcode;
                }
            }
        } catch (Exception e) {
        }
        return resultado;
    }

    /**
     * bmp is cleared after the bitmaps are released, so a second call does nothing.
     */
    public void DestruirImagensJogo() {
        if (bmp != null) {
            bmp.DestruirBitmapsJogo();
            bmp = null;
        }
    }

    public void SetGameDimensions(int tamx, int tamy) {
        tamscreenx = tamx;
        tamscreeny = tamy;
    }

    /**
     * After the first call, neon bounces between 4 and maxneon (30), reversing direction at each
     * end.
     */
    public void ProcessarNeon() {
        neon += dirneon;
        if (neon < 4) {
            neon = 4;
            dirneon = 1;
        }
        if (neon > maxneon) {
            dirneon = -1;
            neon = maxneon;
        }

    }

    void InicializarInformacoesJogo(int tipojogo) {
        TipoDeJogo = tipojogo;
        //Definicoes
        PontosNiveis = new ClTabelaPontos(contexto, "sclv");
        PontosPuzzles = new ClTabelaPontos(contexto, "scpz");

        // Slots 0 and 10 stay null; only indexes 1 to 9 carry a label.
        MsgEspeciais[1] = "Score x2";
        MsgEspeciais[2] = "Score x3";
        MsgEspeciais[3] = "Score x4";
        MsgEspeciais[4] = "Score x5";
        MsgEspeciais[5] = "Slow";
        MsgEspeciais[6] = "Up";
        MsgEspeciais[7] = "+1 Coin";
        MsgEspeciais[8] = "Multi";
        MsgEspeciais[9] = "Bomb";

        //Escala de elementos do jogo baseada nos dps do dispositivo
        scale = contexto.getResources().getDisplayMetrics().density;

        this.tamscreenx = (short) contexto.getResources().getDisplayMetrics().widthPixels;
        this.tamscreeny = (short) contexto.getResources().getDisplayMetrics().heightPixels;
        // This is the screen width in dp divided by 320. For example, 1080 px at density 3 is 360
        // dp, giving 1.125, so scale becomes 3.375.
        factortablet = (float) ((float) this.tamscreenx / scale) / 320f;

        etablet = isTabletDevice();

        if (etablet) {
            if (LogsOn) {
                Log.i("pubx", "Dispositivo é tablet!");
            } else if (LogsOn) {
                Log.i("pubx", "Dispositivo é Smartphone!");
            }
        }
        scale *= factortablet;
        tampeca = (short) ((float) 32f * scale);
        //Ajuste do ecran para a largura por exemplo 320
        tampeca = (short) (this.tamscreenx / MAX_COLUNAS);
        tampecaajustada = tampeca;

        // The ball step follows the scaled density; with scale 3.375 this is 40.5 px.
        PASSO_FIXO = 12.0F * scale;
        passoy = PASSO_FIXO;

        moedasjogo = 3;
        pontosjogo = 0;
        IniciarDadosJogo(false);
        if (toquesecran == null) {
            toquesecran = new ClToqueEcran();
        }
        if (ActualizarEstado) {
            MudarEstadoJogo(ESTADOJ_CORRER);
        }

    }

    /**
     * This returns false below API 11 or if the reflective call fails in any way. 0x4 is compared
     * through isLayoutSizeAtLeast, so xlarge and larger layouts count as tablets.
     */
    private boolean isTabletDevice() {
        if (Build.VERSION.SDK_INT >= 11) { // honeycomb
            // test screen size, use reflection because isLayoutSizeAtLeast is
            // only available since 11
            Configuration con = contexto.getResources().getConfiguration();
            try {
                Method mIsLayoutSizeAtLeast = con.getClass().getMethod(
                        "isLayoutSizeAtLeast", int.class);
                boolean r = (Boolean) mIsLayoutSizeAtLeast.invoke(con,
                        0x00000004); // Configuration.SCREENLAYOUT_SIZE_XLARGE
                return r;

            } catch (Exception x) {
                x.printStackTrace();
            }
        }
        return false;

    }

    /*
     * Inicializar dados do ecran de jogo e a linha do elevador
     */
    public void InicializacaoEcranJogo(int tamx, int tamy, int deslocamx) {

        IniciarDadosThreadJogo(tamx, tamy, deslocamx);
        IniciarLinhaElevador();
    }

    /*
     * Inicializar posicoes da base e do jogador a partir do tamanho do ecran e iniciar o jogo
     */
    void IniciarDadosThreadJogo(int tamx, int tamy, int deslocamx) {

        //Atribuir tamanhos do ecran
        tamscreenx = (short) tamx;
        tamscreeny = (short) tamy;

        //Centrar base componente fisica    
        PosxBaseRel = (int) (bmp.Bolas[1].getWidth() / 2) - (int) (bmp.basedesloc.getWidth() / 2);
        //Centrar base componente imagem
        PosxBaseFundoRel = (int) (bmp.Bolas[1].getWidth() / 2) - (int) (bmp.fundobasedesloc.getWidth() / 2);
        //Posicao base tiro
        Posytbase = tamscreeny - bmp.basedesloc.getHeight(); //Posicao baseada no ecran e no tamanho da imagem da base

        // The player ball rests half a cell above the top of the base. For example, Posytbase 1720
        // with a 108 px cell gives 1666.
        PlayerYFix = Posytbase - tampeca / 2;
        PlayerXFix = tamscreenx / 2 - tampeca / 2;

        // The death line shares the player's resting y, so bubbles reaching the shooter row end
        // the game.
        PosyLinhaMorte = (Posytbase - tampeca / 2);

        tamtitulo = obtertamTopInfoBar() + tampecaajustada;

        IniciarJogo();

    }

    public void ActualizarVelocidadeJogo() {
        if (TipoDeJogo == TIPO_JOGO_PUZZLE) {
            //Calcular velocidade actual de jogo
            float velbase = (float) (NivelDificuldade * 3 * 0.029);
            if (NumBolasNivel < NumBolasAc) {
                NumBolasNivel = NumBolasAc;
            }
            // Worked example at difficulty 2 with 30 of 60 balls fired: 0.174 + (1 - 0.5) / 7 ≈
            // 0.245. NumBolasNivel is raised to at least NumBolasAc above, so the ratio never
            // exceeds 1 and this term is never negative.
            passolinha = velbase + (((float) (1f - ((float) NumBolasAc / NumBolasNivel))) / (13 - (NivelDificuldade * 3)));

            float distancia;

            if (PosyLinhaMorte == 0) {
                distancia = (float) (tamscreeny / 800f); //fator em func do tamanho
            } else {
                // The distance factor is 1 when the death line sits at 697 px, or at an 800 px
                // screen height before the line is known. For example, a death line at 1666 gives
                // about 2.39, so larger screens scroll proportionally faster.
                distancia = (float) (PosyLinhaMorte / 697f); //fator em func do tamanho
            }
            // Screens shorter than the reference are slowed by a further 15% on top of the
            // proportional factor.
            if (distancia < 1) {
                distancia = distancia * 0.85f;
            }
            // Only the puzzle branch applies this tablet reduction, and it performs the reflection
            // lookup again on every speed update.
            if (isTabletDevice()) {
                distancia = distancia * 0.85f;
            }
            if (JOGO_DESAFIO) {
                passolinha = passolinha * 1.16f;
            }
            passolinha = passolinha * distancia;
        } else {

            // At difficulty 2 this gives vinicial 1.5 and inclinacao 1.695. The regression result
            // is divided by 100 to bring it to the per-frame line step.
            float vinicial = (float) (1 + (NivelDificuldade - 1) * 0.5);
            float inclinacao = 1.22f + ((NivelDificuldade - 1) * 0.475f);

            passolinha = (CalcRegressaoLinear(NivelAc, vinicial, inclinacao) / 100);

            float distancia;

            if (PosyLinhaMorte == 0) {
                distancia = (float) (tamscreeny / 800f); //fator em func do tamanho
            } else {
                distancia = (float) (PosyLinhaMorte / 697f); //fator em func do tamanho
            }
            if (distancia < 1) {
                distancia = distancia * 0.85f;
            }

            if (JOGO_DESAFIO) {
                passolinha = passolinha * 1.16f;
            }
            passolinha = passolinha * distancia;

        }
    }

    /*
     * Iniciar linha do elevador de acordo com o tipo de jogo
     */
    public void IniciarLinhaElevador() {
        //Define altitude inicial
        if (TipoDeJogo == TIPO_JOGO_NIVEIS) {
            // Classic mode starts 16 cells above the screen; for example, 108 px cells give -1728.
            linhaac = -(tampecaajustada * 16);
        }
        if (TipoDeJogo == TIPO_JOGO_PUZZLE) {
            int nlmax = this.ObterNumLinhaMaxima();
            float linha = (float) (nlmax) * tampecaajustada;
            linhaac = obtertamTopInfoBar();
            linhadestino = (Posytbase / 3 - linha);
            linhadestino = ((tamscreeny / 3) - linha);
            // The target keeps the lowest 5 rows in view. For example, with 20 rows of 108 px the
            // target is -1620.
            linhadestino = -(float) (nlmax - 5) * tampecaajustada;
        }

    }

    /*
     * Iniciar o jogo: tratar estado recuperado ou escolher o estado inicial
     */
    void IniciarJogo() {

        // A recovered state takes precedence, so the start menus are not shown again over a
        // restored game.
        if (estado_jogo == ESTADOJ_RECUPERADO) {
            TratarEstadoJogoRecuperado();
        } else {

            // In challenge mode the start-option and difficulty menus are skipped, and play starts
            // immediately.
            if (JOGO_DESAFIO) {
                IniciarEstrelas();
                IniciarBolaJogador();
                IniciarVelocidadeJogo(true);
                if (TipoDeJogo == TIPO_JOGO_PUZZLE) {
                    NumNiveisVersao = ContarNiveisPack();
                }
                MudarEstadoJogo(ESTADOJ_CORRER);
            } else {

                LevelInfo infouljogo = RecuperarUltimoNivel();
                // A saved level above 0 means there is a game to continue, so the continue/new
                // choice is offered.
                if (infouljogo.classlevel > 0 && TipoDeJogo == TIPO_JOGO_NIVEIS) {
                    MudarEstadoJogo(ESTADOJ_STARTOPTION);
                } //Vai continuar o seu ultimo jogo
                else if (infouljogo.puzzlelevel > 0 && TipoDeJogo == TIPO_JOGO_PUZZLE) {
                    MudarEstadoJogo(ESTADOJ_STARTOPTION);
                } //vai começar jogo do zero e escolher a sua dificuldade                
                else {
                    MudarEstadoJogo(ESTADOJ_SELECTDIFFICULTY);
                }

                IniciarEstrelas();
                IniciarBolaJogador();
                IniciarVelocidadeJogo(true);
                if (TipoDeJogo == TIPO_JOGO_PUZZLE) {
                    NumNiveisVersao = ContarNiveisPack();
                }
            }
        }
    }

    /*
     * Tratar estado de jogo recuperado
     */
    void TratarEstadoJogoRecuperado() {
        // Clearing the start-of-level pause means the restored game does not wait before resuming.
        pausainicionivel = 0;
        // The checks run in this order, so if several dialog flags are set, the first match wins.
        // With none set, the game resumes paused.
        if (CaixaDificuldade) {
            MudarEstadoJogo(ESTADOJ_SELECTDIFFICULTY);
        } else if (MenuEntradaJogo) {
            MudarEstadoJogo(ESTADOJ_STARTOPTION);
        } else if (CaixaPassouNivel) {
            MudarEstadoJogo(ESTADOJ_PASSOUNIVEL);
        } else if (CaixaFimJogo) {
            MudarEstadoJogo(ESTADOJ_FIMJOGO);
        } else if (CaixaJogoTerminado) {
            MudarEstadoJogo(ESTADOJ_JOGOCUMPRIDO);
        } else {
            MudarEstadoJogo(ESTADOJ_PAUSA);
        }
        IniciarEstrelas();
        IniciarBolaJogador();
        IniciarVelocidadeJogo(false);

    }

    public void TocarSomToqueBotao() {
        playSound(1);
    }

    /**
     * Only IllegalStateException is caught; any other exception from SoundManager reaches the
     * caller.
     */
    public void playSound(int sound) {

        if (somligado) {
            try {
                SoundManager.playSound(sound, 1.0F);
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
        }

    }
}
