/*
 * Entry menu that loads the saved sound preference into a checkbox and a cached flag, plays a
 * select sound before navigating when sound is on, and starts other screens by intent action. The
 * flag and the checkbox stay in step: onCreate sets both from "sound_on" in "progressfile", and
 * sound_on_off changes both together.
 */
package com.solsarex.guessthepic;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

public class MainMenu extends Activity

{
	CheckBox soundbutton;
    /**
     * Set on both onCreate branches, so the unboxing in the click handlers does not meet null.
     */
    Boolean sound_on;
    MediaPlayer select;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main_menu);
		soundbutton = findViewById(R.id.soundonoff);
		SharedPreferences progress = getSharedPreferences("progressfile", MODE_PRIVATE);
		
		if(progress.getBoolean("sound_on",true)){
			soundbutton.setChecked(true);
			sound_on=true;
		}
		else{
			soundbutton.setChecked(false);
			sound_on=false;
		}
		// One player is shared by all the navigation buttons and released in onDestroy.
		select = MediaPlayer.create(this, R.raw.select);
		
	}
	
	public void start(View v)
	{
		
		if(sound_on)
		select.start();
		// The menu finishes before the game starts, so going back from the game does not return to
		// this instance.
		finish();
		
		Intent i = new Intent("com.solsarex.guessthepic.STARTGAME"); 
		startActivity(i);
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right); 
	}
	
	public void sound_on_off(View v){
		SharedPreferences progress = getSharedPreferences("progressfile", MODE_PRIVATE);
		SharedPreferences.Editor progress_editor = progress.edit();
		// The checkbox has already toggled when this click handler runs, so its new state is what
		// gets saved and cached.
		if(soundbutton.isChecked()) {
				progress_editor.putBoolean("sound_on", true);
				sound_on=true;
			}
		
		else{
			progress_editor.putBoolean("sound_on", false);
			sound_on=false;
			
		}

		progress_editor.commit();
	}
	
	public void how_to(View v)
	{
		if(sound_on)
		select.start();
		Intent i = new Intent("com.solsarex.guessthepic.HOWTO"); 
		startActivity(i);
	}
	
	public void about(View v)
	{
		if(sound_on)
		select.start();
		Intent i = new Intent("com.solsarex.guessthepic.ABOUT"); 
		startActivity(i);
	}
	
	@Override
	protected void onDestroy() {
		 super.onDestroy();		
		 select.release();
	}
	
	public void download_next(View v) {
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.guessomaniapps.guessthepic"));
    	marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY|Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET); 
    	startActivity(marketIntent);
	}
	
	
}
