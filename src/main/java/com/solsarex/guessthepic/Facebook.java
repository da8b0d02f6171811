package com.solsarex.guessthepic;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class Facebook extends Activity

{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Facebook's web share page takes the app's store link; no Facebook SDK is needed.
		String link = "https://play.google.com/store/apps/details?id=com.solsarex.guessthepic";
		// Uri.encode keeps the store link's '?' and '=' inside the single u parameter.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(link))));
		// Finished at once, so Back from the browser skips this empty screen.
		finish();
	}
}
