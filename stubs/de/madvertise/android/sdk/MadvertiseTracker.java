// Stand-in for madvertise's usage tracker (the real SDK cannot be had): one shared instance whose
// reports do nothing.
package de.madvertise.android.sdk;

import android.content.Context;

public class MadvertiseTracker {
	private static MadvertiseTracker instance;

	private MadvertiseTracker() {
	}

	public static synchronized MadvertiseTracker getInstance(Context context) {
		if (instance == null) {
			instance = new MadvertiseTracker();
		}
		return instance;
	}

	public void reportActive() {
	}

	public void reportInactive() {
	}

	public void reportStop() {
	}
}
