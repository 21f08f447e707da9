// Stand-in for Scoreloop's score submit observer (the real SDK cannot be had): the callback the
// game implements.
package com.scoreloop.client.android.ui;

public interface OnScoreSubmitObserver {
	/** The status passed when a score was submitted. */
	int STATUS_OK = 0;

	void onScoreSubmit(int status, Exception error);
}
