/*
 * Tests the timed sponsor screens and the special offers page over the data Host installs, with no
 * server started. Time is advanced with ShadowLooper on the main looper, so each check sits on one
 * side of a delay. The special offers test edits MHL_Content.sqlite between two launches to see
 * the layout without section images.
 */
package com.mellelio.GPLC2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import host.Host;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SponsorTest {

	@Before
	public void setUp() throws Exception {
		Host.prepare();
		Host.installData();
	}

	@Test
	public void introMovesToMainScreenAfterFourSeconds() {
		Activity a = Robolectric.buildActivity(SponsorScreen.class).setup().get();
		ImageView image = a.findViewById(R.id.floorplanImage);
		assertEquals(R.drawable.intro, shadowOf(image.getDrawable()).getCreatedFromResId());
		// 3900 ms is just short of four seconds, so nothing has started yet; the next 100 ms
		// reaches 4000 and must start insightApp and finish the intro.
		ShadowLooper.idleMainLooper(3900, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertNull(shadowOf(a).getNextStartedActivity());
		ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertEquals(insightApp.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void finishShowsSponsorImageThenCloses() throws Exception {
		// Copies the placeholder PNG into the data folder as sponsor.png before launch, so the
		// finish screen has an image to show; Files.copy throws if that file already exists.
		Files.copy(new File("stubs/cms/files/placeholder.png").toPath(), new File(Host.DATA + "sponsor.png").toPath());
		Activity a = Robolectric.buildActivity(SponsorScreenFinish.class).setup().get();
		assertNotNull(((ImageView) a.findViewById(R.id.floorplanImage)).getDrawable());
		assertFalse(a.isFinishing());
		// The screen stays open until 4000 ms of main-looper time have passed.
		ShadowLooper.idleMainLooper(4000, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertTrue(a.isFinishing());
	}

	@Test
	public void specialOffersShowInBothLayouts() throws Exception {
		// The page text starts with a newline and has a blank line between its two paragraphs, and
		// both layouts must show it exactly.
		String text = "\n20% off at the conference shop.\n\nShow your badge at the till.";
		Activity a = Robolectric.buildActivity(specialOffers2.class).setup().get();
		assertEquals("Special Offers", ((TextView) a.findViewById(R.id.titleInfo)).getText().toString());
		assertEquals(text, ((TextView) a.findViewById(R.id.pageInfo)).getText().toString());
		// With images in the data, the first section image is shown and the second is GONE.
		assertEquals(View.VISIBLE, a.findViewById(R.id.sectionIm_1).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.sectionIm_2).getVisibility());
		SQLiteDatabase db = SQLiteDatabase.openDatabase(Host.DATA + "MHL_Content.sqlite", null, 0);
		// Deleting imageSet 160 from the images table makes the relaunch use a layout with no
		// sectionIm_1 view at all, so findViewById gives null.
		db.delete("images", "imageSet = 160", null);
		db.close();
		a = Robolectric.buildActivity(specialOffers2.class).setup().get();
		assertNull(a.findViewById(R.id.sectionIm_1));
		assertEquals(text, ((TextView) a.findViewById(R.id.pageInfo)).getText().toString());
	}
}
