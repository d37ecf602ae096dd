/*
 * A form for a new contact. Saving reads the thirteen text fields, appends them as one row to the
 * user's database and goes on to the contact list; the other two buttons open that list or close
 * the form. Values are passed by position only, so FIELDS must follow the column order that
 * insertContacts expects.
 */
package com.mellelio.GPLC2015;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

/**
 * Adds a contact: the 13 fields BusinessCard shows, saved to the user's database.
 */
public class BusinessCardDetails extends Activity {

	/** The fields in BusinessCard order. */
	private static final int[] FIELDS = { R.id.firstName, R.id.lastName, R.id.company, R.id.position,
			R.id.department, R.id.email, R.id.phone, R.id.mobile, R.id.web, R.id.twitter, R.id.facebook,
			R.id.linkedin, R.id.about };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.businesscarddetails);

		ImageButton saveButton = (ImageButton) findViewById(R.id.saveButton);
		saveButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String[] details = new String[FIELDS.length];
				// Every field is stored as typed, with empty fields as empty strings; nothing is
				// checked.
				for (int i = 0; i < FIELDS.length; i++)
					details[i] = ((EditText) findViewById(FIELDS[i])).getText().toString();

				// The database is opened and closed around this one insert, so no connection
				// outlives the click.
				DataBaseHelperChecklist db = new DataBaseHelperChecklist(BusinessCardDetails.this, getString(R.string.dataPath));
				db.openDataBase();
				db.insertContacts(details);
				db.close();
				Toast.makeText(BusinessCardDetails.this, "The contact has been saved.", Toast.LENGTH_SHORT).show();

				// The form is not finished, so it stays on the back stack under the list.
				startActivity(new Intent(BusinessCardDetails.this, BusinessCardListing.class));
			}
		});

		ImageButton listButton = (ImageButton) findViewById(R.id.listButton);
		listButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(BusinessCardDetails.this, BusinessCardListing.class));
			}
		});

		ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
