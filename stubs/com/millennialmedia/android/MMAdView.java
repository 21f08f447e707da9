// Stand-in for Millennial Media's banner view (the real SDK cannot be had): shows "Ad" on orange
// and answers each callForAd once, on the main thread, with MMAdReturned.
package com.millennialmedia.android;

import android.content.Context;

import standin.StandInAdView;

public class MMAdView extends StandInAdView {
	public interface MMAdListener {
		void MMAdReturned(MMAdView view);

		void MMAdFailed(MMAdView view);

		void MMAdClickedToOverlay(MMAdView view);

		void MMAdOverlayLaunched(MMAdView view);

		void MMAdRequestIsCaching(MMAdView view);

		void MMAdCachingCompleted(MMAdView view, boolean success);
	}

	private MMAdListener listener;

	public MMAdView(Context context, String apid, String adType, int refreshInterval) {
		super(context, 0xFFE65100);
	}

	public void setListener(MMAdListener listener) {
		this.listener = listener;
	}

	public void callForAd() {
		answer(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.MMAdReturned(MMAdView.this);
				}
			}
		});
	}
}
