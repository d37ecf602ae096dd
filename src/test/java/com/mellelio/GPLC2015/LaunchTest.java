/*
 * Robolectric tests for the launch sequence in splashscreen. The test seeds the stored release
 * version and downloaded flag, runs the splash screen until it finishes, and reports which screen
 * it opened. A local CMS server supplies the release index and data files, can be made to fail
 * downloads, or is replaced by a server that answers with an error page. The tests check that data
 * is downloaded only for a new release and that earlier data is still used when the index is
 * unreachable or unreadable.
 */
package com.mellelio.GPLC2015;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cms.CmsServer;
import host.Host;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Before
	public void setUp() throws Exception {
		Host.prepare();
		CmsServer.start();
	}

	@After
	public void tearDown() {
		// failDownloads is static, so it is reset here to keep one test's failure mode from
		// leaking into the next.
		CmsServer.failDownloads = false;
		CmsServer.stop();
	}

	String launch(int release, boolean downloaded) throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("releaseInfo", Context.MODE_PRIVATE).edit()
				.putInt("releaseVersion", release).putBoolean("DBDownloaded", downloaded).commit();
		Activity a = Robolectric.buildActivity(splashscreen.class).setup().get();
		// Polls at most 200 times, in steps of Host.run(100), until the splash screen finishes. A
		// screen stuck on an error dialog simply runs out the loop.
		for (int t = 0; t < 200 && !a.isFinishing(); t++)
			Host.run(100);
		Intent next = shadowOf(a).getNextStartedActivity();
		// Gives the short class name, such as ".welcome", or null when nothing was started.
		return next == null ? null : next.getComponent().getShortClassName();
	}

	@Test
	public void newReleaseDownloadsDataThenOpensWelcome() throws Exception {
		// Release 0 with nothing downloaded counts as a new release, so the data files are fetched
		// and the device registers.
		assertEquals(".welcome", launch(0, false));
		String[] files = {"MHL_Content.sqlite", "content.sqlite", "conferenceInfo.sqlite", "postcard1.png", "floor1_plan.png"};
		// Downloads can still be writing after welcome opens, so the test waits until all five
		// files are non-empty.
		Host.await(() -> Arrays.stream(files).allMatch(f -> new File(Host.DATA + f).length() > 0));
		for (String f : files)
			assertTrue(f, new File(Host.DATA + f).length() > 0);
		assertEquals(1, CmsServer.posts("/register").size());
	}

	@Test
	public void sameReleaseOpensWelcomeWithoutDownload() throws Exception {
		assertEquals(".welcome", launch(1, true));
		// The stored release matches, so no data file is fetched.
		assertFalse(new File(Host.DATA + "MHL_Content.sqlite").exists());
	}

	@Test
	public void noIndexWithEarlierDataOpensWelcome() throws Exception {
		// With the server down, the index cannot be read and the stored data from release 1 is
		// used.
		CmsServer.stop();
		assertEquals(".welcome", launch(1, true));
	}

	@Test
	public void failedDownloadShowsError() throws Exception {
		CmsServer.failDownloads = true;
		assertNull(launch(0, false));
		// On a failed download the splash screen opens nothing and shows an error dialog under
		// this exact title.
		assertEquals("Data Downlaod Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// the release is not taken as downloaded, so the next launch downloads again
		android.content.SharedPreferences p = RuntimeEnvironment.getApplication().getSharedPreferences("releaseInfo", 0);
		assertEquals("0 false", p.getInt("releaseVersion", -1) + " " + p.getBoolean("DBDownloaded", true));
	}

	@Test
	public void errorPageForIndexOpensEarlierData() throws Exception {
		CmsServer.stop();
		// Takes the CMS port 8765 and answers every path with status 500 and an HTML body, so the
		// index response is unreadable rather than missing.
		HttpServer s = HttpServer.create(new InetSocketAddress("localhost", 8765), 0);
		s.createContext("/", ex -> { ex.sendResponseHeaders(500, 0); ex.getResponseBody().write("<html><body>Error".getBytes()); ex.close(); });
		s.start();
		try {
			assertEquals(".welcome", launch(1, true));
		} finally {
			// Stopped in finally so the port is released even when the assertion fails.
			s.stop(0);
		}
	}
}
