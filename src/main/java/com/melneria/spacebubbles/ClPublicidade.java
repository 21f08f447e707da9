/*
 * Shows one ad banner in a LinearLayout through a fallback chain kept in static fields: AdMob
 * first, then MoPub if AdMob fails. LoadAds creates both views from the Context stored by InitPub,
 * hides them, adds both to the layout and requests an AdMob ad. AdMob's failure callback starts
 * the MoPub load, and each success callback calls ShowBanner with its own code, so only that view
 * is visible. If MoPub also fails, ShowBanner(ID_SHOWBANNER) leaves both hidden. The ad logic
 * lives in static members, and getInstance only hands out a lazily made single instance.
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

public class ClPublicidade {
	
	   /**
	    * AdMob ad unit id passed to the AdView constructor in LoadAds.
	    */
	   static String ID_ADMOB="YOUR_ADMOB_PUBLISHER_ID";
	   /**
	    * Set as the MoPub ad unit id in LoadAds.
	    */
	   static String ID_MOBPUB="YOUR_MOPUB_AD_UNIT_ID";
	   static String ID_MOBFOX="YOUR_MOBFOX_PUBLISHER_ID";
	   
	   /**
	    * ShowBanner codes. A value that matches neither view hides both: ShowBanner(1) sets AdMob
	    * GONE (1 is not 2) and MoPub GONE (1 is not 3).
	    */
	   static int ID_SHOWBANNER=0;
	   static int ID_SHOWMOBFOX=1;
	   static int ID_SHOWADMOB=2;
	   static int ID_SHOWMOPUB=3;
	    
	   
	    private static ClPublicidade _instancepub;

        // -----------------------------------------------------------------
        // ---------------------  VARIAVEIS -------------------------------
        // -----------------------------------------------------------------

        // MoPub
        private static MoPubView mAdView = null;
        // AdMob
        private static AdView admobView = null;

        
        // -----------------------------------------------------------------
        // ---------------------  CLASSE -------------------------------
        // -----------------------------------------------------------------

        static LinearLayout layout;
        /**
         * LoadAds casts this to Activity for the AdView, so InitPub must pass an Activity.
         */
        static Context contexto ;
        
        // -----------------------------------------------------------------
        // ---------------------  VARIAVEIS -------------------------------
        // -----------------------------------------------------------------

         static ImageView imagebanner=null;
         private AdRequest request = null;
         Boolean admobprimeiro=false;
         int bannerac=0;

         private ClPublicidade()
         {
        	bannerac=0;
         }
         

         
         /**
          * Synchronized so that two threads calling for the first time cannot each create an
          * instance.
          */
         public static synchronized ClPublicidade getInstance(){
        	 
        	 if (_instancepub==null)
        	 {
        		 _instancepub=new ClPublicidade();
        	 }
        	return _instancepub; 
         };
        

        static  void InitPub(LinearLayout idlayoutpub, Context contextopub, int idbannerdefeito) {
            layout = idlayoutpub;
            contexto = contextopub;

        };

       /**
        * Each non-null view becomes VISIBLE only when its code matches and GONE otherwise. For
        * example, ShowBanner(3) hides AdMob and shows MoPub. Null views are skipped, so this can
        * run before LoadAds.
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

            if (mAdView != null) {
                if (bannertype == ID_SHOWMOPUB) {
                    mAdView.setVisibility(View.VISIBLE);
                } else {
                    mAdView.setVisibility(View.GONE);
                }
            }

        };

       
        
       public static void LoadAds() {
                // QUANDO É POSSIVEL ADICIONAR AS VIEWS
              admobView = new AdView((Activity) contexto, AdSize.BANNER, ID_ADMOB);
                // The MoPub view is created here, but its loadAd runs only from the AdMob failure
                // callback.
                mAdView = new MoPubView(contexto);
                mAdView.setAdUnitId(ID_MOBPUB);
                admobView.setAdListener(new AdListener() {

					public void onDismissScreen(Ad ad) {
						
					}

					public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
						
						 Log.i("pub", "ClPublicidade -> AdMob falhou! Carregar MoPub");
					     // The static mAdView is read when the callback runs, so it reaches the
					     // view created by the latest LoadAds.
					     mAdView.loadAd();
					}

					public void onLeaveApplication(Ad ad) {
						
					}

					public void onPresentScreen(Ad ad) {
						ClPublicidade.ShowBanner(ClPublicidade.ID_SHOWADMOB);
				        Log.i("pub", "ClPublicidade -> AdMob no Ecran!");
						
					}

					public void onReceiveAd(Ad ad) {
						ClPublicidade.ShowBanner(ClPublicidade.ID_SHOWADMOB);
				        Log.i("pub", "ClPublicidade -> AdMob no Ecran!");
						
					}
                  
                  
                });
                
                mAdView.setOnAdLoadedListener(new MoPubView.OnAdLoadedListener() {

					@Override
					public void OnAdLoaded(MoPubView mpv) {
		                    // Matching code 3 shows MoPub and keeps the AdMob view GONE.
		                    ClPublicidade.ShowBanner(ClPublicidade.ID_SHOWMOPUB);
                            Log.i("pub", "ClPublicidade -> MoPub visualizado!");
						
					}
                    
                });

                mAdView.setOnAdFailedListener(new MoPubView.OnAdFailedListener() {

                    @Override
                    public void OnAdFailed(MoPubView m) {
                        Log.i("pub", "ClPublicidade -> MobPub Falhou! Mostrar Banner por defeito!");

                        // Code 0 matches neither view, so both stay hidden.
                        ClPublicidade.ShowBanner(ClPublicidade.ID_SHOWBANNER);
                    }
                });

                Log.i("pub", "ClPublicidade -> Adicionar Views");

                // Both views are hidden before being added, so neither takes space until one of
                // them loads.
                ShowBanner(ID_SHOWBANNER);


                layout.addView(admobView);


                AdRequest request = new AdRequest();
                request.setTesting(false);

                admobView.loadAd(request);
                // The MoPub view is added after the AdMob view, so it follows it in the layout.
                // Only one is visible at a time.
                layout.addView(mAdView);
			 


                Log.i("pub", "ClPublicidade -> Carregar Mobfox");

            }

            

      

        /**
         * Only AdMob is asked again; if it fails again, its listener falls back to MoPub once
         * more.
         */
        public static void resumepubs() {

            if (admobView != null) {
                AdRequest request = new AdRequest();
                request.setTesting(false);

                admobView.loadAd(request);
            }
            
        };

        /**
         * Only the AdMob load is stopped; the MoPub view is left as it is.
         */
        public static void pausepubs() {
            if (admobView != null) {
                admobView.stopLoading();
            }
        };

        /**
         * Listeners are cleared first, so callbacks arriving afterwards cannot call ShowBanner or
         * load MoPub. LoadAds needs InitPub again afterwards.
         */
        public static void destroypub() {

            if (admobView != null) {
            	admobView.setAdListener(null);
            	admobView.stopLoading();
            	layout.removeView(admobView);
            	admobView.destroy();
            }
            if (mAdView != null) {
                mAdView.setOnAdLoadedListener(null);
                mAdView.setOnAdFailedListener(null);
                layout.removeView(mAdView);
                mAdView.destroy();
            }
            // Nothing static keeps the views or the Activity of InitPub alive afterwards.
            admobView = null;
            mAdView = null;
            layout = null;
            contexto = null;
        };
}
