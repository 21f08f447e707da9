package com.melneria.spacebubbles;

import java.util.LinkedList;

/**
 * Fila de toques entre o thread da interface (GameSurfaceView.onTouchEvent) e o thread do jogo,
 * que os le pela ordem de chegada.
 */
public class CLMotionInfo {

	public class CLinfo {
		public float posx;
		public float posy;
		public int accao;
	}

	private final LinkedList<CLinfo> toques = new LinkedList<CLinfo>();

	public synchronized void AddTouch(float x, float y, int action)
	{
		CLinfo info = new CLinfo();
		info.posx = x;
		info.posy = y;
		info.accao = action;
		toques.addLast(info);
	}

	public synchronized boolean TouchExists()
	{
		return !toques.isEmpty();
	}

	// Devolve o toque mais antigo, ou null se a fila estiver vazia
	public synchronized CLinfo ReadTouch()
	{
		return toques.pollFirst();
	}
}
