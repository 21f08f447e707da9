/*
 * Opens the screens around the game as Android would, clicks their buttons and checks the intent
 * each click starts. Robolectric records these intents rather than launching them. The intents are
 * then often opened to check the next screen starts. Options are saved by one options screen, read
 * by another and then by the game engine. The scores screen's submission guard and offline message
 * are covered, and the promotion screens run against a local promo server reached through the HTTP
 * proxy properties.
 */
package com.melneria.spacebubbles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.scoreloop.client.android.ui.ProfileScreenActivity;
import com.scoreloop.client.android.ui.ShowResultOverlayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.PromoHost;

/** The screens around the game: menu, options, help, scores, more games and promotions. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	PromoHost promos;

	@After
	public void PararPromos() {
		if (promos != null) StartApp.PararPromos(promos);
	}

	static <T extends Activity> T Abrir(Class<T> ecran, Intent intent) {
		// With no intent, a plain one for that screen is built.
		if (intent == null) intent = new Intent(RuntimeEnvironment.getApplication(), ecran);
		return Robolectric.buildActivity(ecran, intent).setup().get();
	}

	static Intent Clicar(Activity actividade, int idbotao) {
		actividade.findViewById(idbotao).performClick();
		// Runs what the click posted to the main thread before reading the started activity.
		shadowOf(Looper.getMainLooper()).idle();
		// Consumes the next recorded intent, or returns null when the click started nothing.
		return shadowOf(actividade).getNextStartedActivity();
	}

	static String Texto(Activity actividade, int id) {
		return ((TextView) actividade.findViewById(id)).getText().toString();
	}

	@Test
	public void menuButtonsOpenTheirScreens() {
		menu principal = Abrir(menu.class, null);
		int[] botoes = { R.id.idclassic, R.id.idpuzzle, R.id.idscores, R.id.idoptions, R.id.idhowtoplay, R.id.idmoregames };
		Class<?>[] ecras = { game.class, game.class, menuscores.class, ActOpcoes.class, ActComoJogar.class, ActMoreGames.class };
		for (int ccc = 0; ccc < botoes.length; ccc++) {
			Intent intent = Clicar(principal, botoes[ccc]);
			assertEquals(ecras[ccc].getName(), intent.getComponent().getClassName());
			Activity aberta = Abrir(ecras[ccc].asSubclass(Activity.class), intent);
			assertFalse(ecras[ccc].getSimpleName() + " opens", aberta.isFinishing());
			// The two game buttons come first, so the classic button gives game type 1 and the
			// puzzle button type 2.
			if (aberta instanceof game) assertEquals(ccc + 1, ((game) aberta).GE.TipoDeJogo);
		}
	}

	@Test
	public void optionsAreSavedOnLosingFocusAndUsedByTheGame() {
		ActivityController<ActOpcoes> controlador = Robolectric.buildActivity(ActOpcoes.class).setup();
		ActOpcoes opcoes = controlador.get();
		// The screen shows its saved options once it has the focus, so the checks come after this.
		controlador.windowFocusChanged(true);
		assertTrue("medium by default", opcoes.oprMedium.isChecked());
		assertTrue(opcoes.oprSoundOn.isChecked());
		opcoes.oprHard.performClick();
		opcoes.oprSoundOn.performClick();
		opcoes.oprspseffects.performClick();
		// The difficulties are radio buttons: checking hard clears medium.
		assertFalse("one difficulty at a time", opcoes.oprMedium.isChecked());
		// Losing the focus saves the options; a second screen then reads them back.
		controlador.windowFocusChanged(false);

		ActivityController<ActOpcoes> outro = Robolectric.buildActivity(ActOpcoes.class).setup();
		outro.windowFocusChanged(true);
		assertTrue(((RadioButton) outro.get().findViewById(R.id.ophard)).isChecked());
		assertFalse(((CheckBox) outro.get().findViewById(R.id.opsoundon)).isChecked());

		CLGameEngine GE = Abrir(game.class, null).GE;
		// The game reads the saved options: hard is difficulty 3, with sound and special effects
		// off.
		assertEquals(3, GE.NivelDificuldade);
		assertFalse(GE.somligado);
		assertFalse(GE.Specialeffects);
	}

	static int ContarTextos(Activity actividade, String texto) {
		ArrayList<View> vistas = new ArrayList<View>();
		// Matches views whose text contains the given text, ignoring case.
		actividade.getWindow().getDecorView().findViewsWithText(vistas, texto, View.FIND_VIEWS_WITH_TEXT);
		return vistas.size();
	}

	@Test
	public void howToPlayAndHiScoresShowTheirText() {
		ActComoJogar ajuda = Abrir(ActComoJogar.class, null);
		assertEquals("How to Play", Texto(ajuda, R.id.thelp));
		assertEquals(1, ContarTextos(ajuda, "three or more bubbles of the same colour"));
		assertEquals(1, ContarTextos(Abrir(ActTabPontos.class, null), "Hi scores"));
	}

	@Test
	public void scoresMenuOpensLeaderboardsAndSubmitsOnlyOnline() {
		menuscores pontos = Abrir(menuscores.class, null);
		Intent local = Clicar(pontos, R.id.idlocalscores);
		assertEquals(LeaderboardsScreenActivity.class.getName(), local.getComponent().getClassName());
		// The local scores button asks for leaderboard 3; the online one names none.
		assertEquals(3, local.getIntExtra("leaderboard", 0));
		Intent online = Clicar(pontos, R.id.idonlinescores);
		assertEquals(LeaderboardsScreenActivity.class.getName(), online.getComponent().getClassName());
		assertFalse(online.hasExtra("leaderboard"));
		assertEquals(ProfileScreenActivity.class.getName(), Clicar(pontos, R.id.iduserprofile).getComponent().getClassName());
		Abrir(LeaderboardsScreenActivity.class, local);

		pontos.findViewById(R.id.idsubmitscores).performClick();
		// The guard is set until the submission's callback runs on the main thread.
		assertTrue("a submission is in flight", pontos.aenviarscores);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse("the callback cleared the guard", pontos.aenviarscores);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The best score"));

		ConnectivityManager rede = (ConnectivityManager) pontos.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the screen treats the device as offline.
		shadowOf(rede).setActiveNetworkInfo(null);
		// Offline, the click starts nothing, shows the message and leaves the guard clear.
		assertNull(Clicar(pontos, R.id.idsubmitscores));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You are Offline!"));
		assertFalse(pontos.aenviarscores);

		Clicar(pontos, R.id.idmainmenu);
		assertTrue(pontos.isFinishing());
	}

	@Test
	public void submitScoreShowsTheScoreAndOpensTheResult() {
		// The score goes as a long and the game type as an int.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActSubmitScores.class)
				.putExtra("pontosjogo", 1234L).putExtra("tipojogo", 2);
		ActSubmitScores submeter = Abrir(ActSubmitScores.class, intent);
		assertEquals("SCORES:1234", Texto(submeter, R.id.pontos));
		Intent resultado = Clicar(submeter, R.id.idsubmitscores);
		assertEquals(ShowResultOverlayActivity.class.getName(), resultado.getComponent().getClassName());
	}

	@Test
	public void moreGamesListsBothGamesAndOpensTheirPages() {
		ActMoreGames jogos = Abrir(ActMoreGames.class, null);
		ListView lista = (ListView) jogos.findViewById(R.id.ListViewId);
		assertEquals(2, lista.getAdapter().getCount());
		TextView nome = (TextView) lista.getAdapter().getView(1, null, lista).findViewById(R.id.username);
		assertEquals("White Reversi", nome.getText().toString());
		// Clicking the second row opens that game's store page in a view intent.
		lista.performItemClick(null, 1, 1);
		Intent pagina = shadowOf(jogos).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, pagina.getAction());
		assertEquals("https://market.android.com/details?id=com.melneria.whitereversi", pagina.getDataString());
	}

	@Test
	public void promoScreensOpenTheMarketOrGoBackToTheMenu() throws Exception {
		// Starts the promo server and points the HTTP proxy properties at it.
		promos = StartApp.IniciarPromos();
		Class<?>[] ecras = { pubbmath.class, pubbmoves.class, pubwreversi.class, promoactivity.class };
		String[] pacotes = { "com.melneria.bubblesofmath", "com.melneria.bubblemoves", "com.melneria.applebubbles", "com.melneria.bubblesofmath" };
		String[] campanhas = { "bubblesmath", "bubblemoves", "applebubbles", "bubblesmath" };
		// The preference each screen sets when the player says they have the game; promoactivity
		// sets none.
		String[] marcas = { "bmth_dontshowagain", "bm_dontshowagain", "wr_dontshowagain", null };
		// Per screen: the button to go to the store, the one for later and the one for already
		// having it.
		int[][] botoes = { { R.id.btbmyes, R.id.btbmmaybelater, R.id.btbmhaveit }, { R.id.btbmyes, R.id.btbmmaybelater, R.id.btbmhaveit },
				{ R.id.btwryes, R.id.btwrmaybelater, R.id.btwrhaveit }, { R.id.btbmyes, R.id.btbmmaybelater, R.id.btbmhaveit } };
		for (int ccc = 0; ccc < ecras.length; ccc++) {
			Class<? extends Activity> ecra = ecras[ccc].asSubclass(Activity.class);
			Activity promo = Abrir(ecra, null);
			// promoactivity's image arrives from the promo server, fetched off the UI thread
			ImageView imagem = (ImageView) promo.findViewById(R.id.imageViewpromo);
			// Polls up to 100 times at 50 ms, about five seconds, idling the main thread each time
			// so the image can be posted.
			for (int t = 0; ecra == promoactivity.class && imagem.getDrawable() == null && t < 100; t++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			if (ecra == promoactivity.class) assertNotNull(imagem.getDrawable());
			Intent mercado = Clicar(promo, botoes[ccc][0]);
			// The store link must be the one CLMarketInfo builds for that package and campaign.
			assertEquals(new CLMarketInfo(promo).GetUrlPromo(pacotes[ccc], campanhas[ccc]), mercado.getDataString());
			assertTrue(mercado.getDataString().contains(campanhas[ccc]));
			// Going to the store leaves the promotion open.
			assertFalse(promo.isFinishing());

			assertEquals(menu.class.getName(), Clicar(promo, botoes[ccc][1]).getComponent().getClassName());
			assertTrue(promo.isFinishing());

			// A new screen, since the previous one finished.
			promo = Abrir(ecra, null);
			assertEquals(menu.class.getName(), Clicar(promo, botoes[ccc][2]).getComponent().getClassName());
			assertTrue(promo.isFinishing());
			if (marcas[ccc] != null) {
				// Saying you have the game records it in the "apprater" preferences.
				assertTrue(promo.getSharedPreferences("apprater", 0).getBoolean(marcas[ccc], false));
			}
		}
	}
}
