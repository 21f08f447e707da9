/*
 * Drives the game activity under Robolectric the way its loop thread would. Each test opens the
 * game with a TipoJogo extra, then binds the activity, its surface view and its engine. It then
 * feeds touches and steps frames by hand, drawing every frame into an off-screen bitmap canvas. A
 * touch only reaches the engine when Frames drains the view's queue, so each touch helper ends by
 * stepping one frame. Private engine state such as the launcher position and the flying flag is
 * read through ReflectionHelpers.
 */
package com.melneria.spacebubbles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The game screen, driven as its loop thread would: touches, frames and drawing. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * Set by Abrir; Ligar must rebind the others whenever the controller's activity changes, as
	 * after recreate, or they keep pointing at the old screen.
	 */
	ActivityController<game> controlador;
	game jogo;
	GameSurfaceView vista;
	CLGameEngine GE;
	Canvas canvas;

	void Abrir(int tipojogo) {
		// setup() below runs create, start and resume with this intent, so the engine is built for
		// the chosen game type.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), game.class).putExtra("TipoJogo", tipojogo);
		controlador = Robolectric.buildActivity(game.class, intent).setup();
		Ligar();
	}

	void Ligar() {
		jogo = controlador.get();
		vista = jogo.vistajogo;
		GE = jogo.GE;
		// Sized from the view's laid-out width and height; createBitmap throws if either is zero.
		canvas = new Canvas(Bitmap.createBitmap(vista.getWidth(), vista.getHeight(), Bitmap.Config.ARGB_8888));
		// Zero frames: draws once and idles the main looper without stepping the engine.
		Frames(0);
	}

	// The host's part of GameSurfaceView.RunGame: queued touches, one frame, drawing
	void Frames(int numframes) {
		// Drawn before the loop, so Frames(0) still renders the current state.
		vista.onDraw(canvas);
		for (int ccc = 0; ccc < numframes; ccc++) {
			while (vista.pp.TouchExists()) vista.ExecutarToqueEcran();
			// Touches are drained before the step, so a tap that launches the ball is seen by this
			// same frame.
			GE.ProcessarFrame(1.0f);
			vista.onDraw(canvas);
		}
		// Runs anything posted to the main thread, such as finishing the activity.
		shadowOf(Looper.getMainLooper()).idle();
	}

	void Tocar(float x, float y) {
		MotionEvent toque = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
		vista.dispatchTouchEvent(toque);
		toque.recycle();
		Frames(1);
	}

	void TocarBotao(int idbotao) {
		ClToqueEcran areas = GE.toquesecran;
		// A negative index means no area of that type is registered, which fails the assert
		// instead of tapping a bogus point.
		int area = areas.AreaExistePorTipo(idbotao);
		assertTrue("button " + idbotao + " is drawn", area >= 0);
		// Taps the centre of the area, e.g. x from 10 to 30 gives 20.
		Tocar((areas.aposxi[area] + areas.aposxf[area]) / 2f, (areas.aposyi[area] + areas.aposyf[area]) / 2f);
	}

	boolean BolaEmMovimento() {
		return ReflectionHelpers.getField(GE, "movimentobola");
	}

	// Fires straight up from the launcher and waits for the ball to land; no bomb for this shot
	void Disparar() {
		GE.EspBolaAc = 0;
		// A touch at x leaves PlayerXFix at x - width / 20, so adding width / 20 back gives the x
		// that aims straight above the launcher.
		float centro = (Float) ReflectionHelpers.getField(GE, "PlayerXFix") + vista.getWidth() / 20f;
		Tocar(centro, 60);
		assertTrue("the ball flies", BolaEmMovimento());
		// Capped at 100 frames, so a ball that never lands fails the next assert instead of
		// looping forever.
		for (int ccc = 0; ccc < 100 && BolaEmMovimento(); ccc++) Frames(1);
		assertFalse("the ball landed", BolaEmMovimento());
	}

	void Sair() {
		// Back opens the quit box rather than leaving at once.
		KeyEvent tecla = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		jogo.dispatchKeyEvent(tecla);
		Frames(1);
	}

	@Test
	public void classicGameFiresPopsScoresMovesAndSwaps() {
		Abrir(CLGameEngine.TIPO_JOGO_NIVEIS);
		assertEquals(CLGameEngine.ESTADOJ_CORRER, GE.estado_jogo);
		assertTrue("the board is full of bubbles", GE.ContarBolas() > 150);
		// Waits out the pause at the start of a level, before which firing is not tested.
		Frames(GE.pausainicionivel + 1);

		// Only one bubble hangs from the top, and the lowest row (19) keeps two bubbles of the
		// player's colour right above the launcher
		int cor = GE.bolaacjogador;
		// Cell 0 gets cor % 9 + 1, which differs from cor for any cor from 1 to 9 (3 gives 4, 9
		// gives 1), so only it is left after the pop.
		StringBuilder tabela = new StringBuilder(cor % 9 + 1 + "");
		for (int ccc = 1; ccc < 400; ccc++) tabela.append(",").append(ccc == 194 || ccc == 195 ? cor : 0);
		GE.CarregarStringParaTabela(GE.TAB_BOLAS, tabela.toString());
		GE.IniciarContadorBolas();
		Frames(1);
		Disparar();
		assertEquals("three of one colour popped", 1, GE.ContarBolas());
		// Three popped at 140 each, times the difficulty: 1260 at difficulty 3.
		assertEquals(3 * 140 * GE.NivelDificuldade, GE.pontosjogo);

		// 30 px above the bottom is below the death line, where a touch moves the launcher instead
		// of firing.
		float baixo = vista.getHeight() - 30;
		Tocar(100, baixo);
		// At width 320 the launcher's left edge lands at 100 - 16 = 84.
		assertEquals(100 - vista.getWidth() / 20f, (Float) ReflectionHelpers.getField(GE, "PlayerXFix"), 0.5f);
		assertFalse("a touch below the line does not fire", BolaEmMovimento());

		// Forces the next ball to differ from the current one so the swap is visible.
		GE.NumBolaSeguinte = (short) (GE.bolaacjogador % 9 + 1);
		int actual = GE.bolaacjogador, seguinte = GE.NumBolaSeguinte;
		// The swap button sits in the bottom-left corner; this taps its centre.
		Tocar(GE.bmp.btswap.getWidth() / 2f, vista.getHeight() - GE.bmp.btswap.getHeight() / 2f);
		assertEquals(seguinte, GE.bolaacjogador);
		assertEquals(actual, GE.NumBolaSeguinte);
	}

	@Test
	public void puzzleLoadsLevelOneAndClearingItPassesToLevelTwo() {
		Abrir(CLGameEngine.TIPO_JOGO_PUZZLE);
		assertTrue(GE.ObterStringTabela(GE.TAB_BOLAS).startsWith("1,1,1,1,1,1,1,1,1,1,0,"));
		Frames(GE.pausainicionivel + 1);
		Disparar();
		Frames(1);
		assertEquals(CLGameEngine.ESTADOJ_PASSOUNIVEL, GE.estado_jogo);
		// Clearing the level awards 1750 per difficulty step plus 75.
		assertEquals(1750 * GE.NivelDificuldade + 75, GE.pontosbonus);

		TocarBotao(CLGameEngine.BTN_NEXT_LEVEL);
		assertEquals(CLGameEngine.ESTADOJ_CORRER, GE.estado_jogo);
		assertEquals(2, GE.NivelAc);
		assertTrue(GE.ObterStringTabela(GE.TAB_BOLAS).startsWith("2,2,2,2,2,3,3,3,3,3,2,2,2,2,3,3,3,3,3,0,"));
	}

	@Test
	public void gameOverAndQuitBoxLeaveForTheMenu() {
		Abrir(CLGameEngine.TIPO_JOGO_NIVEIS);
		Sair();
		assertEquals(CLGameEngine.ESTADOJ_QUITGAMEBOX, GE.estado_jogo);
		TocarBotao(CLGameEngine.BTN_QUITGAME_NO);
		assertEquals(CLGameEngine.ESTADOJ_CORRER, GE.estado_jogo);

		// The board comes down past the death line
		Frames(GE.pausainicionivel + 1);
		// Puts the board line at the bottom edge; two frames let the engine see it and switch to
		// game over.
		GE.linhaac = vista.getHeight();
		Frames(2);
		assertEquals(CLGameEngine.ESTADOJ_FIMJOGO, GE.estado_jogo);
		assertFalse(jogo.isFinishing());
		TocarBotao(CLGameEngine.BTN_MENU);
		assertTrue("game over leaves for the menu", jogo.isFinishing());

		// Opening again replaces the controller, activity, view and engine fields.
		Abrir(CLGameEngine.TIPO_JOGO_PUZZLE);
		Sair();
		TocarBotao(CLGameEngine.BTN_QUITGAME_YES);
		assertTrue("yes leaves for the menu", jogo.isFinishing());
	}

	@Test
	public void pauseButtonAndOnPausePauseTheGame() {
		Abrir(CLGameEngine.TIPO_JOGO_NIVEIS);
		Frames(GE.pausainicionivel + 1);
		TocarBotao(CLGameEngine.BTN_PAUSEPLAY);
		assertEquals(CLGameEngine.ESTADOJ_PAUSA, GE.estado_jogo);
		float linha = GE.linhaac;
		Frames(10);
		// Zero tolerance: ten frames in pause must not move the board line at all.
		assertEquals("nothing moves in pause", linha, GE.linhaac, 0f);
		TocarBotao(CLGameEngine.BTN_PAUSEPLAY);
		assertEquals(CLGameEngine.ESTADOJ_CORRER, GE.estado_jogo);

		// Pausing the activity, as when it goes to the background, also pauses the engine.
		controlador.pause();
		assertEquals(CLGameEngine.ESTADOJ_PAUSA, GE.estado_jogo);
	}

	@Test
	public void interruptedGameComesBackPausedWithItsBoardAndScore() {
		Abrir(CLGameEngine.TIPO_JOGO_NIVEIS);
		Frames(GE.pausainicionivel + 1);
		GE.pontosjogo = 4321;
		String tabuleiro = GE.ObterStringTabela(GE.TAB_BOLAS);

		// recreate destroys the activity and builds a new one from its saved state; Ligar must
		// follow to rebind the fields.
		controlador.recreate();
		assertNotEquals("a new game screen", jogo, controlador.get());
		Ligar();
		assertEquals(CLGameEngine.ESTADOJ_PAUSA, GE.estado_jogo);
		assertEquals(tabuleiro, GE.ObterStringTabela(GE.TAB_BOLAS));
		assertEquals(4321, GE.pontosjogo);
	}
}
