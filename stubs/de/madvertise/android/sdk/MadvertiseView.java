// Stand-in for madvertise's banner view (the real SDK cannot be had): shows "Ad" on brown and
// answers each setFetchingAdsEnabled(true) and each requestNewAd once, on the main thread, with
// onLoaded(true, view).
package de.madvertise.android.sdk;

import android.content.Context;

import standin.StandInAdView;

public class MadvertiseView extends StandInAdView {
	public interface MadvertiseViewCallbackListener {
		void onLoaded(boolean succeed, MadvertiseView view);

		void onError(Exception exception);

		void onIllegalHttpStatusCode(int statusCode, String message);

		void onAdClicked();

		void onApplicationPause();

		void onApplicationResume();
	}

	private MadvertiseViewCallbackListener listener;

	public MadvertiseView(Context context) {
		super(context, 0xFF4E342E);
	}

	public void SetTimer(int seconds) {
	}

	public void setMadvertiseViewCallbackListener(MadvertiseViewCallbackListener listener) {
		this.listener = listener;
	}

	public void setFetchingAdsEnabled(boolean enabled) {
		if (enabled) {
			answerLoaded();
		}
	}

	public void requestNewAd(boolean isTimerRequest) {
		answerLoaded();
	}

	public void stopRequestThread() {
	}

	private void answerLoaded() {
		answer(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onLoaded(true, MadvertiseView.this);
				}
			}
		});
	}
}
