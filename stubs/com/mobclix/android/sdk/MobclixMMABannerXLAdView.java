// Stand-in for Mobclix's 320x50 banner view (the real SDK cannot be had): a MobclixAdView built
// from an Activity.
package com.mobclix.android.sdk;

import android.app.Activity;

public class MobclixMMABannerXLAdView extends MobclixAdView {
	public MobclixMMABannerXLAdView(Activity activity) {
		super(activity);
	}
}
