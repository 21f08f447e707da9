// Stand-in for Mobclix's banner view (the real SDK cannot be had): shows "Ad" on teal and answers
// each getAd once, on the main thread, with onSuccessfulLoad to every registered listener.
package com.mobclix.android.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import standin.StandInAdView;

public class MobclixAdView extends StandInAdView {
	private final List<MobclixAdViewListener> listeners = new ArrayList<MobclixAdViewListener>();

	public MobclixAdView(Context context) {
		super(context, 0xFF00838F);
	}

	public void addMobclixAdViewListener(MobclixAdViewListener listener) {
		if (listener != null) {
			listeners.add(listener);
		}
	}

	public void getAd() {
		answer(new Runnable() {
			@Override
			public void run() {
				for (MobclixAdViewListener listener : new ArrayList<MobclixAdViewListener>(listeners)) {
					listener.onSuccessfulLoad(MobclixAdView.this);
				}
			}
		});
	}

	/** Drops the answer not yet given. */
	public void cancelAd() {
		dropAnswers();
	}

	public void pause() {
	}

	/** Drops the answer not yet given. */
	public void destroy() {
		dropAnswers();
	}
}
