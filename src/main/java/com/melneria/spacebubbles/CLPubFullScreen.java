/*
 * Loads and shows one InMobi full-screen interstitial for the activity it was built with, then
 * opens the menu screen when the player closes it. PrepararInterstitialINMOBI starts the load. The
 * listener callbacks record in InmobiFullScreenCarregado whether an ad arrived.
 * VisualizarInterstitialINMOBI shows the ad only when it is both loaded and READY.
 * InmobiFullScreenApresentado links showing to dismissal, so a dismissal opens the menu only for
 * an ad that was shown.
 */
package com.melneria.spacebubbles;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.inmobi.androidsdk.IMAdInterstitial;
import com.inmobi.androidsdk.IMAdInterstitialListener;
import com.inmobi.androidsdk.IMAdRequest;

public class CLPubFullScreen implements IMAdInterstitialListener{


	String ID_MADVERTISE = "";

	String ID_INMOBI = "YOUR_INMOBI_APP_ID";

	IMAdInterstitial imAdInterstitial;
	

	Context contexto;
	

	Boolean InmobiFullScreenCarregado = false;
	Boolean InmobiFullScreenApresentado = false;
	
	
	CLPubFullScreen(Context ct)
	{
		contexto = ct;
	}
	
	void PrepararInterstitialINMOBI() {
		// The context is cast to Activity, so this object must be built with an Activity; any
		// other Context throws ClassCastException here.
		imAdInterstitial = new IMAdInterstitial((Activity)contexto, ID_INMOBI);
		imAdInterstitial.setIMAdInterstitialListener(this);
		IMAdRequest request = new IMAdRequest();
		request.setTestMode(true);
		imAdInterstitial.loadNewAd(request);
	}

	Boolean InterstitialINMOBIPreparado()
	{
		return InmobiFullScreenCarregado;
	}
	
	Boolean VisualizarInterstitialINMOBI()
	{
		if(!InmobiFullScreenCarregado)
		{
			return false;
		}
		InmobiFullScreenApresentado = false;
		// The loaded flag alone is not enough: the interstitial must also report READY before
		// show() is called, otherwise false is returned and nothing appears.
		if (InmobiFullScreenCarregado && IMAdInterstitial.State.READY.equals(imAdInterstitial.getState())) {
            InmobiFullScreenApresentado = true;
			imAdInterstitial.show();
        }

		return InmobiFullScreenApresentado;
	}
	
	void CarregarMenuJogo()
	{
		
		// Starts the menu and finishes the current activity, so Back does not return to the screen
		// that showed the ad.
		Intent newscreen2 = new Intent(contexto, menu.class);
		contexto.startActivity(newscreen2);	
	  	   ((Activity) contexto).finish();
	}
	
	

	@Override
	public void onAdRequestLoaded(IMAdInterstitial adInterstitial) 
	{
		InmobiFullScreenCarregado = true;		
	}
	
	@Override
	public void onAdRequestFailed(IMAdInterstitial adInterstitial,
			IMAdRequest.ErrorCode errorCode) {
	
		InmobiFullScreenCarregado = false;		 

	}

	@Override
	public void onLeaveApplication(IMAdInterstitial adInterstitial) {
		
	}
 
	@Override
	public void onDismissAdScreen(IMAdInterstitial adInterstitial) {
		if(InmobiFullScreenApresentado)
		{
			// Clearing the flag before navigating means a repeated dismiss callback cannot start
			// the menu twice.
			InmobiFullScreenApresentado = false;
			CarregarMenuJogo();
		}
	
	}

	@Override
	public void onShowAdScreen(IMAdInterstitial adInterstitial) {
		InmobiFullScreenApresentado = true;
		
	}

 
}
