/*
 * Lets an Activity pause and resume an AdWhirl layout by passing INVISIBLE or VISIBLE to its
 * window-visibility hook, as if the window had been hidden or shown.
 */
package com.melneria.spacebubbles;

import android.app.Activity;
import android.view.View;

import com.adwhirl.AdWhirlLayout;

public class PausableAdhwirlLayout extends AdWhirlLayout {
    public PausableAdhwirlLayout(Activity context, String keyAdWhirl) {
        super(context, keyAdWhirl);
    }

    public void onPause() {
        onWindowVisibilityChanged(View.INVISIBLE);
    }

    public void onResume() {
        onWindowVisibilityChanged(View.VISIBLE);
    }
}
