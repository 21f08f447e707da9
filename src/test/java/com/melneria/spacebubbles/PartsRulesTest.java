/*
 * Checks the rules of the parts the screens rest on, each on its own with a plain Robolectric
 * Activity as the Context. ClToqueEcran's area lookup and ClPub's ad filters are covered, the
 * filters read from shared preferences under a Portuguese network country. Further cases take the
 * level editor's level strings and pack loading, the game view's queue of touches, and
 * CLSpriteAnimation's pool, frame stepping, movement and rotated drawing. The last checks that
 * saved-level set-up keeps the player's results. Private members are reached through
 * ReflectionHelpers.
 */
package com.melneria.spacebubbles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Rules of the parts the screens rest on: touch areas, ad filters, editor strings, touches, sprites. */
@RunWith(RobolectricTestRunner.class)
public class PartsRulesTest {

	/**
	 * Each call builds a new activity; they share one application, so shared preferences written
	 * through one are seen by the others within a test.
	 */
	static Activity activity() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void touchAreaBoundsAreInclusiveAndFirstActiveAreaWins() {
		ClToqueEcran t = new ClToqueEcran();
		t.LimparAreas();
		// An inactive area covering everything; it must never match, so points inside it fall
		// through to later areas.
		t.AdicArea(false, 0, 0, 100, 100, 9, 0, 0);
		t.AdicArea(true, 10, 20, 30, 40, 1, 0, 0);
		t.AdicArea(true, 0, 0, 100, 100, 2, 0, 0);
		// Both corners of an area count as inside: (10, 20) and (30, 40) hit it, while one pixel
		// past either edge falls to the whole-screen area.
		assertEquals(1, t.VerifArea(10, 20));
		assertEquals(1, t.VerifArea(30, 40));
		assertEquals(2, t.VerifArea(31, 40));
		assertEquals(2, t.VerifArea(30, 41));
		// Outside every area gives -1.
		assertEquals(-1, t.VerifArea(101, 50));
	}

	@Test
	public void areaByTypeTestsOnlyFirstAreaOfThatType() {
		ClToqueEcran t = new ClToqueEcran();
		t.AdicArea(true, 0, 0, 10, 10, 7, 0, 0);
		t.AdicArea(true, 20, 20, 30, 30, 7, 0, 0);
		assertTrue(t.VerifAreaPorTipo(7, 10, 10));
		// Only the first area of type 7 is checked, so a point inside the second one of that type
		// is a miss.
		assertFalse(t.VerifAreaPorTipo(7, 25, 25));
		assertFalse(t.VerifAreaPorTipo(8, 5, 5));
		t.AlterarEstado(0, false, 0, 0, 30, 30);
		// Even with the first area inactive and given bounds that cover (25, 25), the lookup
		// neither matches it nor falls through to the second area of type 7.
		assertFalse(t.VerifAreaPorTipo(7, 25, 25));
	}

	// Network filters as ClPub reads them, in Portugal
	static class Filtros {
		final ClPub pub;
		final SharedPreferences prefs;

		Filtros() {
			Activity a = activity();
			// Robolectric's TelephonyManager shadow sets the network country that the filters
			// compare against.
			shadowOf((TelephonyManager) a.getSystemService(TelephonyManager.class)).setNetworkCountryIso("pt");
			pub = new ClPub(a);
			// The preferences file where ClPub keeps one filter per network, keyed "flt" plus the
			// network name.
			prefs = a.getSharedPreferences("fltadsfile3", 0);
		}

		// Both checks follow the same country and refresh rules
		boolean admob(String filtro) {
			// commit writes synchronously, so the checks below read the new filter.
			prefs.edit().putString("fltADMOB", filtro).commit();
			boolean permitida = pub.VerificarSeRedePermitida(pub.REDE_ADMOB, "ADMOB");
			int refresh = pub.SEGUNDOS_REFRESH;
			boolean r = pub.VerificarFiltroPublicidade(pub.REDE_ADMOB, "ADMOB");
			// The two checks must agree and leave SEGUNDOS_REFRESH unchanged; the filter string
			// labels any failure.
			assertEquals(filtro, permitida, r);
			assertEquals(filtro, refresh, pub.SEGUNDOS_REFRESH);
			return r;
		}
	}

