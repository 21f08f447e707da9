// Stand-in for InMobi's banner view (the real SDK cannot be had): shows "Ad" on red and answers
// each loadNewAd once, on the main thread, with onAdRequestCompleted.
package com.inmobi.androidsdk;

import android.app.Activity;

import standin.StandInAdView;

public class IMAdView extends StandInAdView {
	private IMAdListener listener;

	public IMAdView(Activity activity, int adSize, String appId) {
		super(activity, 0xFFC62828);
	}

	public void setRefreshInterval(int seconds) {
	}

	public void setIMAdRequest(IMAdRequest request) {
	}

	public void setIMAdListener(IMAdListener listener) {
		this.listener = listener;
	}

	public void loadNewAd() {
		answer(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onAdRequestCompleted(IMAdView.this);
				}
			}
		});
	}
}
