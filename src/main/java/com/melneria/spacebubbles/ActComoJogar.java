/*
 * Shows the help screen: it inflates the help layout, applies a font from the app's assets to the
 * title and attaches a ClPub instance to the ad_layout container. That instance is resumed, paused
 * and destroyed along with the activity's own lifecycle. Available memory is logged when the
 * screen is created and again when it is destroyed.
 */
package com.melneria.spacebubbles;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActComoJogar extends Activity {
	LinearLayout layout;
	Typeface face;
	/**
	 * Null when construction or setup threw; every lifecycle callback checks it before use.
	 */
	private ClPub pub;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		LogMemoria("ActComoJogar - Entrada");
		setContentView(R.layout.help);
		face = Typeface.createFromAsset(getAssets(), "fonts/Bologna.ttf");
		TextView txtTitulo = (TextView) findViewById(R.id.thelp);
		txtTitulo.setTypeface(face);
		layout = (LinearLayout)findViewById(R.id.ad_layout);
		// Any exception from creating or initialising ClPub leaves pub null, so the help screen
		// still opens without it.
		try
		{
			pub=new ClPub(this);
			if(pub!=null)
			{
				pub.InitPub(layout, this,"ActComoJogar");
				pub.Visible(true);
			}
		}
		catch(Exception e)
		{
			pub=null;
		}
	}
	@Override
	protected void onDestroy() {
		// Released before super.onDestroy, and the field is cleared so later callbacks skip it.
		if(pub!=null)
		{
			pub.destroypub();
			pub=null;
		}
		super.onDestroy();
		LogMemoria("ActComoJogar - Destruir");
	}

	/**
	 * Walks the view tree depth first, clearing each background drawable's callback, recursing
	 * into every child and then emptying the group. UnsupportedOperationException, which
	 * removeAllViews throws for views such as AdapterView, is caught and ignored.
	 */
	private void unbindDrawables(View view) {
		try {
			if (view.getBackground() != null) {
				view.getBackground().setCallback(null);
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					if((ViewGroup) view!=null)
					{
						unbindDrawables(((ViewGroup) view).getChildAt(i));
					}
				}
				if((ViewGroup) view!=null)
				{			
					((ViewGroup) view).removeAllViews();
				}
			}
		} catch (UnsupportedOperationException e) {
		}
	}

	// Logs the available system memory in megabytes
	void LogMemoria(String Mensagem) {
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		activityManager.getMemoryInfo(mi);
		// 1048576 is 1024 * 1024, and the integer division truncates to whole megabytes; for
		// example, 157286400 bytes logs as 150.
		long availableMegs = mi.availMem / 1048576L;
		Log.i("Memoria", Mensagem + " - " + availableMegs + "Mb");
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		if(pub!=null)pub.resumepubs();
	}
	@Override
	protected void onPause()
	{
		super.onPause();
		if(pub!=null)pub.pausepubs();
	}
}
