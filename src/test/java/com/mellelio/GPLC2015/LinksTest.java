/*
 * Checks that the link buttons on the social media and network screens lead to a web screen that
 * loads the expected URL. setUp calls Host.prepare and then Host.installData before each test so
 * the screens can read the installed data; open turns one button click into the URL that the
 * resulting whatsOn screen loaded.
 */
package com.mellelio.GPLC2015;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LinksTest {

	@Before
	public void setUp() throws Exception {
		Host.prepare();
		Host.installData();
	}

	/**
	 * Clicks the button, takes the intent the click started, builds a whatsOn activity from it and
	 * returns the WebView's last loaded URL, so one assertion covers both the intent and how
	 * whatsOn uses it. getNextStartedActivity takes the intent off the queue, so each call sees
	 * only its own click.
	 */
	String open(Activity a, int button) {
		a.findViewById(button).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		Activity web = Robolectric.buildActivity(whatsOn.class, next).setup().get();
		return shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
	}

	@Test
	public void socialMediaAndNetworkButtonsLoadTheirLinks() {
		Activity social = Robolectric.buildActivity(SocialMedia.class).setup().get();
		// The social screen's sunday button points at the local address, while the network
		// screen's buttons carry full outside URLs.
		assertEquals("http://localhost:8765/social/twitter", open(social, R.id.sunday));
		Activity net = Robolectric.buildActivity(network.class).setup().get();
		assertEquals("https://mobile.twitter.com/example_association", open(net, R.id.saturday));
		assertEquals("https://www.facebook.com/ExampleAssociation", open(net, R.id.facebook));
		assertEquals("http://www.linkedin.com/groups?gid=1000000", open(net, R.id.linkedin));
	}
}
