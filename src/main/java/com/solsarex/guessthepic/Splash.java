/*
 * Shows a full-screen image for about 1.5 seconds, then opens the menu from a background thread
 * and closes itself.
 */
package com.solsarex.guessthepic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

public class Splash extends Activity {
	Thread splash_timerTH;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash_layout);
		
		
		ImageView splashimage = findViewById(R.id.splast_image);
		splashimage.setScaleType(ImageView.ScaleType.FIT_XY);
		
		splash_timerTH = new Thread(){
			@Override
			public void run() {
				try{
					int splash_timer = 0;
					// Fifteen sleeps of 100 ms each make up the 1500 ms delay.
					while(splash_timer<1500){
						sleep(100);
						splash_timer=splash_timer+100;
					}
					
					startActivity(new Intent("com.solsarex.guessthepic.MENU"));
				} 
				catch (InterruptedException e){
					e.printStackTrace();
				} 
				finally{
					// Runs on both success and interrupt, so the splash is not left on the back
					// stack.
					Splash.this.finish();

				}
			}
		};
		splash_timerTH.start();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.splast, menu);
		return true;
	}

}
