// Shared by the stand-ins for the ad networks' banner views (their real SDKs cannot be had): a plain
// view that shows "Ad" on the network's own colour and answers load requests on the main thread.
package standin;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class StandInAdView extends TextView {
	private final Handler handler = new Handler(Looper.getMainLooper());

	public StandInAdView(Context context, int colour) {
		super(context);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(colour);
		// A real banner is 320 dp wide: that much where the width is left to the view
		setMinWidth((int) (320 * context.getResources().getDisplayMetrics().density));
	}

	/** Runs the answer to one load request, posted to the main thread. */
	protected void answer(Runnable answer) {
		handler.post(answer);
	}

	/** Drops the answers not yet given. */
	protected void dropAnswers() {
		handler.removeCallbacksAndMessages(null);
	}
}
