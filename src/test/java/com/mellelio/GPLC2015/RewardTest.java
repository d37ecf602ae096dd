/*
 * Tests the Reward screen against the local CmsServer, which setUp starts after Host has prepared
 * and installed the data, and which tearDown stops after every test. open() builds a fresh Reward
 * activity and keeps its list. keyword() clicks a row, types into the first child of the dialog's
 * custom area and presses the positive button, so it needs the screen to have shown that dialog.
 * The first test checks that a wrong keyword leaves an Enter Keyword dialog, that a right one
 * relaunches the screen with the row ticked, and that clicking an answered row then only toasts.
 * The second test walks submission through its checks: activation, an answer, a stopped server and
 * finally a recorded POST.
 */
package com.mellelio.GPLC2015;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import cms.CmsServer;
import host.Host;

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
public class RewardTest {

	Reward a;
	ListView list;

	@Before
	public void setUp() throws Exception {
		Host.prepare();
		Host.installData();
		// CmsServer.start clears the recorded posts when it really starts, so posts(...).get(0) in
		// a test sees only that test's requests.
		CmsServer.start();
	}

	@After
	public void tearDown() {
		// Stopping frees the port and deletes the built databases. Without it, the next start
		// would return early and keep the old posts.
		CmsServer.stop();
	}

	void open() {
		// setup() drives the activity through create, start and resume, so the list is filled
		// before any row is clicked.
		a = Robolectric.buildActivity(Reward.class).setup().get();
		list = a.getListView();
	}

	String title() {
		// Reads the title of the most recent dialog shown, whichever screen opened it.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	/**
	 * Rows are addressed by position, and the index is also passed as the id; the click handler
	 * receives a null view.
	 */
	void keyword(int row, String word) throws Exception {
		list.performItemClick(null, row, row);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) ((ViewGroup) d.findViewById(android.R.id.custom)).getChildAt(0)).setText(word);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.run(500);
	}

	@Test
	public void keywordTicksWrongOneRefusedAnsweredToasts() throws Exception {
		open();
		// Row 1 with "candle" is the rejected case: the latest dialog is still titled Enter
		// Keyword.
		keyword(1, "candle");
		assertEquals("Enter Keyword", title());
		// Row 0 accepts "Hammer" and the screen starts .Reward again, so the test builds a fresh
		// activity with open() to read the new row images.
		keyword(0, "Hammer");
		assertEquals(".Reward", shadowOf(a).getNextStartedActivity().getComponent().getShortClassName());
		open();
		// The answered row shows greentick and the untouched row greenblank, both read through
		// RewardSearch.getImage().
		assertEquals(R.drawable.greentick, (int) ((RewardSearch) list.getItemAtPosition(0)).getImage());
		assertEquals(R.drawable.greenblank, (int) ((RewardSearch) list.getItemAtPosition(1)).getImage());
		list.performItemClick(null, 0, 0);
		assertEquals("The answer is already registered.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void submitNeedsActivationAndAnAnswer() throws Exception {
		open();
		// Before memberID is in releaseInfo, submit is expected to reach only the Activation
		// dialog.
		a.findViewById(R.id.submitButton).performClick();
		assertEquals("Activation", title());
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("releaseInfo", 0);
		// commit() writes synchronously, so the very next click already sees the activation.
		prefs.edit().putString("memberID", "yes").putString("userEmail", "bob@localhost").commit();
		a.findViewById(R.id.submitButton).performClick();
		assertEquals("Submission error - please enter one answer first.", ShadowToast.getTextOfLatestToast());
		DataBaseHelperChecklist db = new DataBaseHelperChecklist(a, Host.DATA);
		db.openDataBase();
		// Puts reward 502 straight into the local database to give the screen one answer to send;
		// the POST later carries it as "^502".
		db.insertReward(502);
		db.close();
		// With the server stopped the send must fail and end in the Submission Error dialog.
		CmsServer.stop();
		a.findViewById(R.id.submitButton).performClick();
		// The wait ends on either outcome, a dialog other than Activation or a toast starting
		// "Your answers", and the assertion then decides which one happened.
		Host.await(() -> !title().equals("Activation") || ShadowToast.getTextOfLatestToast().startsWith("Your answers"));
		assertEquals("Submission Error", title());
		// Restarting rebuilds the databases and clears the posts, so index 0 below is this
		// submission.
		CmsServer.start();
		a.findViewById(R.id.submitButton).performClick();
		VotingTest.await("/reward");
		// The form fields keep the order of the request body (LinkedHashMap), and this string
		// comparison relies on that order.
		assertEquals("{Email=bob@localhost, Reward=^502}", CmsServer.posts("/reward").get(0).toString());
	}
}
