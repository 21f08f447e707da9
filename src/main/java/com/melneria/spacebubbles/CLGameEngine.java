package com.melneria.spacebubbles;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;

import java.lang.reflect.Method;

public class CLGameEngine {
    public Context contexto;
    public CLBitmapsJogo bmp;
    /**
     * Font loaded once in the constructor and shared by paint, painttxt and the per-call paint in
     * ImprimirTextoNeon.
     */
    Typeface face;

    /**
     * Sentinel x coordinate. When ImprimirTexto, ImprimirTextoNeon, ImprimirBotaoNovo or
     * ObterAreaBotaoNovo receive it as posx, they replace it with an x that centres the text or
     * box on the screen width.
     */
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
    /**
     * tampeca is the bubble size in pixels, reset in InicializarInformacoesJogo to screen width /
     * 10. toleranciacolisao is added to the shot's y before TratarColisao turns it into a row
     * number, so a shot counts as being in the next row 3 px early.
     */
    private short tampeca = 32, tampecaajustada = tampeca, toleranciacolisao = 3;
    private short deslocx = 0;
    /**
     * Row capacity of every grid array, and the number of bubble colours. Colours run from 1 to 9,
     * and 0 in posballs means an empty cell.
     */
    static final int MAX_LINHAS_TABELAS = 40, MAX_CORES_BOLAS = 9;
    /**
     * Names of the SharedPreferences files for a saved state, a classic save and a puzzle save.
     * GuardarUltimoJogo, CarregarUltimoJogo and JogoGravadoExiste repeat the same literals instead
     * of reading these constants.
     */
    public static final String F_GAMESTATE = "spcblsstate",
            F_CLASSICSAVE = "spblclasssv",
            F_PUZZLESAVE = "spblpuzzsv";
    /**
     * Colour (1..9) of the bubble loaded in the launcher. It is replaced by ObterProximaBola after
     * each landing and exchanged with NumBolaSeguinte by TrocarBolas.
     */
    public byte bolaacjogador = 0;
    /**
     * Grid arrays indexed [row][column]. posballs holds the colour and bolaespecial the special
     * type (0 = none). estadobola is scratch state for the scans: 1 = visited by the drop search,
     * 2 = candidate to fall, 3 = matched, 6 = removed. The *aux pair stages a decoded puzzle
     * before AlterarNivelPackActual copies it in.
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
    /**
     * Mirrors of the bitmaps in CLBitmapsJogo; the fields AjusteFps and rotacaoac are not read by
     * the methods shown.
     */
    float AjusteFps;
    int rotacaoac = 0;

    /**
     * Animation kinds for CLBolasDestruir entries. ANIM_CAIR falls under gravity; ANIM_EXPLODIR
     * and ANIM_BOMBA wait timing frames, play a sound, then fade out.
     */
    static final int ANIM_CAIR = 2, ANIM_EXPLODIR = 1, ANIM_BOMBA = 3;

    //Para as bolas a destruir
    class CLBolasDestruir {
        /**
         * One animated bubble. estado 5 means active and 0 means the slot is free for reuse.
         * posybase is the screen y where a fall began, and numpassocair counts fall frames. timing
         * is a countdown before the fade, and alfa goes from 255 down to below 0. corbola above 9
         * is drawn with the bomb image.
         */
        public int posx, posy, posybase, estado, tipoanim, frameac, alfa = 255, timing = 0, alfaEspecial = 255,
                corbola, numpassocair = 0, bolaespecial, delaydestruct;
        public String MsgEspecial;
    }

    //Informacao do ultimo nivel jogado
    public class LevelInfo {
        /**
         * Last saved level, score, coins and difficulty for each game mode, filled by
         * RecuperarUltimoNivel. Fields of the other mode stay at their defaults.
         */
        int classlevel, coinsclasslevel, classdifficultylevel;
        long scoreclasslevel;
        int puzzlelevel, coinspuzzlelevel, puzzledifficultylevel;
        long scorepuzzlelevel;

        /**
         * Declared void, so this is an ordinary method, not a constructor: new LevelInfo() leaves
         * every field at zero until a caller assigns it.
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
     * Pool of up to 400 animated bubbles. numbolascair is the highest index used so far; it only
     * grows, and freed slots are refilled by AdicionarBolaParaDestruir.
     */
    private CLBolasDestruir[] bolasdestruir = new CLBolasDestruir[400];
    int numbolascair = 0;
    //Posicoes X,Y em pixeis da bola do jogador
    private float playerx = 100, playery = 300;
    /**
     * Launcher rest position. PlayerXFix follows the player's finger, and PlayerYFix sits half a
     * bubble above the launcher base. playerx and playery copy these values whenever no shot is in
     * flight.
     */
    private float PlayerYFix = 300;
    private float PlayerXFix = 100;
    //Posicoes X,Y em pixeis da proxima bola do jogador
    private float playernexty = 300;
    /**
     * Screen position of the queued next bubble, drawn one bubble below the launcher and lifted by
     * deslocbolaseguinte while a shot flies.
     */
    private float playernextx = 100;
    //Posicoes X,Y em pixeis que o jogador tem de alcancar
    private float playerxtarget = 100, playerytarget = 300;
    //Passos das bolas do player
    private float passox = 0;
    /**
     * Per-frame shot steps. This starting value is replaced by PASSO_FIXO in
     * InicializarInformacoesJogo and recomputed for each shot in TratarToqueEcran.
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
     * linhaac is the screen y of row 0. Raising it moves the whole grid toward the death line, and
     * lowering it lifts the grid. linhadestino is where the puzzle intro scroll stops. passolinha
     * is the descent per frame unit, set by ActualizarVelocidadeJogo.
     */
    public float linhaac = 0, linhadestino = 0, passolinha = (float) 0.01;
    /**
     * Index of the last grid row that the scans visit; loops run from 0 to numlinhas inclusive.
     * TratarColisao raises it when a bubble lands below it.
     */
    public int numlinhas = 20;
    /**
     * Screen width in dp divided by 320. It is multiplied into scale, so text and margins grow
     * with wide screens.
     */
    private float factortablet;
    static final int MAX_COLUNAS = 10,
            PONTOS_BASE_NIVEL_CLASSICO = 500, FACTORPASSAGEM_NIVEL_CLASSIXO = 250,
            FACTORPONTOS_BASE_NIVEL_CLASSICO = 50, PONTOS_BASE_BOLA_PUZZLE = 35;
    static final int PONTOS_BASE_BOLA_NIVEL = 140, PONTOS_BASE_BOLA_LIMITE_NIVEL = 10, PONTOS_BASE_PASSAR_NIVEL = 1750;
    /**
     * Screen y of the death line. VerificarFimJogo ends the game when the bottom of the lowest
     * drawn bubble passes it, and touches below it move the launcher.
     */
    private int PosyLinhaMorte = 0;
    private String StrNivel;
    private String strPontos;
    String VersaoApp;
    /**
     * pontosjogo is the running total and pontosnivel the progress within a level, compared with
     * MaxPontosNivel. The *bk copies are snapshots taken by IniciarDadosJogo, which RESTART
     * restores. pontosguardar is the score handed out when leaving for the menu.
     */
    public long pontosguardar = 0, pontosjogo = 0, pontosnivel = 0, pontosjogobk = 0, pontosnivelbk = 0;
    long NumNivelPassarNivel;
    long pontosbonus;
    public Boolean bannertop;
    Boolean newhiscore = false;
    public Boolean ActualizarEstado = true;

    /**
     * pontosjogoimp is the score last formatted into strPontos; -1 forces TopInfoBar to reformat.
     * pontosaguardar holds the score after the level bonus, until the pass-level box moves it to
     * pontosguardar.
     */
    private long pontosjogoimp, pontosaguardar;

    ClTabelaPontos PontosNiveis;
    ClTabelaPontos PontosPuzzles;

    //Dimensoes e posicoes do ecran de jogo
    static int tamtitulo;
    /**
     * elevyulbola is the screen y of the lowest bubble seen by the last ImprimirBolasjogo pass.
     */
    static float elevyulbola = 0, elevxulbola = 0;
    static String strnum = "";
    private int tamscreenx, tamscreeny;
    float scale;
    int PosxBaseFundoRel, PosxBaseRel, Posytbase;
    Boolean Specialeffects;
    int heroi;
    float novaposx, novaposy;

    /**
     * Challenge mode. When true, IniciarJogo skips the continue and difficulty menus, coins and
     * score-multiplier specials are off, progress is not saved in PassarNivel, and the descent is
     * 16% faster.
     */
    Boolean JOGO_DESAFIO = true;
    /**
     * The puzzle pack counts 600 levels, but the database holds 300. CarregarNivel serves levels
     * 300..599 as upside-down, colour-shifted copies of rows 0..299.
     */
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
    /**
     * Glow thickness for neon text. ProcessarNeon moves it between 4 and maxneon one step per
     * frame.
     */
    int neon = 0, dirneon = 1, maxneon = 30;
    int deslocscreen = 0;
    Boolean Bolhasnovas = true;
    int POSYBASE = 0;
    Boolean naodiminuirpausa = false;
    Boolean BolasForaDoEcran = false;
    /**
     * Blur filter shared by the glow pass of ImprimirTextoNeon and the wall-hit side bars.
     */
    BlurMaskFilter FiltroBlur = new BlurMaskFilter(12.0F, BlurMaskFilter.Blur.NORMAL);
    int deslocbolaseguinte = 0;
    int deslocinicial = 0;
    int EMTESTE = 0;
    Paint paint = new Paint();
    Paint painttxt = new Paint();
    Paint paintnormal = new Paint();
    /**
     * Registry of on-screen button areas. The drawing helpers add or update areas each frame, and
     * TratarToqueEcran tests touches against them.
     */
    ClToqueEcran toquesecran = null;
    Boolean ToquesCarregadosGameOver = false;
    Boolean SairDoJogo = false;
    //Caixas de dialogo activas
    Boolean MenuEntradaJogo = false;
    Boolean CaixaFimJogo = false;
    Boolean CaixaJogoTerminado = false;
    Boolean CaixaPassouNivel = false;
    Boolean CaixaDificuldade = false;
    /**
     * FPSMedio copies FPS each frame once play has started. VBASE records the last odds base
     * computed by ObterBolaEspecial.
     */
    public float FPS = 0, VBASE = 0, FPSMedio = 0;
    //Tipos de gravacao
    int TIPOSAVE_STATE = 1, TIPOSAVE_CLASSIC = 2, TIPOSAVE_PUZZLE = 3;
    Boolean BolasEspeciaisActivas = true;
    int NivelDificuldade = 2;
    /**
     * Padding in pixels on every side of a button drawn by ImprimirBotaoNovo or measured by
     * ObterAreaBotaoNovo.
     */
    int SPACE_BOX = 12;
    Boolean NivelEmTeste = false;
    /**
     * Frame counter for the blinking pause text and play icon. It counts 0..50, and both are shown
     * while it is below 25.
     */
    int tempopausa = 0;
    /**
     * Coins work as continues. Game over costs one, GameOverBox offers RESTART only while coins
     * are above 0, and special bubble 7 adds one.
     */
    int moedasjogo = 3;
    int DELAY_ADS = 3000;
    /**
     * Pixels moved per frame along the dominant axis of a shot, scaled by scale in
     * InicializarInformacoesJogo.
     */
    private float PASSO_FIXO = 12.0F;
    /**
     * Countdown during which ProcessarFrame lowers linhaac by delayframe per frame, lifting the
     * grid, and the stars run backwards. It is fed by matches, bombs and special 6.
     */
    int subirelevador = 0;
    /**
     * Frames left during which the grid's normal descent and the stars stop. It is fed by special
     * 5.
     */
    int slowmotion = 0;
    Boolean somligado = true;
    /**
     * Wall-hit glow counters. A bounce sets one to 20, ProcessarLinhasLaterais counts it down to
     * 1, and 1 means no glow.
     */
    int toqueparedeesquerda = 1;
    int toqueparededireita = 1;
    /**
     * Text size of the centred "Level N" banner. It starts at 45*scale, shrinks 1.5% per frame of
     * play, and is hidden once it drops to 5 or below.
     */
    public float ampliacaonivel = 30;
    /**
     * Frames of intro before play starts. Touches to fire and pause are ignored while it is above
     * 0, and the grid does not move.
     */
    public short pausainicionivel = 120;
    public short pausapuzzle = 60;
    /**
     * NumBolaSeguinte is the queued colour; -1 means the queue has not been filled yet, which
     * ObterProximaBola uses to fill both slots at once. EspBolaAc and EspBolaSeguinte are the
     * special types of the current and queued bubble.
     */
    public short NumBolaSeguinte = -1;
    public short NumBolasAc = 0;
    public short EspBolaSeguinte = -1;
    public short EspBolaAc = -1;
    /**
     * Bubble count at level start and current count. Their ratio drives the puzzle speed in
     * ActualizarVelocidadeJogo, and a current count of 0 ends the level.
     */
    public short NumBolasNivel = 0;
    public int MaxPontosNivel = 500;
    /**
     * True while a shot is in flight. linantescolisao and colantescolisao remember the last empty
     * cell the shot passed through, or -1 when none is recorded yet.
     */
    private boolean movimentobola = false;
    private int colantescolisao = -1;
    private int linantescolisao = -1;
    String playername = "Player";
    int contadorbolas = 0;
    Boolean SendingScore = false;
    int pfinal = 0;
    /**
     * Blink counter for the hand hint on level 1. It cycles from -10 to 35, and the hand is shown
     * while it is below 25.
     */
    int avisomao = -10;
    boolean mostraravisomao = true;
    public Handler mMainHandler = null;
    public Handler mThreadHandler = null;
    boolean TesteRotinasSprite = false;
    /**
     * Bottom y of the lowest bubble drawn, written by ImprimirBolasjogo. The value -50000 means
     * nothing has been drawn since IniciarDadosJogo, which stops VerificarFimJogo from triggering.
     */
    int posyulbola = -50000;
    //Identificadores das tabelas de jogo
    public int TAB_BOLAS = 1;
    public int TAB_ESTADOS = 2;
    public int TAB_POSX_BOLASX = 3;
    public int TAB_POSY_BOLASY = 4;
    public int TAB_BOLAS_ESPECIAIS = 5;
    /**
     * Pulse step and phase of the death-line thickness in ImprimirLinhaMorte.
     */
    private int dirbm = 1;
    private int ciclo = 0;
    /**
     * Cached y of the base strip and swap buttons, and x of the right swap button.
     * DesenharEcranJogo resets them to 0 at the start of every frame, so they are recomputed each
     * time.
     */
    private int posybasebubbles = -1;
    private int posybtswap = -1;
    private int posxdirbtswap = -1;

    /**
     * Only the font is prepared here; bitmaps, screen sizes and grid data come later from
     * CarregarImagensJogo and the initialisers.
     */
    public CLGameEngine(Context context) {
        contexto = context;
        toquesecran = new ClToqueEcran();
        face = Typeface.createFromAsset(contexto.getAssets(), "fonts/Bologna.ttf");
        painttxt.setTypeface(face);
        paint.setTypeface(face);
    }

