// Stand-in for AdMob's banner view (the real SDK cannot be had): shows "Ad" on blue and answers
// each loadAd once, on the main thread, with onReceiveAd.
package com.google.ads;

import android.app.Activity;

import standin.StandInAdView;

public class AdView extends StandInAdView implements Ad {
	private AdListener listener;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity, 0xFF1565C0);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		answer(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onReceiveAd(AdView.this);
				}
			}
		});
	}

	/** Drops the answer not yet given. */
	public void stopLoading() {
		dropAnswers();
	}

	/** Drops the answer not yet given. */
	public void destroy() {
		dropAnswers();
	}
}
