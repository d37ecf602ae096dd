/*
 * Checks how pageLayout builds a page for a pageID from the content database: the title and styled
 * text, which images and buttons show, and where each button leads. setUp copies a placeholder
 * image under the names the pages refer to, and tearDown stops the CmsServer that the download
 * test starts. shown turns visibilities into a string of 1s and 0s, click returns the intent a
 * button started, and text renders the title, the plain text and every sized span with its style.
 */
package com.mellelio.GPLC2015;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cms.CmsServer;

import host.Host;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PageTest {
	/**
	 * shown reports the buttons in this order, so each expected string lines up with this array
	 * position by position.
	 */
	static final int[] BUTTONS = {R.id.thumbButton, R.id.pdfButton, R.id.kvButton, R.id.speakerButton, R.id.questionButton,
			R.id.feedbackButton, R.id.mapButton, R.id.callButton, R.id.agendaButton, R.id.thumbButtonImage};
	/**
	 * The speaker, session and abstract links, appended after BUTTONS when both are checked
	 * together.
	 */
	static final int[] LINKS = {R.id.viewSpeakerButton, R.id.viewSessionButton, R.id.viewAbstractButton};

	@Before
	public void setUp() throws Exception {
		Host.prepare();
		Host.installData();
		for (String f : new String[] {"welcome1.png", "welcome2.png", "welcome3.png", "guide@2x.png"})
			Files.copy(Paths.get("stubs/cms/files/placeholder.png"), Paths.get(Host.DATA + f));
	}

	@After
	public void tearDown() {
		CmsServer.stop();
	}

	Activity open(String id) {
		return Robolectric.buildActivity(pageLayout.class, new Intent().putExtra("pageID", id)).setup().get();
	}

	String shown(Activity p, int... ids) {
		String s = "";
		// VISIBLE gives 1, and both INVISIBLE and GONE give 0.
		for (int id : ids)
			s += p.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
		return s;
	}

	Intent click(Activity p, int id) {
		p.findViewById(id).performClick();
		return shadowOf(p).getNextStartedActivity();
	}

	String text(Activity p) {
		Spanned s = (Spanned) ((TextView) p.findViewById(R.id.pageInfo)).getText();
		String r = ((TextView) p.findViewById(R.id.titleInfo)).getText() + ":" + s;
		// Each AbsoluteSizeSpan is printed as its size, the style of the first StyleSpan over the
		// same range (1 is Typeface.BOLD, 2 is ITALIC) and the text it covers.
		for (AbsoluteSizeSpan z : s.getSpans(0, s.length(), AbsoluteSizeSpan.class)) {
			int a = s.getSpanStart(z), b = s.getSpanEnd(z);
			r += "|" + z.getSize() + "," + s.getSpans(a, b, StyleSpan.class)[0].getStyle() + "," + s.subSequence(a, b);
		}
		return r;
	}

	// thumbnail layout: rows joined, markup as bold/italic sized spans, thumbnails, enlarged image, note button only
	@Test
	public void thumbnailPage() {
		Activity p = open("101");
		// Page 101's rows are joined with newlines, with a blank line after the first paragraph;
		// the spans are a 16 bold heading, a 12 bold time and a 10 italic closing line.
		assertEquals("Welcome:Welcome to GPLC 2015\nThree days of talks, workshops and an exhibition in Brighton.\n\n"
				+ "Registration opens at 08:30 in the foyer.\nPlease wear your badge at all times."
				+ "|16,1,Welcome to GPLC 2015|12,1,08:30|10,2,Please wear your badge at all times.", text(p));
		// The three thumbnails match the three welcome images copied in setUp, and of the buttons
		// only thumbButton shows.
		assertEquals("111000", shown(p, R.id.sectionIm_1, R.id.sectionIm_2, R.id.sectionIm_3, R.id.sectionIm_4, R.id.sectionIm_5, R.id.sectionIm_6));
		assertEquals("1000000000", shown(p, BUTTONS));
		ImageView big = (ImageView) p.findViewById(R.id.sectionBig);
		// Clicking a thumbnail puts that thumbnail's own drawable into sectionBig; clicking
		// sectionBig hides it again while the thumbnail stays visible.
		p.findViewById(R.id.sectionIm_2).performClick();
		assertTrue(big.getDrawable() == ((ImageView) p.findViewById(R.id.sectionIm_2)).getDrawable() && big.getDrawable() != null);
		big.performClick();
		assertEquals("10", shown(p, R.id.sectionIm_2, R.id.sectionBig));
	}

	// text layout: every flag on (111), every flag off (130), exhibition entry without agenda button (115)
	@Test
	public void textPageButtonsFollowFlags() {
		Activity p = open("111");
		assertEquals("Opening Plenary:Opening Plenary\nSaturday 14 March, 09:00 - 10:00, Main Hall.\n\nChaired by Dr Ada Byron\n"
				+ "The conference opens with a keynote on the future of practice, followed by questions from the floor."
				+ "|16,1,Opening Plenary|12,2,Chaired by Dr Ada Byron", text(p));
		// Even with every flag set, callButton and thumbButtonImage stay hidden on page 111, while
		// all three links show.
		assertEquals("1111111010111", shown(p, BUTTONS) + shown(p, LINKS));
		// Page 130 has every flag off, so all thirteen views are hidden.
		assertEquals("0000000000000", shown(open("130"), BUTTONS) + shown(open("130"), LINKS));
		assertEquals("0", shown(open("115"), R.id.agendaButton));
	}

	// a styled text running over two rows stays whole
	@Test
	public void styledTextOverRows() {
		SQLiteDatabase d = SQLiteDatabase.openDatabase(Host.DATA + "MHL_Content.sqlite", null, 0);
		// The style marker opens on row 1 and closes on row 2, and the expected single span of
		// size 12, italic, covers both rows joined by a newline.
		d.execSQL("INSERT INTO pages (pageID, line, text, title) VALUES (170, 1, '<!*!><!*span*i*12*!>Posters', 'P'), (170, 2, 'all day<!*!>', 'P')");
		d.close();
		assertEquals("P:Posters\nall day|12,2,Posters\nall day", text(open("170")));
	}

	// graphic page replaces the text with its @2x image
	@Test
	public void graphicPage() {
		Activity p = open("102");
		// The text's ScrollView01 is hidden and imagePageView shows, holding a drawable.
		assertEquals("01", shown(p, R.id.ScrollView01, R.id.imagePageView));
		assertNotNull(((ImageView) p.findViewById(R.id.imagePageView)).getDrawable());
	}

	// add to My Agenda, then the duplicate toast
	@Test
	public void addToMyAgenda() {
		Activity p = open("111");
		// The first click adds the entry; the second finds it already there and only shows the
		// duplicate toast.
		p.findViewById(R.id.agendaButton).performClick();
		assertEquals("This entry has been added to your personal schedule.", ShadowToast.getTextOfLatestToast());
		p.findViewById(R.id.agendaButton).performClick();
		assertEquals("This entry already exists in your personal schedule.", ShadowToast.getTextOfLatestToast());
	}

	// map to the floor plan (agenda floor 1), to the place (agenda map entry, metadata), call
	@Test
	public void mapAndCall() {
		Intent i = click(open("111"), R.id.mapButton);
		// substring(22) drops the 22-character package prefix com.mellelio.GPLC2015. so only the
		// class name is compared; page 111 sends floor 996, origin page and xvalue 120.0.
		assertEquals("floorplan-996page120.0", i.getComponent().getClassName().substring(22) + i.getStringExtra("floor")
				+ i.getStringExtra("origin") + i.getFloatExtra("xvalue", 0));
		// Page 120 leads to mapPageLayout with its own latitude, and page 150 passes latitude,
		// longitude, title, subtitle and an activity value.
		i = click(open("120"), R.id.mapButton);
		assertEquals(mapPageLayout.class.getName() + "50.8229", i.getComponent().getClassName() + i.getStringExtra("lat"));
		Activity p = open("150");
		i = click(p, R.id.mapButton);
		assertEquals(mapPageLayout.class.getName() + "50.8203-0.1420Seafront RestaurantKing's RoadisRestaurant", i.getComponent().getClassName()
				+ i.getStringExtra("lat") + i.getStringExtra("longi") + i.getStringExtra("mapTitle") + i.getStringExtra("mapSubTitle") + i.getStringExtra("activity"));
		i = click(p, R.id.callButton);
		// The call button starts ACTION_CALL with a tel: URI carrying the page's number.
		assertEquals(Intent.ACTION_CALL + "tel:01273000111", i.getAction() + i.getData());
	}

	// Speakers, Sessions, Documents through AP_Keywords to the page or the link
	@Test
	public void keywordsOpenPageOrLink() {
		Activity p = open("111");
		String r = "";
		for (int b : LINKS) {
			// Each link's intent builds an AP_Keywords list, and its first row leads to a
			// pageLayout for speakers and sessions but to a whatsOn link for documents.
			Activity k = Robolectric.buildActivity(AP_Keywords.class, click(p, b)).setup().get();
			((ListView) k.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
			Intent i = shadowOf(k).getNextStartedActivity();
			r += ((TextView) k.findViewById(R.id.HeadingLabel)).getText() + i.getComponent().getClassName().substring(22)
					+ (i.hasExtra("link") ? i.getStringExtra("link") : i.getStringExtra("pageID")) + " ";
		}
		assertEquals("Speakers:pageLayout130 Sessions:pageLayout112 Documents:whatsOnhttp://localhost:8765/docs/learning.pdf ", r);
	}

	// voting, feedback, question, note open their screens; the PDF is downloaded, then opened; the speaker document's viewer;
	// all still this page's after another page opens from it
	@Test
	public void screensAndDocuments() throws Exception {
		CmsServer.start();
		Activity p = open("111");
		// Opening page 112 after 111 checks that 111's buttons still carry pageID 111.
		open("112");
		String r = "";
		for (int b : new int[] {R.id.kvButton, R.id.feedbackButton, R.id.questionButton, R.id.thumbButton}) {
			Intent i = click(p, b);
			r += i.getComponent().getClassName().substring(22) + i.getStringExtra("pageID") + " ";
		}
		assertEquals("KeypadVoting111 Feedback111 speakerquestion111 postcardText111 ", r);
		p.findViewById(R.id.pdfButton).performClick();
		// The download completes asynchronously, so the test waits until an activity start is
		// queued; the saved file must then begin with %PDF and be the data the MuPDFActivity
		// intent points at.
		Host.await(() -> shadowOf(p).peekNextStartedActivity() != null);
		Intent i = shadowOf(p).getNextStartedActivity();
		assertEquals(com.artifex.mupdf.MuPDFActivity.class.getName() + Host.DATA + "opening.pdf", i.getComponent().getClassName() + i.getData());
		assertTrue(new String(Files.readAllBytes(Paths.get(Host.DATA + "opening.pdf"))).startsWith("%PDF"));
		i = click(p, R.id.speakerButton);
		// The speaker document is not downloaded; its URL is wrapped in a viewer address and sent
		// with type text/html.
		assertEquals("http://docs.google.com/viewer?url=http://localhost:8765/docs/speakers.pdf text/html", i.getData() + " " + i.getType());
	}
}
