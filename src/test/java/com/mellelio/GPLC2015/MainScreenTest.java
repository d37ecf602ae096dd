/*
 * Drives the main insightApp screen: the splash animation, the buttons sliding in, and where each
 * button, the left menu and the logo lead. setUp installs the data and builds the activity that
 * the first test uses throughout. click presses a button once or twice, depending on moveFlag, and
 * returns whatever screen was started. The second test rebuilds the screen with recreate and then
 * tears down a copy that is not the task root.
 */
package com.mellelio.GPLC2015;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/**
	 * Rebuilt in setUp before every test; recreatedAfterRotation replaces it with the recreated
	 * instance.
	 */
	insightApp a;

	@Before
	public void setUp() throws Exception {
		Host.prepare();
		Host.installData();
		a = Robolectric.buildActivity(insightApp.class).setup().get();
	}

	/**
	 * When moveFlag is false the button is clicked twice, and only the intent after the second
	 * click is read; null comes back when nothing was started.
	 */
	Intent click(int id) {
		if (!a.moveFlag)
			a.findViewById(id).performClick();
		a.findViewById(id).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	// the splash cycles, the buttons slide in, each button, the menu and the logo open their screen
	@Test
	public void splashAnimatesButtonsSlideInAndOpenTheirScreens() throws Exception {
		// The splash view's drawable is cast to the app's Animation type so that it can be drawn
		// onto a canvas after each clock step.
		Animation anim = (Animation) ((ImageView) a.findViewById(R.id.splash_anim_view)).getDrawable();
		String[] drawn = new String[2];
		// Host.run is called with 2000 and then 4000. After each call the frame is drawn onto a
		// 1x1 bitmap, whose shadow canvas describes what was painted. The assertion expects frame
		// 02 and then frame 01, which shows the cycle has wrapped.
		for (int t = 0; t < 2; t++) {
			Host.run(2000 + 2000 * t);
			Canvas c = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
			anim.draw(c);
			drawn[t] = shadowOf(c).getDescription();
		}
		assertTrue(drawn[0].endsWith("brighton_02") && drawn[1].endsWith("brighton_01"));
		assertTrue(a.findViewById(R.id.slideButtonEight).getAnimation() instanceof TranslateAnimation);
		assertEquals(MyAgendaListing.class.getName(), click(R.id.slideButtonOne).getComponent().getClassName());
		Intent i = click(R.id.slideButtonTwo);
		// Joining the class name and the extras lets one assertion check them together; for button
		// two, floor is -999 and origin is main.
		assertEquals(floorplan.class.getName() + "-999main", i.getComponent().getClassName() + i.getStringExtra("floor") + i.getStringExtra("origin"));
		// With no memberID stored, button three starts nothing and shows the Activation dialog
		// instead.
		assertNull(click(R.id.slideButtonThree));
		assertEquals("Activation", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		i = click(R.id.slideButtonFour);
		assertEquals(briefcase.class.getName() + "keymainOther", i.getComponent().getClassName() + i.getStringExtra("id") + i.getStringExtra("orig") + i.getStringExtra("info"));
		i = click(R.id.slideButtonFive);
		assertEquals(whatsOn.class.getName() + "http://localhost:8765/social/twitter", i.getComponent().getClassName() + i.getStringExtra("link"));
		assertEquals(notes.class.getName(), click(R.id.slideButtonSix).getComponent().getClassName());
		assertEquals(presentations.class.getName(), click(R.id.slideButtonSeven).getComponent().getClassName());
		i = click(R.id.slideButtonEight);
		assertEquals(whatsOn.class.getName() + "http://localhost:8765/social/website", i.getComponent().getClassName() + i.getStringExtra("link"));
		// Any stored memberID is enough for button three to open ChatListing with search 0 and
		// searchResult none.
		a.getSharedPreferences("releaseInfo", 0).edit().putString("memberID", "yes").commit();
		i = click(R.id.slideButtonThree);
		assertEquals(ChatListing.class.getName() + "0none", i.getComponent().getClassName() + i.getStringExtra("search") + i.getStringExtra("searchResult"));
		a.findViewById(R.id.leftMenuButton).performClick();
		i = shadowOf(a).getNextStartedActivity();
		// The left menu button opens tabView on tab 0.
		assertEquals(tabView.class.getName() + "0", i.getComponent().getClassName() + i.getStringExtra("tabID"));
		a.findViewById(R.id.logo).performClick();
		assertEquals(Info.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	// rotation destroys the screen and builds it again, and Back from a main screen above another leaves the app running
	@Test
	public void recreatedAfterRotation() throws Exception {
		// recreate destroys and rebuilds the activity, as a rotation does; after Host.run(5000)
		// the new instance's button eight has its slide animation again.
		a = Robolectric.buildActivity(insightApp.class).setup().recreate().get();
		Host.run(5000);
		assertTrue(a.findViewById(R.id.slideButtonEight).getAnimation() instanceof TranslateAnimation);
		// Back from a main screen that a Home button put above another screen keeps the process
		org.robolectric.android.controller.ActivityController<insightApp> top = Robolectric.buildActivity(insightApp.class).setup();
		// Marking the copy as not task root places it above another screen, the case a Home button
		// creates. The test then finishes it, runs its lifecycle down to destroy and calls
		// Host.run(1000), and it passes as long as nothing throws.
		shadowOf(top.get()).setIsTaskRoot(false);
		top.get().finish();
		top.pause().stop().destroy();
		Host.run(1000);
	}
}
