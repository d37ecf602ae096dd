/*
 * Exercises the notes screen: notes listed under headings; adding, editing and deleting them
 * through postcardText and a dialog; and emailing them to the local CmsServer. A single
 * DataBaseHelperChecklist, opened in setUp, writes notes straight into the data directory and
 * reads them back, and tearDown closes it and stops the server. The helpers chain together: click
 * returns the started intent, write fills postcardText and sends it, choose clicks a row and then
 * a dialog button, and send opens a fresh notes screen and submits an address.
 */
package com.mellelio.GPLC2015;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;

import cms.CmsServer;

import host.Host;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {
	/**
	 * Built with a null context and the data path; setUp installs the data before openDataBase
	 * runs, so the file exists when it is opened.
	 */
	DataBaseHelperChecklist db = new DataBaseHelperChecklist(null, Host.DATA);
	notes n;

	@Before
	public void setUp() throws Exception {
		Host.prepare();
		Host.installData();
		db.openDataBase();
	}

	@After
	public void tearDown() {
		db.close();
		CmsServer.stop();
	}

	notes open() {
		// Every call builds a new notes activity and stores it in n, which choose and send then
		// read.
		return n = Robolectric.buildActivity(notes.class).setup().get();
	}

	Intent click(Activity a, int id) {
		a.findViewById(id).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * Idling the main looper runs whatever the dialog button posted before the next started intent
	 * is read.
	 */
	Intent choose(int position, int button) {
		((ListView) n.findViewById(android.R.id.list)).performItemClick(null, position, position);
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		ShadowLooper.idleMainLooper();
		return shadowOf(n).getNextStartedActivity();
	}

	Intent write(Intent i, String text) {
		Activity t = Robolectric.buildActivity(postcardText.class, i).setup().get();
		((EditText) t.findViewById(R.id.message)).setText(text);
		return click(t, R.id.sendbutton);
	}

	/**
	 * Submitting opens the email dialog. After its positive button is pressed, the latest dialog's
	 * message is returned, which is the error text for an address such as nobody.
	 */
	String send(String email) {
		click(open(), R.id.submitButton);
		n.input.setText(email);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	// headings group the notes; a note is added (apostrophe kept), edited and deleted
	@Test
	public void groupedListAddEditDelete() {
		// In the list below, 101 files its note under Notes on The Conference, -201 under Notes on
		// Presentations & Documentation, and the note added by write under General Notes.
		db.insertNotes("Bring slides", 101);
		db.insertNotes("Read it", -201);
		assertEquals(notes.class, shadowOf(write(click(open(), R.id.noteButton), "Don't forget")).getIntentClass());
		ListView lv = (ListView) open().findViewById(android.R.id.list);
		String list = "";
		for (int i = 0; i < lv.getCount(); i++) {
			NotesSearchResults r = (NotesSearchResults) lv.getItemAtPosition(i);
			list += r.getChecklistSession() + ":" + r.getChecklist() + "|";
		}
		// Heading rows have an empty session, and the list ends with one row where both fields are
		// empty.
		assertEquals(":Notes on The Conference|Welcome:Bring slides|:Notes on Presentations & Documentation|"
				+ "Keynote: The Future of Practice:Read it|:General Notes|General Notes:Don't forget|:|", list);
		// Row 0 is a heading, so clicking it opens no dialog.
		lv.performItemClick(null, 0, 0);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Row 5 is the General Notes entry; its positive button leads to postcardText to edit it.
		// The neutral button on row 1 then deletes Bring slides and returns to notes.
		write(choose(5, AlertDialog.BUTTON_POSITIVE), "Don't forget the badge");
		assertEquals(notes.class, shadowOf(choose(1, AlertDialog.BUTTON_NEUTRAL)).getIntentClass());
		// After the edit and delete, Bring slides is gone and the General Notes entry keeps its 0
		// while carrying the new text.
		assertEquals("[[-201, 2, Read it], [0, 3, Don't forget the badge]]", Arrays.deepToString(db.getNotes()));
	}

	// no notes -> toast; no "@" -> error; sent -> POST to /notes; offline -> dialog
	@Test
	public void emailNotes() throws Exception {
		CmsServer.start();
		click(open(), R.id.submitButton);
		assertEquals("Submission error - please enter notes first.", ShadowToast.getTextOfLatestToast());
		db.insertNotes("Don't forget", 0);
		db.insertNotes("Bring slides", 101);
		assertEquals("Please enter a valid email.", send("nobody"));
		// With the server stopped, the send fails. The await ends on either the success toast or
		// any dialog whose message does not start with Please, and the assertion then requires the
		// no-connection dialog.
		CmsServer.stop();
		send("me@localhost");
		Host.await(() -> ShadowToast.getTextOfLatestToast().startsWith("Your Notes") || !shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Please"));
		assertEquals("You have no internet connection. Please try again later.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		CmsServer.start();
		send("me@localhost");
		Host.await(() -> "Your Notes have been successfully submitted.".equals(ShadowToast.getTextOfLatestToast()));
		// The posted Notes field joins each note as text^number between bars, with Bring slides
		// before Don't forget.
		assertEquals("[{Email=me@localhost, AppID=YOUR_APP_ID, Notes=|Bring slides^101|Don't forget^0|}]", CmsServer.posts("/notes").toString());
		assertEquals("Your Notes have been successfully submitted.", ShadowToast.getTextOfLatestToast());
		// With no active network, the submit button shows the no-connection dialog at once, and no
		// await is needed.
		shadowOf((ConnectivityManager) n.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		click(n, R.id.submitButton);
		assertEquals("You have no internet connection. Please try again later.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
