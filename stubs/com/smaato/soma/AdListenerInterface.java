// Stand-in for Smaato's ad listener (the real SDK cannot be had): the callback the game
// implements.
package com.smaato.soma;

public interface AdListenerInterface {
	void onReceiveAd(AdDownloaderInterface downloader, ReceivedBannerInterface banner);
}
