// Stand-in for InMobi's ad request (the real SDK cannot be had): takes the test flag and keeps nothing.
package com.inmobi.androidsdk;

public class IMAdRequest {
	public enum ErrorCode {
		AD_CLICK_IN_PROGRESS,
		AD_DOWNLOAD_IN_PROGRESS
	}

	public void setTestMode(boolean testMode) {
	}
}
