/*
 * Shows one image file from the app's data folder in a TouchImageView, where it can be zoomed.
 */
package com.mellelio.GPLC2015;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

/**
 * Shows the downloaded image named by the "id" extra (e.g. "saturday_agenda" shows
 * saturday_agenda.png from the data folder) with pinch zoom.
 */
public class zoomView extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zoomview);

		String id = getIntent().getExtras().getString("id");
		TouchImageView imgView = (TouchImageView) findViewById(R.id.zoomImage);
		// The file must already be present in the data folder, since this screen only reads it and
		// never fetches it.
		imgView.setImageDrawable(BitmapDrawable.createFromPath(getString(R.string.dataPath) + id + ".png"));
	}
}
