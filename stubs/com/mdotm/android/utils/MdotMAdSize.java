// Stand-in for MdotM's ad sizes (the real SDK cannot be had): only the 320x50 banner.
package com.mdotm.android.utils;

public enum MdotMAdSize {
	BANNER_320_50
}
