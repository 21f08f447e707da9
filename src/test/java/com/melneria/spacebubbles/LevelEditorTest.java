package com.melneria.spacebubbles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** The level editor, hosted by ActLevelEditor; taps go through the activity as the user's do. */
@RunWith(RobolectricTestRunner.class)
public class LevelEditorTest {
	ActLevelEditor ecran;
	LevelEditorSurfaceView editor;

	void Tocar(float x, float y) {
		int[] pos = new int[2];
		editor.getLocationOnScreen(pos);
		MotionEvent toque = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, pos[0] + x, pos[1] + y, 0);
		ecran.dispatchTouchEvent(toque);
		toque.recycle();
		shadowOf(Looper.getMainLooper()).idle();
	}

	void TocarBotao(int tipo) {
		ClToqueEcran areas = editor.toquesecran;
		int area = areas.AreaExistePorTipo(tipo);
		Tocar((areas.aposxi[area] + areas.aposxf[area]) / 2f, (areas.aposyi[area] + areas.aposyf[area]) / 2f);
	}

	int Celula(int linha, int coluna) {
		int[][][] bolas = ReflectionHelpers.getField(editor, "posballs");
		return bolas[editor.NivelEdAc - 1][linha][coluna];
	}

	void Desenhar() {
		editor.onDraw(new Canvas(Bitmap.createBitmap(editor.getWidth(), editor.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	void Abrir() {
		// Robolectric's MediaPlayer needs to know the data source of the tap sound
		ShadowMediaPlayer.setMediaInfoProvider(fonte -> new ShadowMediaPlayer.MediaInfo(100, 0));
		ecran = Robolectric.buildActivity(ActLevelEditor.class).setup().get();
		editor = ecran.editor;
		// The host's part: Robolectric never reports the surface, and has no canvas for the thread
		editor.surfaceCreated(editor.getHolder());
		Desenhar();
	}

	@Test
	public void tapsPlaceAndClearBallsSaveLoadAndPlayTheLevel() {
		Abrir();
		assertEquals("the seeded level 1 is loaded", 1, Celula(0, 9));

		// Row 2, column 3 of level 1: 32 px cells below the cut line at y = 2
		float x = 3 * 32 + 16, y = 2 + 2 * 32 + 16;
		assertEquals(0, Celula(2, 3));
		Tocar(x, y);
		assertEquals(1, Celula(2, 3));
		Tocar(x, y);
		assertEquals(0, Celula(2, 3));

		Tocar(x, y);
		TocarBotao(5);
		Tocar(x, y);
		assertEquals(0, Celula(2, 3));
		TocarBotao(6);
		assertEquals("load restores the saved pack", 1, Celula(2, 3));
		assertEquals(1, Celula(0, 0));

		TocarBotao(7);
		Intent jogar = shadowOf(ecran).getNextStartedActivity();
		assertEquals(game.class.getName(), jogar.getComponent().getClassName());
		assertEquals(2, jogar.getIntExtra("TipoJogo", 0));
		assertEquals(1, jogar.getIntExtra("NivelAc", 0));
		game jogo = Robolectric.buildActivity(game.class, jogar).setup().get();
		assertTrue(jogo.GE.ObterStringTabela(jogo.GE.TAB_BOLAS).startsWith("1,1,1,1,1,1,1,1,1,1,0,0,0,0,0,0,0,0,0,0,0,0,0,1,"));
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp")
	public void oddRowsTenthSpecialSlotAndReturnFromPlayScreen() {
		Abrir();
		// just right of row 1's ninth and last ball
		Tocar(320, 2 + 32 + 16);
		assertEquals(0, Celula(1, 9));

		// the tenth special slot of the open menu (37 px apart, a row above the colours), then a frame
		TocarBotao(2);
		Tocar(2 + 9 * 37 + 16, editor.getHeight() - 48 - 48 - 2 - 37 + 16);
		Desenhar();

		// the surface goes and comes back, as after the play screen; the ball icon still answers
		editor.surfaceDestroyed(editor.getHolder());
		editor.surfaceCreated(editor.getHolder());
		Desenhar();
		Tocar(20, editor.getHeight() - 24);
		assertFalse(editor.MenuBolasAberto);
	}
}
