// Stand-in for Smaato's received banner (the real SDK cannot be had): tells whether the load
// succeeded.
package com.smaato.soma;

public interface ReceivedBannerInterface {
	ErrorCode getErrorCode();
}
