// Stand-in for Scoreloop's manager holder (the real SDK cannot be had): keeps the one
// ScoreloopManager of the process.
package com.scoreloop.client.android.ui;

import android.content.Context;

public final class ScoreloopManagerSingleton {
	private static ScoreloopManager manager;

	private ScoreloopManagerSingleton() {
	}

	public static void init(Context context, String gameSecret) {
		get();
	}

	public static synchronized void destroy() {
		manager = null;
	}

	/** Returns the one manager, making it on first use (so it works even before init). */
	public static synchronized ScoreloopManager get() {
		if (manager == null) {
			manager = new ScoreloopManager();
		}
		return manager;
	}
}
