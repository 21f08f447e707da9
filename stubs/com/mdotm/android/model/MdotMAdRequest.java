// Stand-in for MdotM's ad request (the real SDK cannot be had): takes what the game sets and keeps nothing.
package com.mdotm.android.model;

import com.mdotm.android.utils.MdotMAdSize;

public class MdotMAdRequest {

	public void setAppKey(String appKey) {
	}

	public void setAdSize(MdotMAdSize adSize) {
	}

	public void setTestMode(String testMode) {
	}
}
