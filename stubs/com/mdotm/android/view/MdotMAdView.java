// Stand-in for MdotM's banner view (the real SDK cannot be had): shows "Ad" on purple and answers
// each loadBannerAd once, on the main thread, with onReceiveAd.
package com.mdotm.android.view;

import android.content.Context;

import com.mdotm.android.listener.MdotMAdEventListener;
import com.mdotm.android.model.MdotMAdRequest;

import standin.StandInAdView;

public class MdotMAdView extends StandInAdView {
	private MdotMAdEventListener listener;

	public MdotMAdView(Context context) {
		super(context, 0xFF6A1B9A);
	}

	public void loadBannerAd(MdotMAdEventListener listener, MdotMAdRequest request) {
		this.listener = listener;
		answer(new Runnable() {
			@Override
			public void run() {
				if (MdotMAdView.this.listener != null) {
					MdotMAdView.this.listener.onReceiveAd();
				}
			}
		});
	}

	/** Drops the answer not yet given. */
	public void endAdSession() {
		dropAnswers();
	}
}