	@Test
	public void adFilterCountryRules() {
		Filtros f = new Filtros();
		assertFalse(f.pub.VerificarFiltroPublicidade(f.pub.REDE_ADMOB, "ADMOB")); // no filter: OFFLINE
		// With country PT: OFFLINE blocks, NOT blocks only listed countries, ALL allows all but
		// those marked with a minus, and a bare list allows only the countries in it.
		assertFalse(f.admob("OFFLINE|PT|"));
		assertFalse(f.admob("NOT|PT|ES|"));
		assertTrue(f.admob("NOT|ES|FR|"));
		assertTrue(f.admob("ALL"));
		assertFalse(f.admob("ALL|-PT|"));
		assertTrue(f.admob("|ES|PT|"));
		assertFalse(f.admob("|ES|FR|"));
	}

	@Test
	public void adFilterRefreshIsCappedAndRepeatAdSkipsLoads() {
		Filtros f = new Filtros();
		// A refresh above 120 is cut to 120, one below is kept as given.
		assertTrue(f.admob("ALL REFRESH(200)"));
		assertEquals(120, f.pub.SEGUNDOS_REFRESH);
		assertTrue(f.admob("ALL REFRESH(45)"));
		assertEquals(45, f.pub.SEGUNDOS_REFRESH);

		assertTrue(f.admob("ALL REPEATAD(2)"));
		// Until an ad from this network has been shown, every call loads.
		assertTrue(f.pub.CheckLoadAd()); // nothing shown yet
		assertTrue(f.pub.CheckLoadAd());
		f.pub.redevisualizada = f.pub.REDE_ADMOB;
		// Once shown, REPEATAD(2) skips two calls and loads on the third, over and over.
		boolean[] esperado = { false, false, true, false, false, true };
		for (boolean e : esperado) assertEquals(e, f.pub.CheckLoadAd());
	}

	@Test
	public void networkOrderDefaultsOrComesBeforeColon() {
		Filtros f = new Filtros();
		// With no filter stored each network has its default position.
		assertEquals(6, f.pub.ObterNumOrdemRede(f.pub.REDE_ADMOB));
		assertEquals(3, f.pub.ObterNumOrdemRede(f.pub.REDE_INMOBI));
		assertEquals(9, f.pub.ObterNumOrdemRede(f.pub.REDE_MOPUB));
		assertEquals(10, f.pub.ObterNumOrdemRede(f.pub.REDE_MMEDIA));
		// A number before a colon sets the position; a stored filter with no number gives -1.
		f.prefs.edit().putString("fltADMOB", "3:ALL").putString("fltINMOBI", "ALL").commit();
		assertEquals(3, f.pub.ObterNumOrdemRede(f.pub.REDE_ADMOB));
		assertEquals(-1, f.pub.ObterNumOrdemRede(f.pub.REDE_INMOBI));
	}

	@Test
	public void roundPassesOverEmptySlotsAndEndsAtTheNetworkInTheLastSlot() {
		Filtros f = new Filtros();
		// madvertise has no slot, and MoPub leaves 9 for AppBrain's 11: slots 1, 8, 9 and 12 are empty
		f.prefs.edit().putString("fltMADVERTISE", "OFFLINE").putString("fltMOPUB", "11:ALL").commit();
		// Reloads the order after the preferences change.
		f.pub.CarregarOrdemRedes();
		f.pub.CarregarAdsRedeSeguinteUI(f.pub.REDE_MDOTM); // position 7
		// From position 7, slots 8 and 9 are empty, so the next network is the one at 10.
		assertEquals(f.pub.REDE_MMEDIA, (int) ReflectionHelpers.getField(f.pub, "RedeEmCarregamento"));
		f.pub.CarregarAdsRedeSeguinteUI(f.pub.REDE_MOPUB);
		assertTrue("MoPub took the last slot, so the round ends", f.pub.PedidoAgendado);

		// with madvertise OFFLINE above, no network has a slot: trying the empty slot 1 ends the round
		Filtros g = new Filtros();
		for (String rede : new String[] { "MOBFOX", "INMOBI", "MOBCLIX", "SMAATO", "ADMOB", "MDOTM", "MMEDIA", "APPBRAIN", "MOPUB" }) {
			g.prefs.edit().putString("flt" + rede, "OFFLINE").commit();
		}
		g.pub.CarregarOrdemRedes();
		g.pub.CarregarAdsRedeSeguinteUI(0);
		// Round ends when slot 1 is tried with nothing in it.
		assertTrue(g.pub.PedidoAgendado);
	}

	static LevelEditorSurfaceView editor() {
		LevelEditorSurfaceView v = new LevelEditorSurfaceView(activity());
		// Fills the editor's level data, which the level string and pack methods read.
		v.IniciarDadosJogo();
		return v;
	}

