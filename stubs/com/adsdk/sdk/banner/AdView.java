// Stand-in for MobFox's banner view (the real SDK cannot be had): shows "Ad" on blue-grey and
// answers each loadNextAd once, on the main thread, with adLoadSucceeded.
package com.adsdk.sdk.banner;

import android.content.Context;

import com.adsdk.sdk.Ad;
import com.adsdk.sdk.AdListener;

import standin.StandInAdView;

public class AdView extends StandInAdView {
	private AdListener listener;

	public AdView(Context context, String requestUrl, String publisherId, boolean includeLocation,
			boolean animation) {
		super(context, 0xFF37474F);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadNextAd() {
		answer(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.adLoadSucceeded(new Ad());
				}
			}
		});
	}

	public void pause() {
	}

	/** Drops the answer not yet given. */
	public void release() {
		dropAnswers();
	}
}
