/*
 * Custom view that draws the topbar drawable as a square centred in the view, with half-side
 * zoomControler pixels. D-pad up and down grow or shrink the square by 10 pixels per press, never
 * below 10, and each key press triggers a redraw.
 */
package com.mellelio.GPLC2015;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

public class Zoom extends View {
	ImageButton img, img1;
	private Drawable image;
	/**
	 * Half the side of the drawn square in pixels, so 100 gives a 200 by 200 square.
	 */
	private int zoomControler = 100;

	public Zoom(Context context) {
		super(context);

		image = context.getResources().getDrawable(R.drawable.topbar);

		// Focusable so the view receives the D-pad key events handled in onKeyDown.
		this.setFocusable(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// On a 400 by 600 view with zoomControler 100 the bounds are left 100, top 200, right 300,
		// bottom 400.
		super.onDraw(canvas);

		// Set the image bounds and draw it to the canvas

		image.setBounds(getWidth() / 2 - zoomControler, getHeight() / 2
				- zoomControler, getWidth() / 2 + zoomControler, getHeight() / 2
				+ zoomControler);
		image.draw(canvas);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_DPAD_UP)
			zoomControler += 10;

		if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
			zoomControler -= 10;

		// The floor keeps the square from collapsing or inverting; at 10, a down press gives 0,
		// which is reset to 10.
		if (zoomControler < 10)
			zoomControler = 10;

		// Redraws after every key, including keys that did not change the size.
		this.invalidate();
		// Up and down are reported as handled; other keys go to the default View handling.
		return keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
				|| super.onKeyDown(keyCode, event);
	}

}
