/*
 * Runs one game session. onCreate reads the game type and start level from the Intent, loads
 * sounds, options and images into a new CLGameEngine, and then either starts fresh or reloads the
 * state saved by onSaveInstanceState. It then hands the engine and mMainHandler to the
 * GameSurfaceView from the layout. The engine and the view report back through mMainHandler, which
 * can finish the activity, open ActSubmitScores, or show and hide the ad banner. Lifecycle calls
 * keep the engine, the view and the banner in step: pausing moves a running game to its pause
 * state, and destroying frees sounds, banner and images.
 */
package com.melneria.spacebubbles;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

/**
 * Ecran de jogo: cria o motor (CLGameEngine) e da-o a GameSurfaceView, que corre o ciclo do jogo.
 * Extras: TipoJogo (1 classico, 2 puzzle) e NivelAc (nivel inicial).
 */
public class game extends Activity {
	/**
	 * Set in onCreate; the handler and every later lifecycle method read it.
	 */
	CLGameEngine GE;
	GameSurfaceView vistajogo;
	LinearLayout layout;
	private ClPub pub;
	/**
	 * Starts as the classic type, is replaced by the TipoJogo extra, and is passed on to
	 * ActSubmitScores together with the score.
	 */
	int tipojogo = CLGameEngine.TIPO_JOGO_NIVEIS;

	// Mensagens do motor e da vista: 1234 resultado de um toque, 4300/4400 mostrar/esconder a
	// publicidade, 5000 nivel e dificuldade no fim do jogo
	Handler mMainHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.arg1 == 1234) {
				// A touch result while the engine is in its back-to-menu state closes the game
				// screen.
				if (GE.estado_jogo == CLGameEngine.ESTADOJ_PARAMENU) {
					finish();
				} else if (GE.SendingScore) {
					// The flag is cleared before the activity starts, so a later 1234 message does
					// not open a second score screen for the same score.
					GE.SendingScore = false;
					Intent myIntent = new Intent(game.this, ActSubmitScores.class);
					myIntent.putExtra("pontosjogo", GE.pontosguardar);
					myIntent.putExtra("tipojogo", tipojogo);
					startActivity(myIntent);
				}
			}
			if (msg.arg1 == 4300) MostrarPub(true);
			if (msg.arg1 == 4400) MostrarPub(false);
			if (msg.arg1 == 5000) Log.i("Analytics", "Fim de jogo: dificuldade e nivel " + msg.arg2);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.game);
		vistajogo = (GameSurfaceView) findViewById(R.id.gameview);
		layout = (LinearLayout) findViewById(R.id.ad_layout);

		try
		{
			pub = new ClPub(this);
			if (pub != null) pub.InitPub(layout, this, "Game");
		}
		catch (Exception e)
		{
			// If building the banner fails, pub is left null; every banner call below checks for
			// null, so the game runs without ads.
			pub = null;
		}

		// With no extras, or no NivelAc, the game starts at level 1; menu sends only TipoJogo, so
		// games opened from it start at 1.
		int nivel = 1;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			tipojogo = extras.getInt("TipoJogo", CLGameEngine.TIPO_JOGO_NIVEIS);
			nivel = extras.getInt("NivelAc", 1);
		}

		SoundManager.initSounds(this);
		SoundManager.loadSounds();

		GE = new CLGameEngine(this);
		GE.NivelAc = (short) nivel;
		GE.mMainHandler = mMainHandler;
		// Options are read after the engine exists and before its images and game data are set up.
		CarregarOpcoes();

		// A non-zero result means the images did not load; the toast shows GE.bmp.LoadBmpStage and
		// the activity ends before the view ever gets the engine.
		if (GE.CarregarImagensJogo(getResources()) != 0) {
			Toast.makeText(this, GE.bmp.LoadBmpStage, Toast.LENGTH_LONG).show();
			finish();
			return;
		}

		if (savedInstanceState != null) {
			// Jogo interrompido: repor o tabuleiro gravado; IniciarJogo retoma-o em pausa
			GE.ActualizarEstado = false;
			GE.InicializarInformacoesJogo(tipojogo);
			// Reads the same TIPOSAVE_STATE slot that onSaveInstanceState writes;
			// InicializarInformacoesJogo runs first so the load comes after the reset.
			GE.CarregarUltimoJogo(GE.TIPOSAVE_STATE);
			GE.estado_jogo = CLGameEngine.ESTADOJ_RECUPERADO;
		} else {
			GE.InicializarInformacoesJogo(tipojogo);
		}

		vistajogo.GE = GE;
		vistajogo.mMainHandler = mMainHandler;
		// Both loading flags are cleared last, once the view holds the engine and the handler.
		GE.Loading = false;
		vistajogo.Loadingv = false;
	}

	// Opcoes gravadas por ActOpcoes
	void CarregarOpcoes() {
		SharedPreferences settings = getSharedPreferences(ActOpcoes.FICHEIRO_PREFS, 0);
		GE.somligado = settings.getBoolean("SoundOn", true);
		GE.Specialeffects = settings.getBoolean("SPEfectsOn", true);
		// The checks run in order, so a later true key overrides an earlier one; with none of the
		// keys stored, only DificultyMedium defaults to true, giving difficulty 2.
		if (settings.getBoolean("DificultyEasy", false)) GE.NivelDificuldade = 1;
		if (settings.getBoolean("DificultyMedium", true)) GE.NivelDificuldade = 2;
		if (settings.getBoolean("DificultyHard", false)) GE.NivelDificuldade = 3;
		// A publicidade fica em baixo
		GE.bannertop = false;
	}

	void MostrarPub(boolean visivel) {
		// When showing, the container becomes visible before the banner; when hiding, the banner
		// is turned off before the container goes.
		if (visivel) layout.setVisibility(View.VISIBLE);
		if (pub != null) pub.Visible(visivel);
		if (!visivel) layout.setVisibility(View.GONE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back during play or pause opens the quit box instead of leaving; in any other state
			// it closes the screen, and the key is consumed either way.
			if (GE.estado_jogo == CLGameEngine.ESTADOJ_CORRER || GE.estado_jogo == CLGameEngine.ESTADOJ_PAUSA) {
				GE.MudarEstadoJogo(CLGameEngine.ESTADOJ_QUITGAMEBOX);
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Writes the slot that onCreate reloads when it gets a saved Bundle back.
		GE.GuardarUltimoJogo(GE.TIPOSAVE_STATE, 1);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		vistajogo.onResumeMySurfaceView();
		if (pub != null) pub.resumepubs();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only a running game is switched to pause, and tempopausa is reset to 0 at the same time.
		if (GE.estado_jogo == CLGameEngine.ESTADOJ_CORRER) {
			GE.MudarEstadoJogo(CLGameEngine.ESTADOJ_PAUSA);
			GE.tempopausa = 0;
		}
		vistajogo.onPauseMySurfaceView();
		if (pub != null) pub.pausepubs();
	}

	@Override
	protected void onDestroy() {
		// Sounds and the banner are released before the engine's images, and the superclass call
		// comes last.
		SoundManager.cleanup();
		if (pub != null)
		{
			pub.destroypub();
			pub = null;
		}
		GE.DestruirImagensJogo();
		super.onDestroy();
	}
}
