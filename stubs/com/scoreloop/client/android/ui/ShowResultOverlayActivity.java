// Stand-in for Scoreloop's result screen (the real SDK cannot be had): a plain screen showing
// only its title.
package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ShowResultOverlayActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView title = new TextView(this);
		title.setText("Result");
		setContentView(title);
	}
}
