// Stand-in for MobFox's ad listener (the real SDK cannot be had): the callbacks the game
// implements.
package com.adsdk.sdk;

public interface AdListener {
	void adLoadSucceeded(Ad ad);

	void noAdFound();

	void adShown(Ad ad, boolean succeeded);

	void adClicked();

	void adClosed(Ad ad, boolean completed);
}
