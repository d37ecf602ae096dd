/*
 * Starts the splash screen after Host.prepare() alone, with no data installed and no CmsServer
 * started, and after Host.run(3000) expects the latest dialog to be titled Internet Error.
 */
package com.mellelio.GPLC2015;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashscreenTest {

	@Before
	public void setUp() {
		Host.prepare();
	}

	@Test
	public void noIndexAndNoDataShowsInternetError() throws Exception {
		Robolectric.buildActivity(splashscreen.class).setup();
		Host.run(3000);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Internet Error", shadowOf(dialog).getTitle().toString());
	}
}
