/*
 * Follows a postcard from picking a card in the gallery, through writing the message, to
 * postcardSent posting it to the local CmsServer, which setUp starts and tearDown stops. The
 * sender's name and email come from the releaseInfo preferences, and the chosen image must exist
 * in the data directory. The second test hands postcardSent an image with another ending and
 * checks that the send is cancelled and nothing is posted.
 */
package com.mellelio.GPLC2015;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Gallery;

import cms.CmsServer;
import host.Host;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PostcardTest {

	@Before
	public void setUp() throws Exception {
		Host.prepare();
		Host.installData();
		CmsServer.start();
	}

	@After
	public void tearDown() {
		CmsServer.stop();
	}

	@Test
	public void chosenCardWrittenAndPosted() throws Exception {
		// Gallery position 1 selects postcard2.png, so that file is copied in first.
		Files.copy(new File("stubs/cms/files/placeholder.png").toPath(), new File(Host.DATA + "postcard2.png").toPath());
		RuntimeEnvironment.getApplication().getSharedPreferences("releaseInfo", 0).edit()
				.putString("userName", "Alice Adams").putString("userEmail", "alice@localhost").commit();
		Activity a = Robolectric.buildActivity(postcard.class).setup().get();
		((Gallery) a.findViewById(R.id.gallery)).performItemClick(null, 1, 1);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals("postcard2.png", next.getStringExtra("selectedImage"));
		a = Robolectric.buildActivity(postcardText.class, next).setup().get();
		((EditText) a.findViewById(R.id.message)).setText("Wish you were here");
		a.findViewById(R.id.sendbutton).performClick();
		// Building postcardSent from the intent that send started is what posts the card;
		// VotingTest.await then waits for the post to /postcard.
		Robolectric.buildActivity(postcardSent.class, shadowOf(a).getNextStartedActivity()).setup();
		VotingTest.await("/postcard");
		Map<String, String> card = CmsServer.posts("/postcard").get(0);
		assertEquals("Alice Adams|alice@localhost|Wish you were here", card.get("Name") + "|" + card.get("Email") + "|" + card.get("Message"));
		assertTrue(card.get("photo").startsWith("iVBORw0KGgo"));
	}

	// neither png nor jpg: the send is cancelled with the toast, back to the main screen, nothing posted
	@Test
	public void otherImageKindCancelled() throws Exception {
		Files.copy(new File("stubs/cms/files/placeholder.png").toPath(), new File(Host.DATA + "card.gif").toPath());
		// The file holds the same placeholder content as the working case, and only the name's
		// ending differs.
		Activity a = Robolectric.buildActivity(postcardSent.class, new Intent().putExtra("image", "card.gif")).setup().get();
		Host.await(() -> ShadowToast.getTextOfLatestToast() != null);
		// The return to insightApp is read only after the toast has appeared and Host.run(1000)
		// has been called.
		Host.run(1000);
		assertEquals("Error Sending Postcard -- cancelled", ShadowToast.getTextOfLatestToast());
		assertEquals(insightApp.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(CmsServer.posts("/postcard").isEmpty());
	}
}
