/*
 * Tests two small screens and the Zoom view, with no server or data set up. The first test presses
 * Info's back button and expects the activity to finish, then only checks that
 * HolidayCountdownSecond opens without finishing. The second test drives Zoom with D-pad key
 * events and reads the width of the drawn image.
 */
package com.mellelio.GPLC2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {

	@Test
	public void infoBackFinishesAndCountdownSecondOpens() {
		Activity info = Robolectric.buildActivity(Info.class).setup().get();
		info.findViewById(R.id.backButton).performClick();
		assertTrue(info.isFinishing());
		assertFalse(Robolectric.buildActivity(HolidayCountdownSecond.class).setup().get().isFinishing());
	}

	/**
	 * Sends the key the given number of times, draws once on a 400×400 bitmap, and returns the
	 * bounds width of Zoom's private image field, read by reflection.
	 */
	int press(Zoom zoom, int key, int times) {
		for (int i = 0; i < times; i++) {
			zoom.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
		}
		zoom.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
		return ((Drawable) ReflectionHelpers.getField(zoom, "image")).getBounds().width();
	}

	@Test
	public void zoomGrowsAndShrinksWithDpadNeverBelowMinimum() {
		Zoom zoom = new Zoom(RuntimeEnvironment.getApplication());
		zoom.layout(0, 0, 400, 400);
		// In a 400×400 layout one UP gives 220 and one DOWN returns to 200, so each press moves
		// the width by 20. Twenty more DOWN presses would reach 200 - 20×20 = -200, but the width
		// stops at 20.
		assertEquals(220, press(zoom, KeyEvent.KEYCODE_DPAD_UP, 1));
		assertEquals(200, press(zoom, KeyEvent.KEYCODE_DPAD_DOWN, 1));
		assertEquals(20, press(zoom, KeyEvent.KEYCODE_DPAD_DOWN, 20));
		// BACK is not consumed: onKeyDown returns false, so the key is left to the activity.
		assertFalse(zoom.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
	}
}
