/*
 * Shows the intro drawable full-screen and, after SPLASH_DISPLAY_LENGHT milliseconds, starts
 * insightApp and closes itself. At the same moment it executes waitingTime, whose background step
 * only builds a polling thread and returns null, so the switch of screen rests on the Handler
 * delay alone.
 */
package com.mellelio.GPLC2015;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

/**
 * Intro screen: shows the intro image for 4 s, then opens insightApp.
 * 
 */
public class SponsorScreen extends Activity {
	/**
	 * _active and _dbDownloadTime are read only by the polling loop in waitingTime.
	 */
	protected boolean _active = true;
	protected int _dbDownloadTime = 4000;
	final int SPLASH_DISPLAY_LENGHT = 4000; // loader time
	TouchImageView imgView;
	String pageInfo;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sponsor);

		imgView = (TouchImageView) findViewById(R.id.floorplanImage);

		imgView.setImageResource(R.drawable.intro);
		// The Handler is created on the main thread, so the runnable runs there after 4000 ms.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				new waitingTime().execute();
				Intent mainIntent = new Intent(SponsorScreen.this,
						insightApp.class);
				SponsorScreen.this.startActivity(mainIntent);
				SponsorScreen.this.finish();
			}
		}, SPLASH_DISPLAY_LENGHT);
	}

	private class waitingTime extends AsyncTask {
		@Override
		protected Object doInBackground(Object... params) {
			// the thread is created but never started
			Thread splashTread = new Thread() {
				@Override
				public void run() {
					try {
						int waited = 0;
						// Sleeps in 100 ms steps and counts only while _active is true, so 4000 ms
						// takes 40 passes.
						while (_active && (waited < _dbDownloadTime)) {
							sleep(100);
							if (_active) {
								waited += 100;
							}
						}
					} catch (InterruptedException e) {
						return;
					} finally {
						// The finally block runs even after the return on interrupt, so insightApp
						// is started either way.
						SponsorScreen.this.startActivity(new Intent(SponsorScreen.this, insightApp.class));
						SponsorScreen.this.finish();
					}
				}
			};
			return null;
		}
	}
}
