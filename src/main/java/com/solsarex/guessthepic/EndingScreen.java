/*
 * Shows the player's stored coin total and offers button actions: wiping all saved progress after
 * a yes/no dialog, or opening a store page. Every read and write goes through the "progressfile"
 * preferences that the other screens also use, so clearing it resets coins, reveal state and the
 * sound setting together.
 */
package com.solsarex.guessthepic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class EndingScreen extends Activity

{
	
	TextView coins_view;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.ending_screen);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Must be assigned before update_coins_view runs, because that method writes into this
		// view.
		coins_view=findViewById(R.id.coins);
		update_coins_view();
	}
	
	public void reset_app(View v)
	{
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		        switch (which){
		        case DialogInterface.BUTTON_POSITIVE:
		        	
		        			// clear() removes every key in the file, not only game progress, so
		        			// later reads fall back to their defaults, such as 100 coins.
		        			SharedPreferences progress = getSharedPreferences("progressfile", MODE_PRIVATE);
		        			SharedPreferences.Editor progress_editor = progress.edit();
		        			progress_editor.clear();
		        			progress_editor.commit();
		        			// Closes this screen only after commit has written the emptied file.
		        			EndingScreen.this.finish();
		          
		            break;

		        case DialogInterface.BUTTON_NEGATIVE:
		            //No button clicked
		            break;
		        }
		    }
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Do you really want to reset app and loose all progress?").setPositiveButton("Yes", dialogClickListener)
		    .setNegativeButton("No", dialogClickListener).show();
	
	}
	
	public void update_coins_view()
	{
		SharedPreferences progress = getSharedPreferences("progressfile", MODE_PRIVATE);
		// With no stored value, 100 is shown, the same default the help screen uses for its
		// balance.
		int coins = progress.getInt("current_coins", 100);
		coins_view.setText(Integer.toString(coins));
	}
	
	
	public void download_next(View v) {
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.guessomaniapps.guessthepic"));
    	marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY|Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET); 
    	startActivity(marketIntent);
	}
	
}