	static String levelString(LevelEditorSurfaceView v, int nivel) {
		// Calls the private method for the level index given.
		return ReflectionHelpers.callInstanceMethod(v, "ObterStringBolasNivel", ClassParameter.from(int.class, nivel));
	}

	@Test
	public void editorLevelStringReadsBackToSameCells() {
		LevelEditorSurfaceView v = editor();
		// Colours and specials, both indexed by level, then row, then column.
		int[][][] b = ReflectionHelpers.getField(v, "posballs"), sp = ReflectionHelpers.getField(v, "posbolasespeciais");
		b[0][0][0] = 1;
		b[0][0][9] = 9;
		b[0][3][4] = 5; sp[0][3][4] = 2;
		b[0][12][9] = 7; sp[0][12][9] = 9;
		b[0][13][0] = 3;
		sp[0][5][5] = 3; // special on an empty cell
		String s = levelString(v, 0);
		// One character for each cell of the 14 × 10 grid, plus three.
		assertEquals(140 + 3, s.length());
		assertTrue(s.contains("B5"));
		// Reading the string into level index 1 must reproduce every colour and special of level
		// 0.
		v.AlterarNivelPackActual(1, s);
		for (int r = 0; r < 14; r++)
			for (int c = 0; c < 10; c++) {
				assertEquals(b[0][r][c], b[1][r][c]);
				assertEquals(sp[0][r][c], sp[1][r][c]);
			}

		// only specials, no colour: an empty level
		sp[2][4][4] = 3;
		// A level with no colour at all gives an empty string, whatever specials it holds.
		assertEquals("", levelString(v, 2));
	}

	@Test
	public void editorLoadOfPackWithNoRowsChangesNothing() {
		LevelEditorSurfaceView v = editor();
		int[][][] b = ReflectionHelpers.getField(v, "posballs");
		b[0][1][1] = 4;
		// Loading a pack with no rows leaves the count at zero and the existing cells as they
		// were.
		ReflectionHelpers.callInstanceMethod(v, "CarregarNiveisPack", ClassParameter.from(String.class, "_nopack"));
		assertEquals(0, v.numniveiscarregados);
		assertEquals(4, b[0][1][1]);
	}

