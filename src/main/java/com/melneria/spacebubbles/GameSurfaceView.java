package com.melneria.spacebubbles;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Game view whose run() drives the update and draw loop on its own thread. GE must be set before
 * onResumeMySurfaceView, or run() returns at once and nothing is drawn.
 */
public class GameSurfaceView extends SurfaceView implements Runnable {
    public Handler mMainHandler   = null;
    public Handler mThreadHandler = null;
    CLGameEngine GE = null;
    Boolean IniciouThread = false;
	Boolean SuperficieCriada = false;
    int Loading = 0;
    
    Object monitortouch;
    final CLMotionInfo pp = new CLMotionInfo();
    Thread thread = null;
    /**
     * Written by the UI thread and read by the game thread on every iteration.
     */
    volatile boolean running = false;
    private SurfaceHolder surfaceholder;
    private Canvas c;
    public Boolean Loadingv;
    Boolean tratartoquenovothread = false;
    
	public int tamscreenx;
	public int tamscreeny;
    
    public GameSurfaceView(  Context context, AttributeSet attrs ) {
    	
    	super( context, attrs );
        surfaceholder = getHolder();
        setFocusable(true);
        setKeepScreenOn(true);
        thread = null;
        SuperficieCriada = false;
        Loading = 0;
        Loadingv = true;
        // -1 marks the screen size as unknown; onDraw uses it to call surfaceCreated on the first
        // frame.
        tamscreenx = -1;
    }
    
    /**
     * Builds a new thread on every call, so each resume must be paired with onPauseMySurfaceView.
     * running is set before start so the loop does not exit on its first check.
     */
    public void onResumeMySurfaceView(){
        running = true;
        thread = new Thread(this);
        thread.setName("Game Thread");
        thread.start(); 
        thread.setPriority(Thread.MAX_PRIORITY);
    }
    
