/*
 * Runs a scores menu screen: it shows an ad banner, applies one asset font to the title and five
 * buttons, and routes each button to a leaderboard screen, a profile screen, back out, or a score
 * submission. The ad object pub is made in onCreate and then follows the activity's lifecycle
 * through onResume, onPause and onDestroy. Each of those methods checks pub for null, since a
 * failed setup leaves it null. Each time the window gains focus, the title and buttons slide into
 * place with staggered durations. Submitting needs a connected network, checked by isOnline, and
 * the aenviarscores flag lets only one submission run at a time.
 */
package com.melneria.spacebubbles;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.scoreloop.client.android.ui.ProfileScreenActivity;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

public class menuscores extends Activity {
	
	
	/**
	 * Loaded once in onCreate and set on the title text and all five buttons.
	 */
	Typeface face;
	LinearLayout layout;
	Context contexto;
	ProgressDialog dialog;
	
	private static final int POST_SCORE = 1;
    private static final int SHOW_RESULT = 0;
    private static final int DIALOG_PROGRESS = 12;
    private ClPub pub;
	
	
	/**
	 * True from the start of a submission until its completion callback runs; while it is true,
	 * further taps on the send button do nothing.
	 */
	Boolean aenviarscores = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		 
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.menuscores);
		 
		 this.contexto = this;
		 
		layout = (LinearLayout) findViewById(R.id.ad_layout);
		
		// Any exception from creating or setting up the ad object leaves pub null, so the screen
		// still opens without ads and the lifecycle methods skip it.
		try {
			pub = new ClPub(this);
			if (pub != null) {
				pub.InitPub(layout, this, "MenuScores");
				pub.Visible(true);
			}
		} catch (Exception e) {
			pub = null;
		}
		
		
		 final TextView txtTitulo = (TextView) this.findViewById(R.id.tmenuscores);
		 final Button btlocalscores = (Button) this.findViewById(R.id.idlocalscores);
		 final Button btonlinescores = (Button) this.findViewById(R.id.idonlinescores);
		 final Button btuserprofile = (Button) this.findViewById(R.id.iduserprofile);
		 final Button btmainmenu = (Button) this.findViewById(R.id.idmainmenu);
		 final Button btsendscores = (Button) this.findViewById(R.id.idsubmitscores);

		 face = Typeface.createFromAsset(contexto.getAssets(), "fonts/Bologna.ttf");
		 
		 
		 	
			txtTitulo.setTypeface(face);
			btlocalscores.setTypeface(face);
			btonlinescores.setTypeface(face);
			btuserprofile.setTypeface(face);
			btmainmenu.setTypeface(face);
			btsendscores.setTypeface(face);
			
			btlocalscores.setOnClickListener(new Button.OnClickListener() {
				 @Override   
				        public void onClick(View v) {
				 
					 Intent myIntent = new Intent(menuscores.this,  LeaderboardsScreenActivity.class);
					 // Starts the same activity as the online button, but with the extra
					 // "leaderboard" set to 3; the online button starts it with no extra.
					 myIntent.putExtra("leaderboard", 3);
			         menuscores.this.startActivity(myIntent);
				 }
			});
			
			btonlinescores.setOnClickListener(new Button.OnClickListener() {
				 @Override   
				        public void onClick(View v) {
				 
					 Intent myIntent = new Intent(menuscores.this,  LeaderboardsScreenActivity.class);
			         menuscores.this.startActivity(myIntent);
				 }
			}); 
			
			btuserprofile.setOnClickListener(new Button.OnClickListener() {
				 @Override   
				        public void onClick(View v) {
				
					 Intent myIntent = new Intent(menuscores.this,  ProfileScreenActivity.class);
			         menuscores.this.startActivity(myIntent);
				 }
			});
			
			btmainmenu.setOnClickListener(new Button.OnClickListener() {
				 @Override   
				        public void onClick(View v) {
				
			              // Closes this screen, so the user returns to whichever activity lies
			              // beneath it on the back stack.
			              finish();
				 }
			});
			
			btsendscores.setOnClickListener(new Button.OnClickListener() {
				 @Override   
				        public void onClick(View v) {
					
					// The network check comes first: when offline, only a toast is shown and the
					// flag stays unchanged, so a later tap can still submit.
					if ((isOnline() == false)){
						Toast.makeText(menuscores.this, "You are Offline! Scores can't be sent!", Toast.LENGTH_LONG).show();
					}
					else if (aenviarscores == false){
						
						// Set before the submission starts, so a second tap made before the
						// callback runs is ignored.
						aenviarscores =true;
						
						dialog = ProgressDialog.show(menuscores.this,    
								"", "Sending scores to Scoreloop! Please wait a moment!", true);
						// The Runnable is the completion callback: it dismisses the progress
						// dialog and clears the flag, which lets the button submit again.
						ScoreloopManagerSingleton.get().submitLocalScores(
								new Runnable() {

									@Override
									public void run() {
										dialog.dismiss();
										Toast.makeText(menuscores.this, "The best score in each game mode was sent to Scoreloop!" +
												"You can check this in the Online Scores option!", Toast.LENGTH_LONG).show();
									
										aenviarscores = false;
									}
								});
						
					
					}
				 }
			});
			
		
	};
	
	
	@Override
	   public void onWindowFocusChanged(boolean hasFocus) {    
	     
	    // Focus comes back after each child screen closes, so the slide-in replays on every
	    // return, not just on first display.
	    if(hasFocus) { 
			
			Button btlocalscores = (Button) this.findViewById(R.id.idlocalscores);
			
			Button btonlinescores = (Button) this.findViewById(R.id.idonlinescores);
			
			Button btuserprofile = (Button) this.findViewById(R.id.iduserprofile);
			
			Button btmainmenu = (Button) this.findViewById(R.id.idmainmenu);
			
			Button btsendscores = (Button) this.findViewById(R.id.idsubmitscores);
			
			ImageView titulo = (ImageView) this.findViewById(R.id.imageView1);
			
			TextView titsubmenu = (TextView) this.findViewById(R.id.tmenuscores);
	       
	        
	        Display display = getWindowManager().getDefaultDisplay();
	          
	        int width = display.getWidth(); 
	        
	        int height = display.getHeight();  
	        
	        // The view has been measured by the time focus arrives, so this is the title's real
	        // height; starting at y = -heighttit places the title just above its final spot.
	        int heighttit = titulo.getMeasuredHeight();
	       
	        AnimationSet animationSet = new AnimationSet(true);
	        	
	        // Arguments are fromX, toX, fromY, toY in pixels relative to the view; the buttons
	        // start at x = width, one display width to the right (480 px on a 480-px-wide screen),
	        // and slide to 1.
	        Animation animationtit = 	     new TranslateAnimation(1.0f, 1.0f, -heighttit, 1.0f);
	        
	        Animation animation1 =	        new TranslateAnimation(width, 1.0f, 1.0f, 1.0f);
	        
	        Animation animation2 =	        new TranslateAnimation(width, 1.0f, 1.0f, 1.0f);
	        
	        Animation animation3 =	        new TranslateAnimation(width, 1.0f, 1.0f, 1.0f);

	        Animation animation4 =	        new TranslateAnimation(width, 1.0f, 1.0f, 1.0f);
	        
	        Animation animation5 =	        new TranslateAnimation(width, 1.0f, 1.0f, 1.0f);
	        
	        Animation btnanim =	        new TranslateAnimation(width, 1.0f, 1.0f, 1.0f);
	        	
	    	// Durations rise 830, 910, 990 and 1070 ms from the top button down, so the buttons
	    	// land one after another; the subtitle reuses animation1 and arrives with the first
	    	// button.
	    	animationtit.setDuration(830);
	    	animation1.setDuration(830);
	    	animation2.setDuration(910);
	    	animation3.setDuration(990);
	    	animation4.setDuration(1070);
	    	animation5.setDuration(1070);
	    	btnanim.setDuration(830);
	    	
	        btlocalscores.startAnimation(animation1);
	        btsendscores.startAnimation(animation2);
	        btonlinescores.startAnimation(animation3);
	        btuserprofile.startAnimation(animation4);
	        btmainmenu.startAnimation(animation5);
	        titulo.startAnimation(animationtit);
	        titsubmenu.startAnimation(animation1);
	       
	        
	    }
	   }
	
	 /**
	  * Builds a cancellable progress dialog on demand; onCreateDialog calls it for the id
	  * DIALOG_PROGRESS.
	  */
	 private Dialog createProgressDialog() {
	        ProgressDialog dialog = new ProgressDialog(this);
	        dialog.setCancelable(true);
	        dialog.setMessage("Sending Score to Scoreloop! Please wait a moment!");
	        return dialog;
	    }
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog result;

		// Only DIALOG_PROGRESS (12) yields a dialog; any other id gets null.
		switch (id) {
			case DIALOG_PROGRESS: {
				result = createProgressDialog();
				break;
			}
			default: {
				result = null;
			}
        	}

        	return result;
    }
	
	
	/**
	 * True only when an active network exists and reports itself both available and connected;
	 * with no active network, getActiveNetworkInfo returns null and the result is false.
	 */
	public boolean isOnline() {
	    ConnectivityManager cm =
	        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
	        return true;
	    }
	    return false;
	}
	
	@Override
 	 protected void onDestroy() {
		 // The ad object is released and nulled before the superclass call.
		 if (pub != null){
				pub.destroypub();
				pub = null;
			}
	        super.onDestroy();
	 }
	 
	 /**
	  * Walks the view tree depth-first, detaching each background drawable's callback, then
	  * empties every ViewGroup.
	  */
	 private void unbindDrawables(View view) {
			if (view.getBackground() != null) {
			  view.getBackground().setCallback(null);
			}
			if (view instanceof ViewGroup) {
			  // Children are visited before removeAllViews, because afterwards getChildCount would
			  // be 0 and they would be skipped.
			  for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
			      unbindDrawables(((ViewGroup) view).getChildAt(i));
			  }
			  // AdapterView subclasses throw UnsupportedOperationException from removeAllViews;
			  // the exception is ignored so the walk carries on.
			  try {
				  ((ViewGroup) view).removeAllViews();
				} catch(UnsupportedOperationException ex){
				}
			}
		}
	 
	 @Override
	 protected void onResume(){
		 super.onResume();
		 
		 // Ad resume and pause mirror the activity's own, run after the superclass call, and
		 // happen only when setup succeeded.
		 if (pub != null){
				pub.resumepubs();
			}
	  }
	  
	  @Override
	  protected void onPause(){
		  super.onPause();
		  
		  if (pub != null){
				pub.pausepubs();
			}
	  }
	}
