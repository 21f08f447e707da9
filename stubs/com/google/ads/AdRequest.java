// Stand-in for AdMob's ad request (the real SDK cannot be had): takes what the game sets and keeps none of it.
package com.google.ads;

import java.util.Set;

public class AdRequest {
	public enum ErrorCode {
	}

	public enum Gender {
		FEMALE
	}

	public void setGender(Gender gender) {
	}

	public void setKeywords(Set<String> keywords) {
	}

	public void setTesting(boolean testing) {
	}
}
