/*
 * Shows the score of a finished game and submits it through the Scoreloop manager singleton when
 * the button is pressed. The score and game mode arrive as Intent extras. The activity registers
 * itself as the submit observer in onCreate and unregisters in onDestroy.
 */
package com.melneria.spacebubbles;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.scoreloop.client.android.ui.OnScoreSubmitObserver;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;
import com.scoreloop.client.android.ui.ShowResultOverlayActivity;

public class ActSubmitScores extends Activity implements OnScoreSubmitObserver {
	Button submitscore;
	TextView pontos;
	long pontosjogo;
	int tipojogo;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.submitscores);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// With no extras at all, both fields keep their Java default of 0. When extras exist
			// but lack a key, the score falls back to 9999 and the mode to
			// CLGameEngine.TIPO_JOGO_NIVEIS.
			pontosjogo = extras.getLong("pontosjogo", 9999);
			tipojogo = extras.getInt("tipojogo", CLGameEngine.TIPO_JOGO_NIVEIS);
		}

		// This activity receives the submit callback until it is destroyed; onScoreSubmit opens
		// the result overlay whatever status it gets.
		ScoreloopManagerSingleton.get().setOnScoreSubmitObserver(this);
		submitscore = (Button) findViewById(R.id.idsubmitscores);
		pontos = (TextView) findViewById(R.id.pontos);
		pontos.setText("SCORES:" + pontosjogo);
		submitscore.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View v) {
		    	// The long score is widened to double, and the mode is shifted down by one; for
		    	// example, tipojogo 2 is sent as mode 1.
		    	Double scoreResult= (double) pontosjogo;
		    	// Game modes are zero-based on the Scoreloop side
		    	ScoreloopManagerSingleton.get().onGamePlayEnded(scoreResult, new Integer(tipojogo-1));
			}
		});
	}

	@Override
	public void onScoreSubmit(int status, Exception error) {
		Intent myIntent = new Intent(ActSubmitScores.this,ShowResultOverlayActivity.class);
		startActivity(myIntent);
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		// Cleared before super.onDestroy so the singleton no longer refers to this activity once
		// it is destroyed.
		ScoreloopManagerSingleton.get().setOnScoreSubmitObserver(null);
		super.onDestroy();
	}
}
