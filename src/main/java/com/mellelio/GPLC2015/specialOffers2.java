/*
 * Shows one special offer page built from the local content database. onCreate opens the database
 * at the data path, reads the offer rows and the image names of the page whose ID is in the first
 * row, and closes the database before any view work. Column 1 of each row becomes a line of body
 * text. The number of images decides between a layout with up to six thumbnails plus an
 * enlargement view and a text-only layout. Both layouts must supply the title, body, map, call and
 * back views looked up here.
 */
package com.mellelio.GPLC2015;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class specialOffers2 extends Activity {

	private ImageButton mapButton;
	private ImageButton callButton;
	private ImageButton backButton;

	/**
	 * These fields are static, so every instance shares them and each onCreate overwrites the
	 * previous offer's data.
	 */
	private static String[] mListContent;
	private static String[][] info;
	private static String[] images;

	private ImageView imBig;

	private Integer pageID;

	private Drawable d;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DataBaseHelper db = new DataBaseHelper(this,
				getString(R.string.dataPath));
		db.openDataBase();

		info = db.getSpecialOffers("Special Offers", 4);

		// Assumes at least one row and a numeric column 2 in the first row; an empty result or a
		// non-numeric value throws here and the activity fails to start.
		pageID = Integer.parseInt(info[0][2]);

		images = db.getPageImages(pageID);

		db.close();

		// Same length as info; rows whose text is null stay null here.
		mListContent = new String[info.length];

		int r;

		for (r = 0; r < info.length; r++) {
			if (info[r][1] != null) {
				mListContent[r] = info[r][1];
			}
		}

		// empty rows start a new paragraph
		String infoText = "";
		int newParagraph = 0;

		// Trace for row texts A, empty, B, C: A is added after a newline, the empty row adds two
		// newlines, B follows directly because it opens a paragraph, and C comes after a newline.
		// A non-empty first row therefore leaves the text starting with a newline.
		for (r = 0; r < mListContent.length; r++) {
			if (info[r][1] == null || info[r][1].length() < 1) {

				infoText += "\n\n";
				newParagraph = 1;
			} else if (newParagraph == 1) {
				infoText += info[r][1];
				newParagraph = 0;
			} else {

				infoText += "\n" + info[r][1];
			}
		}

		// With no image names the text-only layout is used, which takes the page title from column
		// 0 instead of column 3.
		if (images.length > 0) {

			setContentView(R.layout.specialoffer);

			imBig = (ImageButton) findViewById(R.id.sectionBig);
			Drawable imBigDraw = BitmapDrawable.createFromPath(getString(R.string.dataPath)
					+ images[0]);
			imBig.setImageDrawable(imBigDraw);
			// The enlargement starts hidden; a thumbnail click fills and shows it, and a click on
			// it hides it again.
			imBig.setVisibility(ImageView.GONE);
			imBig.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					imBig.setVisibility(ImageView.GONE);
				}
			});

			ImageButton im1 = (ImageButton) findViewById(R.id.sectionIm_1);
			// All six thumbnails are first loaded with the first image and hidden; the blocks
			// below reveal only as many as there are images, so names past the sixth are never
			// shown.
			d = BitmapDrawable.createFromPath(getString(R.string.dataPath) + images[0]);
			im1.setImageDrawable(d);
			im1.setVisibility(ImageView.GONE);

			ImageButton im2 = (ImageButton) findViewById(R.id.sectionIm_2);
			d = BitmapDrawable.createFromPath(getString(R.string.dataPath) + images[0]);
			im2.setImageDrawable(d);
			im2.setVisibility(ImageView.GONE);
			ImageButton im3 = (ImageButton) findViewById(R.id.sectionIm_3);
			d = BitmapDrawable.createFromPath(getString(R.string.dataPath) + images[0]);
			im3.setImageDrawable(d);
			im3.setVisibility(ImageView.GONE);

			ImageButton im4 = (ImageButton) findViewById(R.id.sectionIm_4);
			d = BitmapDrawable.createFromPath(getString(R.string.dataPath) + images[0]);
			im4.setImageDrawable(d);
			im4.setVisibility(ImageView.GONE);
			ImageButton im5 = (ImageButton) findViewById(R.id.sectionIm_5);
			d = BitmapDrawable.createFromPath(getString(R.string.dataPath) + images[0]);
			im5.setImageDrawable(d);
			im5.setVisibility(ImageView.GONE);

			ImageButton im6 = (ImageButton) findViewById(R.id.sectionIm_6);
			d = BitmapDrawable.createFromPath(getString(R.string.dataPath) + images[0]);
			im6.setImageDrawable(d);
			im6.setVisibility(ImageView.GONE);

			// Thumbnail 1 keeps the first image loaded above; the others are reloaded with their
			// own image before being shown.
			if (images.length >= 1) {
				im1.setVisibility(ImageView.VISIBLE);

				im1.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Copies the clicked button's current drawable, so the enlargement shows
						// whatever that thumbnail holds.
						imBig.setImageDrawable(((ImageButton) v).getDrawable());
						imBig.setVisibility(ImageView.VISIBLE);
					}
				});
			}
			if (images.length >= 2) {
				im2.setVisibility(ImageView.VISIBLE);
				d = BitmapDrawable.createFromPath(getString(R.string.dataPath) + images[1]);
				im2.setImageDrawable(d);
				im2.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						imBig.setImageDrawable(((ImageButton) v).getDrawable());
						imBig.setVisibility(ImageView.VISIBLE);
					}
				});
			}
			if (images.length >= 3) {
				im3.setVisibility(ImageView.VISIBLE);
				d = BitmapDrawable.createFromPath(getString(R.string.dataPath) + images[2]);
				im3.setImageDrawable(d);
				im3.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						imBig.setImageDrawable(((ImageButton) v).getDrawable());
						imBig.setVisibility(ImageView.VISIBLE);
					}
				});
			}
			if (images.length >= 4) {
				im4.setVisibility(ImageView.VISIBLE);
				d = BitmapDrawable.createFromPath(getString(R.string.dataPath) + images[3]);
				im4.setImageDrawable(d);
				im4.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						imBig.setImageDrawable(((ImageButton) v).getDrawable());
						imBig.setVisibility(ImageView.VISIBLE);
					}
				});
			}
			if (images.length >= 5) {
				im5.setVisibility(ImageView.VISIBLE);
				d = BitmapDrawable.createFromPath(getString(R.string.dataPath) + images[4]);
				
				im5.setImageDrawable(d);
				im5.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						imBig.setImageDrawable(((ImageButton) v).getDrawable());
						imBig.setVisibility(ImageView.VISIBLE);
					}
				});
			}
			if (images.length >= 6) {
				im6.setVisibility(ImageView.VISIBLE);
				d = BitmapDrawable.createFromPath(getString(R.string.dataPath) + images[5]);
				im6.setImageDrawable(d);
				im6.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						imBig.setImageDrawable(((ImageButton) v).getDrawable());
						imBig.setVisibility(ImageView.VISIBLE);
					}
				});
			}

			TextView ti = (TextView) findViewById(R.id.titleInfo);
			ti.setText(info[0][3]);

			TextView pi = (TextView) findViewById(R.id.pageInfo);
			pi.setText(infoText);

		} else {
			setContentView(R.layout.specialtextoffer);

			TextView ti = (TextView) findViewById(R.id.titleInfo);
			ti.setText(info[0][0]);

			TextView pi = (TextView) findViewById(R.id.pageInfo);
			pi.setText(infoText);

		}
		// Map and call are hidden on every offer page; only back is wired, and it just closes this
		// screen.
		mapButton = (ImageButton) findViewById(R.id.mapButton);
		callButton = (ImageButton) findViewById(R.id.callButton);
		mapButton.setVisibility(ImageButton.GONE);
		callButton.setVisibility(ImageButton.GONE);

		backButton = (ImageButton) findViewById(R.id.backButton);

		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				finish();

			}
		});

	}

}
