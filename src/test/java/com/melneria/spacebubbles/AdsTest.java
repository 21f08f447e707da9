/*
 * Robolectric tests that store ad filters in the preferences file named by CLPubIDs, open the menu
 * activity and count the views ClPub places in its ad_layout. With three networks filtered and one
 * of them marked OFFLINE, the test expects two banners, of which only the AdMob one is visible.
 * With no filters stored, it expects none.
 */
package com.melneria.spacebubbles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.google.ads.AdView;
import com.mopub.mobileads.MoPubView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ClPub's banner in a screen's ad_layout, driven by the filters the ad server stores. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	LinearLayout AbrirMenu() {
		menu principal = Robolectric.buildActivity(menu.class).setup().get();
		// Runs the work posted to the main looper during setup, so the banners are in the layout
		// before it is inspected.
		shadowOf(Looper.getMainLooper()).idle();
		return (LinearLayout) principal.findViewById(R.id.ad_layout);
	}

	@Test
	public void theFirstAllowedNetworkIsTheVisibleBanner() {
		RuntimeEnvironment.getApplication().getSharedPreferences(new CLPubIDs().FICHEIRO_PREFSFLT, 0).edit()
				.putString("fltMADVERTISE", "1:OFFLINE")
				.putString("fltADMOB", "2:ALL|REFRESH(60)")
				.putString("fltMOPUB", "3:ALL")
				.commit();
		LinearLayout anuncios = AbrirMenu();
		assertEquals("AdMob and MoPub are allowed, madvertise is not", 2, anuncios.getChildCount());
		int visiveis = 0;
		for (int ccc = 0; ccc < anuncios.getChildCount(); ccc++) {
			View anuncio = anuncios.getChildAt(ccc);
			if (anuncio.getVisibility() == View.VISIBLE) {
				visiveis++;
				assertEquals(AdView.class, anuncio.getClass());
			} else {
				// Each hidden child must be the MoPub view, so the AdMob banner is the one shown.
				assertEquals(MoPubView.class, anuncio.getClass());
			}
		}
		assertEquals(1, visiveis);
	}

	@Test
	public void noFiltersNoNetwork() {
		assertEquals(0, AbrirMenu().getChildCount());
	}
}
