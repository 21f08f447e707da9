// Stand-in for AppBrain's banner view (the real SDK cannot be had): shows "Ad" on olive and
// answers each requestAd once, on the main thread, with onAdRequestDone(true).
package com.appbrain;

import android.content.Context;

import standin.StandInAdView;

public class AppBrainBanner extends StandInAdView {
	private BannerListener listener;

	public AppBrainBanner(Context context) {
		super(context, 0xFF558B2F);
	}

	public void setBannerListener(BannerListener listener) {
		this.listener = listener;
	}

	public void requestAd() {
		answer(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onAdRequestDone(true);
				}
			}
		});
	}
}
