// Stand-in for MoPub's banner view (the real SDK cannot be had): shows "Ad" on green and answers
// each loadAd once, on the main thread, with OnAdLoaded.
package com.mopub.mobileads;

import android.content.Context;

import standin.StandInAdView;

public class MoPubView extends StandInAdView {
	public interface OnAdWillLoadListener {
		void OnAdWillLoad(MoPubView view, String url);
	}

	public interface OnAdLoadedListener {
		void OnAdLoaded(MoPubView view);
	}

	public interface OnAdFailedListener {
		void OnAdFailed(MoPubView view);
	}

	private OnAdLoadedListener loadedListener;

	public MoPubView(Context context) {
		super(context, 0xFF2E7D32);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setTimeout(int timeout) {
	}

	public void setAutorefreshEnabled(boolean enabled) {
	}

	public void setOnAdWillLoadListener(OnAdWillLoadListener listener) {
	}

	public void setOnAdLoadedListener(OnAdLoadedListener listener) {
		this.loadedListener = listener;
	}

	public void setOnAdFailedListener(OnAdFailedListener listener) {
	}

	public void loadAd() {
		answer(new Runnable() {
			@Override
			public void run() {
				if (loadedListener != null) {
					loadedListener.OnAdLoaded(MoPubView.this);
				}
			}
		});
	}

	/** Drops the answer not yet given. */
	public void destroy() {
		dropAnswers();
	}
}
