/*
 * Sells hints for the current puzzle and offers sharing, rating and a banner ad, all through
 * button callbacks from the help layout. Coins are stored in the "progressfile" preferences under
 * "current_coins", and update_coins is the only method here that changes them: it applies a delta,
 * saves the result and refreshes the on-screen total. The hint methods check the balance, write
 * flags such as "reveal_answer" or the chosen letter into the same file, and then finish this
 * screen.
 */
package com.solsarex.guessthepic;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Random;

public class Help extends Activity

{	
	/**
	 * In-memory copy of the balance, re-read from preferences on each update_coins call rather
	 * than relied on between calls.
	 */
	int coins;
	int reveals;
	TextView coins_view;
	private AdView adView;
	private static final String BANNER_AD_UNIT_ID = "YOUR_AD_UNIT_ID";

	

	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.help);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		SharedPreferences progress = getSharedPreferences("progressfile", MODE_PRIVATE);
		coins=progress.getInt("current_coins", 100);
		coins_view=findViewById(R.id.coins);
		coins_view.setText(Integer.toString(coins));
		
		// The banner is built in code and added to the ad_layout container, and onDestroy destroys
		// it.
		LinearLayout layout = findViewById(R.id.ad_layout);
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(BANNER_AD_UNIT_ID);
		layout.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		
	}
	
	  @Override
	  public void onDestroy()
	  {
	    if (adView != null)
	    {
	    	adView.destroy();
	    }
	    super.onDestroy();
	  }
	
	
	
	public void ask_others(View v) 
	{
		Intent share = new Intent(Intent.ACTION_SEND);
	    share.setType("image/jpeg");
	    // The stream URI comes from a string resource, not from a file chosen at runtime.
	    share.putExtra(Intent.EXTRA_STREAM, Uri.parse(getString(R.string.file_sdcard_jpg)));//where the image is stored in sd card
	    startActivity(Intent.createChooser(share, "Share Image"));
	}
	
	public void more_reveals(View v) 
	{
		SharedPreferences progress = getSharedPreferences("progressfile", MODE_PRIVATE);
		SharedPreferences.Editor progress_editor = progress.edit();
		
		// Costs 100 coins. The balance is read with a default of 0, but onResume has already
		// stored a value, at least the default 100, before any button can be pressed.
		if(progress.getInt("current_coins", 0)<100)	{
			Toast.makeText(getApplicationContext(), "Not Enough Coins",Toast.LENGTH_LONG).show();
		}
		
		else {
			
			reveals=progress.getInt("reveals_done", 0);
			// Lowering the stored count of reveals done by 3 is how three more are granted; for
			// example, 5 becomes 2.
			reveals=reveals-3;
			progress_editor.putInt("reveals_done",reveals);
			progress_editor.commit();
			update_coins(-100);
			Toast.makeText(getApplicationContext(),"3 more reveals added for 100 coins",Toast.LENGTH_LONG).show();
		}
		
	}
	
	/**
	 * Adds change, which is negative for a purchase, to the stored balance, saves it and redraws
	 * the label. Passing 0 only resyncs the display, and it also writes the current value, for
	 * example 100 when the key was absent.
	 */
	public void update_coins(int change){ 
		SharedPreferences progress = getSharedPreferences("progressfile", MODE_PRIVATE);
		SharedPreferences.Editor progress_editor = progress.edit();
		coins=progress.getInt("current_coins", 100);
		coins = coins + change;
		progress_editor.putInt("current_coins", coins);
		coins_view.setText(Integer.toString(coins));
		progress_editor.commit();
    }
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Re-reads the balance whenever the screen comes back, since another screen may have
		// changed it in the meantime.
		update_coins(0);
	}
	
	public void reveal_letter(View v) 
	{
		SharedPreferences progress = getSharedPreferences("progressfile", MODE_PRIVATE);
		SharedPreferences.Editor progress_editor = progress.edit();
		
		// A letter costs 75 coins and can be bought only once, guarded by the reveal_letter_used
		// flag.
		if(progress.getInt("current_coins", 0)<75)	{
			Toast.makeText(getApplicationContext(), "Not Enough Coins",Toast.LENGTH_LONG).show();
		}
		
		else if(progress.getBoolean("reveal_letter_used",false)==false){
			
			Random ran = new Random();
			String ans=progress.getString("current_answer", "aaaa");
			// Picks a position in [0, length) of the stored answer, so the answer must be
			// non-empty because nextInt rejects a bound of 0. For "aaaa" the index is 0 to 3.
			int index=ran.nextInt(ans.length());
			String character=ans.charAt(index)+"";
			progress_editor.putInt("charIndex", index);
			progress_editor.putString("character", character);
			// update_coins commits its own editor first, so the coin deduction is saved before the
			// letter, the index and the used flag below.
			update_coins(-75);
			progress_editor.putBoolean("reveal_letter_used", true);
			progress_editor.commit();
			finish();
		}
		
		else if(progress.getBoolean("reveal_letter_used",false) == true)
			Toast.makeText(getApplicationContext(), "Already used.",Toast.LENGTH_LONG).show();
		
		// Runs on every branch; when nothing was put, this commit writes no changes.
		progress_editor.commit();
	}
	
	public void share_app(View v) 
	{
		Intent i = new Intent("com.solsarex.guessthepic.FACEBOOK"); 
		startActivity(i);
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right); 
	}
	
	public void reveal_answer(View v) 
	{
		SharedPreferences progress = getSharedPreferences("progressfile", MODE_PRIVATE);
		SharedPreferences.Editor progress_editor = progress.edit();
		
		// Revealing the whole answer costs 300 coins; only the reveal_answer flag is stored, and
		// then this screen closes.
		if(progress.getInt("current_coins", 0)<300)	{
			Toast.makeText(getApplicationContext(), "Not Enough Coins",Toast.LENGTH_LONG).show();
		}
		
		else{
			
			progress_editor.putBoolean("reveal_answer",true);
			progress_editor.commit();
			update_coins(-300);
			finish();
		}
	}
	
	public void back(View v)
	{
		finish();
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right); 
	}
	
	public void rate_app(View v) {
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.solsarex.guessthepic"));
    	marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY|Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET); 
    	startActivity(marketIntent);
		SharedPreferences progress = getSharedPreferences("progressfile", MODE_PRIVATE);
		SharedPreferences.Editor progress_editor = progress.edit();
		// The flag is set as soon as the store page is launched, whether or not the user actually
		// rates.
		progress_editor.putBoolean("App Rated", true);
		progress_editor.commit();
	}
	
	@Override  
	public void onBackPressed() { 
		super.onBackPressed();
	                overridePendingTransition(android.R.anim.slide_in_left,
	                        android.R.anim.slide_out_right);
	}
	
	
}
