/*
 * Robolectric tests for the document screens, which talk to a local CMS server. They start from
 * buttons that open keyword or author searches, and from the briefcase result list with its
 * per-document options dialog. Documents are downloaded into the data folder, viewed internally or
 * externally, emailed, or kept in the personal briefcase. Every screen is built from the intent
 * the previous one started, and the field a always holds the newest screen.
 */
package com.mellelio.GPLC2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import cms.CmsServer;
import host.Host;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {

	/**
	 * The most recently built activity. next() reads started intents from it, and option() taps
	 * its list.
	 */
	Activity a;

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

	Intent next() {
		return shadowOf(a).getNextStartedActivity();
	}

	<T extends Activity> T start(Class<T> c, Intent i) {
		// Replacing a here is why callers must rebuild an earlier screen before they click it
		// again.
		T t = Robolectric.buildActivity(c, i).setup().get();
		a = t;
		return t;
	}

	String list(Intent i) {
		ListView l = start(briefcase.class, i).getListView();
		// Count and first title are joined into one string. For example, "1Workshop Handbook"
		// means one result titled Workshop Handbook.
		return l.getCount() + ((briefcaseSearch) l.getItemAtPosition(0)).getTitle();
	}

	Intent search(String id, String info) {
		// A search intent for briefcase: "id" picks the kind of search, "info" the text, and
		// "orig" is always "rep" here.
		return new Intent().putExtra("id", id).putExtra("orig", "rep").putExtra("info", info);
	}

	/**
	 * Taps the first result to raise its options dialog, then taps option p in the dialog's list.
	 */
	void option(int p) {
		((ListView) a.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
		((ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).performItemClick(null, p, p);
	}

	// Presentations, AbstractSelection and HolidayCountdown open the search each button names; briefcase lists its results.
	@Test
	public void searches() throws Exception {
		start(presentations.class, null);
		String[] found = {"1Clinical Examination Skills", "2Don't Stop Learning", "1Workshop Handbook"};
		int[] ids = {R.id.saturday, R.id.facebook, R.id.linkedin};
		for (int i = 0; i < 3; i++) {
			a.findViewById(ids[i]).performClick();
			assertEquals(found[i], list(next()));
			// list() left a pointing at the briefcase, so the button screen is rebuilt before the
			// next click.
			a = Robolectric.buildActivity(presentations.class).setup().get();
		}
		start(AbstractSelection.class, null);
		a.findViewById(R.id.DocAbstracts).performClick();
		assertEquals(HolidayCountdown.class.getName(), next().getComponent().getClassName());
		String[] docs = {"speakers", "bvhg", "bltg", "abm"};
		ids = new int[] {R.id.DocSpeaker, R.id.DocTerm1, R.id.DocTerm2, R.id.DocABM};
		for (int i = 0; i < 4; i++) {
			a.findViewById(ids[i]).performClick();
			// Each document opens through the online viewer, with the PDF's address on the local
			// CMS server.
			assertEquals("http://docs.google.com/viewer?url=http://localhost:8765/docs/" + docs[i] + ".pdf", next().getDataString());
		}
		HolidayCountdown h = start(HolidayCountdown.class, null);
		// Gives the spinners time to load their entries before selections are made.
		Host.run(200);
		h.spinnerAuthor.setSelection(3);
		h.spinnerTitle.setSelection(2);
		Host.run(200);
		h.mSearchAuthor.setText("byron");
		h.findViewById(R.id.viewButton).performClick();
		h.findViewById(R.id.mapButton).performClick();
		h.findViewById(R.id.briefcaseButton).performClick();
		// Five started intents are taken. The first opens the personal briefcase, and the other
		// four are the searches compared below.
		Intent[] n = {next(), next(), next(), next(), next()};
		assertEquals(briefcasePersonal.class.getName(), n[0].getComponent().getClassName());
		found = new String[] {"", "5Clinical Examination Skills", "2Clinical Examination Skills", "1Don't Stop Learning", "1Don't Stop Learning"};
		for (int i = 1; i < 5; i++) {
			assertEquals(found[i], list(n[i]));
		}
		// An "Events" search with empty text still returns three results, and the briefcase
		// heading shows the search kind.
		assertEquals("3Brighton Festival Preview", list(search("Events", "")));
		assertEquals("Events:", ((TextView) a.findViewById(R.id.HeadingLabel)).getText().toString());
	}

	// The file sent or shown must hold the PDF, and the local copy be there, when the email or viewer starts.
	void assertPdf(File f, File local) throws Exception {
		// local must be non-empty, and f must begin with the PDF header "%PDF". The header is a
		// cheap check that the whole file was written, not a partial or error body.
		assertTrue(local.length() > 0 && new String(java.nio.file.Files.readAllBytes(f.toPath())).startsWith("%PDF"));
	}

	// The options dialog: each of the 8 options, email and external viewer on a document's first tap, each given the whole file;
	// a document without options opens once downloaded; the personal briefcase; no PDF viewer app: a toast.
	@Test
	public void options() throws Exception {
		// Plenary finds one document, learning.pdf, which has the full options dialog.
		start(briefcase.class, search("key", "Plenary"));
		File pdf = new File(Host.DATA + "learning.pdf");
		// The first tap on a document that is not yet downloaded starts the download. Only after
		// it has finished does the dialog list 8 options.
		option(0);
		Host.await(() -> pdf.length() > 0);
		assertEquals(8, ((ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getAdapter().getCount());
		assertTrue(pdf.exists());
		// With the file present, option 0 deletes the local copy.
		option(0);
		assertFalse(pdf.exists());
		// Option 1 opens the MuPDF viewer on the local path, and downloads the file again first,
		// since it was just deleted.
		option(1);
		Intent n = next();
		assertEquals(com.artifex.mupdf.MuPDFActivity.class.getName() + Host.DATA + "learning.pdf", n.getComponent().getClassName() + n.getDataString());
		assertTrue(pdf.length() > 0);
		for (int o = 1; o < 3; o++) {
			option(o + 1);
			n = next();
			// Options 2 and 3 open AP_Keywords with pageID 202 and origin 1 or 2. They are
			// compared as a concatenation such as "...AP_Keywords2021".
			assertEquals(AP_Keywords.class.getName() + 202 + o, n.getComponent().getClassName() + n.getIntExtra("pageID", 0) + n.getIntExtra("origin", 0));
		}
		option(4);
		assertEquals("This entry has been added to your briefcase", ShadowToast.getTextOfLatestToast());
		// A second add of the same document is refused, so the personal briefcase holds no
		// duplicates.
		option(4);
		assertEquals("This abstract already exists in your personal briefcase", ShadowToast.getTextOfLatestToast());
		option(5);
		// Option 5 passes the page id negated, as the string "-202".
		assertEquals("-202", next().getStringExtra("pageID"));
		start(briefcase.class, search("key", "Plenary"));
		option(7);
		n = next();
		assertEquals(Intent.ACTION_SEND_MULTIPLE, n.getAction());
		// The email carries the attachment as a file Uri, and its path is read back to check the
		// file's contents.
		File sent = new File(((Uri) n.getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0)).getPath());
		assertPdf(sent, pdf);
		// The sent copy is deleted so the viewer option below has to write it again.
		sent.delete();
		start(briefcase.class, search("key", "Plenary"));
		option(6);
		n = next();
		assertEquals("application/pdf", n.getType());
		// The external viewer is given the same file location that the email attached.
		assertEquals(Uri.fromFile(sent), n.getData());
		assertPdf(sent, pdf);
		// The personal briefcase intent is kept here and opened further on, after another document
		// has been viewed.
		a.findViewById(R.id.briefcaseButton).performClick();
		n = next();
		// Examination's document has no options dialog. Tapping it downloads it and opens it
		// directly.
		start(briefcase.class, search("key", "Examination")).getListView().performItemClick(null, 0, 0);
		assertEquals(Host.DATA + "examination.pdf", next().getDataString());
		assertTrue(new File(Host.DATA + "examination.pdf").length() > 0);
		ListView l = start(briefcasePersonal.class, n).getListView();
		assertEquals("1Don't Stop Learning", l.getCount() + ((briefcaseSearch) l.getItemAtPosition(0)).getTitle());
		l.performItemClick(null, 0, 0);
		assertEquals(Host.DATA + "learning.pdf", next().getDataString());
		start(briefcase.class, search("key", "Plenary"));
		// From here Robolectric makes startActivity fail when no app handles the intent, which is
		// what triggers the no-viewer toast.
		shadowOf(a.getApplication()).checkActivities(true);
		option(6);
		assertEquals("No application available to view PDF", ShadowToast.getTextOfLatestToast());
		// Lets background work still running finish before the test ends.
		Host.run(500);
	}
}
