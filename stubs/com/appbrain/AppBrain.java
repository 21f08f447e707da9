// Stand-in for AppBrain's entry point (the real SDK cannot be had): initialisation does nothing.
package com.appbrain;

import android.content.Context;

public final class AppBrain {
	private AppBrain() {
	}

	public static void initApp(Context context) {
	}
}
