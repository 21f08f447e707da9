// Stand-in for Smaato's banner view (the real SDK cannot be had): shows "Ad" on pink and answers
// each asyncLoadNewBanner once, on the main thread, with a NO_ERROR banner to every registered
// listener.
package com.smaato.soma;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import standin.StandInAdView;

public class BannerView extends StandInAdView implements AdDownloaderInterface {
	private final AdSettings adSettings = new AdSettings();
	private final List<AdListenerInterface> listeners = new ArrayList<AdListenerInterface>();

	public BannerView(Context context) {
		super(context, 0xFFAD1457);
	}

	public AdSettings getAdSettings() {
		return adSettings;
	}

	public void setAutoReloadEnabled(boolean enabled) {
	}

	public void addAdListener(AdListenerInterface listener) {
		if (listener != null) {
			listeners.add(listener);
		}
	}

	public void asyncLoadNewBanner() {
		answer(new Runnable() {
			@Override
			public void run() {
				ReceivedBannerInterface banner = new ReceivedBannerInterface() {
					@Override
					public ErrorCode getErrorCode() {
						return ErrorCode.NO_ERROR;
					}
				};
				for (AdListenerInterface listener : new ArrayList<AdListenerInterface>(listeners)) {
					listener.onReceiveAd(BannerView.this, banner);
				}
			}
		});
	}
}
