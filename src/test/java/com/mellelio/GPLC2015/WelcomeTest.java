/*
 * Tests the welcome screen's activation flow against the local CmsServer, with the releaseInfo
 * preferences as the state shared between the app and the assertions. An already activated user
 * gets no dialog and is sent on to insightApp after a delay. Otherwise activation() types an email
 * into the dialog's text field and presses the given button. A recognised email must store member
 * details, post to /chatRegister and fill the agenda, while an unknown email or the negative
 * button leaves memberID unset and still opens insightApp.
 */
package com.mellelio.GPLC2015;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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
public class WelcomeTest {

	SharedPreferences prefs;
	Activity a;

	@Before
	public void setUp() throws Exception {
		Host.prepare();
		Host.installData();
		CmsServer.start();
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("releaseInfo", 0);
	}

	@After
	public void tearDown() {
		CmsServer.stop();
	}

	String next() {
		// Short class name of the next started activity, such as ".insightApp"; it throws
		// NullPointerException if nothing was started.
		return shadowOf(a).getNextStartedActivity().getComponent().getShortClassName();
	}

	void activation(String email, int button) throws Exception {
		a = Robolectric.buildActivity(welcome.class).setup().get();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) ((ViewGroup) d.findViewById(android.R.id.custom)).getChildAt(0)).setText(email);
		d.getButton(button).performClick();
		Host.run(2000);
	}

	@Test
	public void activatedUserGreetedThenMainAfter4s() throws Exception {
		prefs.edit().putString("memberID", "yes").putString("userName", "Alice Adams").commit();
		a = Robolectric.buildActivity(welcome.class).setup().get();
		assertTrue(((TextView) a.findViewById(R.id.welcomeDefault)).getText().toString().startsWith("Alice Adams\nWelcome"));
		// 3500 ms is before the switch and the further 1000 ms passes it, so the switch must come
		// between 3.5 and 4.5 s.
		Host.run(3500);
		assertNull(shadowOf(a).getNextStartedActivity());
		Host.run(1000);
		assertEquals(".insightApp", next());
	}

	@Test
	public void registeredEmailActivates() throws Exception {
		activation("Alice@localhost", AlertDialog.BUTTON_POSITIVE);
		VotingTest.await("/chatRegister");
		assertEquals("yes", prefs.getString("memberID", ""));
		assertEquals("Alice Adams", prefs.getString("userName", ""));
		// The chat login is expected as the typed email's local part in lower case, and the same
		// value is posted as the email field.
		assertEquals("alice", prefs.getString("chatIDLogin", ""));
		DataBaseHelperChecklist db = new DataBaseHelperChecklist(a, Host.DATA);
		db.openDataBase();
		String[][] agenda = db.getAgenda();
		db.close();
		// Activation must also fill the local agenda, here with two entries.
		assertEquals(2, agenda.length);
		assertEquals("alice", CmsServer.posts("/chatRegister").get(0).get("email"));
		assertEquals(".insightApp", next());
	}

	@Test
	public void unknownEmailOrCancelOpensMain() throws Exception {
		activation("nobody@localhost", AlertDialog.BUTTON_POSITIVE);
		assertEquals("Your login has not been recognised. Please try again.", ShadowToast.getTextOfLatestToast());
		assertEquals(".insightApp", next());
		// The default "no" lets a missing key and a stored "no" pass alike.
		assertEquals("no", prefs.getString("memberID", "no"));
		activation("alice@localhost", AlertDialog.BUTTON_NEGATIVE);
		assertEquals(".insightApp", next());
		assertEquals("no", prefs.getString("memberID", "no"));
	}
}