    /*
     * Carregar imagens do jogo, devolve 0 se correu bem ou o codigo de erro
     */
    public int CarregarImagensJogo(Resources res) {
        // Returns 0 on success. On failure it returns bmp.errorcode, which tells how far loading
        // got: 2 decoding, 3 scaling the background, 4 scaling bubbles, 5 scaling player images.
        // An exception thrown outside CarregarBitmaps leaves the result at 1.
        int resultado = 1;
        try {
            bmp = new CLBitmapsJogo();
            if (bmp != null) {
                // While this flag is set, DesenharEcranJogo draws nothing, so a frame never reads
                // half-loaded bitmaps.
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
            CarregandoImagens = false;
        }
        return resultado;
    }

    /**
     * Recycles the bitmaps and drops the reference. Any drawing after this needs
     * CarregarImagensJogo again.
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
     * Neon value bounces between 4 and maxneon. From 30 with direction +1 it would reach 31, so it
     * is clamped to 30 and the direction turns to -1. The first call from the initial 0 is lifted
     * to 4.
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

    /**
     * Sets up the per-mode data: score tables, special-bubble labels, scale and bubble size from
     * the display. It then builds the first board through IniciarDadosJogo and enters play when
     * ActualizarEstado is set.
     */
    void InicializarInformacoesJogo(int tipojogo) {
        TipoDeJogo = tipojogo;
        //Definicoes
        PontosNiveis = new ClTabelaPontos(contexto, "sclv");
        PontosPuzzles = new ClTabelaPontos(contexto, "scpz");

        // Indexed by special type 1..9. DestruirBolasColisao reads the entry for the popped
        // bubble's type; index 0 stays null.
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

        // Real pixel size of the display. It is replaced later by IniciarDadosThreadJogo with the
        // size the host passes in.
        this.tamscreenx = (short) contexto.getResources().getDisplayMetrics().widthPixels;
        this.tamscreeny = (short) contexto.getResources().getDisplayMetrics().heightPixels;
        // Width in dp divided by 320. For example, 1080 px at density 3 is 360 dp, giving 1.125.
        factortablet = ((float) this.tamscreenx / scale) / 320f;

        // The tablet flag only affects the log lines below; ActualizarVelocidadeJogo calls
        // isTabletDevice again itself.
        etablet = isTabletDevice();

        if (etablet) {
            if (LogsOn) {
                Log.i("pubx", "Dispositivo é tablet!");
            } else if (LogsOn) {
                Log.i("pubx", "Dispositivo é Smartphone!");
            }
        }
        // Scale becomes density times width factor, e.g. 3 × 1.125 = 3.375. Fonts, margins and
        // PASSO_FIXO all use this scale.
        scale *= factortablet;
        // The value that stands is width / MAX_COLUNAS, so ten bubbles exactly fill an even row:
        // 1080 px gives 108 px bubbles.
        tampeca = (short) (32f * scale);
        //Ajuste do ecran para a largura por exemplo 320
        tampeca = (short) (this.tamscreenx / MAX_COLUNAS);
        tampecaajustada = tampeca;

        // Shot speed grows with screen scale. At scale 3.375, a shot moves 40.5 px per frame on
        // its dominant axis.
        PASSO_FIXO = 12.0F * scale;
        passoy = PASSO_FIXO;

        moedasjogo = 3;
        pontosjogo = 0;
        // The false argument keeps the current numlinhas. IniciarDadosJogo only sets speeds once
        // tamscreenx is at least 100, which holds here since the real display width was just
        // stored.
        IniciarDadosJogo(false);
        if (toquesecran == null) {
            toquesecran = new ClToqueEcran();
        }
        // ActualizarEstado lets a caller build the data without starting play.
        if (ActualizarEstado) {
            MudarEstadoJogo(ESTADOJ_CORRER);
        }

    }

    /**
     * Uses reflection to call Configuration.isLayoutSizeAtLeast with the extra-large size
     * constant. It returns false on older API levels or if the call throws.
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

        // Screen geometry must be in place before the elevator line, because IniciarLinhaElevador
        // uses the top-bar height and bubble size.
        IniciarDadosThreadJogo(tamx, tamy, deslocamx);
        IniciarLinhaElevador();
    }

    /*
     * Inicializar posicoes da base e do jogador a partir do tamanho do ecran e iniciar o jogo
     */
    void IniciarDadosThreadJogo(int tamx, int tamy, int deslocamx) {

        //Atribuir tamanhos do ecran
        tamscreenx = (short) tamx;
        // Everything below reads bitmap sizes from bmp, so CarregarImagensJogo must have succeeded
        // first or this throws.
        tamscreeny = (short) tamy;

        //Centrar base componente fisica    
        PosxBaseRel = (bmp.Bolas[1].getWidth() / 2) - (bmp.basedesloc.getWidth() / 2);
        //Centrar base componente imagem
        PosxBaseFundoRel = (bmp.Bolas[1].getWidth() / 2) - (bmp.fundobasedesloc.getWidth() / 2);
        //Posicao base tiro
        Posytbase = tamscreeny - bmp.basedesloc.getHeight(); //Posicao baseada no ecran e no tamanho da imagem da base

        // The launcher rests half a bubble above the top of the base image, horizontally centred:
        // a 1080 px screen with 108 px bubbles gives x 486.
        PlayerYFix = Posytbase - tampeca / 2;
        PlayerXFix = tamscreenx / 2 - tampeca / 2;

        // The death line sits at the launcher's rest y. Touches below it steer the launcher, and
        // bubbles reaching it end the game.
        PosyLinhaMorte = (Posytbase - tampeca / 2);

        // A bubble whose y is above this (top bar plus one row) counts as off-screen, which makes
        // ProcessarFrame speed up the descent.
        tamtitulo = obtertamTopInfoBar() + tampecaajustada;

        IniciarJogo();

    }

    /**
     * Recomputes passolinha from difficulty, level progress and screen height. It is called after
     * every landing and every frame once play is running, so the speed tracks the board
     * continuously.
     */
    public void ActualizarVelocidadeJogo() {
        if (TipoDeJogo == TIPO_JOGO_PUZZLE) {
            //Calcular velocidade actual de jogo
            float velbase = (float) (NivelDificuldade * 3 * 0.029);
            // Keeps the ratio NumBolasAc / NumBolasNivel at 1 or below, so the progress term below
            // never goes negative.
            if (NumBolasNivel < NumBolasAc) {
                NumBolasNivel = NumBolasAc;
            }
            // Puzzle speed is a base per difficulty plus a term that grows as the board empties.
            // At difficulty 2 the base is 0.174; with 40 of 80 bubbles left, (1 - 0.5) / 7 adds
            // 0.0714, giving 0.245.
            passolinha = velbase + ((1f - ((float) NumBolasAc / NumBolasNivel)) / (13 - (NivelDificuldade * 3)));

            float distancia;

            // Screen-height factor normalised to 697 px, so descent covers the same fraction of
            // the play area on any device. A death line at 1800 px gives 2.58.
            if (PosyLinhaMorte == 0) {
                distancia = tamscreeny / 800f; //fator em func do tamanho
            } else {
                distancia = PosyLinhaMorte / 697f; //fator em func do tamanho
            }
            // Short screens (factor below 1) are slowed a further 15%.
            if (distancia < 1) {
                distancia = distancia * 0.85f;
            }
            // Puzzle mode only: tablets also get the 15% reduction.
            if (isTabletDevice()) {
                distancia = distancia * 0.85f;
            }
            // Challenge mode runs 16% faster.
            if (JOGO_DESAFIO) {
                passolinha = passolinha * 1.16f;
            }
            passolinha = passolinha * distancia;
        } else {

            // Classic mode uses a straight line in the level number: start 1 + (d-1)*0.5 and slope
            // 1.22 + (d-1)*0.475. At difficulty 2, level 5 gives (5*1.695 + 1.5) / 100 ≈ 0.0998
            // before the screen factor.
            float vinicial = (float) (1 + (NivelDificuldade - 1) * 0.5);
            float inclinacao = 1.22f + ((NivelDificuldade - 1) * 0.475f);

            passolinha = (CalcRegressaoLinear(NivelAc, vinicial, inclinacao) / 100);

            float distancia;

            if (PosyLinhaMorte == 0) {
                distancia = tamscreeny / 800f; //fator em func do tamanho
            } else {
                distancia = PosyLinhaMorte / 697f; //fator em func do tamanho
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
            // Classic boards start 16 rows above the top of the screen, so they scroll into view
            // as linhaac grows.
            linhaac = -(tampecaajustada * 16);
        }
        if (TipoDeJogo == TIPO_JOGO_PUZZLE) {
            // Puzzle boards start just under the top bar and then scroll up during the intro until
            // linhadestino.
            int nlmax = this.ObterNumLinhaMaxima();
            float linha = (float) (nlmax) * tampecaajustada;
            linhaac = obtertamTopInfoBar();
            linhadestino = (Posytbase / 3 - linha);
            linhadestino = ((tamscreeny / 3) - linha);
            // Only this last assignment stands. It leaves the last five occupied rows on screen:
            // with 12 rows and 108 px bubbles, linhaac ends at -756, so rows 7 to 11 sit at y 0 to
            // 432.
            linhadestino = -(float) (nlmax - 5) * tampecaajustada;
        }

    }

    /*
     * Iniciar o jogo: tratar estado recuperado ou escolher o estado inicial
     */
    void IniciarJogo() {

        // A restored session (ESTADOJ_RECUPERADO, set from outside this class) reopens whichever
        // dialog flag was saved instead of starting fresh.
        if (estado_jogo == ESTADOJ_RECUPERADO) {
            TratarEstadoJogoRecuperado();
        } else {

            // Challenge mode goes straight into play, with no continue or difficulty menu.
            if (JOGO_DESAFIO) {
                IniciarEstrelas();
                IniciarBolaJogador();
                IniciarVelocidadeJogo(true);
                if (TipoDeJogo == TIPO_JOGO_PUZZLE) {
                    NumNiveisVersao = ContarNiveisPack();
                }
                MudarEstadoJogo(ESTADOJ_CORRER);
            } else {

                // RecuperarUltimoNivel reports -1 for a mode with nothing saved, so a value above
                // 0 means a game can be continued.
                LevelInfo infouljogo = RecuperarUltimoNivel();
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
        // With the intro pause cleared, a restored game never replays the "Level N" countdown.
        pausainicionivel = 0;
        // Flags are checked in this priority order. The first open dialog found is reopened, and
        // with none the game resumes paused rather than running.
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
        // By now estado_jogo is no longer ESTADOJ_RECUPERADO, so IniciarVelocidadeJogo runs. The
        // false argument keeps the restored numlinhas.
        IniciarVelocidadeJogo(false);

    }

    public void TocarSomToqueBotao() {
        playSound(1);
    }

    /**
     * Sound number 1 is the button tap. Playback is skipped when somligado is off, and an
     * IllegalStateException from the sound manager is printed and ignored.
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
	
	
	/**
	 * Clears the board for end-of-level and game-over screens. It walks from numlinhas up to row
	 * 0, and each bubble that is visible and not mid-scan is moved into the fall animation and
	 * removed from posballs. Bubbles above the screen edge stay in the grid. The staggered timing
	 * (nb*2) is stored, but the fall animation does not read timing.
	 */
	void DestruirTotalidadeBolas(){
		   int nb=0;
		   int bespecial=0;	
		   for(int lll=numlinhas;lll>=0;lll--){ //de baixo pra cima		
			   for(int ccc=0;ccc<ObterColunasLinha(lll);ccc++){	  								
					if (posballs[lll][ccc]!=0){	
						if(estadobola[lll][ccc]==0){ 	
							if(BolasEspeciaisActivas) bespecial=bolaespecial[lll][ccc];
							// Visible means the bubble's bottom edge is below the top of the
							// screen (y 0).
							if (linhaac+posyballs[lll][ccc]+tampecaajustada>0){ //se estiver visivel
									nb++;
									AdicionarBolaParaDestruir(posyballs[lll][ccc], posxballs[lll][ccc],posballs[lll][ccc], 5, nb*2, ANIM_CAIR,bespecial,"");
									posballs[lll][ccc]=0;
							}
					  }	
					}
			   }
		   }
	 }	
	/**
	 * Ends a level. It records the level number shown by PassLevelBox, clears the board and adds a
	 * bonus of difficulty*1750 + level*75: difficulty 2 at level 10 gives 4250.
	 */
	public void PassarNivel(){	
	NumNivelPassarNivel=NivelAc;
	MudarEstadoJogo(ESTADOJ_PASSOUNIVEL);
	playSound(4);
	DestruirTotalidadeBolas();
	pontosbonus=(NivelDificuldade*1750)+(NivelAc*75);
	pontosjogo+=pontosbonus;
	pontosaguardar=pontosjogo;
	 
	// With 600 puzzle levels, finishing level 600 reaches this branch and shows the completion box
	// instead of a next level.
	if(TipoDeJogo==TIPO_JOGO_PUZZLE && NivelAc+1>ContarNiveisPack()){ //terminou jogo puzzle	
		pausainicionivel=0;
		MudarEstadoJogo(ESTADOJ_JOGOCUMPRIDO); //fim jogo
		playSound(4);
		DestruirTotalidadeBolas();
	}else{ //proximo nivel
		//guardar ultimo nivel
		if(JOGO_DESAFIO==false){
			NivelAc++;
			GuardarNivelMaximo(NivelAc+1,pontosjogo,moedasjogo);					
			GuardarUltimoNivel();	
			NivelAc--;
		}
		
		// The launcher is reset here, but the next board is only built when IniciarNivelSeguinte
		// runs from the NEXT LEVEL button.
		movimentobola=false;        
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
	
	/**
	 * Handles one touch and returns a code for the host: 1 = go to the menu, 2 = submit score or
	 * restart, 3 = continued a saved game, 0 = anything else. During play it steers the launcher,
	 * swaps bubbles or fires. In other states it matches the touch against the button areas that
	 * the dialog boxes registered.
	 */
	public int TratarToqueEcran(CLMotionInfo.CLinfo ev){
		
		  float p_clickx=0;float p_clicky=0;
		  float posx=0;float posy=0;
		  // Left edge of the launcher base image, used to hide a swap button that the base
		  // overlaps.
		  float posxbaset=PlayerXFix+PosxBaseRel-1;
	
		  posx=ev.posx;posy=ev.posy;p_clickx=posx;p_clicky=posy;
		  int action = ev.accao;		      
		  
		   // While play is running and no shot is flying, each bottom-corner swap button is live
		   // only if the launcher base does not cover that corner. The swap fires on action 0;
		   // other actions on the button are still consumed.
		   if (estado_jogo==ESTADOJ_CORRER){						
			    if (movimentobola==false){		    						    	
				    int btswapxini=0;int btswapxfim=bmp.btswap.getWidth();
				    int btswapyini=tamscreeny-bmp.btswap.getHeight();int btswapyfim=tamscreeny;
				    
		    	    if (posxbaset>btswapxfim){
			    	    if (p_clickx>=btswapxini  && p_clickx<=btswapxfim && p_clicky>=btswapyini && p_clicky<=btswapyfim ) {
			    		if (action==0){
			    			TrocarBolas(); 
			    			TocarSomToqueBotao();
			    		}
				    	return 0;
				     }
				    }
		    	    // Second pass for the right-hand corner; posxbaset is shifted to the base's
		    	    // right edge before the overlap test.
		    	    btswapxini=tamscreenx-bmp.btswap.getWidth();btswapxfim=tamscreenx;
		    	     btswapyini=tamscreeny-bmp.btswap.getHeight();btswapyfim=tamscreeny;
		    	     
		    	     posxbaset=posxbaset+bmp.basedesloc.getWidth();
		    	     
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
			   
			   // A touch within half a bubble of the death line or below it moves the launcher.
			   // With a 1080 px screen and 108 px bubbles, a touch at x 1070 gives 1016, which
			   // would overflow the screen, so it is clamped to 971; a touch at x 20 clamps to 0.
			   if ((p_clicky+(tampeca/2))>PosyLinhaMorte){
				   PlayerXFix=p_clickx-(tampeca/2);
				   if (PlayerXFix<0) PlayerXFix=0;
			       if (PlayerXFix+tampeca>=tamscreenx) PlayerXFix=tamscreenx-tampeca-1;  
			       playernextx=PlayerXFix;	
			       
				   // During a flight, only PlayerXFix moves; the shot keeps its own position and
				   // returns to the new launcher x when it lands.
				   if (movimentobola==false){
			           playerx=PlayerXFix;
			           playery=PlayerYFix;
				   }
					return 0;
				}	
		   		
		   }	
		
		// From here on, only action 0 counts, except on the start-option menu, which takes any
		// action. During the intro pause of a running game, touches are dropped so nothing fires
		// before play begins.
		if ((estado_jogo!=ESTADOJ_STARTOPTION) && (action!=0 || (pausainicionivel>0 && estado_jogo==ESTADOJ_CORRER))) return 0;
	      
		     if (toquesecran==null){
		    	toquesecran=new ClToqueEcran();
			 }		
	    	int idbotao=-1;
			// VerifArea gives the index of the area hit, or -1, and ObterTipoArea turns the index
			// into the button id it was registered with.
			int botaotoque=toquesecran.VerifArea((int)p_clickx,(int)p_clicky);
			if (botaotoque!=-1){			
				idbotao=toquesecran.ObterTipoArea(botaotoque);
			}			
			// Pause toggles between running and paused, but not on the game-over, completed or
			// start-option screens. Entering pause restarts the blink counter so the paused text
			// shows at once.
			if (idbotao==BTN_PAUSEPLAY && estado_jogo!=ESTADOJ_JOGOCUMPRIDO && estado_jogo!=ESTADOJ_FIMJOGO && estado_jogo!=ESTADOJ_STARTOPTION ) {
				if (estado_jogo==ESTADOJ_CORRER){	
					MudarEstadoJogo(ESTADOJ_PAUSA);
					tempopausa=0;
				}else{
			    MudarEstadoJogo(ESTADOJ_CORRER);
				}
				TocarSomToqueBotao();
				return 0;
			}

			 
			 int px=(int) p_clickx;
			 int py=(int) p_clicky;	
			 
			
			// Pass-level box. MENU hands the bonus-included score to pontosguardar and returns 1.
			// SUBMIT sets SendingScore and returns 2 for the host to act on. NEXT LEVEL builds the
			// next board.
			if (estado_jogo==ESTADOJ_PASSOUNIVEL){
				
				   if(toquesecran.VerifAreaPorTipo(BTN_NEXT_LEVEL_MENU, px, py)){
						pontosguardar=pontosaguardar;
						MudarEstadoJogo(ESTADOJ_PARAMENU);		
						TocarSomToqueBotao();
						return 1;	
				   }else if(toquesecran.VerifAreaPorTipo(BTN_NEXT_LEVEL_SUBMIT, px, py)){		
					    TocarSomToqueBotao();
						pontosguardar=pontosaguardar;						
						SendingScore=true;
						pfinal=0;						
						return 2;						
					}else if(toquesecran.VerifAreaPorTipo(BTN_NEXT_LEVEL, px, py)){
						TocarSomToqueBotao();
						IniciarNivelSeguinte();
						return 0;
					}
				
			}
			
			// NEW GAME rebuilds the current level's board and opens the difficulty menu. CONTINUE
			// restores score, coins, level and difficulty from the saved record.
			if (estado_jogo==ESTADOJ_STARTOPTION){			
			   if(toquesecran.VerifAreaPorTipo(BTN_NEWGAME, px, py)){					
					IniciarDadosJogo(true);
					IniciarLinhaElevador();
					MudarEstadoJogo(ESTADOJ_SELECTDIFFICULTY);		
					TocarSomToqueBotao();
					return 0;	
			   }else if(toquesecran.VerifAreaPorTipo(BTN_CONTINUEGAME, px, py)){						    						    						    						
					
					LevelInfo lvinf=RecuperarUltimoNivel();
					if(TipoDeJogo==TIPO_JOGO_NIVEIS){	
						pontosguardar=lvinf.scoreclasslevel;
						pontosjogo=lvinf.scoreclasslevel;
						pontosnivel=lvinf.scoreclasslevel;
						// NivelAc must be set before IniciarDadosJogo so the saved level's board
						// is the one built. Difficulty is applied afterwards; ProcessarFrame
						// recomputes the speed every frame once the intro pause ends, so the
						// restored difficulty still takes effect.
						NivelAc=(short)lvinf.classlevel;						
						IniciarDadosJogo(true);
						IniciarBolaJogador();
						IniciarLinhaElevador();
						moedasjogo=lvinf.coinsclasslevel;
						NivelAc=(short)lvinf.classlevel;						
						pontosjogo=lvinf.scoreclasslevel;																												
						NivelDificuldade=lvinf.classdifficultylevel;
					}
					if(TipoDeJogo==TIPO_JOGO_PUZZLE){					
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
					MudarEstadoJogo(ESTADOJ_CORRER);	
					TocarSomToqueBotao();	
					return 3;
				}				
			}
			
			if (estado_jogo==ESTADOJ_QUITGAMEBOX){	
				
				   if(toquesecran.VerifAreaPorTipo(BTN_QUITGAME_YES, px, py)){
						pontosguardar=pontosjogo;	
						MudarEstadoJogo(ESTADOJ_PARAMENU);		
						TocarSomToqueBotao();
						return 1;
				   }else if(toquesecran.VerifAreaPorTipo(BTN_QUITGAME_NO, px, py)){
						MudarEstadoJogo(ESTADOJ_CORRER);
			    		TocarSomToqueBotao();
						return 0;
					}
				
			}
			 
			// Each difficulty button saves the choice at once through GuardarUltimoNivel, so
			// "continue" later restores it.
			if (estado_jogo==ESTADOJ_SELECTDIFFICULTY){			
			   if(toquesecran.VerifAreaPorTipo(BTN_EASY_LEVEL, px, py)){					
					MudarEstadoJogo(ESTADOJ_CORRER);		
					NivelDificuldade=1;
					GuardarUltimoNivel();
					TocarSomToqueBotao();
					return 0;	
			   }else if(toquesecran.VerifAreaPorTipo(BTN_MEDIUM_LEVEL, px, py)){
					MudarEstadoJogo(ESTADOJ_CORRER);			
					NivelDificuldade=2;
					GuardarUltimoNivel();
					TocarSomToqueBotao();
					return 0;
				}	else if (toquesecran.VerifAreaPorTipo(BTN_HARD_LEVEL, px, py)){
					MudarEstadoJogo(ESTADOJ_CORRER);					
					NivelDificuldade=3;
					GuardarUltimoNivel();
					TocarSomToqueBotao();
					return 0;
				}
				
			}
			
			// On game over or completion, MENU returns 1 and RESTART returns 2 after rebuilding
			// the level. Both hand the current score to pontosguardar.
			if (estado_jogo==ESTADOJ_FIMJOGO || estado_jogo==ESTADOJ_JOGOCUMPRIDO){			
			   if(toquesecran.VerifAreaPorTipo(BTN_MENU, px, py)){					
				   	pontosguardar=pontosjogo;
					MudarEstadoJogo(ESTADOJ_PARAMENU);		
					TocarSomToqueBotao();
					return 1;	
			   }else if(toquesecran.VerifAreaPorTipo(BTN_RESTART, px, py)){
					pontosguardar=pontosjogo;
					// RESTART rolls the score back to the snapshot IniciarDadosJogo took when this
					// level was built, which throws away points earned during the failed attempt.
					pontosjogo=pontosjogobk;
					pontosnivel=pontosnivelbk;
					IniciarDadosJogo(true);
					IniciarBolaJogador();
					IniciarLinhaElevador();			
					MudarEstadoJogo(ESTADOJ_CORRER);
					TocarSomToqueBotao();
					return 2;
				}
				
			}					
			
			// Only a running game fires. The target is the touch point shifted so it refers to the
			// shot's top-left corner.
			if (estado_jogo!=ESTADOJ_CORRER) return 0;
			p_clickx=p_clickx-(tampeca/2);
			p_clicky=ev.posy-(tampecaajustada/2);	
			if (movimentobola==true) return 0;		  
				     		         	       	         			         
				deslocbolaseguinte=0;
				playerxtarget=p_clickx;
				playerytarget=p_clicky;        
	    	    playerx=PlayerXFix;
	    	    playery=PlayerYFix; //fixar  
	    	    // The target must be at least one bubble above the launcher. Below that, the touch
	    	    // is ignored, so the y distance used next is always at least tampeca and never
	    	    // zero.
	    	    if (playerytarget+tampeca>playery) return 0; //nao deixar virar p tras
				     		    	
	    	    // The dominant axis moves PASSO_FIXO per frame and the other moves in proportion.
	    	    // With a step of 40.5 and a target 300 px across and 600 px up, passoy is 40.5 and
	    	    // passox 20.25; 600 across and 300 up swaps them.
	    	    float absdifx=playerxtarget-playerx;
	    	    if (absdifx<0) absdifx=-absdifx;
	    	    float diferencax=playerxtarget-playerx;
	    	    float diferencay=playery-playerytarget;        
	    	    if (diferencay>absdifx){  //se y>x ; o declive da trajectoria(se fizermos passoy igual a passo entao x tem de ser proporcional)
	    	    	passoy=PASSO_FIXO; //fixar variacao de y        	    	  
	    	    	passox=passoy*(absdifx/diferencay);      //fixar proporcional a x     	    	  
	    	    }else{
	    	    	passox=PASSO_FIXO; //fixar variacao de x        	    	  
	    	    	passoy=passox*(diferencay/absdifx);  //fixar proporcional a y     	    	  
	    	    }        
	    	    ProcessarAjusteFPS();
	    	    // passox was computed from the absolute distance, so the sign is restored here for
	    	    // leftward shots.
	    	    if (diferencax<0)  passox=-passox; //se quiser ir para a esquerda inverter direcao     	   
	    	    // From now on, ProcessarFrame advances the shot each frame and TratarColisao
	    	    // decides where it lands.
	    	    movimentobola=true;	    		    	
				contadorbolas++;
				playSound(6);
				return 0;     				    			
				
	}
  	
	
	private void startActivityForResult(Intent intent, int i) {
	}
	/**
	 * Advances to the next level: resets level points, builds the board for the new NivelAc,
	 * recentres the launcher, cancels lift and slow motion and resumes play.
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
        MudarEstadoJogo(ESTADOJ_CORRER);
	}
	
	public void ProcessarAjusteFPS(){		
	}	  
	/**
	 * Returns one more than the index of the last row holding any bubble, or 0 for an empty board.
	 * It scans from row 39 upward, toggling the column count because row 39 (odd) has 9 columns
	 * and the rows above alternate.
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
	 * Sets the level's point goal and a provisional passolinha. IniciarDadosJogo later calls
	 * ActualizarVelocidadeJogo, which replaces that passolinha. It returns at once for a restored
	 * game so saved values are kept.
	 */
	public void IniciarVelocidadeJogo(Boolean resetnumlinhas){	
		   if (estado_jogo==ESTADOJ_RECUPERADO) return;
	      if (TipoDeJogo==TIPO_JOGO_NIVEIS){
	    	if(resetnumlinhas) numlinhas=20;
	        BolasEspeciaisActivas=true;
	    	 if (linhaac==0){
	    	  IniciarLinhaElevador();           
	          }
	    	 // Classic point goal: ((level-1)*250 + 500) * difficulty / 2. Level 3 at difficulty 2
	    	 // needs 1000 level points, which is 50 pops at 20 points each.
	    	 MaxPontosNivel=(int)(((float)(((NivelAc-1)*250)+500) * (float)NivelDificuldade)/2);    	 
	    	 passolinha= (float)NivelAc/100f;	    	 	    	 
	      }else{    	
	    	 if(resetnumlinhas) numlinhas=12;
	         BolasEspeciaisActivas=true;
		     if (linhaac==0){
		    	  IniciarLinhaElevador();           
		     }    	 
	    	 int basepontos=100;        
	    	 // Puzzle goal grows by 100 per level from 500. Puzzle levels end only when the board
	    	 // is empty, so this goal only scales the top-bar bar, which is drawn in classic mode
	    	 // only.
	    	 MaxPontosNivel=((NivelAc-1)*basepontos)+500;
	    	 passolinha= (float)NivelAc/200f;
	    	 }     
	      }
	
	
	  /**
	   * Builds a fresh board for NivelAc. It snapshots the scores for RESTART, clears all 40×10
	   * cells in every grid array, lays out pixel positions, fills a random board in classic mode
	   * or loads the puzzle, then sets the bubble counts and speed. It leaves pontosjogo
	   * unchanged.
	   */
	  public void IniciarDadosJogo(Boolean resetnumlinhas) { 	  	  
		  pontosjogobk=pontosjogo;
		  pontosnivelbk=pontosnivel;
		  posyulbola=-50000;
		  // -1 never equals a real score, so the top bar reformats the score text on the next
		  // draw.
		  pontosjogoimp=-1;  
		  			 
		  // Skipped until real screen dimensions are known, because the speed depends on them.
		  if (tamscreenx>=100) IniciarVelocidadeJogo(resetnumlinhas);                 
		  
	      // Restarts the "Level N" banner and both intro pauses.
	      ampliacaonivel=45*scale;
	      pausainicionivel=120;
	      pausapuzzle=60;
	      deslocx=(short) deslocscreen;
		  for(int lll=0;lll<40;lll++){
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
		    	  
		  // Rows 0..numlinhas-1 get pixel offsets. Classic mode also fills them with random
		  // colours 1..9; puzzle cells stay 0 until CarregarNivel fills them.
		  for(int yyy=0;yyy<=(numlinhas-1);yyy++){        
		      for(int xxx=0;xxx<10;xxx++){
		          if (TipoDeJogo==TIPO_JOGO_NIVEIS){
		        	  posballs[yyy][xxx]=(byte)((Math.random() * (9)) + 1);
		          }
		       	  // Odd rows are shifted right by half a bubble to make the hexagonal layout: with
		       	  // 108 px bubbles, row 1 column 0 sits at x 54.
		       	  if(yyy/2.0f==(int)(yyy/2.0f)) { //par
		       		posxballs[yyy][xxx]=(short) (deslocx+(tampeca*xxx)); //ajustar x
		      	  }else{ //impar
		    		posxballs[yyy][xxx]=(short) (deslocx+(tampeca*xxx)+(tampeca/2)); //ajustar x
		    	  }       	   
		    	    // Row y is relative to linhaac, so scrolling the whole board is just a change
		    	    // of linhaac.
		    	    posyballs[yyy][xxx]=(short) (tampecaajustada*yyy); //ajustar y    	 
		     }
		   }
		  
		  
		   if (TipoDeJogo==TIPO_JOGO_PUZZLE){	
			  // Puzzle levels are 1-based here and 0-based in the database. CarregarNivel clamps a
			  // level past 600 and returns -1 when the row is missing, and NivelAc follows what
			  // was actually loaded: 700 becomes 600, a failure becomes 0.
			  int nivcarregado=CarregarNivel(NivelAc-1);
			  if (nivcarregado!=(NivelAc-1)){
				  NivelAc=(short) (nivcarregado+1);
			  }
		   
		   }
		   pontosnivel=0;   
		   // Counts live cells into contadorbolas and starts both NumBolasNivel and NumBolasAc
		   // from it, so the progress term of the speed starts at 0.
		   LimparEstadoBolas();
		   IniciarContadorBolas();	             
		   NumBolasNivel=(short)contadorbolas;
		   NumBolasAc=NumBolasNivel;			 
		   ActualizarNumeroBolas();
		   ActualizarVelocidadeJogo();    
		   contadorbolas=NumBolasNivel;		   		
		   // Three-digit level label for the top bar, e.g. 7 becomes "007".
		   StrNivel=GetDigits(NivelAc, 3);	
		   
	      	  		      	  
		  }	 
	  /**
	   * Recentres the launcher, places the queued bubble one bubble below it and draws a new
	   * current bubble from the colours on the board.
	   */
	  public void IniciarBolaJogador(){
	       movimentobola=false;        
	        PlayerXFix=(tamscreenx/2)-(tampeca/2);
	        playerx=PlayerXFix;
	        playery=PlayerYFix;         
	        playernexty=playery+tampeca;
	        playernextx=playerx;        	
	        bolaacjogador=ObterProximaBola();
	  }  
	  
	   
	  
	  /**
	   * Scatters the stars over the screen. Each gets speed 1 or 2 px per frame; speed-2 stars are
	   * also drawn larger by DesenharEstrelas.
	   */
	  public void IniciarEstrelas(){
		     int areax=tamscreenx;int areay=tamscreeny;
		     for(int ccc=0;ccc<maxestrelas;ccc++){        	              
   	             estrelasx[ccc]=(float) ((Math.random() * areax) + 1);
                 estrelasy[ccc]=(float) ((Math.random() * areay) + 1);
                 estrelaspasso[ccc]=(int) ((Math.random() * (2)) + 1);        
		     }
	  }
	  
	  /**
	   * Even rows hold 10 bubbles and odd rows 9. Every grid loop bounds its columns with this, so
	   * column 9 of an odd row is never visited.
	   */
	  public int ObterColunasLinha(int numlinha) {
		  if(((numlinha % 2)==0)) { //linhas pares com 10 colunas, impares com 9
				return 10;
		  }else{
		        return 9;   
		  }
	  }   
	  /**
	   * Saves the whole game into the file chosen by tipoguardar: the five grid tables as comma
	   * lists plus counters, score and level. situacaogravacao is stored as given and returned by
	   * JogoGravadoExiste. commit() writes synchronously.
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
		
		  // Each table becomes 400 comma-separated numbers in row-major order, the format
		  // CarregarStringParaTabela reads back.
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

	/**
	 * Restores what GuardarUltimoJogo saved. Missing scalar keys fall back to 0 (moedasjogo to 3).
	 * The tables are parsed after the try block, so a NumberFormatException from an empty or
	 * malformed table string reaches the caller; with no save present, every table key reads as
	 * "".
	 */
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

		try {

			// The flag only turns false if a getter throws, for example when a key holds another
			// type. A missing file still counts as a saved game.
			ExisteJogoGravado = true;

			// Tentar carregar Dados
			tabbolas = settings.getString("tabbolas", "");
			tabestados = settings.getString("tabestados", "");
			tabbolasx = settings.getString("tabbolasx", "");
			tabbolasy = settings.getString("tabbolasy", "");
			tabbolaesp = settings.getString("tabbolasespeciais", "");

			bolaacjogador = (byte) settings.getInt("bolaacjogador", 0);
			ampliacaonivel = settings.getFloat("ampliacaonivel", 0);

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

	/**
	 * Returns the stored situacaogravacao, 0 when the key is absent, or -1 if reading throws.
	 */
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
			situacaogravacao = settings.getInt("situacaogravacao", 0);
		} catch (Exception e) {
			ExisteJogoGravado = false;
		}

		if (ExisteJogoGravado == false)
			situacaogravacao = -1;

		return situacaogravacao;

	}


	/**
	 * Reads the last-played record for the current mode from "spcblslvslst"; each value is -1 when
	 * nothing was saved and difficulty defaults to 2. In classic mode it also updates a counter of
	 * how often the record was read.
	 */
	public LevelInfo RecuperarUltimoNivel() {

		LevelInfo infolv = new LevelInfo();

		SharedPreferences settings = contexto.getSharedPreferences(
				"spcblslvslst", 0);
		SharedPreferences.Editor editor = settings.edit();

		if (TipoDeJogo == TIPO_JOGO_NIVEIS) {

			// The hand hint is shown until this read counter reaches its cap of 12, after which
			// mostraravisomao turns off for this session.
			int numvezesmao = settings.getInt("MaoClassicLevel", 0) + 1;
			if (numvezesmao > 12) {
				numvezesmao = 12;
				mostraravisomao = false;// nao mostrar mais
			}

			infolv.classlevel = settings.getInt("ClassicLevel", -1);
			infolv.scoreclasslevel = settings.getLong("ScoreClassicLevel", -1);
			infolv.coinsclasslevel = settings.getInt("CoinsClassicLevel", -1);
			infolv.classdifficultylevel = settings.getInt(
					"ClassicDifficultyLevel", 2);

			editor.putInt("MaoClassicLevel", numvezesmao);
			editor.commit();

		}
		if (TipoDeJogo == TIPO_JOGO_PUZZLE) {
			infolv.puzzlelevel = settings.getInt("PuzzleLevel", -1);
			infolv.scorepuzzlelevel = settings.getLong("ScorePuzzleLevel", -1);
			infolv.coinspuzzlelevel = settings.getInt("CoinsPuzzleLevel", -1);
			infolv.puzzledifficultylevel = settings.getInt(
					"PuzzleDifficultyLevel", 2);
		}

		return infolv;

	}

	/**
	 * Saves the current level, score, coins and difficulty as the mode's last-played record, which
	 * RecuperarUltimoNivel reads for "continue".
	 */
	public void GuardarUltimoNivel() {

		SharedPreferences settings = contexto.getSharedPreferences(
				"spcblslvslst", 0);
		SharedPreferences.Editor editor = settings.edit();

		if (TipoDeJogo == TIPO_JOGO_NIVEIS) {
			editor.putInt("ClassicLevel", NivelAc);
			editor.putLong("ScoreClassicLevel", pontosjogo);
			editor.putInt("CoinsClassicLevel", moedasjogo);
			editor.putInt("ClassicDifficultyLevel", NivelDificuldade);
		}

		if (TipoDeJogo == TIPO_JOGO_PUZZLE) {
			editor.putInt("PuzzleLevel", NivelAc);
			editor.putLong("ScorePuzzleLevel", pontosjogo);
			editor.putInt("CoinsPuzzleLevel", moedasjogo);
			editor.putInt("PuzzleDifficultyLevel", NivelDificuldade);
		}

		editor.commit();
	}
	
	/**
	 * Keeps, in "spcblshilog", the highest level reached (an equal level is rewritten) and the
	 * best score per level. The per-level key appends the number, e.g. "MaxScorePuzzleLevelLv12".
	 * The coins stored beside a best score are those held when it was set.
	 */
	public void GuardarNivelMaximo(int numnivel, long score, int coins) {

		SharedPreferences settings = contexto.getSharedPreferences(
				"spcblshilog", 0);
		SharedPreferences.Editor editor = settings.edit();

		int maxnivel = 0;
		long maxscorelevel = 0;

		if (TipoDeJogo == TIPO_JOGO_NIVEIS) {
			maxnivel = settings.getInt("MaxClassicLevel", -1);
			if (numnivel >= maxnivel)
				editor.putInt("MaxClassicLevel", numnivel);

			maxscorelevel = settings.getLong("MaxScoreClassicLevelLv"
					+ numnivel, -1);
			if (score > maxscorelevel) {
				editor.putLong("MaxScoreClassicLevelLv" + numnivel, score);
				editor.putInt("CoinsMaxScoreClassicLevelLv" + numnivel, coins);
			}
		}

		if (TipoDeJogo == TIPO_JOGO_PUZZLE) {
			maxnivel = settings.getInt("MaxPuzzleLevel", -1);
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

	/**
	 * Another level-advance path: it adds difficulty*1750, moves to the next level unless
	 * NivelEmTeste keeps the current one, rebuilds the board, records progress and resumes play.
	 */
	public void AumentarNivel() {

		MudarEstadoJogo(ESTADOJ_MUDARNIVELPASSO1);

		pontosnivel = 0;

		pontosjogo += NivelDificuldade * 1750;

		// Som de vitoria
		playSound(4);

		if (!NivelEmTeste) {
			NivelAc = (short) (NivelAc + 1);
		}
		// Se for jogo Puzzle e for o último nivel
		if (TipoDeJogo == TIPO_JOGO_PUZZLE && NivelAc > ContarNiveisPack()) {

			pausainicionivel = 0;

			// Past the last puzzle, the level is stepped back to 600 so the completion screen
			// shows a real level.
			NivelAc -= 1;

			MudarEstadoJogo(ESTADOJ_JOGOCUMPRIDO);
			playSound(4);

		} else {

			if (!NivelEmTeste) {

				IniciarDadosJogo(true);
				IniciarLinhaElevador();

				// Guardar como levels Maximos
				GuardarNivelMaximo(NivelAc, pontosjogo, moedasjogo);
				// Saved after the board is built, so the stored level is the one now being played.
				GuardarUltimoNivel();

			}

			movimentobola = false;

			PlayerXFix = (tamscreenx / 2) - (tampeca / 2);
			playerx = PlayerXFix;
			playery = PlayerYFix;
			playernextx = PlayerXFix;

			subirelevador = 0;
			slowmotion = 0;

			MudarEstadoJogo(ESTADOJ_CORRER);
		}

	}

	/**
	 * Decodes a puzzle string into posballsaux and bolaespecialaux, then copies it into the live
	 * grid, either as is or flipped top to bottom with colours shifted. It relies on
	 * IniciarDadosJogo having zeroed the aux arrays, since only decoded cells are written.
	 */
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

			// Each character is read by its offset from '0'. A digit 0..9 is the colour of the
			// current cell and moves to the next cell. A letter is an offset from 'A', plus 1,
			// stored as the special type of the current cell without moving, so a letter applies
			// to the colour digit that follows it.
			chletra = novopuzzle.charAt(ccc);
			cp = String.valueOf(chletra).codePointAt(0);

			cp = cp - String.valueOf("0").codePointAt(0);

			if (yyy % 2 == 0)
				colmax = 10;
			else
				colmax = 9;

			if (cp > 9) {

				cp = String.valueOf(chletra).codePointAt(0);

				cp = cp - String.valueOf("A").codePointAt(0);

				// 'A' becomes special type 1, 'B' type 2, and so on.
				cp = cp + 1;
				bolaespecialaux[yyy][xxx] = (byte) cp;
				cespecial = true;
			} else {
				// linmax ends as the lowest row holding a colour in a valid column for that row's
				// width.
				posballsaux[yyy][xxx] = (byte) cp;

				// Descobrir linhamaxima
				if (cp != 0 && xxx < colmax)
					linmax = yyy;

			}
			// Every row consumes 10 colour digits, odd rows included; the tenth digit of an odd
			// row goes into column 9.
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
		// Longest run of one colour allowed in a row before the last bubble of the run is bumped
		// to the next colour. For example, 5,5,5 becomes 5,5,6.
		int MAXREPET = 3;

		if (inverter == true) {

			// Flipping an even number of rows would move each row onto the opposite parity and
			// break the half-bubble offsets. So row 0 is filled with new random colours and the
			// flipped rows start at row 1. With linmax 3, rows 1..3 get source rows 3, 2 and 1.
			if ((linmax + 1) % 2 == 0)
				pares = true;

			// Inverter puzzle para a posicao correcta
			// Se o numero de linhas for par, interpretar a linha 1

			if (pares == true) {
				linicial = 1;

				// Row 0 is first copied with shifted colours and then overwritten, so every one of
				// its 10 cells ends up a random colour 1..9; only its special types come from the
				// source.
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
						// Run counting for row 0 uses MAXREPET 3, because the level-based change
						// below is applied after this loop.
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

			// From level 303 on, runs of 2 are broken, except on levels 304, 305, 306 and 311,
			// which keep 3.
			if (NivelAc >= 303)
				MAXREPET = 2;

			if (NivelAc == 304 || NivelAc == 305 || NivelAc == 306
					|| NivelAc == 311)
				MAXREPET = 3;

			// The bubble in column 5 of the middle row (linmax / 2) is turned into special type 6,
			// if that cell holds a bubble.
			int linmed = (linmax / 2);
			int colmed = 5;

			for (int lll = linicial; lll <= linmax; lll++) {

				// Inverter o puzzle
				for (int ccc = 0; ccc < 10; ccc++) {

					// Source rows are read bottom-up: row lll takes source row linmax - (lll -
					// linicial). Each colour is shifted up by one and 9 wraps to 1, so the copy
					// looks different from the level it came from.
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
						if (lll == linmed && colmed == ccc) {
							bolaespecial[lll][ccc] = 6;
						}
					}
				}

				// Validar repeticoes de peca
				nrcores = 0;
				// Run counting restarts for each row, so runs never carry across rows.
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

				// The plain copy keeps the database layout, colours and special types unchanged.
				for (int ccc = 0; ccc < 10; ccc++) {

					posballs[lll][ccc] = posballsaux[lll][ccc];

					bolaespecial[lll][ccc] = bolaespecialaux[lll][ccc];

				}

			}

		}

	}

	/**
	 * Straight line y = b*x + a, used for speed and special-bubble odds. For example, x 11, a 0, b
	 * 0.97 gives 10.67.
	 */
	float CalcRegressaoLinear(int x, float a, float b) {

		// Calculo da Regressao Linear
		// y=bx+a
		float y = (x * b) + a;

		return y;
	}

	/**
	 * Loads a 0-based puzzle level from the "_originalpack" database rows and returns the level
	 * actually loaded, or -1 if the query does not return exactly one row.
	 */
	public int CarregarNivel(int numnivel) {

		dbpuzzles db = new dbpuzzles(contexto, null, false);
		db.opendatabase();

		// Usar sempre o pack original
		String idpack = "_originalpack";
		// Levels at or above 600 are clamped to 599.
		int numniveis = NIVEIS_PUZZLE;
		if (numnivel >= numniveis)
			numnivel = numniveis - 1;

		// Os niveis acima dos da BD sao os niveis da BD invertidos
		int numnivelcarregar = numnivel;
		// Levels 300..599 read rows 0..299: level 450 reads row 150 and is later flipped.
		if (numnivel > NIVEIS_PUZZLE_BD - 1)
			numnivelcarregar = numnivel - NIVEIS_PUZZLE_BD;

		Cursor Dados = db.getPuzzleByLevel(idpack, numnivelcarregar);

		// Se o numero de puzzles carregados nao for 1 devolve -1
		if (Dados.getCount() != 1) {
			numnivel = -1;
		} else {

			Dados.moveToFirst();

			// The level column is read but not used; the row is chosen by numnivelcarregar alone.
			String strpuzzle = Dados.getString(Dados.getColumnIndex("puzzledata"));
			int leveldb = Dados.getInt(Dados.getColumnIndex("level"));
			Boolean variantehexacondicional = false;

			Dados.close();
			db.closedatabase();

			// A mapped level (second half) is loaded flipped and colour-shifted; a first-half
			// level is loaded as stored.
			if (numnivelcarregar != numnivel)
				AlterarNivelPackActual(strpuzzle, true);
			else
				AlterarNivelPackActual(strpuzzle, false);

		}

		return numnivel;

	}

	public int ContarNiveisPack() {

		// Numero de niveis do pack original

		return NIVEIS_PUZZLE;

	}

	/**
	 * Advances the game by one frame; delayframe scales every distance moved. With the intro pause
	 * over, it moves the grid, steps the shot and checks for landing, level end and game over. The
	 * falling and exploding animations advance every frame in every state, and in puzzle mode it
	 * also plays the intro scroll.
	 */
	public void ProcessarFrame(float delayframe) {

		// Nothing moves while Loading is set.
		if (!Loading) {

			// Processar as linhas laterais
			ProcessarLinhasLaterais();

			// Processar Efeito das Bolas Neon
			ProcessarNeon();

			// Se nao estiver a jogar puxar elevador sempre
			if ((estado_jogo == ESTADOJ_PASSOUNIVEL || estado_jogo == ESTADOJ_JOGOCUMPRIDO || estado_jogo == ESTADOJ_FIMJOGO)
					&& linhaac > 0) {

				// On end screens the board scrolls up until row 0 reaches the top of the screen.
				linhaac -= delayframe;
			}

			if (estado_jogo == ESTADOJ_CORRER)
			{

				// The whole gameplay block waits for the intro pause; stars and animations below
				// still move during it.
				if (pausainicionivel == 0) {

					// Deslocar a bola seguinte para cima caso exista movimento
					// da bola disparada, ajusta sempre
					if (movimentobola == false) {
						deslocbolaseguinte = 0;
					} else if ((playernexty - deslocbolaseguinte - passoy / 4f) > PlayerYFix) {
						deslocbolaseguinte -= -passoy / 4f;
					}

					Boolean andarnormal = true;

					// Lifting and slow motion each suppress the normal descent for as long as they
					// last.
					if (subirelevador > 0) {
						subirelevador -= delayframe;

						linhaac -= delayframe;

						andarnormal = false;

					}

					// Verificar se esta num estado de slow motion
					if (slowmotion > 0) {

						slowmotion--;

						// Quando estiver em "slow-motion" não andar a velocidade normal
						andarnormal = false;
					}

					if (andarnormal) {
						// While bubbles are still above the top bar, the grid descends 1 px per
						// frame unit if the level's speed is slower than that, so a new board
						// reaches the screen quickly.
						if (BolasForaDoEcran && passolinha < 1) {

							linhaac += delayframe;

						} else {

							// EmTeste runs the descent at 90%.
							if (EmTeste)
								linhaac += passolinha * 0.9f * delayframe;
							else
								linhaac += passolinha * delayframe;

						}

					}

					// PROCESSAMENTO DA BOLA

					if (movimentobola == true) {

						// The landing test looks one unscaled step ahead, while the actual move
						// below is scaled by delayframe.
						int posxteste = (int) (playerx + passox);
						int posyteste = (int) (playery - passoy);

						// TratarColisao can end the flight (landing or game over), so the movement
						// below runs only if the shot is still flying.
						TratarColisao(posxteste, posyteste);

						// Testar se a bola continua em movimento apos a colisao
						if (movimentobola == true) {

							playery -= passoy * delayframe;

							// Verificacao da posicao para paredes laterais
							if (posxteste < 0
									|| tampeca + posxteste > tamscreenx) {
								// A shot that would cross a side wall reverses its horizontal step
								// and lights that side's glow for 20 frames.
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

								// A shot that passes above row 0 without landing is returned to
								// the launcher unchanged.
								deslocbolaseguinte = 0;
								movimentobola = false;
								playerx = PlayerXFix;
								playery = PlayerYFix;
							}

						}

					}

					// Level end is checked before game over in the same frame.
					VerificarFimNivel();

					// Verificar se o jogo terminou
					VerificarFimJogo();

					// The banner shrinks 1.5% per frame; from 45*3 = 135 it passes the drawing
					// threshold of 5 after about 218 frames. Below 1 it snaps to 0 and stops
					// changing.
					if (ampliacaonivel >= 1) {
						ampliacaonivel = (float) (ampliacaonivel - (ampliacaonivel * 0.015));

						if (ampliacaonivel < 1)
							ampliacaonivel = 0;
					}

				}

				MovimentarEstrelas();

				MovimentarPecasCaidas();

				naodiminuirpausa = false;

				// Puzzle intro: while the pause lasts and the board is below its target, it waits
				// pausapuzzle frames (60), then scrolls up 3 px per frame unit and clamps at
				// linhadestino. pausainicionivel does not count down until the scroll is done.
				if (TipoDeJogo == TIPO_JOGO_PUZZLE && pausainicionivel > 0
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
					// Once play is running, the speed is recalculated every frame, so changes to
					// difficulty or bubble count take effect immediately.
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
	
	/**
	 * Returns a special type for a new bubble, or 0. Each chance is taken when a random int in [0,
	 * N) equals N/2, about 1 in N. N comes from valorbase, which falls as classic levels rise and
	 * is at least 4.
	 */
	public short ObterBolaEspecial()
	{
		// At difficulty 2, the last level with a level-based base is 10 (nivelmaximo 11); from
		// level 11 on, valorbase drops to the minimum of 4.
		int nivelmaximo = (3-NivelDificuldade)*2+9;
		float valorbase=0;
		if (TipoDeJogo==TIPO_JOGO_NIVEIS){
			if (NivelAc<=nivelmaximo-1)
			{
				// At difficulty 2 the slope is 0.97, so level 1 gives 0.97 × (11 - 1) = 9.7 and
				// level 8 gives 2.91, which the floor raises to 4.
				float inclinacao = 0.6f+(3-NivelDificuldade)*0.37f;
				float vmaximo = CalcRegressaoLinear(nivelmaximo,0,inclinacao);
				valorbase=vmaximo-CalcRegressaoLinear(NivelAc,0,inclinacao);
			}
		}else{
			// Puzzle mode uses a flat base: 15 at difficulty 2.
			valorbase=10+(3-NivelDificuldade)*5;
		}
		if (valorbase < 4){
			valorbase=4;	
		}
		VBASE = valorbase;
		
		// With base 9.7 the divisors are 9 for score specials, 38 for the coin, 9 for slow/lift
		// and 14 for the bomb.
		int ALE_PONTOS = (int)valorbase;
		int ALE_VIDAS = (int)(valorbase*4);
		int ALE_ESPECIAL = (int)valorbase;
		int ALE_BOMBA = (int)(valorbase*1.5);
		
		//Adicionar Pontos
		if (!JOGO_DESAFIO && ((int)(Math.random()*ALE_PONTOS))==(ALE_PONTOS/2)){
			// Score multipliers (types 1..4) unlock one per two classic levels: levels 1 and 2 get
			// none, level 3 only x2, and level 9 and beyond all four. Puzzle mode always allows
			// all four.
			int nivelbolaespecial=(NivelAc-1)/2;
			if (nivelbolaespecial>4 || TipoDeJogo!=TIPO_JOGO_NIVEIS){nivelbolaespecial=4;}
			if (nivelbolaespecial>0){
				return (short) ((Math.random()*(nivelbolaespecial))+1);
			}	
		}
		
		// Slow (5) and lift (6) appear in classic mode from level 5. The coin (7) appears outside
		// challenge mode from level 6 or in puzzles, and the bomb (9) whenever Bolhasnovas is set.
		// They are tried in that order.
		if (TipoDeJogo==TIPO_JOGO_NIVEIS && NivelAc>=5 && ((int)(Math.random()*ALE_ESPECIAL))==(ALE_ESPECIAL/2))
		{
			//Bolas especiais 5 ou 6
			int numbola=(int)(Math.random()*2);
			int bespecial=5 + numbola;
			if (bespecial>6){bespecial=6;}
			return (short) bespecial;
		}else if (!JOGO_DESAFIO &&(NivelAc>=6 || TipoDeJogo!=TIPO_JOGO_NIVEIS) && ((int)(Math.random()*ALE_VIDAS))==(ALE_VIDAS/2))
		{
			//Joker
			return 7;
		}else if (Bolhasnovas && ((int)(Math.random()*ALE_BOMBA))==(ALE_BOMBA/2))
		{
			//BOMBA
			return 9;
		}
		else return 0;
		
	}
	
	//Verificar Bolas especiais e aplicar o efeito no jogo
	void VerificarBolasEspeciais(int posy,int posx,int numbola){
		// Applies the effect of a popped special bubble. Types 1..4 add that many extra pop
		// scores, type 5 adds tampeca*4 frames of slow motion (432 with 108 px bubbles), type 6
		// adds two bubbles' height of lift and type 7 adds a coin.
		if (BolasEspeciaisActivas) {
			if (numbola >= 1 && numbola <= 4) {
				for (int ccc = 1; ccc <= numbola; ccc++) {
					AumentarPontosColisao();
				}
				playSound(10);
			}
			if (numbola == 5) {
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
		// NumBolasAc comes from the running counter, which the removal paths keep up to date, not
		// from a fresh scan of the grid.
		NumBolasAc=(short) ContarBolas();
		ActualizarVelocidadeJogo(); //Actualizar velocidade jogo
	}
	
	/**
	 * Ends the game when the bottom of the lowest drawn bubble passes the death line. posyulbola
	 * is written by ImprimirBolasjogo, so this check uses the last drawn frame. Outside test and
	 * challenge play, a score that qualifies is added to the mode's high-score table.
	 */
	public void VerificarFimJogo(){
		//Verificar se o jogo terminou
		if (estado_jogo!=ESTADOJ_FIMJOGO && estado_jogo!=ESTADOJ_JOGOCUMPRIDO && estado_jogo!=ESTADOJ_PARAMENU){
			if(posyulbola!=-50000 && posyulbola>PosyLinhaMorte)
			{
				MudarEstadoJogo(ESTADOJ_FIMJOGO);
				playSound(12);
				DestruirTotalidadeBolas();
				moedasjogo=moedasjogo-1;
				if (JOGO_DESAFIO){moedasjogo=0;} 
			}
			//Se gameover verificar posicao do highscore
			if (estado_jogo==ESTADOJ_FIMJOGO){
				newhiscore=false;
				if (TipoDeJogo==TIPO_JOGO_NIVEIS){
					if (!NivelEmTeste && !JOGO_DESAFIO){
						if (PontosNiveis.inHighscore(pontosjogo)){
							PontosNiveis.addScore(playername,pontosjogo,"Med.");
							newhiscore=true;
						}
					}
				}else{
					if (TipoDeJogo==TIPO_JOGO_PUZZLE){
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
		// Classic levels end on reaching the point goal or on an empty board; puzzle levels end
		// only on an empty board.
		if(pontosnivel>=MaxPontosNivel || NumBolasAc<=0) //Terminou o nivel
		{
			if (TipoDeJogo==TIPO_JOGO_NIVEIS){PassarNivel();}
		}

		if (TipoDeJogo==TIPO_JOGO_PUZZLE && NumBolasAc<=0){PassarNivel();} //Puzzles
	}

	public void MovimentarEstrelas()
	{
		// Stars fall at their own speed and wrap to the other edge. They stop during slow motion
		// and run upward while the grid is being lifted.
		for (int ccc = 0; ccc< maxestrelas; ccc++)
		{
			float andamento=estrelaspasso[ccc];
			if(slowmotion>0){andamento=0;} //Slow motion das estrelas
			if (subirelevador>0){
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
		// Returns true on the first non-empty cell in rows 0..numlinhas.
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
		// Recounts live cells; only IniciarDadosJogo calls this, and afterwards the removal paths
		// keep the counter up to date.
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
		this.contadorbolas=numbolas;
	}
	
	public int ContarBolas()
	{
		return contadorbolas;
	}

	/**
	 * Returns the colour to load now and refills the queue. The colour that enters the queue is
	 * picked from colours still on the board, so a shot can always match something; with only
	 * colours 2 and 5 left, it is 2 or 5. When the queue is empty (-1), both slots are filled in
	 * one call.
	 */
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
				// Index 0 is marked for empty cells too, but the pick below only looks at colours
				// 1..9.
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
		
		// With no colours on the board, both picks are random colours 1..9.
		if (numcoresac == -1) 
		{
			novabola = (short) ((Math.random() * 9) + 1);
			novabola2 = (short) ((Math.random() * 9) + 1);
		} else 
		{
			// novabola2, a colour from any of the nine, is used only to fill an empty queue.
			novabola = coresescolha[(int) (Math.random() * (numcoresac+1))];
			novabola2 = (short) ((Math.random() * 9) + 1);
		}
		
		if (BolasEspeciaisActivas)
		{
			novabolaespecial = ObterBolaEspecial();
			novabolaespecial2 = ObterBolaEspecial();
		}
			
		short bola;
		// The returned colour is the queued one and the new board-aware pick takes its place.
		// Special types advance through EspBolaAc and EspBolaSeguinte the same way.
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
		// Called each frame with the shot's next position. It maps that position to a grid cell
		// and remembers the last empty cell passed. When the next cell is occupied, the shot is
		// placed in the remembered cell; in row 0 it is placed directly. Placement then runs the
		// bomb or match logic and reloads the launcher. Any exception is swallowed and the shot
		// keeps flying.
		try {
			//Limitar ao topo da area de jogo
			if (posyteste < this.linhaac + toleranciacolisao) {
				// A shot within 3 px below row 0's top is held at row 0, so it cannot pass through
				// the ceiling between frames.
				posyteste = (int) this.linhaac;
			}

			int linhaajustada = posyteste;

			// Row index from the distance below row 0. With linhaac 100, y 420 and 108 px bubbles,
			// (3 + 320) / 108 = 2.
			short linseguinte = (short) ((int) ((toleranciacolisao + linhaajustada - this.linhaac)) / tampecaajustada);

			//ajustar X pois cada segunda linha esta deslocada meia peca
			int posxajustada = posxteste;
			// Odd rows are shifted half a bubble, so x is shifted back before the column is
			// computed. At x 300, row 2 gives column (300 + 54) / 108 = 3 and row 3 gives (246 +
			// 54) / 108 = 2.
			if ((linseguinte % 2) != 0) {
				posxajustada = posxteste - (tampeca / 2);
			}

			short colseguinte = (short) ((posxajustada + (tampeca / 2)) / tampeca);
			
			if (colseguinte < 0) {
				colseguinte = 0;
			}
			if (colseguinte > ObterColunasLinha(linseguinte) - 1) {
				colseguinte = (short) (ObterColunasLinha(linseguinte) - 1);
			}
			if (colseguinte < 0) {
				colseguinte = 0;
			}
			if (colseguinte >= 10) {
				colseguinte = 9;
			}
			if (linseguinte < 0) {
				linseguinte = 0;
			}
			if (linseguinte >= 40) {
				linseguinte = 39;
			}
			
			// Placement is only considered after an empty cell below row 0 has been recorded.
			if (linantescolisao > 0) {
				//TRATAR MOVIMENTO ANTERIOR
		
				if (linseguinte == 0
						&& (posballs[linseguinte][colseguinte] == 0 || this.estadobola[linseguinte][colseguinte] == ESTADO_DESTRUIR)) {
					//GERAR NOVA BOLA NA LIN ZERO
					posballs[linseguinte][colseguinte] = bolaacjogador;
					// A shot reaching an empty or vanishing row-0 cell sticks to the ceiling
					// there.
					posxballs[linseguinte][colseguinte] = (short) (tampeca* colseguinte);
					posyballs[linseguinte][colseguinte] = (short) (tampecaajustada* linseguinte);
					estadobola[linseguinte][colseguinte] = 0;
					if (BolasEspeciaisActivas) {
						bolaespecial[linseguinte][colseguinte] = (byte) this.EspBolaAc;
					}
					
					// A bomb clears its neighbours instead of being matched by colour.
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
		
						// Three or more connected bubbles of the shot's colour (the shot included)
						// pop, and the grid is lifted by a sixth of a bubble (18 px with 108 px
						// bubbles). A smaller group only has its match marks cleared.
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
					// The launcher reloads from the queue and the remembered cell is reset for the
					// next shot.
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
		
		
				// The next cell holds a bubble that is not vanishing, so the shot lands in the
				// remembered cell.
				if (posballs[linseguinte][colseguinte] != 0 && this.estadobola[linseguinte][colseguinte]!= ESTADO_DESTRUIR) {
		
					// If the remembered cell has filled since it was recorded, there is nowhere to
					// place the shot, and the game ends with one coin spent.
					if (posballs[linantescolisao][colantescolisao] != 0) {
						//GAMEOVER
						MudarEstadoJogo(ESTADOJ_FIMJOGO);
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
					
					
					// Even rows start at column*tampeca, odd rows half a bubble further right,
					// matching the layout IniciarDadosJogo built.
					if (((float) linantescolisao / 2) == (linantescolisao / 2)) {
						posxballs[linantescolisao][colantescolisao] = (short) (colantescolisao * tampeca);
					} else {
						posxballs[linantescolisao][colantescolisao] = (short) (colantescolisao * tampeca + (tampeca / 2));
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
		
					// Landing below the last scanned row extends numlinhas so that every scan
					// includes the new bubble.
					if (this.numlinhas <= linantescolisao) {
						this.numlinhas = linantescolisao + 1; //Actualizar linhas do jogo
					}
		
					//Actualizar numero de bolas
					ActualizarNumeroBolas();
		
		
					//Reset variables
					movimentobola = false;
					bolaacjogador = (byte) ((Math.random() * 9) + 1);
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
				// The first cell reached, or any empty or vanishing cell after it, becomes the
				// fallback landing cell.
				colantescolisao = colseguinte;
				linantescolisao = linseguinte;
			} else {
				if (posballs[linseguinte][colseguinte] < 1 || this.estadobola[linseguinte][colseguinte] == ESTADO_DESTRUIR) {
					// Ainda nao ha bolas nesta posicao
					colantescolisao = colseguinte;
					linantescolisao = linseguinte;
				}
			}

		}

		catch (Exception e) {

		}

	}

	/**
	 * Bomb explosion. The bomb's cell is cleared, then each live neighbour is removed with the
	 * bomb animation, and every removed bubble scores once. For a bomb at row 2 column 4, rows 1
	 * and 3 check columns 3 and 4, and row 2 checks columns 3 and 5.
	 */
	void TratarBolaBomba(int lin,int col){
		//TODAS BOLA EM VOLTA
		int nb=0;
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
				
				// A neighbour on an odd row (shifted right) touches columns col-1 and col; on an
				// even row it touches col and col+1.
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
				
				
				// Odd rows accept columns 0..8 and even rows 0..9.
				if (numlin >= 0 && numcol >= 0 && numcol < (10 + colverificar) && numlin < 40)
				{
					if (this.posballs[numlin][numcol] != 0 && this.estadobola[numlin][numcol] != ESTADO_DESTRUIR) {
						nb++;
						estadobola[numlin][numcol] = 0; // Critico, provavelmente marcada
						// como dependente
					
						AdicionarBolaParaDestruir(this.posyballs[numlin][numcol],this.posxballs[numlin][numcol],10,6,nb*5,ANIM_BOMBA,0,"");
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
	
	/**
	 * The only place in this class that sets estado_jogo. Entering game over or completion clears
	 * all touch areas so buttons from earlier screens stop matching. With a main handler, it also
	 * posts codes to the host when the state changes.
	 */
	void MudarEstadoJogo(int novoestado){

		if (novoestado==ESTADOJ_FIMJOGO || novoestado==ESTADOJ_JOGOCUMPRIDO)
		{
			toquesecran.LimparAreas(); //Limpar areas toque ecran
		}
		
		estado_jogo=novoestado;
		if (mMainHandler !=null)
		{
			// && binds before ||, so pass-level and game over always post here, but pause posts
			// only when bannertop is false.
			if (novoestado==ESTADOJ_PASSOUNIVEL || novoestado==ESTADOJ_FIMJOGO || novoestado==ESTADOJ_PAUSA && bannertop==false)
			{
				Message msg = mMainHandler.obtainMessage();
				msg.arg1 = 4300; //MOSTRAR
				msg.arg2 = 0;
				// Pause and pass-level post code 4300 at once. Game over posts 4500 at once and
				// 4300 after DELAY_ADS (3000 ms).
				if (novoestado==ESTADOJ_STARTOPTION || novoestado==ESTADOJ_PAUSA || novoestado==ESTADOJ_PASSOUNIVEL)
				{
					mMainHandler.sendMessage(msg);
				}else{
					Message msg2 = mMainHandler.obtainMessage();
					msg2.arg1 = 4500;
					msg2.arg2 = 0;
					mMainHandler.sendMessage(msg2);
					mMainHandler.sendMessageDelayed(msg, DELAY_ADS);
				}
			}
			if (novoestado==ESTADOJ_CORRER) //Jogo Iniciado
			{
				// Entering play cancels any pending delayed message before posting 4400, so a 4300
				// queued on game over does not arrive after a restart.
				mMainHandler.removeCallbacksAndMessages(null);
				Message msg = mMainHandler.obtainMessage();
				msg.arg1 = 4400; //ESCONDER
				msg.arg2 = 0;
				mMainHandler.sendMessage(msg);
			}
			// Game over also posts the level and difficulty through RegistarNivelGoogleAnalytics.
			if (novoestado==ESTADOJ_FIMJOGO){
				RegistarNivelGoogleAnalytics();
			}
		}
	}
	
	void LimparEstadoBolas()
	{
		// Resets every scan state in rows 0..numlinhas to neutral; each match or drop pass ends
		// with this.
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
		// Clears only match marks (3), used when a shot's group is too small to pop.
		for(int lll=0;lll<=this.numlinhas;lll++)
		{
			for(int ccc=0;ccc<ObterColunasLinha(lll);ccc++)
			{
				if (this.estadobola[lll][ccc]==3)
				{
					this.estadobola[lll][ccc]=0;
				}
			}
		}
	}
	
	/**
	 * For the cells touching (linha, coluna) from below and on both sides, marks with 2 each live
	 * bubble that has no support in the row above. Returns whether any was marked. When the row
	 * below lies past numlinhas, nothing is checked and false is returned.
	 */
	Boolean MarcarParaVerificarDependentes(int linha,int coluna){
		//Marcar as destacadas para verificar dependentes
		int linhaver=linha+1;
		
		Boolean marcadas=false;
		
		if (linhaver<=this.numlinhas){
			int colverificar;
			if ((linhaver) % 2 != 0) {
				colverificar=-1;
			}else{
				colverificar=0;
			}
			    for (int ccc=0;ccc<=1;ccc++){
					//Logica para o descolamento das linhas imperas em relacao as pares
					int colac=coluna+ccc+colverificar;
					int numcolslinha = ObterColunasLinha(linhaver);
					if (colac>=0 && colac<=numcolslinha-1){
						if (posballs[linhaver][colac]!=0  && this.estadobola[linhaver][colac]!=6){
							if (TemBolasDependentes(linhaver,colac)==false){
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
		
			if (coluna+1<=ObterColunasLinha(linha)-1 && this.posballs[linha][coluna+1]!=0 && this.estadobola[linha][coluna+1]!=6){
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
		
	
	/**
	 * Despite its name, returns whether the bubble has a live bubble above it to hang from; row 0
	 * always counts as held by the ceiling. For row 2 column 4 it checks row 1 columns 3 and 4,
	 * and for row 3 column 4 it checks row 2 columns 4 and 5.
	 */
	Boolean TemBolasDependentes(int linha,int coluna){
		
		//Verificar se uma bola tem bolas na linha superior
		int linhaver=linha-1;
		Boolean resultado;
		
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

					// The left candidate is bounds-checked only against 0 and the right only
					// against the row width, since each can overflow on one side only.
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

	/**
	 * Pops every bubble marked 3 by ContarBolasComer. Each is set to 6 so later scans skip it, its
	 * special effect is applied, and it gets an explosion staggered 3 frames after the previous
	 * one. It scores once and is removed from the counter. Then unsupported bubbles are dropped.
	 */
	void DestruirBolasColisao() {
		int nb = 0;
		String srtbespecial="";
		for (int lll = 0; lll <= this.numlinhas; lll++) {
			for (int ccc = 0; ccc < ObterColunasLinha(lll); ccc++) {
				if (this.estadobola[lll][ccc] == 3) {
					nb++;
					this.estadobola[lll][ccc] = 6; // Critico, provavelmente
														// marcada como dependente
					
					int bespecial = 0;
					if (BolasEspeciaisActivas) {
						bespecial = this.bolaespecial[lll][ccc];
						// Index 0 of MsgEspeciais is null, and the message is not stored by
						// AdicionarBolaParaDestruir.
						srtbespecial = this.MsgEspeciais[bespecial];
						VerificarBolasEspeciais(this.posyballs[lll][ccc], this.posxballs[lll][ccc], bespecial);
					}
					
					AdicionarBolaParaDestruir(this.posyballs[lll][ccc],this.posxballs[lll][ccc],this.posballs[lll][ccc],6,nb*3,ANIM_EXPLODIR,bespecial,srtbespecial);
					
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
	
	/**
	 * Width and height of a button box, returned by ObterCaixaBotao. Dimcaixa is declared void, so
	 * it is an ordinary method and not a constructor.
	 */
	class DimCaixa {
		void Dimcaixa() {
			tamx=0;
			tamy=0;
		}
		int tamx;
		int tamy;	
	}	

	/**
	 * Drops bubbles no longer connected to the ceiling. The first pass marks with 2 every live
	 * bubble with nothing above it. The second pass flood-fills from each such bubble; if the fill
	 * cannot reach above row 0, the bubble and every cell the fill visited fall. Falling bubbles
	 * do not score.
	 */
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
					// Visited marks from the previous search are cleared, so each search starts
					// fresh.
					LimparEstadoVerificadas();
					//SE NÃO ESTÁ LIGADA AO TOPO - CAI
					int linhatopo = ObterLinhaTopoBolaDependente(lll,ccc);
					if (linhatopo!=0) {
						estadobola[lll][ccc]=6;
						contadorbolas--;
						int bespecial=0;
						if (BolasEspeciaisActivas)
							bespecial=bolaespecial[lll][ccc];
						this.AdicionarBolaParaDestruir(posyballs[lll][ccc],posxballs[lll][ccc],posballs[lll][ccc],5,0,ANIM_CAIR,bespecial,"");
						posballs[lll][ccc]=0;
						
						//As bolas marcadas no mesmo grupo (estado 1) também caem
						for (int lll2=0;lll2<=numlinhas;lll2++) {
							// Every cell visited by the failed search belongs to the same detached
							// group, so all of them fall together.
							for (int ccc2=0;ccc2<ObterColunasLinha(lll2);ccc2++) {
								if (estadobola[lll2][ccc2]==1) {
									estadobola[lll2][ccc2]=6;					
									bespecial=0;
									if (BolasEspeciaisActivas)
										bespecial=bolaespecial[lll2][ccc2];
									this.AdicionarBolaParaDestruir(posyballs[lll2][ccc2],posxballs[lll2][ccc2],posballs[lll2][ccc2],5,0,ANIM_CAIR,bespecial,"");
									posballs[lll2][ccc2]=0;
									contadorbolas--;				}
							}
						}						
					}
				}
			}
		}
	}
	
	/**
	 * Score for one removed bubble: classic 140 and puzzle 35 per difficulty step into the total,
	 * plus 10 per step into level progress. At difficulty 3 in classic mode that is +420 and +30.
	 */
	void AumentarPontosColisao() {
		if (TipoDeJogo==TIPO_JOGO_NIVEIS)
			pontosjogo =pontosjogo+ (140*NivelDificuldade);
		else	
			pontosjogo =pontosjogo+ (35*NivelDificuldade);	
		
		pontosnivel= pontosnivel+ (10*NivelDificuldade);
	}
	
	void LimparEstadoVerificadas() {
		// Resets the drop search's visited marks (1) to neutral.
		for (int lll=0;lll<=numlinhas;lll++) {
			for (int ccc=0;ccc<ObterColunasLinha(lll);ccc++) {
				if (estadobola[lll][ccc]==1) 
					estadobola[lll][ccc]=0;
			}
		}		
	}	
	
	/**
	 * Starts a removal animation in a free pool slot, or in a new slot at the end when none is
	 * free. The grid-relative y is turned into screen y using the current linhaac, so the
	 * animation no longer follows the board. tipodestruicao and msg are not stored.
	 */
	void AdicionarBolaParaDestruir(int posy, int posx, int cor, int tipodestruicao, 
			int timing, int tipoanim, int bolaespecial, String msg) {
		
		int posadicionar = -1;
		for (int ccc = 0; ccc < this.numbolascair; ccc++) {
			// The scan keeps the last free slot found, not the first.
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
		bolasdestruir[posadicionar].posy = (int) linhaac + posy;
		bolasdestruir[posadicionar].corbola = cor;
		bolasdestruir[posadicionar].tipoanim = tipoanim;
		bolasdestruir[posadicionar].timing = timing;
		bolasdestruir[posadicionar].alfa = 255;
		bolasdestruir[posadicionar].bolaespecial = bolaespecial;
		bolasdestruir[posadicionar].numpassocair = 1;
		bolasdestruir[posadicionar].posybase = (int) linhaac + posy;
	}
	
	/**
	 * Advances all active removal animations by one frame. Falling bubbles are freed once they
	 * pass the screen bottom; exploding bubbles count down their delay, play a sound at zero, then
	 * fade and are freed.
	 */
	void MovimentarPecasCaidas() {		
		float andy;
		int altura = tamscreeny;
		for (int ccc = 0; ccc < this.numbolascair; ccc++) {
			if (bolasdestruir[ccc]!=null) {
				if (bolasdestruir[ccc].estado == 5 && bolasdestruir[ccc].tipoanim == ANIM_CAIR) {
					// Fall distance is 0.5 × 0.25 × n²: 12.5 px after 10 frames and 200 px after
					// 40, so bubbles accelerate.
					andy=(float)((0.5)*ForcaGravidade*((float) bolasdestruir[ccc].numpassocair*bolasdestruir[ccc].numpassocair));
					bolasdestruir[ccc].posy = (int) (bolasdestruir[ccc].posybase + andy);
					bolasdestruir[ccc].numpassocair++;
					if (bolasdestruir[ccc].posy > altura)
						bolasdestruir[ccc].estado = 0;
				}
				if (bolasdestruir[ccc].estado == 5 && bolasdestruir[ccc].tipoanim == ANIM_EXPLODIR) {
					if (bolasdestruir[ccc].timing>0) {
						bolasdestruir[ccc].timing--;
						if (bolasdestruir[ccc].timing==0){
							playSound(5);
						}
					}
					else {
						// Fading 15 per frame from 255 goes below 0 on the 18th frame, which frees
						// the slot.
						bolasdestruir[ccc].alfa-=15;
						if (bolasdestruir[ccc].alfa < 0)
							bolasdestruir[ccc].estado = 0;
					}
				}
				if (bolasdestruir[ccc].estado == 5 && bolasdestruir[ccc].tipoanim == ANIM_BOMBA) {
					if (bolasdestruir[ccc].timing>0) {
						bolasdestruir[ccc].timing--;
						if (bolasdestruir[ccc].timing==0){
							playSound(14);
						}
					}
					else {
						// Bomb debris fades slower, 10 per frame, and is freed on the 26th frame.
						bolasdestruir[ccc].alfa-=10;
						if (bolasdestruir[ccc].alfa < 0)
							bolasdestruir[ccc].estado = 0;
					}
				}
			}
		}
	}	
	
	/**
	 * A multicolour shot (special 8) starts the match with colour -1, meaning any colour.
	 * Otherwise only the shot's colour matches.
	 */
	int InitBolasComer(int linha, int coluna, int corbola) {
		int numbolas = 0;
		if (bolaespecial[linha][coluna]==8)
			numbolas = ContarBolasComer(linha,coluna,-1);
		else	
			numbolas = ContarBolasComer(linha,coluna,corbola); //marca bolas a comer em coluna
		return numbolas;
	}
	
	/**
	 * Recursive flood fill that counts and marks with 3 the connected bubbles of one colour around
	 * (linha, coluna). A cell out of range, already marked, removed, empty or of another colour
	 * adds 0.
	 */
	int ContarBolasComer(int linha, int coluna, int corbola) {
		int colverificar;
		int bolaverificar;
		int numbolas=0;
		
		if (coluna < 0 || coluna>(ObterColunasLinha(linha)-1) || linha < 0)
			return 0;
		// A negative corbola matches any non-empty cell.
		if (estadobola[linha][coluna] == 3 || estadobola[linha][coluna] == 6 || 
				!(posballs[linha][coluna]==corbola || (posballs[linha][coluna]>0 && corbola <0)))
			return 0;
		
		estadobola[linha][coluna] = 3;
		
		// The first non-multicolour bubble reached fixes the colour for the rest of that branch of
		// the recursion, so a multicolour shot can join several differently coloured groups, one
		// per neighbour.
		if (corbola<0 && bolaespecial[linha][coluna] != 8)
			corbola = posballs[linha][coluna];
		
		numbolas++;		
				
		// On even rows the cells above and below are columns col-1 and col; on odd rows they are
		// col and col+1.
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
		
		// Same-row neighbours are checked last. Every path marks before recursing, so no cell is
		// counted twice.
		bolaverificar = ContarBolasComer(linha,coluna-1,corbola);
		numbolas+=bolaverificar;					
		bolaverificar = ContarBolasComer(linha,coluna+1,corbola);
		numbolas+=bolaverificar;					
		
		return numbolas;		
	}
	
	/**
	 * Flood fill over live bubbles that returns 0 as soon as any path reaches above row 0, meaning
	 * the group hangs from the ceiling. Otherwise it returns -1 or -10, and callers test only for
	 * 0. Each visited cell is marked 1 so it is not entered twice.
	 */
	int ObterLinhaTopoBolaDependente(int linha, int coluna) {				
		int colverificar;
		int linhamaisalta=-10;
		int corbolaac;
		int linhadevolvida;
		
		//acima da primeira linha -> ligada ao topo
		if (linha<0)
			return 0;
		// Out-of-range columns, including the one-past-the-end column the neighbour loop below
		// lets through, return -1.
		if (coluna < 0 || coluna>(ObterColunasLinha(linha)-1))
			return -1;
		
		corbolaac=posballs[linha][coluna];
		int estadobolaac=estadobola[linha][coluna];
		if (corbolaac==0 || estadobolaac==6 || estadobolaac==1)
			return -1;
		
		estadobola[linha][coluna]=1;
		
		if (linha%2==0)
			colverificar=-1;
		else
			colverificar=0;
		
		for (int lll=-1;lll<=1;lll++) {
			for (int ccc=colverificar;ccc<=colverificar+1;ccc++) {
				int colac=coluna+ccc;
				// Rows above and below use the same parity offsets as ContarBolasComer.
				if (lll!=0 && colac >=0 && colac <= ObterColunasLinha(linha+lll)) {
					linhadevolvida = ObterLinhaTopoBolaDependente(linha+lll,colac);
					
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
	
	/**
	 * For each cell in state 5, checks its side neighbours and the two cells below with
	 * VerifMarcarBolaCair, then sets the cell to 4 and scores it once.
	 */
	void AnalisarBolasDependentes() {
		for (int lll=0;lll<=numlinhas;lll++) {
			for (int ccc=0;ccc<ObterColunasLinha(lll);ccc++) {
				if (estadobola[lll][ccc]==5){
					int colverificar;
					if (lll%2==0) //gradeado
						colverificar=-1;
					else
						colverificar=0;
					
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
	
	/**
	 * Skips out-of-range, empty or already-marked cells. Otherwise it marks the cell 5 when
	 * ObterLinhaSuporte returns a positive value.
	 */
	void VerifMarcarBolaCair(int linha, int coluna) {
		
		if (coluna < 0 || coluna > (ObterColunasLinha(linha)-1) || linha < 0 || posballs[linha][coluna]==0 || estadobola[linha][coluna]!=0)
			return;
		
		int numlinhasuporte = ObterLinhaSuporte(linha,coluna);
		
		if (numlinhasuporte>0)
			estadobola[linha][coluna]=5;
		
	}
	
	/**
	 * Returns -2 for an out-of-range column, 0 for row -1 or a cell in state 2, and otherwise
	 * marks the cell 3 and returns 1.
	 */
	int ObterLinhaSuporte(int linha, int coluna) {
		int colverificar;
		int numbolas=0;
		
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
	
	/**
	 * Measures text at the given size. It leaves painttxt set to that size, so later text drawn
	 * with painttxt must set its size again, as the drawing helpers do.
	 */
	int ObterWidthTexto(String texto, int tam) {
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
	
	/**
	 * Measures the box ImprimirBotaoNovo would draw: text size plus SPACE_BOX on each side. The
	 * callers shown use only its width or height.
	 */
	RectF ObterAreaBotaoNovo(String texto, int posx, int posy, int tam) {	
		painttxt.setStrokeWidth(1);
		painttxt.setStyle(Paint.Style.FILL);
		painttxt.setAntiAlias(true);
		painttxt.setTextSize(tam);
        Rect textDims = new Rect();
        painttxt.getTextBounds(texto, 0, texto.length(), textDims);
        
        // TXT_CENTER_SCREEN centres the text width on the screen. The box adds SPACE_BOX on every
        // side, so 100 px of text gives a box 124 px wide.
        if (posx==TXT_CENTER_SCREEN) 
        	posx = (tamscreenx/2)-(textDims.width())/2;
        
        int posxini = posx;
        int posyini = posy;
        int posyend = posyini+textDims.height()+ (this.SPACE_BOX * 2);
        int posxend = posxini+textDims.width()+ (this.SPACE_BOX * 2);
        
        RectF CaixaBotao = new RectF(posxini, posyini, posxend, posyend);
        
        return CaixaBotao;
        
	}
	
	/**
	 * Draws a rounded button and registers or updates its touch area under idbotao. The area's
	 * size follows the drawn box, so a touch can only match a button drawn in the current layout.
	 */
	void ImprimirBotaoNovo(int idbotao, Boolean active, String texto, int posx, int posy, int tam, int cor, 
			int corf, int vround, int limite, Canvas canvas, int widthbox) {
		painttxt.setStrokeWidth(1);
        painttxt.setStyle(Paint.Style.FILL);
        painttxt.setColor(cor);
        painttxt.setAntiAlias(true);
        painttxt.setTextSize(tam);
        Rect textDims = new Rect();
        painttxt.getTextBounds(texto, 0, texto.length(), textDims);
        
        // A fixed widthbox replaces the text width, so buttons given the same width line up even
        // when their labels differ.
        if (widthbox != -1)
        	textDims.right = textDims.left + widthbox;
        
        // Here the whole box, padding included, is centred: 100 px of text gives a 124 px box
        // starting 62 px left of the screen centre.
        if (posx==TXT_CENTER_SCREEN) 
        	posx = (tamscreenx/2)-(textDims.width() + (this.SPACE_BOX * 2))/2;
        
        RectF CaixaBotao = new RectF(posx, posy, posx+textDims.width() + (this.SPACE_BOX * 2),posy+textDims.height() + (this.SPACE_BOX * 2));
        
	   	painttxt.setColor(corf);
	   	painttxt.setStrokeWidth(1);
	   	painttxt.setStyle(Paint.Style.FILL);
	   	
	   	// Fill first, then an optional outline of width limite in the text colour.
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
	   	// Text is centred in the box, with its baseline SPACE_BOX above the box bottom.
	   	canvas.drawText(texto, CaixaBotao.centerX(), CaixaBotao.bottom - this.SPACE_BOX, painttxt);	
	   	
	   	// Buttons are redrawn every frame, so an existing area is moved or re-enabled in place
	   	// instead of being added again.
	   	int idarea = this.toquesecran.AreaExistePorTipo(idbotao);
        if (idarea==-1)
        	toquesecran.AdicArea(active, (int) CaixaBotao.left, 
        			(int) CaixaBotao.top, (int) CaixaBotao.right, (int) CaixaBotao.bottom, idbotao,0,0);
        else
        	toquesecran.AlterarEstado(idarea, active, (int) CaixaBotao.left, (int) CaixaBotao.top, 
        			(int) CaixaBotao.right, (int) CaixaBotao.bottom);	   	
	}
	
	/**
	 * Draws text with posy as the top of the text: the baseline is moved down by the text height
	 * before drawing.
	 */
	void ImprimirTexto(String texto, int posx, int posy, int tam, int cor, Canvas canvas) {
		
		painttxt.setStyle(Paint.Style.FILL);
		painttxt.setColor(cor);
		painttxt.setAntiAlias(true);
		painttxt.setTextSize(tam);
        Rect textDims = new Rect();
        painttxt.getTextBounds(texto, 0, texto.length(), textDims);
        
        if (posx==TXT_CENTER_SCREEN) 
        	posx = (tamscreenx/2)-(textDims.width())/2;
        
        //a coordenada y passa a ser a da base do texto
        posy = posy+textDims.height();
        
        //Paint 1
        painttxt.setStyle(Paint.Style.FILL);
        painttxt.setColor(cor);
        painttxt.setStrokeWidth(1);
        painttxt.setTextAlign(Paint.Align.LEFT);
	   	canvas.drawText(texto, posx, posy, painttxt);		
	}
    
	void ImprimirTextoNeon(String texto, int posx, int posy, int tam, int cor, Canvas canvas) {
    	// A local Paint keeps the stroke and blur settings away from the shared painttxt.
    	Paint painttxt = new Paint();
    	painttxt.setTypeface(face);
    	painttxt.setStyle(Paint.Style.FILL);
    	painttxt.setColor(cor);
    	painttxt.setAntiAlias(true);
    	painttxt.setTextSize(tam);
    	Rect textDims = new Rect();
    	painttxt.getTextBounds(texto, 0, texto.length(), textDims);
        
        if (posx==TXT_CENTER_SCREEN) 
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
        // With special effects on, a blurred pass of width neon/4 (1..7 px as neon pulses from 4
        // to 30) is drawn under the plain outline as a glow.
        if (Specialeffects) {
            painttxt.setMaskFilter(FiltroBlur);
            painttxt.setStrokeWidth(neon/4);
            canvas.drawText(texto, posx, posytexto, painttxt);
            painttxt.setMaskFilter(null);
        }
	   	
		//Paint 2
		painttxt.setStrokeWidth(ppp);
		canvas.drawText(texto, posx, posytexto, painttxt);		
	}
	
	/**
	 * Size of a button box with SPACE_BOX padding, without drawing or registering anything.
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
        // This simple button uses its own 4 px padding (8 px in total), not the field SPACE_BOX.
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
        painttxt.setTextAlign(Paint.Align.LEFT);
	   	// textDims.top is negative (height above the baseline), so subtracting it puts the top of
	   	// the text at the padding line.
	   	canvas.drawText(texto, posxini+SPACE_BOX, posyini+SPACE_BOX-textDims.top, painttxt);
	   	
	}
	
	/**
	 * Draws the play or pause icon. The touch area is added only on the first call, sized from the
	 * play bitmap, and later calls leave it unchanged.
	 */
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

// Game Engine Class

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
        toquesecran.AdicArea(true, x, y, x + tamx - 1, y + tamy - 1, idbotao, 0, 0);
    }
}
    /* Desenhar caixa de mensagem: altera o paint global */
    void DesenharCaixaMensagem(int posx, int posy, int posx2, int posy2 , int colorfill, int colorstroke, int alfa, Canvas canvas, Boolean scaleon) {
        //Messagebox drawing occupy whole canvas .. screen must be cleaned before drawing

        int top, left, right, bottom; /*Box area */
        // All callers shown pass scaleon false, so coordinates are screen pixels.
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
        // The inner rectangle is computed, but only the full-screen rectangle is filled.
        RectF rectfill = new RectF(left+4*vscale, top+4*vscale, right-4*vscale, bottom-4*vscale);

      //Desenhar Dentro
        paint.setStrokeWidth(5 * vscale);
        paint.setColor(colorfill);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAlpha(alphafill);

        // A full-screen fill at alpha 190 darkens the game behind every dialog while keeping it
        // faintly visible.
        canvas.drawRoundRect(rectangle, 0,0,  paint);

      //Configurar contorno
        paint.setStrokeWidth(5 * vscale);
        // The outline colour and style are left in the shared paint; nothing is drawn with them
        // here.
        paint.setColor(colorstroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAlpha(alphafill);

    }





    /* Dialogo de confirmação de saída do jogo */
    public void QuitGameDialog() {
      // Shows a yes/no dialog; both buttons only close it. AlertDialog must be shown from the UI
      // thread of contexto.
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
        // Serialises one table as 400 numbers in row-major order (10 per row, rows 0..39)
        // separated by commas, 399 commas in all.
        String strtabela = "";
        int yyy = 0;
        int xxx =0;
        int pecapos = 0;
        for (yyy=0; yyy < 40; yyy++)
            for (xxx=0; xxx < 10; xxx++) {
                if (strtabela != "") { strtabela += ",";}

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
        // Parses a string from ObterStringTabela back into the chosen table, row-major with 10
        // values per row. An empty or non-numeric value throws NumberFormatException, and more
        // than 400 values index past row 39. It always returns "".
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

           // Values go through Byte or Short parsing, so they must fit the table's type: -128..127
           // for colours, states and specials.
           if (idtabela==TAB_BOLAS) { posballs[yyy][xxx] = Byte.parseByte(valor); }
           if (idtabela==TAB_ESTADOS) { estadobola[yyy][xxx] = Byte.parseByte(valor); }
           if (idtabela==TAB_POSX_BOLASX) { posxballs[yyy][xxx] = Short.parseShort(valor); }
           if (idtabela==TAB_POSY_BOLASY) { posyballs[yyy][xxx] = Short.parseShort(valor); }
           if (idtabela==TAB_BOLAS_ESPECIAIS) {bolaespecial[yyy][xxx] = Byte.parseByte(valor); }

           xxx++;
           if (xxx>=10) {xxx =0; yyy++;}

           if (fim==false) { posinicial = posseguinte+1; }



        }
        return "";
    }
    /**
     * Left-pads a number with zeros to the given width: 42 with 8 digits gives "00000042", and 7
     * with 3 digits gives "007". Longer numbers are returned unpadded. The result is also left in
     * the static strnum.
     */
    String GetDigits(long numero, int digits) {
        int ccc;
        long numac;
        int digitsnum = 0;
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
 * Height of the top bar, computed the same way TopInfoBar computes it before any coin adjustment:
 * two text heights of nine digits plus margins and 2 px. Board placement uses it before anything
 * is drawn.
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
        // Top bar layout: the score on the left after one bubble's width, the level label and coin
        // counter on the right, and in classic mode a level-progress bar between them.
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
        // The padded score string is rebuilt only when the score changes.
        pontosjogoimp = pontosjogo;

        //Configurar Bara
         tamletras = (int) (15* scale);
         margem = (int) (4* scale);


       //Bar Height Adjust to Score Font Size and Coin
        tamxbarra = tamscreenx;
       tamybarra = ObterHeightTexto(strPontos, tamletras)*2+margem*2 + 2;
        // The bar grows if the coin image plus margins is taller than the text.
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
       if (TipoDeJogo==TIPO_JOGO_PUZZLE) {
            txtinfo += "/"+NumNiveisVersao;
        }
        // The level label is right-aligned, leaving room for three coin widths and margins; in
        // puzzle mode it reads like "L007/600".
        ImprimirTexto(txtinfo, tamxbarra- ObterWidthTexto(txtinfo, tamletras)-margem*3-dimcoins, posytext, tamletras,Color.WHITE, canvas);

        //Draw Game Level Bar
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);

        posxcoin = tamxbarra-dimcoins-margem;
        posycoin = tamybarra/2-bmp.Coin.getHeight()/2;

        /*DRAW COINS IF ARCADE*/
        if (JOGO_DESAFIO==false) {
            canvas.drawBitmap(bmp.Coin, posxcoin, posycoin, null);
            posxcoin += tamxcoin;
            ImprimirTexto("" + moedasjogo, posxcoin, posytext, tamletras, Color.WHITE, canvas);
        }

    if (TipoDeJogo==TIPO_JOGO_NIVEIS) {
        //Barra Nivel de Pontos
        posxinibarra= tampeca+ObterWidthTexto(strPontos, tamletras)+margem*3;
        // The progress bar fills the gap between the score and the level label. Its fill is
        // pontosnivel / MaxPontosNivel of that width, e.g. 500 of 1000 on a 400 px bar fills 200
        // px, and it is capped at the bar's end.
        posxfimbarra= tamxbarra-ObterWidthTexto(txtinfo, tamletras)-dimcoins-margem*4;
        posyinibarra = margem;
        posyfimbarra= tamybarra-margem;
        tamxbarranivel = posxfimbarra-posxinibarra;
        tambarrapontos = (int) (((float) pontosnivel/MaxPontosNivel)*tamxbarranivel);

        canvas.drawRect(posxinibarra,posyinibarra,posxfimbarra,posyfimbarra,paint);
        paint.setStyle(Paint.Style.FILL);
        if (posxinibarra+tambarrapontos > posxfimbarra)
        { canvas.drawRect(posxinibarra,posyinibarra,posxfimbarra,posyfimbarra,paint); }
        else
        { canvas.drawRect(posxinibarra,posyinibarra,posxinibarra+tambarrapontos,posyfimbarra,paint); }
    }

    }




    /**
     * Pass-level dialog. It first adds up the height of every line and button so the box can be
     * centred vertically, then draws them top to bottom with the same spacing. The NEXT LEVEL and
     * MENU buttons register the areas TratarToqueEcran checks in this state.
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
        // The height calculation must follow the same lines and gaps as the drawing below, or the
        // box would not fit its contents.
        heightbox += ObterHeightTexto("Level " + NumNivelPassarNivel, tamtxtend);
        heightbox += spacetext / 2;
        heightbox += ObterHeightTexto("Complete!", tamtxtend);
        heightbox += spacetext;
        heightbox += ObterHeightTexto("Score: " + pontosjogo, txtresttext);
        heightbox += spacetext;
        /*IF Arcade Show Coins*/
        if (JOGO_DESAFIO==false) {
            heightbox += ObterHeightTexto("Coins: " + pontosbonus, txtresttext);
            heightbox += spacetext;
        }

        // maxwidth from the NEXT LEVEL label is given to both buttons so MENU matches its width.
        RectF btn = ObterAreaBotaoNovo("NEXT LEVEL", 0, 0, txtresttext);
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


        // The whole screen is dimmed; posybox only decides where the text starts.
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

        ImprimirTextoNeon("Level " + NumNivelPassarNivel, TXT_CENTER_SCREEN, posytext, tamtxtend, Color.YELLOW, canvas);
        posytext += ObterHeightTexto("Level " + NumNivelPassarNivel, tamtxtend);
        posytext += spacetext /2;
        ImprimirTextoNeon("Complete", TXT_CENTER_SCREEN, posytext, tamtxtend,Color.GREEN, canvas);
        posytext += ObterHeightTexto("Complete", tamtxtend);
        posytext += spacetext;
        ImprimirTexto("Score: " + pontosjogo, TXT_CENTER_SCREEN, posytext, txtresttext, Color.WHITE, canvas);
        posytext += ObterHeightTexto("Score: " + pontosjogo, txtresttext);
        posytext += spacetext;

        /*IF Arcade Show COinBonus*/
        if (JOGO_DESAFIO==false) {
            ImprimirTexto("Coins: " + moedasjogo, TXT_CENTER_SCREEN, posytext, txtresttext, Color.WHITE, canvas);
            posytext += ObterHeightTexto("Coins: " + moedasjogo, txtresttext);
            posytext += spacetext;
        }

        ImprimirBotaoNovo(
                BTN_NEXT_LEVEL,
                true,
                "NEXT LEVEL",
                TXT_CENTER_SCREEN,
                posytext,
                txtresttext,
                Color.WHITE,
                Color.argb(170, 0, 148, 255),
                tamborda,
                tamlinha, canvas,maxwidth);

         //Config Pos Y do Proximo botao
        /*IF Arcade Show MENU Button*/
        btn = ObterAreaBotaoNovo("NEXT LEVEL", TXT_CENTER_SCREEN, posytext, txtresttext);
        // The next button starts one button height plus spacing lower.
        posytext += btn.height() + spacetext;
        if (JOGO_DESAFIO==false) {
            /*OPTION PAUSE*/
              ImprimirBotaoNovo(
                    BTN_NEXT_LEVEL_MENU,
                    true,
                    "MENU",
                    TXT_CENTER_SCREEN,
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

      // Difficulty dialog with three stacked buttons of equal width. The Easy, Normal and Hard
      // areas lead to difficulty 1, 2 and 3 in TratarToqueEcran.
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
      heightbox += spacetext / 2;
      btn = ObterAreaBotaoNovo("Normal", 0, 0, txtresttext);
      // All three buttons take the width of "Normal"; passed as widthbox, it makes their boxes
      // equal even though the labels differ.
      maxwidth = (int) (btn.width());
      heightbox += (btn.bottom - btn.top);
      heightbox += spacetext;
      heightbox += spacetext / 2;
      btn = ObterAreaBotaoNovo("Hard", 0, 0, txtresttext);
      heightbox += (btn.bottom - btn.top);
      heightbox += spacetext;
      heightbox += spacetext / 2;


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

      ImprimirTextoNeon("Difficulty Level?", TXT_CENTER_SCREEN, posytext, tamtxtgameover, Color.MAGENTA, canvas);
      posytext += ObterHeightTexto("Start Game", tamtxtgameover);
      posytext += spacetext;
      posytext += spacetext;

      //Opção Dificuldade Fácil
      ImprimirBotaoNovo(
              BTN_EASY_LEVEL,
              true,
              "Easy",
              TXT_CENTER_SCREEN,
              posytext,
              txtresttext,
              Color.WHITE,
              Color.argb(230, 0, 148, 255),
              tamborda,
              tamborda, canvas,maxwidth);
      btn = ObterAreaBotaoNovo("Easy", TXT_CENTER_SCREEN, posytext, txtresttext);
      // Buttons are spaced by their height plus 1.5 spacings, matching the height counted above.
      posytext += btn.height()+spacetext*1.5;

      //Opção Dificuldade Intermedio
      ImprimirBotaoNovo(
              BTN_MEDIUM_LEVEL,
              true,
              "Normal",
              TXT_CENTER_SCREEN,
              posytext,
              txtresttext,
              Color.WHITE,
              Color.argb(230, 0, 148, 255),
              tamborda,
              tamborda, canvas,maxwidth);
      btn = ObterAreaBotaoNovo("Normal", TXT_CENTER_SCREEN, posytext, txtresttext);
      posytext += btn.height()+spacetext*1.5;

      //Opção Dificuldade DIfícil
      ImprimirBotaoNovo(
              BTN_HARD_LEVEL,
              true,
              "Hard",
              TXT_CENTER_SCREEN,
              posytext,
              txtresttext,
              Color.WHITE,
              Color.argb(230, 0, 148, 255),
              tamborda,
              tamborda, canvas,maxwidth);
      btn = ObterAreaBotaoNovo("Hard", TXT_CENTER_SCREEN, posytext, txtresttext);
      posytext += btn.height()+spacetext*1.5;


  }




  //****************************************************
  //Menu Continuar Ultimo Jogo ou Novo Jogo
  //****************************************************
  public void ContinueGamebox(Canvas canvas) {

      // Start dialog with Continue and New Game buttons, both sized to the "Continue Last Game"
      // label.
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

      ImprimirTextoNeon("Start Game", TXT_CENTER_SCREEN, posytext, tamtxtgameover, Color.CYAN, canvas);
      posytext += ObterHeightTexto("Start Game", tamtxtgameover);
      posytext += spacetext;
      posytext += spacetext;

      //Botao Continuar Jogo
      ImprimirBotaoNovo(
              BTN_CONTINUEGAME,
              true,
              "Continue Last Game",
              TXT_CENTER_SCREEN,
              posytext,
              txtresttext,
              Color.WHITE,
              Color.argb(230, 0, 148, 255),
              tamborda,
              tamborda, canvas,maxwidth);
      btn = ObterAreaBotaoNovo("Continue Last Game", TXT_CENTER_SCREEN, posytext, txtresttext);
     posytext += btn.height()+spacetext*2;

      //Botao Novo Jogo
    ImprimirBotaoNovo(
              BTN_NEWGAME,
              true,
              "Start New Game",
              TXT_CENTER_SCREEN,
              posytext,
              txtresttext,
              Color.WHITE,
              Color.argb(230, 0, 148, 255),
              tamborda,
              tamborda, canvas,maxwidth);
      btn = ObterAreaBotaoNovo("New Game", TXT_CENTER_SCREEN, posytext, txtresttext);
      posytext += btn.height()+spacetext*2;

  }


//***************************************************************************************************************************
// Quit Game  Pergunta de Saída
//***************************************************************************************************************************
  public void QuitGamebox(Canvas canvas) {

      // Quit confirmation. Yes and No are sized to their own labels (widthbox -1), and Yes leads
      // TratarToqueEcran to return 1 for the menu.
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

      ImprimirTextoNeon("Quit Game ?", TXT_CENTER_SCREEN, posytext, tamtxtgameover, Color.WHITE, canvas);
      posytext += ObterHeightTexto("Quit Game ?", tamtxtgameover);
      posytext += spacetext;
      posytext += spacetext;

      ImprimirBotaoNovo(
              BTN_QUITGAME_YES,
              true,
              "Yes",
              TXT_CENTER_SCREEN,
              posytext,
              txtresttext,
              Color.WHITE,
              Color.argb(230, 0, 148, 255),
              tamborda,
              tamlinha, canvas,-1);
      btn = ObterAreaBotaoNovo("Yes", TXT_CENTER_SCREEN, posytext, txtresttext);
      posytext += btn.height()+spacetext*1;
      ImprimirBotaoNovo(
              BTN_QUITGAME_NO,
              true,
              "No",
              TXT_CENTER_SCREEN,
              posytext,
              txtresttext,
              Color.WHITE,
              Color.argb(230, 0, 148, 255),
              tamborda,
              tamlinha, canvas,-1);
      btn = ObterAreaBotaoNovo("No", TXT_CENTER_SCREEN, posytext, txtresttext);
      posytext += btn.height()+spacetext*1;


  }

/*
 * Drawing routines of the game engine: the game-over box, the stars, the death line,
 * the side bars, the player's bubble base and the bubbles in play, including the
 * bubbles being destroyed.
 */  
	


  
	

	public void GameOverBox(int tipoover,Canvas canvas){
	
		// Draws the end dialog: tipoover 1 is game over and 2 is the completed game. It shows the
		// score and, outside challenge mode, the coins. Game over with coins left offers RESTART
		// and MENU side by side; otherwise a single centred button with id BTN_MENU is shown, so
		// both labels act the same in TratarToqueEcran.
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
		// The box height counts only the lines drawn for this tipoover, so the box stays centred.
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

		RectF btn = ObterAreaBotaoNovo("RESTART",0,0,txtresttext);
		float largbt=btn.right-btn.left;		
		heightbox=(int)(heightbox+(btn.bottom-btn.top));	
		heightbox+=spacetext;	
			
		posybox=(tamscreeny/2)-(heightbox/2);
		
		DesenharCaixaMensagem(posxbox,posybox,tamx+posxbox,posybox+heightbox,Color.BLACK, Color.WHITE, 200, canvas,false);	
		
		int posytext=posybox+spacetext;
			if (tipoover==1){
				ImprimirTextoNeon("Game Over",TXT_CENTER_SCREEN,posytext, tamtxtgameover, Color.RED, canvas);
				posytext+=+ObterHeightTexto("Game Over", tamtxtgameover)+spacetext;
			}
			if (tipoover==2){
				ImprimirTextoNeon("Congratulations!",TXT_CENTER_SCREEN,posytext, tamtxtend, Color.GREEN, canvas);
				posytext+=+ObterHeightTexto("Congratulations!", tamtxtend)+spacetext;
				ImprimirTextoNeon("The End!",TXT_CENTER_SCREEN,posytext, tamtxtend, Color.GREEN, canvas);
				posytext+=+ObterHeightTexto("Congratulations!", tamtxtend)+spacetext;
			}
			ImprimirTexto("Score: "+pontosjogo,TXT_CENTER_SCREEN,posytext, txtresttext, Color.WHITE, canvas);
			posytext+=ObterHeightTexto("Score: "+pontosjogo, txtresttext)+spacetext;
			if(JOGO_DESAFIO==false){
				ImprimirTexto("Coins: "+moedasjogo,TXT_CENTER_SCREEN,posytext, txtresttext, Color.WHITE, canvas);
				posytext+=ObterHeightTexto("Coins: "+moedasjogo, txtresttext)+spacetext;
			}
			
			if(tipoover==1 && moedasjogo>0){
				
				//Botao RESTART
				int posxbtn=0;
				// RESTART sits 30*scale from the left edge and MENU is right-aligned 30*scale from
				// the right edge, using its measured width.
				posxbtn=(int)(posxbox+(30*scale));
				ImprimirBotaoNovo(BTN_RESTART,btrestart,"RESTART",posxbtn,posytext,txtresttext,Color.WHITE, Color.argb(230, 0, 148, 255),tamborda,tamborda,canvas,-1);
				
				//Botao MENU
				btn = ObterAreaBotaoNovo("MENU",0,posytext,txtresttext);
				largbt=btn.right-btn.left;
				posxbtn=(int) (tamscreenx-(30*scale)-largbt);
				ImprimirBotaoNovo(BTN_MENU,true,"MENU",posxbtn,posytext,txtresttext,Color.WHITE, Color.argb(230, 0, 148, 255),tamborda,tamborda,canvas,-1);
			}
			
			// When coins have run out, the lone MENU button is the only way out of the game-over
			// screen.
			if(tipoover==2  || moedasjogo==0){
				//Botao MENU
				if(JOGO_DESAFIO==false){
					//Nao é jogo de desafios mostra botao normal MENU
					ImprimirBotaoNovo(BTN_MENU,true,"MENU",TXT_CENTER_SCREEN,posytext,txtresttext,Color.WHITE, Color.argb(230, 0, 148, 255),tamborda,tamborda,canvas,-1);
				} else {
					//E modo desafios, mostra botao EXIT GAME
					ImprimirBotaoNovo(BTN_MENU,true,"EXIT TO CHALLENGES",TXT_CENTER_SCREEN,posytext,txtresttext,Color.WHITE, Color.argb(230, 0, 148, 255),tamborda,tamborda,canvas,-1);
				}
			}			
			
	}
	
	
	
	/**
	 * Stars are single points; speed-2 stars are drawn as 2×2 squares so faster stars look closer.
	 */
	public void DesenharEstrelas(Canvas canvas){
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1);
		for(int ccc=0;ccc<maxestrelas;ccc++){
			 canvas.drawPoint(estrelasx[ccc], estrelasy[ccc], paint);
			 if(estrelaspasso[ccc]==2){
				 canvas.drawPoint(estrelasx[ccc]+1, estrelasy[ccc], paint);
				 canvas.drawPoint(estrelasx[ccc]+1, estrelasy[ccc]+1, paint);
				 canvas.drawPoint(estrelasx[ccc], estrelasy[ccc]+1, paint);
			 }
		}		 
	}
	
	  
	  
	/**
	 * The death line pulses: ciclo swings roughly between 3 and 33, giving stroke widths 0..4, and
	 * 0 draws a hairline.
	 */
	void ImprimirLinhaMorte(Canvas canvas){
		Paint paint = new Paint();			
		paint.setColor(Color.RED);
		paint.setStyle(Paint.Style.FILL);			
		ciclo=ciclo+dirbm;
		if(ciclo>32){
			dirbm=-1;
		}
		
		if(ciclo<4){
			dirbm=1;
		}
		paint.setColor(Color.argb(255,255, 0, 0));
		paint.setStrokeWidth(ciclo/8);
		
		paint.setAlpha(150);
		canvas.drawLine(0, PosyLinhaMorte, tamscreenx, PosyLinhaMorte, paint);
	}

	
	
	/**
	 * Counts each wall glow down toward 1, the idle value, one step per frame.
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
	  * Draws the anchor that the board hangs from, just above row 0, and two bars above it 30 px
	  * in from its edges. All y values follow linhaac, so the anchor scrolls with the board.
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
	 * Draws the launcher base, the current bubble with its special overlay, the queued bubble and
	 * the front base image last so it covers the lower part of the bubbles. A bomb (special 9)
	 * shows only its special image, without a colour bubble under it.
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
			// The side glow lines are as thick as their counters, 20 px just after a bounce and
			// thinning each frame.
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
				canvas.drawLine(tamscreenx-1, 0+0, tamscreenx-1, 0+ tamscreeny, paint);
			}
		 }
	 }
    
	 

	/**
	 * Draws the board from the last scanned row up to row 0. Along the way it finds the lowest
	 * visible bubble, which sets posyulbola for the game-over check and BolasForaDoEcran for the
	 * fast descent. With nothing drawn, posyulbola ends as one bubble height, far above the death
	 * line.
	 */
	void ImprimirBolasjogo(Canvas canvas){
		
		int xxx=0;
		int yyy=0;
		
		int ll1p=1;
		int ll0p=0;
		int lpar=ll0p;
		
		elevyulbola=0;
		posyulbola=-50000;	
		
		// Column count starts from the parity of numlinhas and alternates each row: numlinhas 12
		// gives 10 columns on row 12 and 9 on row 11.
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
					
					// Bubbles more than 32 px above the screen are not drawn and do not count
					// toward the lowest-bubble search.
					if(posy>-32){//Processar Bolas que estão a ser vistas
						float posx=posxballs[yyy][xxx];
						numbola=posballs[yyy][xxx];
						if(BolasEspeciaisActivas==true){
							//Bolas Especiais Activas
							numbolaespecial=bolaespecial[yyy][xxx];
						}
						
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
		

		posyulbola=(int) (elevyulbola+tampeca);
		
		//Se for menor que tamtitulo quer dizer que existem bolas por cima da linha indicadora
		if(elevyulbola<tamtitulo){
			BolasForaDoEcran=true;
		}else{
			BolasForaDoEcran=false;
		}
	}



	/**
	 * Draws the removal pool. Falling bubbles are drawn at full size. Explosions grow by (256 -
	 * alpha) / 15 px (0 at full opacity, 17 at the end of the fade) and fade with alpha. Colour
	 * values above 9 draw the bomb image.
	 */
	void ImprimirBolasDestruir(Canvas canvas){

		int width=0;
		int height=0;
		Matrix matrix=null;
		
		for(int ccc=0;ccc<numbolascair;ccc++){
			
			if(bolasdestruir[ccc]!=null){
				// Entries with colour 0 are skipped.
				if(bolasdestruir[ccc].corbola>0){
										
					if(bolasdestruir[ccc].estado!=0){			
					float posy=bolasdestruir[ccc].posy;
					float posx=bolasdestruir[ccc].posx;
					int numbola=bolasdestruir[ccc].corbola;
					int numbolaespecial=bolasdestruir[ccc].bolaespecial;
					int alfa=bolasdestruir[ccc].alfa;
					
					if((bolasdestruir[ccc].tipoanim==ANIM_CAIR)){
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
					    	// The shared paint carries the fade alpha into both the base and the
					    	// special overlay.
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
								 float scaleWidth = ((float) newWidth) / width;
								 float scaleHeight = ((float) newHeight) / height;
								 // Scaling creates a new bitmap every frame for each exploding
								 // bubble.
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
				    	 	            // If scaling fails for lack of memory or bad arguments,
				    	 	            // special effects are turned off for good and later frames
				    	 	            // use the unscaled, alpha-only drawing below.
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
				    	 		// The special overlay reuses the base bitmap's size and matrix, so
				    	 		// both grow together.
				    	 		numbolaespecial=bolasdestruir[ccc].bolaespecial;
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
					}
					}
				}
			}	
		}	
	}

	
	/**
	 * Swaps the current and queued bubbles, special types included when specials are on.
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
	 * Same scaled-fade drawing as ImprimirBolasDestruir, applied to every active entry whatever
	 * its animation type. It has no separate falling branch and no special-image choice for
	 * specials of 10 and above.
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
  
	

	/**
	 * Draws one frame in layers: background, bottom strip and swap buttons, stars, board, anchor
	 * and removal animations, launcher, top bar, pause button, hints and level banner, death line,
	 * wall glow, paused text, and last the dialog for the current state so it covers everything.
	 * Any exception skips the rest of the frame.
	 */
	public void DesenharEcranJogo(Canvas canvas) {
			if (!CarregandoImagens) {

				if (bmp != null) {

					float posxbasetini=PlayerXFix+PosxBaseRel-1;
					float posxbasetfim=posxbasetini+bmp.basedesloc.getWidth();
					// These are zeroed every frame, so the check below always recomputes them from
					// the current screen size.
					this.posybasebubbles=0;
					this.posybtswap=0;
					this.posxdirbtswap=0;
				

					try {
						canvas.drawBitmap(bmp.fundo, 0, 0, null);

						if (posybasebubbles<=0){
							posybasebubbles= tamscreeny-bmp.basebubbles.getHeight();
							posybtswap= tamscreeny-bmp.btswap.getHeight();
							posxdirbtswap= tamscreenx- bmp.btswap.getWidth();
						}
						
					
						if	((estado_jogo == ESTADOJ_CORRER)||(estado_jogo==ESTADOJ_PAUSA&&bannertop))
						{
							canvas.drawBitmap(bmp.basebubbles, 0, posybasebubbles, null);
							
							// Each swap button is drawn only when the launcher base does not
							// overlap its corner, the same test TratarToqueEcran applies before
							// accepting a swap.
							if (posxbasetini>bmp.btswap.getWidth()) {
								canvas.drawBitmap(bmp.btswap, 0,posybtswap, null);
							}
							
							if (posxbasetfim<posxdirbtswap){
								canvas.drawBitmap(bmp.btswap,posxdirbtswap,posybtswap, null);
							}
							
						}
						
						
						DesenharEstrelas(canvas);
						
						
						// The board is drawn while running or paused; this call also updates the
						// lowest-bubble values read by ProcessarFrame.
						if ((estado_jogo == ESTADOJ_CORRER)||(estado_jogo==ESTADOJ_PAUSA))
							ImprimirBolasjogo(canvas);
						
						if ((estado_jogo == ESTADOJ_CORRER) ||(estado_jogo == ESTADOJ_FIMJOGO)||(estado_jogo == ESTADOJ_PASSOUNIVEL)||
								((estado_jogo==ESTADOJ_PAUSA))
							){
							ImprimirBarraSuporteBolas(canvas,paint);
							ImprimirBolasDestruir(canvas);
						}
						
						
						if ((estado_jogo == ESTADOJ_CORRER)||(estado_jogo==ESTADOJ_PAUSA&&bannertop))
						ImprimirBaseJogador(canvas,paint);

						if ((estado_jogo == ESTADOJ_CORRER)||(estado_jogo==ESTADOJ_PAUSA))
							this.TopInfoBar(canvas);
						
						
						int y=1;

						y= (int) (tamscreeny  - (40*scale));
														
						// The pause button sits at the top-left corner. While paused it blinks on
						// the same 25-of-50-frame cycle as the paused text.
						if (((estado_jogo==ESTADOJ_CORRER)||(estado_jogo==ESTADOJ_PAUSA))){
						int btnposy=0;
						if (estado_jogo==ESTADOJ_CORRER){
							ImprimirBotaoPausa(BTN_PAUSEPLAY,false,0 , btnposy, canvas);
							}
						else	if ((estado_jogo!=ESTADOJ_JOGOCUMPRIDO)&&(estado_jogo!=ESTADOJ_FIMJOGO)) {
							if (tempopausa<25){
							ImprimirBotaoPausa(BTN_PAUSEPLAY,true,0 , btnposy, canvas);
							}
						}
					}
							
						if ((estado_jogo != ESTADOJ_STARTOPTION)&&(estado_jogo != ESTADOJ_SELECTDIFFICULTY)){
													
							// On level 1 the hand hint blinks below the death line while the level
							// banner is still large (size above 20), and only until
							// mostraravisomao is switched off.
							if ((mostraravisomao)&&(estado_jogo == ESTADOJ_CORRER)&&
									(NivelAc==1)){
								
								// Blinking hand hint on the first level
								avisomao++;
								
								if (avisomao>35) avisomao=-10;
								
								if ((ampliacaonivel>20)&&(avisomao<25)){
									
									int posymao= tamscreeny-((tamscreeny-PosyLinhaMorte)/2)-bmp.mao.getHeight();
								int posxmao=(tamscreenx/2)-(bmp.mao.getWidth()/2);
								canvas.drawBitmap(bmp.mao, posxmao, posymao, null);
								}
								
								
							}
							
							
							// The "Level N" banner shows while its size is above 5. For the first
							// 60 intro frames a second line names the difficulty (or "Challenge"
							// at difficulty 2); after that it reads "Get Ready!".
							if ((ampliacaonivel>5) && ((estado_jogo != ESTADOJ_SELECTDIFFICULTY)&&
									(estado_jogo != ESTADOJ_JOGOCUMPRIDO)&&(estado_jogo != ESTADOJ_FIMJOGO)&&(estado_jogo!=ESTADOJ_PARAMENU))){
								String strtxtnivel="Level "+NivelAc;
								int posynivel= tamscreeny/2-
										(ObterHeightTexto(strtxtnivel,(int) (ampliacaonivel))/2);
								
								ImprimirTexto(strtxtnivel, TXT_CENTER_SCREEN,  posynivel, (int) ampliacaonivel, Color.WHITE, canvas);
								if (pausainicionivel>0){
									if (pausainicionivel>60){
										if (JOGO_DESAFIO){
											if (NivelDificuldade==2)
												ImprimirTexto("Challenge", TXT_CENTER_SCREEN,ObterHeightTexto(strtxtnivel,(int) ((int) ampliacaonivel*scale))+posynivel+20, (int) ampliacaonivel, Color.MAGENTA, canvas);
										}
										else{
											if (NivelDificuldade==1)
											ImprimirTexto("Easy", TXT_CENTER_SCREEN,ObterHeightTexto(strtxtnivel,(int) ((int) ampliacaonivel*scale))+posynivel+20, (int) ampliacaonivel, Color.GREEN, canvas);
											
											if (NivelDificuldade==2)
											ImprimirTexto("Normal", TXT_CENTER_SCREEN,ObterHeightTexto(strtxtnivel,(int) ((int) ampliacaonivel*scale))+posynivel+20, (int) ampliacaonivel, Color.WHITE, canvas);
											
											if (NivelDificuldade==3)
											ImprimirTexto("Hard", TXT_CENTER_SCREEN,ObterHeightTexto(strtxtnivel,(int) ((int) ampliacaonivel*scale))+posynivel+20, (int) ampliacaonivel, Color.RED, canvas);
										}
									}
									else ImprimirTexto("Get Ready!", TXT_CENTER_SCREEN,ObterHeightTexto(strtxtnivel,(int) ((int) ampliacaonivel*scale))+posynivel+20, (int) ampliacaonivel, Color.WHITE, canvas);
								}
							}
							
							
						}	
					
					if((estado_jogo == ESTADOJ_CORRER)||(estado_jogo==ESTADOJ_PAUSA&&bannertop)){
					ImprimirLinhaMorte(canvas);
				}
					
						if (Specialeffects==true){
						ImprimirBarrasLaterais(canvas);
					}
					
					
// tempopausa advances only while drawing the paused screen, so the blink rate follows the frame
// rate.
if (estado_jogo==ESTADOJ_PAUSA){
						
						int tamy=tamscreeny/2;

						paint.setStrokeWidth(1);
				        paint.setColor(Color.BLACK);
				        paint.setStyle(Paint.Style.FILL_AND_STROKE );
						// Blinking pause message
						if (tempopausa<25)	
						ImprimirTexto("Game Paused!", TXT_CENTER_SCREEN,tamy-(ObterHeightTexto("Game Paused!",(int) (40*scale))/2), (int) (40*scale), Color.WHITE, canvas);
						tempopausa++;
						if (tempopausa>50) tempopausa=0;
					
					}
					
					
					// Only one dialog is drawn per frame, chosen by the state.
					if (estado_jogo==ESTADOJ_PASSOUNIVEL) this.PassLevelBox(canvas);
					else if (estado_jogo==ESTADOJ_JOGOCUMPRIDO)  this.GameOverBox(2,canvas);
					else if (estado_jogo==ESTADOJ_FIMJOGO)  this.GameOverBox(1,canvas);
					else if (estado_jogo==ESTADOJ_STARTOPTION)  this.ContinueGamebox(canvas);
					else if (estado_jogo==ESTADOJ_SELECTDIFFICULTY)  this.DifficultyGamebox(canvas);
					else if (estado_jogo==ESTADOJ_QUITGAMEBOX)  this.QuitGamebox(canvas);
					
					} catch (Exception e) {

					}
						
				}
			}
	}
	
	
	/**
	 * Posts code 5000 with arg2 = 1000*difficulty + level, e.g. difficulty 2 at level 37 gives
	 * 2037. Without a handler, the exception is caught and nothing is sent.
	 */
	void RegistarNivelGoogleAnalytics() {
		try {
			 Message msg = mMainHandler.obtainMessage();
	            msg.arg1 = 5000;
	            msg.arg2 = 1000*NivelDificuldade+NivelAc;
	            mMainHandler.sendMessage(msg);
		} catch (Exception e) {	}
		
        
    }
	
	/**
	 * Holds every game bitmap, loaded and scaled to the screen by CarregarBitmaps and recycled by
	 * DestruirBitmapsJogo. bitmapOrg and the two resized bitmaps are working slots for
	 * ImprimirBolasDestruir.
	 */
	public class CLBitmapsJogo {
		public String LoadBmpStage;
		public int  errorcode;
		
		static final int NUM_BOLAS_ESPECIAIS = 10;
		static final int MAX_CORES_BOLAS = 9;


		Bitmap resizedBitmap2;
		Bitmap resizedBitmap;
		/**
		 * Indexed by colour 1..9 and special type 1..9; slot 0 stays null in both arrays.
		 */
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

		/**
		 * Decodes all drawables, then rescales them for the current screen. errorcode records the
		 * stage in progress, so after a failure it tells how far loading got, and any exception
		 * makes this return false.
		 */
		Boolean CarregarBitmaps(Resources res, Context ct) {
			
			LoadBmpStage="Loading Game Images";
			errorcode=2;
			try{
			

				// Screen size comes from the outer engine's context, while decoding uses the res
				// passed in.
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
					
			
			 // The background is scaled only if it is smaller than the screen in either direction.
			 if (( bmptamscreenx > fundo.getWidth() )||(bmptamscreeny > fundo.getHeight())){
				
				
			LoadBmpStage="Resizing background image!";
			errorcode=3;	
						
				int tamfundox =fundo.getWidth();
				int tamfundoy=fundo.getHeight();
				
				// The scaled background keeps the original aspect ratio and covers the whole
				// screen. A 480×800 image on a 1080×1920 screen first becomes 1080×1800, which is
				// too short, so it becomes 1152×1920.
				float multipx=(float) tamfundoy / tamfundox;
				float multipy=(float) tamfundox / tamfundoy;
				
				
				int novotamx=bmptamscreenx,novotamy=(int)(bmptamscreenx*multipx);
				
				if (novotamy<bmptamscreeny){
					novotamx=(int)(bmptamscreenx+((bmptamscreeny-novotamy)*multipy));
					novotamy=bmptamscreeny;
				}
				
					
			fundo = Bitmap.createScaledBitmap(fundo, novotamx, novotamy, true);
			}
			
				
			 // Bubble images are resized to screen width / 10, the same size as the grid cells,
			 // e.g. 108 px on a 1080 px screen.
			 int tamidealbolas =bmptamscreenx/10;
			 int tamactualbolas = Bolas[1].getWidth();
			 
			 if (tamidealbolas!=tamactualbolas) {				
					
				 LoadBmpStage="Resizing bubbles images!";
					errorcode=4;	
					
					// Colour and special images 1..9 are resized together, so overlays always
					// match the bubble under them.
					for (int ccc =1;ccc<=MAX_CORES_BOLAS;ccc++)  {
					Bolas[ccc] = Bitmap.createScaledBitmap(Bolas[ccc], tamidealbolas,tamidealbolas, true);		    			
					BolasEspeciais[ccc] = Bitmap.createScaledBitmap(BolasEspeciais[ccc], tamidealbolas, tamidealbolas, true);
					}
		       }
			
			 
			  // All player and interface images are scaled by one factor, screen width /
			  // base-strip width, so they keep their proportions to the base strip.
			  int  tambasebubbles=basebubbles.getWidth();
			    	
			  if (tambasebubbles!=bmptamscreenx) {
					LoadBmpStage="Resizing player images!";
					errorcode=5;	
					 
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
				// Any failure leaves errorcode at the stage reached, which CarregarImagensJogo
				// returns to the host.
				return false;
			}	
			return true;
		}

	
		/**
		 * Recycles every loaded bitmap, including the working slots. An IllegalStateException from
		 * recycling is printed and stops the remaining recycles.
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
			 if (BolasEspeciais[9]!= null) BolasEspeciais[9].recycle();;

			}catch (IllegalStateException e) { e.printStackTrace();}
		
	}  

	
}
}
