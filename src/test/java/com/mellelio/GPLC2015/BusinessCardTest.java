/*
 * Robolectric test of the contact round trip. A contact is typed into the details form and saved,
 * then found in the listing, opened as a card, and deleted. Each screen is built from the intent
 * the previous one started, so the test follows the same navigation path a user would.
 */
package com.mellelio.GPLC2015;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BusinessCardTest {

	@Before
	public void setUp() throws Exception {
		Host.prepare();
		Host.installData();
	}

	@Test
	public void savedContactIsListedShownAndDeleted() {
		// Data is installed fresh in setUp, so the contact list starts empty and the saved contact
		// is the only row.
		Activity details = Robolectric.buildActivity(BusinessCardDetails.class).setup().get();
		((EditText) details.findViewById(R.id.firstName)).setText("Ann");
		((EditText) details.findViewById(R.id.lastName)).setText("Lee");
		((EditText) details.findViewById(R.id.company)).setText("Acme");
		((EditText) details.findViewById(R.id.email)).setText("ann@acme.test");
		details.findViewById(R.id.saveButton).performClick();
		assertEquals("The contact has been saved.", ShadowToast.getTextOfLatestToast());
		// Saving starts the listing screen, and that started intent is replayed here to build it.
		ListActivity listing = Robolectric.buildActivity(BusinessCardListing.class,
				shadowOf(details).getNextStartedActivity()).setup().get();
		assertEquals(1, listing.getListView().getCount());
		// Tapping the single row starts the card screen for that contact.
		listing.getListView().performItemClick(null, 0, 0);
		Activity card = Robolectric.buildActivity(BusinessCard.class, shadowOf(listing).getNextStartedActivity()).setup().get();
		// The card joins first and last name with a space, and prefixes the email with "Email: ".
		assertEquals("Ann Lee", ((TextView) card.findViewById(R.id.NameLabel)).getText().toString());
		assertEquals("Acme", ((TextView) card.findViewById(R.id.CompanyLabel)).getText().toString());
		assertEquals("Email: ann@acme.test", ((TextView) card.findViewById(R.id.EmailLabel)).getText().toString());
		card.findViewById(R.id.deleteButton).performClick();
		assertEquals("The contact has been deleted.", ShadowToast.getTextOfLatestToast());
		// Deleting also starts the listing again. Its count of 0 shows that the row is gone from
		// storage, not just hidden.
		Intent next = shadowOf(card).getNextStartedActivity();
		assertEquals(0, ((ListActivity) Robolectric.buildActivity(BusinessCardListing.class, next).setup().get()).getListView().getCount());
	}
}
