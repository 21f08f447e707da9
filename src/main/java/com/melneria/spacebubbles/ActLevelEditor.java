package com.melneria.spacebubbles;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

/**
 * Ecran do editor de niveis: a vista do editor ocupa o ecran todo e recebe os toques da
 * actividade, que ela propria converte para as suas coordenadas.
 */
public class ActLevelEditor extends Activity {
	LevelEditorSurfaceView editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		editor = new LevelEditorSurfaceView(this);
		setContentView(editor);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return editor.TratarToqueEcran(event);
	}
}
