// Stand-in for Scoreloop's manager (the real SDK cannot be had): every submission succeeds, and
// the answer comes on the main thread.
package com.scoreloop.client.android.ui;

import android.os.Handler;
import android.os.Looper;

public class ScoreloopManager {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnScoreSubmitObserver observer;

	ScoreloopManager() {
	}

	public void setOnScoreSubmitObserver(OnScoreSubmitObserver observer) {
		this.observer = observer;
	}

	/** Answers with onScoreSubmit(STATUS_OK, null) to the observer registered at that time. */
	public void onGamePlayEnded(Double score, Integer mode) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (observer != null) {
					observer.onScoreSubmit(OnScoreSubmitObserver.STATUS_OK, null);
				}
			}
		});
	}

	/** Runs the given Runnable, posted to the main thread. */
	public void submitLocalScores(Runnable continuation) {
		handler.post(continuation);
	}
}
