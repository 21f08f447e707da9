// Stand-in for Smaato's ad settings (the real SDK cannot be had): takes the publisher and ad
// space ids and keeps nothing.
package com.smaato.soma;

public class AdSettings {

	public void setPublisherId(int publisherId) {
	}

	public void setAdspaceId(int adspaceId) {
	}
}
