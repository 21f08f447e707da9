/*
 * Initializes the Scoreloop manager and AppBrain when the application starts, and destroys the
 * Scoreloop manager in onTerminate.
 */
package com.melneria.spacebubbles;

import android.app.Application;

import com.appbrain.AppBrain;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

public class SpaceBubbleApp extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		
		String gameId = "YOUR_SCORELOOP_GAME_SECRET";
		
		ScoreloopManagerSingleton.init(this, gameId);
		
		AppBrain.initApp(this);
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
		
		ScoreloopManagerSingleton.destroy();
	}
}
