// Stand-in for MdotM's ad event listener (the real SDK cannot be had): the callbacks the game
// implements.
package com.mdotm.android.listener;

public interface MdotMAdEventListener {
	void onReceiveAd();

	void onFailedToReceiveAd();

	void onAdClick();

	void onPresentScreen();

	void onDismissScreen();

	void onLeaveApplication();

	void onReceiveInterstitialAd();
}
