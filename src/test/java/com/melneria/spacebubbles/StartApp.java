package com.melneria.spacebubbles;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.PromoHost;

/**
 * Starts the app under Robolectric; a start, not a test (surefire does not pick it up by itself):
 * mvn -q test -Dtest=StartApp, with optional properties:
 * -Dscreen=game (an activity of the app; the menu by default), its extras -DTipoJogo=2 -DNivelAc=1,
 * -Dclick=idpuzzle (clicks that button and goes on to the screen it opens),
 * -Dtouch=160,100;40,450 (touches at those window pixels, each followed by 60 frames),
 * -Dframes=150 (frames the game steps first).
 * The activity is launched as Android would; the host's part is done where Robolectric has no
 * surface (the game's and the editor's views draw into a Bitmap and the game steps its frames); the
 * texts and buttons on the screen are printed and a PNG of it is written to target/screen.png.
 * The stand-in promo server (standin.PromoHost) runs meanwhile as the HTTP proxy.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	GameSurfaceView jogo;
	LevelEditorSurfaceView editor;

	@Test
	public void start() throws Exception {
		// Robolectric's MediaPlayer plays only the data sources it is told of: each sound is 100 ms
		ShadowMediaPlayer.setMediaInfoProvider(fonte -> new ShadowMediaPlayer.MediaInfo(100, 0));
		PromoHost promos = IniciarPromos();
		try {
			Iniciar();
		} finally {
			PararPromos(promos);
		}
	}

	// The stand-in promo server on a free port, as the proxy of the app's HTTP requests
	static PromoHost IniciarPromos() throws IOException {
		PromoHost promos = new PromoHost(new File("stubs/promos"));
		System.setProperty("http.proxyHost", promos.getAddress().getHostString());
		System.setProperty("http.proxyPort", Integer.toString(promos.getAddress().getPort()));
		return promos;
	}

	static void PararPromos(PromoHost promos) {
		promos.stop();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	void Iniciar() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(),
				Class.forName(getClass().getPackage().getName() + "." + System.getProperty("screen", "menu")));
		for (String extra : new String[] { "TipoJogo", "NivelAc" }) {
			if (System.getProperty(extra) != null) intent.putExtra(extra, Integer.parseInt(System.getProperty(extra)));
		}
		Activity actividade = Abrir(intent);
		String clique = System.getProperty("click");
		if (clique != null) {
			actividade.findViewById(actividade.getResources().getIdentifier(clique, "id", actividade.getPackageName())).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			actividade = Abrir(shadowOf(actividade).getNextStartedActivity());
		}

		View raiz = actividade.getWindow().getDecorView();
		ProcurarSuperficies(raiz);
		Bitmap imagem = Bitmap.createBitmap(raiz.getWidth(), raiz.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(imagem);
		// The host's part: Robolectric never reports the surfaces, and gives their threads no canvas
		if (editor != null) editor.surfaceCreated(editor.getHolder());
		Frames(Integer.getInteger("frames", 150), canvas);
		for (String toque : System.getProperty("touch", "").split(";")) {
			if (toque.isEmpty()) continue;
			String[] xy = toque.split(",");
			MotionEvent evento = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), 0);
			actividade.dispatchTouchEvent(evento);
			Frames(60, canvas);
		}

		// The views' state changes (a radio button's check) are shown at their end
		raiz.jumpDrawablesToCurrentState();
		raiz.draw(canvas);
		for (SurfaceView superficie : new SurfaceView[] { jogo, editor }) {
			if (superficie == null) continue;
			int[] pos = new int[2];
			superficie.getLocationInWindow(pos);
			canvas.save();
			canvas.translate(pos[0], pos[1]);
			canvas.clipRect(0, 0, superficie.getWidth(), superficie.getHeight());
			Desenhar(canvas);
			canvas.restore();
		}
		System.out.println("Screen: " + actividade.getClass().getSimpleName() + (actividade.isFinishing() ? " (finished)" : ""));
		if (jogo != null) {
			System.out.println("  Game: state " + jogo.GE.estado_jogo + ", level " + jogo.GE.NivelAc + ", score " + jogo.GE.pontosjogo);
		}
		ImprimirTextos(raiz);
		File ficheiro = new File("target/screen.png");
		FileOutputStream saida = new FileOutputStream(ficheiro);
		imagem.compress(Bitmap.CompressFormat.PNG, 100, saida);
		saida.close();
		System.out.println("Picture: " + ficheiro.getAbsolutePath());
	}

	static Activity Abrir(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> ecran = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// As on a device, the screen in front has the window's focus
		Activity actividade = Robolectric.buildActivity(ecran, intent).setup().windowFocusChanged(true).get();
		shadowOf(Looper.getMainLooper()).idle();
		return actividade;
	}

	void ProcurarSuperficies(View vista) {
		if (vista instanceof GameSurfaceView) jogo = (GameSurfaceView) vista;
		if (vista instanceof LevelEditorSurfaceView) editor = (LevelEditorSurfaceView) vista;
		if (vista instanceof ViewGroup) {
			for (int ccc = 0; ccc < ((ViewGroup) vista).getChildCount(); ccc++) ProcurarSuperficies(((ViewGroup) vista).getChildAt(ccc));
		}
	}

	// What the loop threads do: queued touches, a frame, drawing
	void Frames(int frames, Canvas canvas) {
		for (int ccc = 0; ccc < frames; ccc++) {
			if (jogo != null && jogo.GE.bmp != null) {
				Desenhar(canvas);
				while (jogo.pp.TouchExists()) jogo.ExecutarToqueEcran();
				jogo.GE.ProcessarFrame(1.0f);
			}
			if (editor != null) {
				editor.ProcessarFrame();
				Desenhar(canvas);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	void Desenhar(Canvas canvas) {
		if (jogo != null && jogo.GE.bmp != null) jogo.onDraw(canvas);
		if (editor != null) editor.onDraw(canvas);
	}

	static void ImprimirTextos(View vista) {
		if (vista.getVisibility() != View.VISIBLE) return;
		if (vista instanceof TextView && ((TextView) vista).getText().length() > 0) {
			boolean botao = vista instanceof Button;
			System.out.println((botao ? "  [" : "  ") + ((TextView) vista).getText() + (botao ? "]" : ""));
		}
		if (vista instanceof ViewGroup) {
			for (int ccc = 0; ccc < ((ViewGroup) vista).getChildCount(); ccc++) ImprimirTextos(((ViewGroup) vista).getChildAt(ccc));
		}
	}
}
