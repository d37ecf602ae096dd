/*
 * Shows a sponsor image for SPLASH_DISPLAY_LENGHT milliseconds, then finishes without starting
 * another activity, so the screen that opened it comes back into view. The image is a file whose
 * name comes from the database and is resolved against the data path. As in the intro screen,
 * waitingTime is executed at timeout but its background step only builds a thread and returns
 * null.
 */
package com.mellelio.GPLC2015;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

/**
 * Sponsor screen that shows a sponsor image for a short time and then closes.
 * 
 */
public class SponsorScreenFinish extends Activity {
	protected boolean _active = true;
	protected int _dbDownloadTime = 4000;
	final int SPLASH_DISPLAY_LENGHT = 4000; // loader time
	TouchImageView imgView;
	String pageInfo;
	Bundle extras;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sponsor);

		DataBaseHelper db = new DataBaseHelper(SponsorScreenFinish.this, getString(R.string.dataPath));
		db.openDataBase();
		imgView = (TouchImageView) findViewById(R.id.floorplanImage);
		extras = getIntent().getExtras();

		// The first entry of the returned array is a file name relative to the data path; only
		// that entry is used.
		String[] graphicPage = db.getSponsorImages(-20);
		// createFromPath returns null when the file cannot be decoded, and the view then shows no
		// image.
		Drawable d = BitmapDrawable.createFromPath(getString(R.string.dataPath)
				+ graphicPage[0]);
		imgView.setImageDrawable(d);

		// The database stays open only while the image path is looked up.
		db.close();

		// The runnable runs on the main thread after 4000 ms and only closes this activity.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				new waitingTime().execute();
				SponsorScreenFinish.this.finish();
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
						// Counts 100 ms sleeps while _active holds, up to 4000 ms, which is 40
						// passes.
						while (_active && (waited < _dbDownloadTime)) {
							sleep(100);
							if (_active) {
								waited += 100;
							}
						}
					} catch (InterruptedException e) {
						return;
					} finally {
						// Runs even after the return on interrupt, so the activity is finished
						// either way.
						SponsorScreenFinish.this.finish();
					}
				}
			};
			return null;
		}
	}
}
