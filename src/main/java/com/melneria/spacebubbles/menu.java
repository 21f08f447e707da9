/*
 * Shows the main menu: it sets the Bologna font asset on the title and on each button, builds the
 * ad banner and shows it at once, and ties each button to the screen it opens. Only the two game
 * buttons add a TipoJogo extra, which game.java reads to choose classic or puzzle play. The banner
 * follows the activity lifecycle through resumepubs, pausepubs and destroypub.
 */
package com.melneria.spacebubbles;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Menu principal: abre o jogo classico, o jogo de puzzles, os pontos, as opcoes, o como jogar e
 * os outros jogos.
 */
public class menu extends Activity {
	Typeface face;
	LinearLayout layout;
	private ClPub pub;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.menu);
		// Must be loaded before the LigarBotao calls, because each of them sets this typeface on
		// its button.
		face = Typeface.createFromAsset(getAssets(), "fonts/Bologna.ttf");
		((TextView) findViewById(R.id.tmenu)).setTypeface(face);
		layout = (LinearLayout) findViewById(R.id.ad_layout);

		try
		{
			pub = new ClPub(this);
			if (pub != null)
			{
				pub.InitPub(layout, this, "Menu");
				pub.Visible(true);
			}
		}
		catch (Exception e)
		{
			// If the banner cannot be built, the menu runs without one; the lifecycle methods skip
			// a null pub.
			pub = null;
		}

		LigarBotao(R.id.idclassic, game.class, CLGameEngine.TIPO_JOGO_NIVEIS);
		LigarBotao(R.id.idpuzzle, game.class, CLGameEngine.TIPO_JOGO_PUZZLE);
		LigarBotao(R.id.idscores, menuscores.class, 0);
		LigarBotao(R.id.idoptions, ActOpcoes.class, 0);
		LigarBotao(R.id.idhowtoplay, ActComoJogar.class, 0);
		LigarBotao(R.id.idmoregames, ActMoreGames.class, 0);
	}

	// Cada botao abre o seu ecran; o jogo recebe o tipo de jogo (1 classico, 2 puzzle)
	void LigarBotao(int idbotao, final Class<?> ecran, final int tipojogo) {
		Button botao = (Button) findViewById(idbotao);
		botao.setTypeface(face);
		botao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(menu.this, ecran);
				// Zero means no extra, so the other screens get a bare Intent, and game.java would
				// fall back to the classic type.
				if (tipojogo != 0) myIntent.putExtra("TipoJogo", tipojogo);
				startActivity(myIntent);
			}
		});
	}

	@Override
	protected void onDestroy() {
		if (pub != null)
		{
			pub.destroypub();
			pub = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (pub != null) pub.resumepubs();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if (pub != null) pub.pausepubs();
	}
}
