/*
 * Puts a single AdMob banner into the LinearLayout given by InitPub and switches its visibility as
 * ad events arrive. LoadAds builds the AdView from the stored Context and attaches a listener
 * whose receive and present callbacks call ShowBanner with ID_SHOWADMOB. It then hides the view,
 * adds it to the layout and requests an ad. resumepubs asks the existing view for a fresh ad,
 * pausepubs stops loading, and destroypub tears everything down. A failed AdMob load is only
 * logged, so the view stays hidden.
 */
package com.melneria.spacebubbles;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.mopub.mobileads.MoPubView;

/**
 * Holds one AdMob banner in static fields shared by every instance. InitPub must run before
 * LoadAds, and again after destroypub, because LoadAds reads layout and contexto.
 */
public class ClAdmob {
	
	   /**
	    * Passed as the ad unit id to the AdView constructor in LoadAds.
	    */
	   static String ID_ADMOB="YOUR_ADMOB_PUBLISHER_ID";
	   /**
	    * ShowBanner codes. 0 hides the AdMob view, 2 shows it, and any other value also hides it.
	    */
	   static int ID_SHOWBANNER=0;
	   static int ID_SHOWADMOB=2;
	   
	   String ID_MOBPUB="YOUR_MOPUB_AD_UNIT_ID";
	   String ID_MOBFOX="YOUR_MOBFOX_PUBLISHER_ID";
	   int ID_SHOWMOBFOX=1;
	   int ID_SHOWMOPUB=3;
	   
	    // -----------------------------------------------------------------
        // ---------------------  VARIAVEIS -------------------------------
        // -----------------------------------------------------------------

        // AdMob
        private static AdView admobView = null;

        // MoPub
        private MoPubView mAdView = null;
        private AdRequest request = null;

        
        // -----------------------------------------------------------------
        // ---------------------  CLASSE -------------------------------
        // -----------------------------------------------------------------

        static LinearLayout layout;
        /**
         * LoadAds casts this to Activity, so InitPub must be given an Activity or LoadAds throws
         * ClassCastException.
         */
        static Context contexto ;
     
        
        // -----------------------------------------------------------------
        // ---------------------  VARIAVEIS -------------------------------
        // -----------------------------------------------------------------

         static ImageView imagebanner=null;
         Boolean admobprimeiro=false;
         int bannerac=0;
         
         ClAdmob()
         {
        	 bannerac=0;
        }

        /**
         * Only stores the layout and context; no view is created until LoadAds.
         */
        static  void InitPub(LinearLayout idlayoutpub, Context contextopub, int idbannerdefeito) {
            layout = idlayoutpub;
            contexto = contextopub;

        };

       /**
        * The image banner is hidden for every type. admobView is shown only for ID_SHOWADMOB:
        * ShowBanner(2) makes it VISIBLE, while ShowBanner(0) makes it GONE. Null views are
        * skipped, so this can run before LoadAds or after destroypub.
        */
       static void ShowBanner(int bannertype) {
            if (imagebanner != null) {
                if (bannertype == ID_SHOWBANNER) {
                    imagebanner.setVisibility(View.GONE);
                } else {
                    imagebanner.setVisibility(View.GONE);
                }

            }

            if (admobView != null) {
                if (bannertype == ID_SHOWADMOB) {
                    admobView.setVisibility(View.VISIBLE);
                } else {
                    admobView.setVisibility(View.GONE);
                }
            }

           

        };
        /**
         * Returns null before LoadAds and after destroypub.
         */
        View getview()
        {
        	return admobView;
        }
            public static void LoadAds() {
                // Each call replaces the static admobView, so the view of an earlier call is
                // released first.
                if (admobView != null) {
                	layout.removeView(admobView);
                	admobView.destroy();
                }
                admobView = new AdView((Activity) contexto, AdSize.BANNER, ID_ADMOB);
                admobView.setAdListener(new AdListener() {
                	
        			public void onDismissScreen(Ad ad) {
        				
        			}

        			// Only logs, so the view stays GONE from the ShowBanner call in LoadAds.
        			public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
        				
        				 Log.i("pub", "ClPublicidade -> AdMob falhou! Carregar MoPub");
        			     
        			}

        			public void onLeaveApplication(Ad ad) {
        				
        			}

        			// Showing on present as well as on receive makes the view visible on whichever
        			// callback comes first.
        			public void onPresentScreen(Ad ad) {
        				ClAdmob.ShowBanner(ID_SHOWADMOB);
        		        Log.i("pub", "ClPublicidade -> AdMob no Ecran!");
        				
        			}

        			public void onReceiveAd(Ad ad) {
        				ClAdmob.ShowBanner(ID_SHOWADMOB);
        		        Log.i("pub", "ClPublicidade -> AdMob no Ecran!");
        				
        			}
                  
                  
                });
     
                
                // QUANDO É POSSIVEL ADICIONAR AS VIEWS
                Log.i("pub", "ClPublicidade -> Adicionar Views");

                // The new view is hidden before it is added, so it takes no space until
                // onReceiveAd or onPresentScreen makes it visible.
                ShowBanner(ID_SHOWBANNER);
                
                layout.addView(admobView);


                // A local request that shadows the field of the same name.
                AdRequest request = new AdRequest();
                request.setTesting(false);

                // Loading is asynchronous; the listener callbacks above fire later.
                admobView.loadAd(request);

            }

            

      

        /**
         * Issues a new request on the existing view; does nothing if LoadAds has not run or
         * destroypub has cleared the view.
         */
        public static void resumepubs() {

            if (admobView != null) {
                AdRequest request = new AdRequest();
                request.setTesting(false);

                admobView.loadAd(request);
            }

           

        };

        /**
         * Stops a load in progress but leaves the view in the layout, so resumepubs can reload it.
         */
        public static void pausepubs() {
            if (admobView != null) {
                admobView.stopLoading();
            }

            
        };

        public static void destroypub() {

            if (admobView != null) {
            	admobView.stopLoading();
            	layout.removeView(admobView);
                admobView.destroy(); // liberta memoria desnecessaria
            }
            // Nothing static keeps the view or the Activity of InitPub alive afterwards.
            admobView = null;
            layout = null;
            contexto = null;

           

        };
}
