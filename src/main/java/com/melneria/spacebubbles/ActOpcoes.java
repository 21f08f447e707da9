/*
 * Options screen that edits difficulty, sound and special-effects flags stored in the preferences
 * file named by FICHEIRO_PREFS. onCreate sets up the layout, the title font and a ClPub instance,
 * then looks up the radio buttons and check boxes. onWindowFocusChanged loads the stored values
 * into those widgets when the window gains focus and writes them back when it loses focus, so the
 * widgets must already be found in onCreate. Pressing Back simply finishes the activity.
 */
package com.melneria.spacebubbles;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

public class ActOpcoes extends Activity {
	Typeface face;
	LinearLayout layout;
	
	EditText txtPlayerName;
	SharedPreferences settings;
	SharedPreferences.Editor editor;
	String PlayerName;
	
	boolean opEasy;
	boolean opMedium;
	boolean opHard;
	boolean opSoundOn;
	boolean opDebugMode;
	boolean opValidMoves;
		
	RadioButton oprEasy;
	RadioButton oprMedium;
	RadioButton oprHard;
	CheckBox oprSoundOn;
	CheckBox oprspseffects;
	CheckBox oprDebugMode;
	CheckBox oprValidMoves;
	private ClPub pub;
	/**
	 * Any code that reads these options must open this same file name and use the same keys.
	 */
	public static final String FICHEIRO_PREFS = "spcbls";
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and reports the key as handled; every other key falls through
		// to the default handling.
		boolean BackReturn = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else {
			BackReturn = super.onKeyDown(keyCode, event);
		}
		return BackReturn;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // While this screen is shown, the volume keys adjust the media stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.opcoes);
		// CUSTOM FONTS
		face = Typeface.createFromAsset(getAssets(), "fonts/Bologna.ttf");
		// This local variable holds the title view; it shares its name with the field that is set
		// from txtplayername further down.
		TextView txtPlayerName = (TextView) findViewById(R.id.toptions);
		txtPlayerName.setTypeface(face);
		layout = (LinearLayout) findViewById(R.id.ad_layout);
		
		// An exception while setting up ClPub leaves pub null, and the rest of the screen still
		// loads.
		try
		{
			pub=new ClPub(this);
			if(pub!=null)
			{
				pub.InitPub(layout, this,"ActOpcoes");
				pub.Visible(true);
			}
		}
		catch(Exception e)
		{
			pub=null;
		}
		txtPlayerName = (EditText) findViewById(R.id.txtplayername);
		oprEasy = (RadioButton) findViewById(R.id.opeasy);
		oprMedium = (RadioButton) findViewById(R.id.opmedium);
		oprHard = (RadioButton) findViewById(R.id.ophard);
		
		oprSoundOn = (CheckBox) findViewById(R.id.opsoundon);
		oprspseffects = (CheckBox) findViewById(R.id.opspcefects);
		
	}

	// Loads the options when the window gains focus and saves them when it loses focus
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Mode 0 is MODE_PRIVATE. Because the preferences are read and written on every focus
		// change, edits survive dialogs and leaving the screen.
		SharedPreferences settings = getSharedPreferences(FICHEIRO_PREFS, 0);
		SharedPreferences.Editor editor = settings.edit();
		if (hasFocus) {
			// If a key was never saved, the defaults are medium difficulty, sound on and special
			// effects on, with easy and hard off.
			oprEasy.setChecked(settings.getBoolean("DificultyEasy", false));
			oprMedium.setChecked(settings.getBoolean("DificultyMedium", true));
			oprHard.setChecked(settings.getBoolean("DificultyHard", false));
			oprSoundOn.setChecked(settings.getBoolean("SoundOn", true));
			oprspseffects.setChecked(settings.getBoolean("SPEfectsOn", true));
		} else {
			editor.putBoolean("DificultyEasy", oprEasy.isChecked());
			editor.putBoolean("DificultyMedium", oprMedium.isChecked());
			editor.putBoolean("DificultyHard", oprHard.isChecked());
			editor.putBoolean("SoundOn", oprSoundOn.isChecked());
			editor.putBoolean("SPEfectsOn", oprspseffects.isChecked());
			// commit writes synchronously before returning, so the saved values are in place
			// before the next screen reads them.
			editor.commit();
		}
	}

	@Override
	protected void onDestroy() {
		editor = null;
		settings = null;
		if(pub!=null)
		{
			pub.destroypub();
			pub=null;
		}
		super.onDestroy();
	}
	
	/**
	 * Recurses depth first, clearing each background drawable's callback before emptying the
	 * group; only removeAllViews is guarded against UnsupportedOperationException.
	 */
	private void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			try {
				((ViewGroup) view).removeAllViews();
			} catch (UnsupportedOperationException e) {
			}
		}
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		// Resume and pause are passed on to ClPub only when its setup succeeded.
		if(pub!=null)pub.resumepubs();
	}
	@Override
	protected void onPause()
	{
		super.onPause();
		if(pub!=null)pub.pausepubs();
	}
}
