/*
 * Robolectric tests for the personal agenda. One part lists stored entries and checks how a row
 * click branches on the entry's page id. The other part fills in the own-appointment form through
 * its date and time pickers, saves it, and checks the calendar intent that follows. Each test
 * installs fresh data and opens the same checklist database that the screens write to.
 */
package com.mellelio.GPLC2015;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import host.Host;

import java.util.Arrays;
import java.util.GregorianCalendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AgendaTest {
	/**
	 * Made with a null context and the test data path, and opened only in setUp after
	 * Host.installData has put the database file in place.
	 */
	DataBaseHelperChecklist db = new DataBaseHelperChecklist(null, Host.DATA);

	@Before
	public void setUp() throws Exception {
		Host.prepare();
		Host.installData();
		db.openDataBase();
	}

	@After
	public void tearDown() {
		db.close();
	}

	// entries listed; a page entry opens its page, an own appointment shows the toast
	@Test
	public void myAgendaListsAndOpensEntries() {
		// The insertAgenda arguments are page id, end time, start time, date, day and title. Page
		// id 0 marks an own appointment.
		db.insertAgenda(111, "10:00", "09:00", "14 Mar 2015", "Saturday", "Opening Plenary");
		db.insertAgenda(0, "11:00", "10:30", "14 MAR 2015", "Saturday", "Coffee");
		Activity a = Robolectric.buildActivity(MyAgendaListing.class).setup().get();
		ListView lv = (ListView) a.findViewById(android.R.id.list);
		// Row 1 is the Coffee entry, so the rows come back in insertion order here.
		ViewGroup row = (ViewGroup) lv.getAdapter().getView(1, null, lv);
		// The start time comes before the end time in the row, so the arguments "11:00" (end) and
		// "10:30" (start) show as "10:30 - 11:00". The date is shown exactly as it was stored.
		assertEquals("Coffee|Saturday 14 MAR 2015|10:30 - 11:00", ((TextView) row.findViewById(R.id.title)).getText() + "|"
				+ ((TextView) row.findViewById(R.id.date)).getText() + "|" + ((TextView) row.findViewById(R.id.time)).getText());
		lv.performItemClick(null, 0, 0);
		Intent i = shadowOf(a).getNextStartedActivity();
		// The page id travels as a string extra, so 111 comes back as "111" and is appended to the
		// class name for a single comparison.
		assertEquals(pageLayout.class.getName() + "111", i.getComponent().getClassName() + i.getStringExtra("pageID"));
		lv.performItemClick(null, 1, 1);
		assertEquals("There is no additional info for your own appointment available.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	// date and times picked, saved as 0 then -1, YES opens the calendar editor at those times
	@Test
	public void ownAppointmentSavedAndSentToCalendar() {
		Activity o = Robolectric.buildActivity(MyAgendaOwnAppointment.class).setup().get();
		o.findViewById(R.id.btn1).performClick();
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Months are zero-based here, so 2 is March. The stored row below reads "14 MAR 2015",
		// "Saturday".
		d.updateDate(2015, 2, 14);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets the date-set callback that the positive click posted run before the time pickers
		// are used.
		ShadowLooper.idleMainLooper();
		// Each triple is button id, hour and minute. btn2 sets the start time (09:05) and btn3 the
		// end time (10:30), as the stored row shows.
		int[][] times = {{R.id.btn2, 9, 5}, {R.id.btn3, 10, 30}};
		for (int[] t : times) {
			o.findViewById(t[0]).performClick();
			TimePickerDialog p = (TimePickerDialog) ShadowDialog.getLatestDialog();
			p.updateTime(t[1], t[2]);
			p.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		}
		((EditText) o.findViewById(R.id.TitleInput)).setText("Dentist");
		View send = o.findViewById(R.id.sendbutton);
		// Sending twice stores two rows. Only the first gets id 0, so a repeated save can be told
		// apart by its id.
		send.performClick();
		send.performClick();
		// The row order matches insertAgenda: id, end, start, date, day, title.
		assertEquals("[[0, 10:30, 09:05, 14 MAR 2015, Saturday, Dentist], [-1, 10:30, 09:05, 14 MAR 2015, Saturday, Dentist]]",
				Arrays.deepToString(db.getAgenda()));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work posted by the YES click, which is where the calendar intent is started.
		ShadowLooper.idleMainLooper();
		Intent i = shadowOf(o).getNextStartedActivity();
		assertEquals(Intent.ACTION_EDIT + "vnd.android.cursor.item/event Dentist", i.getAction() + i.getType() + " " + i.getStringExtra("title"));
		// The begin and end extras are epoch milliseconds for the picked day and times, in the
		// default time zone that GregorianCalendar uses.
		assertEquals(new GregorianCalendar(2015, 2, 14, 9, 5).getTimeInMillis(), i.getLongExtra("beginTime", 0));
		assertEquals(new GregorianCalendar(2015, 2, 14, 10, 30).getTimeInMillis(), i.getLongExtra("endTime", 0));
	}

	// saved without date or times, YES still opens the calendar editor, leaving them to it
	@Test
	public void ownAppointmentWithoutTimesOpensCalendar() {
		Activity o = Robolectric.buildActivity(MyAgendaOwnAppointment.class).setup().get();
		// Opens a time picker that is never confirmed, so no start time is set. The dialog pressed
		// below is the one raised after send, on top of that picker.
		o.findViewById(R.id.btn2).performClick();
		o.findViewById(R.id.sendbutton).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent i = shadowOf(o).getNextStartedActivity();
		assertFalse(i.hasExtra("beginTime") || i.hasExtra("endTime"));
	}
}
