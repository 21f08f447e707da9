// Stand-in for AdMob's banner sizes (the real SDK cannot be had): only the standard banner.
package com.google.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
