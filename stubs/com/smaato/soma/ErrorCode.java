// Stand-in for Smaato's load result codes (the real SDK cannot be had): only success.
package com.smaato.soma;

public enum ErrorCode {
	NO_ERROR
}
