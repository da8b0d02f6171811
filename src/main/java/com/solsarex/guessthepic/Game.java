/*
 * Runs one level of the picture guessing game, with all progress held in the private
 * "progressfile" preferences. onCreate reads the level index, picks that level's answer and
 * picture from two parallel resource arrays, and opens the ending screen once the index passes the
 * last answer. onResume rebuilds the coin count and the hint line from preference keys, so hints
 * bought on the help screen appear on return. check pays 25 coins for a right guess, advances the
 * level, clears the per-level hint keys and restarts this screen. hints saves the picture as a
 * JPEG before opening help.
 */
package com.solsarex.guessthepic;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class Game extends Activity

{
	/**
	 * Index into both the answers and pictures arrays, read from "current_level".
	 */
	int level;
	int picture;
	/**
	 * Right guess for this level; check compares against it, and its length sizes the hint line.
	 */
	String answer;
	TextView coins_view;
	TextView hint_view;
	EditText guess;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		SharedPreferences progress = getSharedPreferences("progressfile", MODE_PRIVATE);
		String[] answers = getResources().getStringArray(R.array.answers);
		level = progress.getInt("current_level", 0);
		// With three answers, a level of 3 (set after the last right guess) opens the ending, and
		// return skips all view setup below.
		if(level >= answers.length) {
			startActivity(new Intent("com.solsarex.guessthepic.ENDING"));
			finish();
			return;
		}
		answer = answers[level];
		SharedPreferences.Editor progress_editor = progress.edit();
		progress_editor.putString("current_answer", answer);
		progress_editor.commit();
		
		// Must precede setContentView, and setFeatureInt must follow it, or the custom title is
		// not applied.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.game);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		TypedArray pictures = getResources().obtainTypedArray(R.array.pictures);
		// Same index as the answer, so both arrays must list levels in the same order.
		picture = pictures.getResourceId(level, 0);
		pictures.recycle();
		((ImageView)findViewById(R.id.picture)).setImageResource(picture);
		coins_view=findViewById(R.id.coins);
		hint_view=findViewById(R.id.hint);
		guess=findViewById(R.id.guess);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// A host may resume a screen that onCreate already finished for the ending.
		if(isFinishing())
			return;
		// Also runs when Help finishes, so bought hints and the new balance show at once.
		SharedPreferences progress = getSharedPreferences("progressfile", MODE_PRIVATE);
		// Defaults to 100 coins when nothing is saved, the same default check uses.
		coins_view.setText(Integer.toString(progress.getInt("current_coins", 100)));
		// One underscore per letter, so "circle" starts as "______".
		char[] hint = new char[answer.length()];
		Arrays.fill(hint, '_');
		// charIndex must be below the answer's length; with charIndex 2 and 'r' the line becomes
		// "__r___".
		if(progress.getBoolean("reveal_letter_used", false))
			hint[progress.getInt("charIndex", 0)] = progress.getString("character", "_").charAt(0);
		// A revealed answer replaces the letter hint entirely.
		hint_view.setText(progress.getBoolean("reveal_answer", false) ? answer : new String(hint));
	}
	
	public void reveal_tile(View v)
	{
		SharedPreferences progress = getSharedPreferences("progressfile", MODE_PRIVATE);
		SharedPreferences.Editor progress_editor = progress.edit();
		// Three free reveals a level; Help.more_reveals lowers the count to grant more.
		int reveals = progress.getInt("reveals_done", 0);
		// The count lives in preferences, so it survives the activity being recreated; v is the
		// tapped tile.
		if(reveals < 3) {
			v.setVisibility(View.INVISIBLE);
			progress_editor.putInt("reveals_done", reveals + 1);
			progress_editor.commit();
		}
		else
			Toast.makeText(getApplicationContext(), "No reveals left",Toast.LENGTH_LONG).show();
	}
	
	public void check(View v)
	{
		// Trimming and ignoring case let " Circle " match "circle"; a wrong guess saves nothing.
		if(!guess.getText().toString().trim().equalsIgnoreCase(answer)) {
			Toast.makeText(getApplicationContext(), "Wrong answer",Toast.LENGTH_LONG).show();
			return;
		}
		SharedPreferences progress = getSharedPreferences("progressfile", MODE_PRIVATE);
		SharedPreferences.Editor progress_editor = progress.edit();
		// From the default balance this gives 100 + 25 = 125.
		progress_editor.putInt("current_coins", progress.getInt("current_coins", 100) + 25);
		progress_editor.putInt("current_level", level + 1);
		// Clearing these gives the next level three reveals and a blank hint.
		progress_editor.remove("reveals_done").remove("reveal_letter_used").remove("reveal_answer");
		progress_editor.remove("charIndex").remove("character");
		// commit writes synchronously, so the new Game below reads the advanced level.
		progress_editor.commit();
		finish();
		// The new instance loads the next level, or opens the ending if none is left.
		startActivity(new Intent("com.solsarex.guessthepic.STARTGAME"));
	}
	
	public void hints(View v)
	{
		// Help.ask_others shares the picture from this file.
		try {
			// The path comes from a URI string resource; an IOException is only printed and help
			// still opens.
			FileOutputStream out = new FileOutputStream(Uri.parse(getString(R.string.file_sdcard_jpg)).getPath());
			BitmapFactory.decodeResource(getResources(), picture).compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		startActivity(new Intent("com.solsarex.guessthepic.HELP"));
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}
}