    /**
     * Clears running and waits for the loop to finish its current frame. The join is retried after
     * an interrupt, so this only returns once the thread has ended. Calling it from the game
     * thread would wait on itself forever.
     */
    public void onPauseMySurfaceView(){
        boolean retry = true;
        running = false;
        while(retry){
            try {
                if(thread != null)
				thread.join();
                retry = false;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Reached from onDraw while tamscreenx is -1, so GE must already be set. The engine gets a
     * horizontal offset of 0.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        this.surfaceholder = holder;
		int deslocx = 0;
		
		tamscreenx = getWidth();
		tamscreeny = getHeight();
		
		GE.InicializacaoEcranJogo(tamscreenx,tamscreeny,deslocx);
		
		SuperficieCriada = true;
    }
    
    /**
     * Only resets state. running is left as it is, so the loop keeps going until
     * onPauseMySurfaceView clears it.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
       
    	thread = null;
		SuperficieCriada = false;
		Loading = 0; 
    }
    
    @Override
    public void onDraw(Canvas canvas) {
    
        // dimensões do ecrã ainda não obtidas?
        if(tamscreenx == -1)
        	surfaceCreated(surfaceholder);
        
	    if (GE != null && canvas!=null) {
		    GE.DesenharEcranJogo(canvas);
	    }
    }
	
	@Override
    public boolean onTouchEvent(MotionEvent event) {
	 
		// While Loadingv is true, touches get default handling and are not queued. Otherwise each
		// touch goes into pp. It is handled right away on the UI thread only when
		// tratartoquenovothread is set; if not, the game loop drains the queue before the next
		// frame.
		if(Loadingv)
			return super.onTouchEvent(event);
		else {
			
			pp.AddTouch(event.getX(), event.getY(), event.getAction());
		
			if(tratartoquenovothread)
				ExecutarToqueEcran();

			return true;	
		}
    }
	
	void ExecutarToqueEcran(){
		
		// Reads the next queued touch. A result of 0 sends nothing. Otherwise arg1 1234 tags the
		// message and arg2 holds the action, or 999 in JOGO_DESAFIO mode.
		int accao = GE.TratarToqueEcran(pp.ReadTouch());
		
		// enviar evento para o mMainHandler
		if(accao != 0 && mMainHandler!=null) {
			
			Message msg = mMainHandler.obtainMessage();
			if(GE.JOGO_DESAFIO) msg.arg2 = 999;else msg.arg2 = accao;
			msg.arg1 = 1234; 
			mMainHandler.sendMessage(msg); 				
		}
	}
	
	@Override
    public void run() {
			if(GE!=null)
				RunGame();
    }
	    
	public void RunTablet(){
		
		final int MAX_FPS = 60;     // Número máximo de frames pretendidos
		final int MAX_FRAME_SKIPS = 10; // Número de frames a saltar se o dispositivo não seja poderoso
		// Integer division: 1000 / 60 gives 16 ms.
		final int FRAME_PERIOD = 1000 / MAX_FPS; // milissegundos por frame
		
		int framesSkipped; // número de frames a saltar
		long beginTime;     // variável para determinar o tempo de frame
		long timeDiff;      // tempo para processar + desenho do frame corrente
			
		int sleepTime;   // variável para determinar se o CPU precisa dormir para achar o FRAME_PERIOD

		
		
		while(running){
			if (surfaceholder.getSurface().isValid()) {
				c = null;
				
				long time = System.currentTimeMillis();
				
				// Colocar o canvas fora do synchronized menos a área de processos
				try {
					c = surfaceholder.lockCanvas(null);
					
					synchronized (surfaceholder) {
						
						// ciclo de atualização
						beginTime = System.currentTimeMillis();
						
						framesSkipped = 0; 
						if(GE != null){
							
								// processar fila de toques
								
								if(!tratartoquenovothread)
								while(pp.TouchExists()) {
									
									ExecutarToqueEcran();		
								}
								
								// frames independentes ...
									
								if(running) GE.ProcessarFrame(1.0f);	
						}
						
						// desenhar estado
						
						if(running) onDraw(c);
						
						// Calcular o tempo de CICLO DE ATUALIZACAO
						timeDiff = System.currentTimeMillis() - beginTime;
						// Calcula o tempo de sono que permite o FRAME RATE
						sleepTime = (int)(FRAME_PERIOD - timeDiff);
						
						if (sleepTime > 0) {
							// Se sleepTime > 0 estamos à frente do FRAME_PERIOD
							try {
								// Estamos à frente, então vamos dormir.
								Thread.sleep(sleepTime);
							}
							catch (InterruptedException e) {}
						}

						// Fixed-step catch-up, where each extra update makes up one period. A 40
						// ms frame gives sleepTime -24, so two extra updates run (-24, -8, then 8
						// stops). At most 10 run per frame.
						while (sleepTime < 0 && framesSkipped < MAX_FRAME_SKIPS) {
							
							if(running) GE.ProcessarFrame(1.0f);
							sleepTime += FRAME_PERIOD;
							framesSkipped++;
						}
							
					} // PARA O CICLO DE ATUALIZACAO DE EVENTOS DO CANVAS, SO PODE DESENHAR UM FRAME DE CADA VEZ
				} finally {
					// do this in a finally so that if an exception is thrown
					// during the above, we don't leave the Surface in an
					// inconsistent state
					if (c != null) {
						surfaceholder.unlockCanvasAndPost(c);
					}
				}
			}// se superficie for valida
		}// while( running )
	}
	

	/**
	 * Updates and draws, then sleeps so each iteration lasts at least 17 ms. There is no catch-up,
	 * so a slow frame just takes longer.
	 */
	public void RunSmartphone() {
		
		long startime;
		long endtime;
		long deltatime;
		float sumfps = 0.0f;
		float nframes = 0.0f;
		int PausaJogo = 17;
		
		while(running){
			
			if (surfaceholder.getSurface().isValid()) {
				c = null;

				try {
					c = surfaceholder.lockCanvas(null);

					synchronized (surfaceholder) {
						
						startime = System.currentTimeMillis();
						
						if(GE != null){
							
							// processar fila de toques enquanto esta a tratar
							if(!tratartoquenovothread)
								while(pp.TouchExists()) 
									ExecutarToqueEcran();
							
							if(running) GE.ProcessarFrame(1.0f);				
						}
						if(running) onDraw(c);
						endtime = System.currentTimeMillis();
						deltatime = endtime - startime;
						nframes ++;
						sumfps = sumfps + (float)deltatime;
						
						float mediamsframe = sumfps / nframes;

						// cerca de 17 ms ou seja 60 FPS corresponde a 1000/60 ms por frame
						if(deltatime < PausaJogo)
							try {
								Thread.sleep(PausaJogo - deltatime);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
					}

				} finally {
					// do this in a finally so that if an exception is thrown
					// during the above, we don't leave the Surface in an
					// inconsistent state
					if (c != null) {
						surfaceholder.unlockCanvasAndPost(c);
					}
				}
			}// se superficie for valida
		}
	}
	
	public void RunGame(){
		
		final int MAX_FPS = 60;     // Número máximo de frames pretendidos
		final int MAX_FRAME_SKIPS = 10; // Número de frames a saltar se o dispositivo não seja poderoso
		final int FRAME_PERIOD = 1000 / MAX_FPS; // milissegundos por frame
		final float passomaximo = 1.25f;
		
		long beginTime;     // variável para determinar o tempo de frame
		long timeDiff;      // tempo para processar + desenho do frame corrente
		int sleepTime;   // variável para determinar se o CPU precisa dormir para achar o FRAME_PERIOD
		int amostras = 600;
		
		while(running){
			if (surfaceholder.getSurface().isValid()) {
				c = null;
	
				long time = System.currentTimeMillis();
				
				
				try {
					c = surfaceholder.lockCanvas(null);
					
					synchronized (surfaceholder) {
						
						// ciclo de atualização
						beginTime = System.currentTimeMillis();
						
						if(GE != null){
							
								// processar fila de toques
								
								if(!tratartoquenovothread)
								while(pp.TouchExists()) {
									
									ExecutarToqueEcran();		
								}
								
								// frames independentes ...
									
								if(running) GE.ProcessarFrame(1.0f);	
						}
						
						// desenhar estado
						
						if(running) onDraw(c);
						
						// Calcular o tempo de CICLO DE ATUALIZACAO
						timeDiff = System.currentTimeMillis() - beginTime;
						
						
						// A 0 ms frame skips sampling and sleeping, which also keeps 960 /
						// timeDiff from dividing by zero. continue still passes through the
						// finally, so the canvas is posted.
						if(timeDiff == 0.0f) continue; 
						// FPS is sampled only over the first 600 frames where estado_jogo is 1.
						// Each sample is averaged with the previous value, so recent frames count
						// most. This is long division: 17 ms gives 960 / 17 = 56. After the last
						// sample, a value of 50 or less turns special effects off except on
						// tablets.
						if (amostras>0 && GE.estado_jogo == CLGameEngine.ESTADOJ_CORRER){
							amostras --;
							if(GE.FPS == 0.0f)
								GE.FPS = 960 / timeDiff;
							else
								GE.FPS = (GE.FPS + (960 / timeDiff))/2;
							
							// passadas as 600 amostras verificar o numero de FPS médio obtido e se for inferior a um threshold de 50
							// desligar os efeitos especiais
							
							if(amostras==0)
								if(GE.FPS <= 50){
									// desligar efeitos
									if(!GE.etablet)
									GE.Specialeffects = false;
								}
							
						}
						
						// Calcula o tempo de sono que permite o FRAME RATE
						sleepTime = (int)(FRAME_PERIOD - timeDiff);
						
					
						if (sleepTime > 0) {
							// Se sleepTime > 0 estamos à frente do FRAME_PERIOD
							try {
								// Estamos à frente, então vamos dormir.
								Thread.sleep(sleepTime);
							}
							catch (InterruptedException e) {}
						}

						// Variable-step catch-up. The lateness becomes a fraction of a period and
						// is fed in steps of at most passomaximo, so collisions are not missed.
						// For 40 ms: sleepTime -24, passoframe 1.5, steps of 1.25 then 0.25. The
						// loop runs at least once and stops after 11 steps, dropping any time left
						// over.
						if (sleepTime < 0) {
							// Se sleepTime < 0 estamos atrasados : solução ALTERNATIVA
							//um só run a multiplicar por diferença de tempo e velocidade
							timeDiff = -sleepTime;
							float passoframe = (float) timeDiff / FRAME_PERIOD;
							int frameskip=0;
							
							// faz uma iteração mínima
							
							do{
								
								frameskip++;
								
								float euler = passoframe;
								if(euler>=passomaximo)
									euler = passomaximo;
			
									if(running) GE.ProcessarFrame(euler); // limita a um frame vírtual máximo para
									                // a deteção de colisões não falhar
								
								passoframe = passoframe - euler;		
											
								
							}
							while(passoframe>0.0f && frameskip <= MAX_FRAME_SKIPS);
						}
					} // PARA O CICLO DE ATUALIZACAO DE EVENTOS DO CANVAS, SO PODE DESENHAR UM FRAME DE CADA VEZ
				} finally {
					// do this in a finally so that if an exception is thrown
					// during the above, we don't leave the Surface in an
					// inconsistent state
					if (c != null) {
						surfaceholder.unlockCanvasAndPost(c);
					}
				}
			}// se superficie for valida
		}// while( running )
			  
	}
	
	/**
	 * Same as RunGame, except timeDiff is replaced by the mean of the last 15 frame times before
	 * sampling and pacing.
	 */
	public void RunGameBK(){
		
		final int MAX_FPS = 60;     // Número máximo de frames pretendidos
		final int MAX_FRAME_SKIPS = 10; // Número de frames a saltar se o dispositivo não seja poderoso
		final int FRAME_PERIOD = 1000 / MAX_FPS; // milissegundos por frame
		final float passomaximo = 1.25f;
		
		long beginTime;     // variável para determinar o tempo de frame
		long timeDiff;      // tempo para processar + desenho do frame corrente
		int sleepTime;   // variável para determinar se o CPU precisa dormir para achar o FRAME_PERIOD
		int amostras = 600;
		final int MAX_MEDIA = 15; // número de frames usados na média móvel
		// One spare slot. After the first 15 writes mediaac is 15, so the next write goes to index
		// 15, which the sum never reads, before mediaac wraps to 0. Without this slot that write
		// would be out of bounds.
		long [] medias = new long[MAX_MEDIA + 1];
		int nmedias = 0; int mediaac = 0;
		
		
		while(running){
			if (surfaceholder.getSurface().isValid()) {
				c = null;
				

				
				long time = System.currentTimeMillis();
				
				
				try {
					c = surfaceholder.lockCanvas(null);
					
					synchronized (surfaceholder) {
						
						// ciclo de atualização
						beginTime = System.currentTimeMillis();
						
						if(GE != null){
							
								// processar fila de toques
								
								if(!tratartoquenovothread)
								while(pp.TouchExists()) {
									
									ExecutarToqueEcran();		
								}
								
								// frames independentes ...
									
								if(running) GE.ProcessarFrame(1.0f);	
						}
						
						// desenhar estado
						
						if(running) onDraw(c);
						
						// Calcular o tempo de CICLO DE ATUALIZACAO
						timeDiff = System.currentTimeMillis() - beginTime;
						
						// medias
						
						if(nmedias<MAX_MEDIA) {
							medias[mediaac++] = timeDiff;
							nmedias++;
						}
						else {
							medias[mediaac++] = timeDiff;
							if(mediaac>=MAX_MEDIA) mediaac=0;
						}
						long somaac = 0;
						for(int ppp=0;ppp<nmedias;ppp++)
							somaac += medias[ppp];
							
						
						
						// nmedias is at least 1 here.
						timeDiff = (somaac / nmedias); // obter media
						
						// filtro de flutuacao de velcocidades
						
						
						if(timeDiff == 0.0f) continue; 
						if (amostras>0 && GE.estado_jogo == CLGameEngine.ESTADOJ_CORRER){
							amostras --;
							if(GE.FPS == 0.0f)
								GE.FPS = 960 / timeDiff;
							else
								GE.FPS = (GE.FPS + (960 / timeDiff))/2;
							
							// passadas as 600 amostras verificar o numero de FPS médio obtido e se for inferior a um threshold de 50
							// desligar os efeitos especiais
							
							
							if(amostras==0)
								if(GE.FPS <= 50){
									// desligar efeitos
									if(!GE.etablet)
									GE.Specialeffects = false;
								}
							
							
						}
						
						
						// Calcula o tempo de sono que permite o FRAME RATE
						sleepTime = (int)(FRAME_PERIOD - timeDiff);
						
						if (sleepTime > 0) {
							// Se sleepTime > 0 estamos à frente do FRAME_PERIOD
							try {
								// Estamos à frente, então vamos dormir.
								Thread.sleep(sleepTime);
							}
							catch (InterruptedException e) {}
						}

						if (sleepTime < 0) {
							// Se sleepTime < 0 estamos atrasados : solução ALTERNATIVA
							//um só run a multiplicar por diferença de tempo e velocidade
							timeDiff = -sleepTime;
							float passoframe = (float) timeDiff / FRAME_PERIOD;
							int frameskip=0;
							
							// faz uma iteração mínima
							
							do{
								
								frameskip++;
								
								float euler = passoframe;
								if(euler>=passomaximo)
									euler = passomaximo;
			
									if(running) GE.ProcessarFrame(euler); // limita a um frame vírtual máximo para
									                // a deteção de colisões não falhar
								
								passoframe = passoframe - euler;		
								
								if(!(passoframe>0.0f && frameskip <= MAX_FRAME_SKIPS)){
									Log.i("Frames saltados:",Integer.toString(frameskip));
									break;
								}
								
								
							}
							while(true);
						}
					} // PARA O CICLO DE ATUALIZACAO DE EVENTOS DO CANVAS, SO PODE DESENHAR UM FRAME DE CADA VEZ
				} finally {
					// do this in a finally so that if an exception is thrown
					// during the above, we don't leave the Surface in an
					// inconsistent state
					if (c != null) {
						surfaceholder.unlockCanvasAndPost(c);
					}
				}
			}// se superficie for valida
		}// while( running )
			  
	}

	
}
