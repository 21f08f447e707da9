package com.melneria.spacebubbles;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Editor loop: runs surf.ProcessarFrame and surf.onDraw under the surfaceholder lock, then sleeps
 * so each frame lasts at least 15 ms.
 */
public class LevelEditorThread extends Thread {
	private SurfaceHolder surfaceholder;

	/** Handle to the surface manager object we interact with */  
	private LevelEditorSurfaceView surf;
	
	/**
	 * Null until setrun is called. run(), pause() and unpause() unbox it, so setrun must come
	 * first or they throw NullPointerException.
	 */
	private Boolean run;
	
	
	/*
	 * Different states of the level
	 */
	public static final int STATE_LOSE = 1;
	public static final int STATE_PAUSE = 2;
	public static final int STATE_READY = 3;
	public static final int STATE_RUNNING = 4;
	public static final int STATE_WIN = 5;
	

	/**
	 * The state of the game. One of READY, RUNNING, PAUSE, LOSE, or WIN
	 */
	private int mMode;
	
	public LevelEditorThread(SurfaceHolder surfaceholder, LevelEditorSurfaceView surf){
		
		this.surfaceholder = surfaceholder;
		this.surf = surf;
	}
	
	
	public void setrun(Boolean r){
		
		run = r;
	}
	
	/**
	 * Sets the current game state.
	 * 
	 * @param mode One of the STATE_* constants
	 */
	public void setState(int mode) {
        synchronized (surfaceholder) {
        	mMode = mode;
        }
    }

	
	
	/**
	 * Pauses the physics update & animation.
	 */
	public void pause() {
		// Only clears the flag; the loop stops after its current frame.
		synchronized (surfaceholder) {
			if (run) {
				setrun(false);
			}
		}
	}


	/**
	 * Resumes from a pause.
	 */
	public void unpause() {
		synchronized (surfaceholder) {
			if (!run) {
				setrun(true);
			}
		}
	}
	
	
	@Override
	public void run() {
		Canvas c;
		while(run){
				c = null;
				try {
					c = surfaceholder.lockCanvas(null);
					synchronized (surfaceholder) {
					
						long startime = System.currentTimeMillis();
						surf.ProcessarFrame();					
						surf.onDraw(c);
						long endtime = System.currentTimeMillis();
						long deltatime = endtime - startime;
				
						// pausa para que cada frame dure pelo menos 15 milissegundos
						
						if(deltatime < 15L)
							try {
								Thread.sleep(15L - deltatime);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}

					}
				} 
				finally {
					// do this in a finally so that if an exception is thrown
					// during the above, we don't leave the Surface in an
					// inconsistent state
					if (c != null) {
						surfaceholder.unlockCanvasAndPost(c);
					}
				}
			
			}// ciclo while
	}// run
		
		
}
