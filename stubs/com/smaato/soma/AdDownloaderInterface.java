// Stand-in for Smaato's ad downloader type (the real SDK cannot be had): the banner view is the
// downloader handed to the listener.
package com.smaato.soma;

public interface AdDownloaderInterface {
}