	@Test
	public void queuedTouchesAreHandledOldestFirst() {
		Activity a = activity();
		CLGameEngine ge = new CLGameEngine(a);
		ge.CarregarImagensJogo(a.getResources());
		ge.bannertop = false;
		ge.Specialeffects = true;
		ge.InicializarInformacoesJogo(CLGameEngine.TIPO_JOGO_NIVEIS);
		// Sets up the game screen at 320 by 470; 320 / 20 gives the 16 px launcher offset used
		// below.
		ge.InicializacaoEcranJogo(320, 470, 0);
		GameSurfaceView vista = new GameSurfaceView(a, null);
		vista.GE = ge;
		// Cleared before touching, so the view handles the touches below.
		vista.Loadingv = false;
		// touches below the death line move the launcher to x - 16
		vista.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 460, 0));
		vista.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 460, 0));
		// Each call handles one queued touch: the first gives 100 - 16 = 84, the second 200 - 16 =
		// 184.
		vista.ExecutarToqueEcran();
		assertEquals(84f, (float) ReflectionHelpers.getField(ge, "PlayerXFix"), 0f);
		vista.ExecutarToqueEcran();
		assertEquals(184f, (float) ReflectionHelpers.getField(ge, "PlayerXFix"), 0f);
		// Both touches were consumed, so the queue is empty.
		assertFalse(vista.pp.TouchExists());
	}

	@Test
	public void fullSpritePoolRefusesSprite() {
		CLSpriteAnimation anim = new CLSpriteAnimation(activity(), 2);
		assertEquals(0, anim.AdicionarSprite(R.drawable.bolavermelha, 10, 1, 1, 1, true));
		assertEquals(1, anim.AdicionarSprite(R.drawable.bolavermelha, 10, 1, 1, 1, true));
		// A pool of two is full after ids 0 and 1, so the third is refused with -1.
		assertEquals(-1, anim.AdicionarSprite(R.drawable.bolavermelha, 10, 1, 1, 1, true));
		assertEquals(0, anim.EliminarSprite(0));
		// Freeing slot 0 makes it the next one given out.
		assertEquals(0, anim.AdicionarSprite(R.drawable.bolavermelha, 10, 1, 1, 1, true));
	}

	@Test
	public void loopingAnimationWrapsAndOtherHoldsLastFrame() {
		CLSpriteAnimation anim = new CLSpriteAnimation(activity(), 2);
		int loop = anim.AdicionarSprite(R.drawable.bolavermelha, 1, 3, 1, 1, true);
		int once = anim.AdicionarSprite(R.drawable.bolavermelha, 1, 3, 1, 1, false);
		anim.EstadoSprite(loop, anim.ESTADO_ATIVO);
		anim.EstadoSprite(once, anim.ESTADO_ATIVO);
		// Three frames starting at 1: the looping sprite goes 2, 3, 1, 2 while the other stops at
		// 3.
		int[][] esperado = { { 2, 2 }, { 3, 3 }, { 1, 3 }, { 2, 3 } };
		for (int[] e : esperado) {
			anim.AtualizarSprites();
			assertEquals(e[0], anim.Sprites[loop].frameac);
			assertEquals(e[1], anim.Sprites[once].frameac);
			// Clearing the last update time makes the next update treat the sprite as due, so each
			// pass advances one frame.
			anim.Sprites[loop].TempoUlAtualizacao = 0;
			anim.Sprites[once].TempoUlAtualizacao = 0;
		}
		// at 1 frame a second, a second update right after the first does not advance
		anim.AtualizarSprites();
		anim.AtualizarSprites();
		// The loop left the looping sprite at 2; the first update moves it to 3, and the second,
		// right after, leaves it.
		assertEquals(3, anim.Sprites[loop].frameac);
	}

	@Test
	public void moveStepsTowardTargetAndStopsOnIt() {
		CLSpriteAnimation anim = new CLSpriteAnimation(activity(), 1);
		int id = anim.AdicionarSprite(R.drawable.bolavermelha, 10, 1, 1, 1, true);
		anim.EstadoSprite(id, anim.ESTADO_ATIVO);
		anim.PosicionarSprite(id, 0, 0);
		anim.MoverSprite(id, 10, 7, 3, 3, 0);
		// Steps of 3 from (0, 0) towards (10, 7): each axis stops at its target, y at 7 from the
		// third step and x at 10 from the fourth.
		int[][] passos = { { 3, 3 }, { 6, 6 }, { 9, 7 }, { 10, 7 }, { 10, 7 } };
		for (int[] p : passos) {
			anim.AtualizarSprites();
			assertEquals(p[0], anim.Sprites[id].posx);
			assertEquals(p[1], anim.Sprites[id].posy);
		}
		anim.MoverSprite(id, 0, 7, 4, 4, 0);
		// Steps of 4 back to x 0: 10, 6, 2, then 0, not -2.
		int[] voltar = { 6, 2, 0, 0 };
		for (int x : voltar) {
			anim.AtualizarSprites();
			assertEquals(x, anim.Sprites[id].posx);
			assertEquals(7, anim.Sprites[id].posy);
		}
		// with a delay, a second update right after a step does not step again
		anim.MoverSprite(id, 9, 7, 1, 1, 60000);
		anim.AtualizarSprites();
		anim.AtualizarSprites();
		// The first update steps from 0 to 1; the second, inside the delay, does not.
		assertEquals(1, anim.Sprites[id].posx);
	}

	@Test
	public void rotatedSpriteIsDrawnInPlace() {
		CLSpriteAnimation anim = new CLSpriteAnimation(activity(), 1);
		int id = anim.AdicionarSprite(R.drawable.bolavermelha, 10, 1, 1, 1, true);
		anim.EstadoSprite(id, anim.ESTADO_ATIVO);
		anim.PosicionarSprite(id, 100, 100);
		anim.RodarSprite(id, 90);
		Bitmap ecran = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
		assertEquals(0, anim.ImprimirSprite(new Canvas(ecran), id));
		// A 90 degree turn about its centre keeps the image's centre pixel at (16, 16) from where
		// it is placed.
		assertEquals(anim.Sprites[id].BmpImagem.getPixel(16, 16), ecran.getPixel(116, 116));
	}

	@Test
	public void savedLevelsInitKeepsThePlayersResults() {
		ClSavedLevels niveis = new ClSavedLevels();
		niveis.CLSavedLevels(activity());
		// The first set-up writes -1 for a level with no score.
		assertEquals(-1, niveis.settings.getLong("scorecl1", 0));
		niveis.settings.edit().putLong("scorecl1", 500).commit();
		niveis.CLSavedLevels(activity());
		// A second set-up keeps the stored score instead of resetting it.
		assertEquals(500, niveis.settings.getLong("scorecl1", 0));
	}
}
