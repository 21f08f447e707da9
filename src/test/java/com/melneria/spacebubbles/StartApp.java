package com.melneria.spacebubbles;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric; a start, not a test (surefire does not pick it up by itself):
 * mvn -q test -Dtest=StartApp [-Dscreen=game -DTipoJogo=2 -DNivelAc=1]. The screen is an activity
 * of the app, the menu by default. It is launched as Android would, the host's part is done where
 * Robolectric has no surface (the game's and the editor's views are drawn into a Bitmap and the
 * game steps -Dframes frames), the texts and buttons on the screen are printed and a PNG of it is
 * written to target/screen-&lt;screen&gt;.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		String screen = System.getProperty("screen", "menu");
		Class<? extends Activity> ecran = Class.forName(getClass().getPackage().getName() + "." + screen)
				.asSubclass(Activity.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ecran);
		for (String extra : new String[] { "TipoJogo", "NivelAc" }) {
			if (System.getProperty(extra) != null) intent.putExtra(extra, Integer.parseInt(System.getProperty(extra)));
		}
		Activity actividade = Robolectric.buildActivity(ecran, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		View raiz = actividade.getWindow().getDecorView();
		Bitmap imagem = Bitmap.createBitmap(raiz.getWidth(), raiz.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(imagem);
		raiz.draw(canvas);
		DesenharSuperficies(raiz, canvas, Integer.parseInt(System.getProperty("frames", "150")));
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("Screen: " + actividade.getClass().getSimpleName()
				+ (actividade.isFinishing() ? " (finished)" : ""));
		ImprimirTextos(raiz);
		File ficheiro = new File("target/screen-" + screen + ".png");
		FileOutputStream saida = new FileOutputStream(ficheiro);
		imagem.compress(Bitmap.CompressFormat.PNG, 100, saida);
		saida.close();
		System.out.println("Picture: " + ficheiro.getAbsolutePath());
	}

	// The host's part: Robolectric's surfaces have no canvas, so each surface view draws here
	static void DesenharSuperficies(View vista, Canvas canvas, int frames) {
		if (vista instanceof ViewGroup) {
			for (int ccc = 0; ccc < ((ViewGroup) vista).getChildCount(); ccc++) {
				DesenharSuperficies(((ViewGroup) vista).getChildAt(ccc), canvas, frames);
			}
		}
		if (!(vista instanceof SurfaceView)) return;
		Canvas rascunho = new Canvas(Bitmap.createBitmap(vista.getWidth(), vista.getHeight(), Bitmap.Config.ARGB_8888));
		if (vista instanceof GameSurfaceView) {
			GameSurfaceView jogo = (GameSurfaceView) vista;
			jogo.onDraw(rascunho);
			for (int ccc = 0; ccc < frames; ccc++) {
				while (jogo.pp.TouchExists()) jogo.ExecutarToqueEcran();
				jogo.GE.ProcessarFrame(1.0f);
			}
			System.out.println("Game: state " + jogo.GE.estado_jogo + ", level " + jogo.GE.NivelAc
					+ ", score " + jogo.GE.pontosjogo);
		}
		if (vista instanceof LevelEditorSurfaceView) {
			LevelEditorSurfaceView editor = (LevelEditorSurfaceView) vista;
			editor.surfaceCreated(editor.getHolder());
			editor.ProcessarFrame();
		}
		int[] pos = new int[2];
		vista.getLocationInWindow(pos);
		canvas.save();
		canvas.translate(pos[0], pos[1]);
		canvas.clipRect(0, 0, vista.getWidth(), vista.getHeight());
		if (vista instanceof GameSurfaceView) ((GameSurfaceView) vista).onDraw(canvas);
		if (vista instanceof LevelEditorSurfaceView) ((LevelEditorSurfaceView) vista).onDraw(canvas);
		canvas.restore();
	}

	static void ImprimirTextos(View vista) {
		if (vista.getVisibility() != View.VISIBLE) return;
		if (vista instanceof TextView && ((TextView) vista).getText().length() > 0) {
			System.out.println((vista instanceof Button ? "  [" : "  ") + ((TextView) vista).getText()
					+ (vista instanceof Button ? "]" : ""));
		}
		if (vista instanceof ViewGroup) {
			for (int ccc = 0; ccc < ((ViewGroup) vista).getChildCount(); ccc++) {
				ImprimirTextos(((ViewGroup) vista).getChildAt(ccc));
			}
		}
	}
}
