/*
 * Robolectric tests for the image screens. A placeholder PNG is copied into the data folder under
 * the name a screen will look for. The test then checks that the floor plan or zoom screen shows a
 * drawable from it, and where each back or day button leads. AtAGlance's chat button is also
 * checked for its member-id gate.
 */
package com.mellelio.GPLC2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import host.Host;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FloorPlanTest {

	@Before
	public void setUp() throws Exception {
		Host.prepare();
		Host.installData();
	}

	File image(String name) throws Exception {
		// Files.copy throws if the target already exists, so each name may be created only once
		// per test.
		File f = new File(Host.DATA + name + ".png");
		Files.copy(new File("stubs/cms/files/placeholder.png").toPath(), f.toPath());
		return f;
	}

	Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	// Each floor code shows its own plan; Back follows "origin".
	@Test
	public void floorplans() throws Exception {
		String[] plans = {"floor4_plan", "floor1_plan", "floor2_plan", "floor3_plan", "venue_plan"};
		for (int i = 0; i < 5; i++) {
			File f = image(plans[i]);
			// Floor codes count down from -995, so the list maps -995 to floor4_plan, -996 to
			// floor1_plan, and so on to -999 for venue_plan.
			floorplan a = Robolectric.buildActivity(floorplan.class, new Intent().putExtra("floor", "" + (-995 - i))
					.putExtra("origin", i == 4 ? "main" : "page")).setup().get();
			assertNotNull(a.imgView.getDrawable());
			// Deleting right after the check keeps one plan's file from satisfying a later one.
			f.delete();
			a.findViewById(R.id.backButton).performClick();
			// With origin "main", Back starts the main screen. With "page", it only finishes.
			if (i == 4) {
				assertEquals(insightApp.class.getName(), next(a).getComponent().getClassName());
			} else {
				assertTrue(a.isFinishing());
			}
		}
	}

	// FringeAtAGlance's days open zoomView on the fringe or agenda image; AtAGlance's three buttons.
	@Test
	public void glances() throws Exception {
		int[] days = {R.id.saturday, R.id.sunday, R.id.monday};
		String[] names = {"saturday", "sunday", "monday"};
		for (String g : new String[] {"fringe", "agenda"}) {
			Activity a = Robolectric.buildActivity(FringeAtAGlance.class, new Intent().putExtra("glance", g)).setup().get();
			for (int i = 0; i < 3; i++) {
				// The file name is the day plus the glance, for example saturday_fringe.png, read
				// by zoomView through its "id" extra.
				image(names[i] + "_" + g);
				a.findViewById(days[i]).performClick();
				Activity z = Robolectric.buildActivity(zoomView.class, next(a)).setup().get();
				assertNotNull(((ImageView) z.findViewById(R.id.zoomImage)).getDrawable());
			}
		}
		Activity a = Robolectric.buildActivity(AtAGlance.class).setup().get();
		a.findViewById(R.id.saturday).performClick();
		// With no stored member id of "yes", the chat button only shows a toast and starts
		// nothing.
		assertEquals("You need to be logged in to use the chat.", ShadowToast.getTextOfLatestToast());
		assertNull(next(a));
		a.getSharedPreferences("releaseInfo", 0).edit().putString("memberID", "yes").commit();
		a.findViewById(R.id.saturday).performClick();
		assertEquals(ChatListing.class.getName(), next(a).getComponent().getClassName());
		a.findViewById(R.id.sunday).performClick();
		assertEquals(BusinessCardDetails.class.getName(), next(a).getComponent().getClassName());
		a.findViewById(R.id.monday).performClick();
		assertEquals("http://localhost:8765/social/twitter", next(a).getStringExtra("link"));
	}
}
