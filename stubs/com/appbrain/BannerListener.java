// Stand-in for AppBrain's banner listener (the real SDK cannot be had): the callbacks the game
// implements.
package com.appbrain;

public interface BannerListener {
	void onAdRequestDone(boolean isPublisherAd);

	void onClick();
}
