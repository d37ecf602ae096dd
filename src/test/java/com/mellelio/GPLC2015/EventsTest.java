/*
 * Robolectric tests for the events list. Each row's dialog has View, which opens the event's page
 * in whatsOn, and Add, which starts an all-day calendar insert built from the stored dd/MM/yyyy
 * dates. The second test rewrites the stored dates into another format to check that the parse
 * failure is reported instead of starting a calendar intent.
 */
package com.mellelio.GPLC2015;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import host.Host;

import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {

	// Events listed with dates; View opens whatsOn, Add the all-day calendar intent; a link "off" offers Add only.
	@Test
	public void viewAndAdd() throws Exception {
		Host.prepare();
		Host.installData();
		events e = Robolectric.buildActivity(events.class).setup().get();
		ListView l = e.getListView();
		// The installed data holds three events. Row 0 has a link and row 1 has the link "off".
		assertEquals(3, l.getCount());
		View row = l.getAdapter().getView(0, null, l);
		// The stored start and end dates are shown as a "start - end" range.
		assertEquals("13/03/2015 - 14/03/2015", ((TextView) row.findViewById(R.id.date)).getText().toString());
		l.performItemClick(null, 0, 0);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.run(100);
		Intent n = shadowOf(e).getNextStartedActivity();
		// whatsOn is built from the View intent to read the address it actually loaded.
		WebView w = Robolectric.buildActivity(whatsOn.class, n).setup().get().findViewById(R.id.webView);
		assertEquals("http://localhost:8765/events/festival", shadowOf(w).getLastLoadedUrl());
		d.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		Host.run(100);
		n = shadowOf(e).getNextStartedActivity();
		assertEquals(Intent.ACTION_EDIT + "vnd.android.cursor.item/event" + true + "Brighton Festival Preview",
				n.getAction() + n.getType() + n.getBooleanExtra("allDay", false) + n.getStringExtra("title"));
		// Month 2 is March. Begin and end are midnight of the start and end dates, matching the
		// all-day flag.
		assertEquals(new GregorianCalendar(2015, 2, 13).getTimeInMillis(), n.getLongExtra("beginTime", 0));
		assertEquals(new GregorianCalendar(2015, 2, 14).getTimeInMillis(), n.getLongExtra("endTime", 0));
		l.performItemClick(null, 1, 1);
		d = ShadowAlertDialog.getLatestAlertDialog();
		// For an event without a link the neutral button is hidden and the positive button is
		// relabelled Add.
		assertEquals(View.GONE, d.getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
		assertEquals("Add", d.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.run(100);
		n = shadowOf(e).getNextStartedActivity();
		// Row 1's single-day event begins at midnight on 15 March.
		assertEquals("Pier Walk" + new GregorianCalendar(2015, 2, 15).getTimeInMillis(), n.getStringExtra("title") + n.getLongExtra("beginTime", 0));
	}

	// Add on an event whose stored date does not read as dd/MM/yyyy says so and opens no calendar, with a link or without
	@Test
	public void unreadableDateIsReported() throws Exception {
		Host.prepare();
		Host.installData();
		// Opens the installed content database read-write (flags 0) and changes it before the
		// screen reads it.
		android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(Host.DATA + "content.sqlite", null, 0);
		db.execSQL("UPDATE events SET startDate = '2015-03-13'");
		db.close();
		events e = Robolectric.buildActivity(events.class).setup().get();
		// Row 0 has a link, so its Add is the neutral button. Row 1 has none, so its Add is the
		// positive button.
		int[][] rowAndButton = {{0, AlertDialog.BUTTON_NEUTRAL}, {1, AlertDialog.BUTTON_POSITIVE}};
		for (int[] rb : rowAndButton) {
			e.getListView().performItemClick(null, rb[0], rb[0]);
			ShadowAlertDialog.getLatestAlertDialog().getButton(rb[1]).performClick();
			Host.run(100);
			assertEquals(null, shadowOf(e).getNextStartedActivity());
			assertEquals("This event's dates could not be read.", ShadowToast.getTextOfLatestToast());
		}
	}
}
