/*
 * Tests the voting, feedback and speaker question screens posting to the local CmsServer. The
 * server is started after Host has prepared and installed the data, and stopped after each test,
 * so its recorded posts start empty. Every screen is launched through start() with pageID 111,
 * which each POST must carry back. The tests check that a vote or feedback is sent once and
 * refused on repeat, that a stopped server gives the no-connection toast or the Submission Error
 * dialog without blocking a later vote, and that a question's text reaches the server.
 */
package com.mellelio.GPLC2015;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cms.CmsServer;
import host.Host;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VotingTest {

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

	<T extends Activity> T start(Class<T> c) {
		// Builds the activity from an explicit intent carrying the extra pageID=111, then runs
		// setup() through to resume.
		return Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c).putExtra("pageID", "111")).setup().get();
	}

	/**
	 * Also used by RewardTest and WelcomeTest: it waits until a first POST is recorded on the
	 * path, then calls Host.run(1000) before the caller checks toasts or finishing.
	 */
	static void await(String path) throws Exception {
		Host.await(() -> !CmsServer.posts(path).isEmpty());
		Host.run(1000);
	}

	@Test
	public void voteSentThenRefusedWithin60s() throws Exception {
		Activity a = start(KeypadVoting.class);
		a.findViewById(R.id.CButton).performClick();
		await("/vote");
		// A second press right after a successful vote must be refused with a toast, and no second
		// POST may follow.
		a.findViewById(R.id.AButton).performClick();
		Host.run(1000);
		assertEquals("Your vote has already been submitted.", ShadowToast.getTextOfLatestToast());
		assertEquals(1, CmsServer.posts("/vote").size());
		Map<String, String> vote = CmsServer.posts("/vote").get(0);
		assertEquals("C", vote.get("category"));
		assertEquals("111", vote.get("pageID"));
	}

	@Test
	public void feedbackNeedsAnswersAndIsSentOnce() throws Exception {
		Activity a = start(Feedback.class);
		a.findViewById(R.id.sendbutton).performClick();
		// Sending with no answers gives the Submission Error dialog, and the single POST counted
		// later shows nothing was sent.
		assertEquals("Submission Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// radioTwo, radio10 and radio11 are expected to post as firstAnswer 2, secondAnswer 5 and
		// thirdAnswer 1, so the ids are not the values sent.
		for (int id : new int[] {R.id.radioTwo, R.id.radio10, R.id.radio11})
			a.findViewById(id).performClick();
		((EditText) a.findViewById(R.id.questionFour)).setText("Great talk");
		a.findViewById(R.id.sendbutton).performClick();
		await("/feedback");
		assertTrue(a.isFinishing());
		a = start(Feedback.class);
		// A different set of answers for the same pageID is refused by toast, and nothing more is
		// posted.
		for (int id : new int[] {R.id.radioOne, R.id.radio6, R.id.radio11})
			a.findViewById(id).performClick();
		a.findViewById(R.id.sendbutton).performClick();
		Host.run(1000);
		assertEquals("You have already submitted feedback for this session.", ShadowToast.getTextOfLatestToast());
		assertEquals(1, CmsServer.posts("/feedback").size());
		Map<String, String> f = CmsServer.posts("/feedback").get(0);
		// title carries the pageID 111, and freeText carries the text typed in questionFour.
		assertEquals("2|5|1|111|Great talk", f.get("firstAnswer") + "|" + f.get("secondAnswer") + "|" + f.get("thirdAnswer") + "|" + f.get("title") + "|" + f.get("freeText"));
	}

	// CMS down: the vote and the feedback are not reported as sent; the vote is not blocked, the screen stays
	@Test
	public void failedSendsToldNotSucceeded() throws Exception {
		Activity a = start(KeypadVoting.class);
		CmsServer.stop();
		a.findViewById(R.id.BButton).performClick();
		// Waits for any toast at all, then checks that it is the no-connection text.
		Host.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("You have no internet connection. Please try again later.", ShadowToast.getTextOfLatestToast());
		Activity f = start(Feedback.class);
		for (int id : new int[] {R.id.radioTwo, R.id.radio10, R.id.radio11})
			f.findViewById(id).performClick();
		f.findViewById(R.id.sendbutton).performClick();
		Host.await(() -> f.isFinishing() || ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("Submission Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertFalse(f.isFinishing());
		CmsServer.start();
		// The same vote screen can still vote after the failure: once the server is back, B
		// arrives as the first recorded /vote post.
		a.findViewById(R.id.BButton).performClick();
		await("/vote");
		assertEquals("B", CmsServer.posts("/vote").get(0).get("category"));
	}

	@Test
	public void speakerQuestionPosted() throws Exception {
		Activity a = start(speakerquestion.class);
		((EditText) a.findViewById(R.id.question)).setText("What comes next?");
		a.findViewById(R.id.sendbutton).performClick();
		await("/question");
		Map<String, String> q = CmsServer.posts("/question").get(0);
		assertEquals("111", q.get("pageID"));
		assertEquals("What comes next?", q.get("question"));
	}
}
