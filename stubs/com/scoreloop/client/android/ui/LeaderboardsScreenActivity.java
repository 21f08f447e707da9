// Stand-in for Scoreloop's leaderboards screen (the real SDK cannot be had): a plain screen showing
// only its title.
package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class LeaderboardsScreenActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView title = new TextView(this);
		title.setText("Leaderboards");
		setContentView(title);
	}
}
