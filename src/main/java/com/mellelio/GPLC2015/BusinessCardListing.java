/*
 * Reads every saved contact once in onCreate into SearchResultsBC entries, shows each in two
 * lines, and opens BusinessCard with the tapped contact's id. The list rows follow the query's
 * order, last name then first name, and a list position indexes straight into results, so the
 * adapter and results must stay in step.
 */
package com.mellelio.GPLC2015;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists the saved contacts by name and company. A tap shows the contact in BusinessCard.
 */
public class BusinessCardListing extends ListActivity {

	private ArrayList<SearchResultsBC> results = new ArrayList<SearchResultsBC>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.businesscardlisting);

		DataBaseHelperChecklist db = new DataBaseHelperChecklist(this, getString(R.string.dataPath));
		db.openDataBase();
		// rows: id, first name, last name, company, position
		String[][] contacts = db.getContacts();
		db.close();

		// The id column is parsed as an int for the detail screen, and the first and last name are
		// joined with one space for display.
		for (int r = 0; r < contacts.length; r++) {
			SearchResultsBC sr = new SearchResultsBC();
			sr.setContactID(Integer.parseInt(contacts[r][0]));
			sr.setname(contacts[r][1] + " " + contacts[r][2]);
			sr.setcompany(contacts[r][3]);
			sr.setposition(contacts[r][4]);
			results.add(sr);
		}

		// simple_list_item_2 has two text views. The overridden getView fills both, because
		// ArrayAdapter by itself would only put toString() into text1.
		setListAdapter(new ArrayAdapter<SearchResultsBC>(this, android.R.layout.simple_list_item_2, android.R.id.text1, results) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getname());
				((TextView) view.findViewById(android.R.id.text2)).setText(getItem(position).getcompany());
				return view;
			}
		});

		ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(this, BusinessCard.class);
		// Sent as a primitive int extra, so the receiving screen has to read it as an int.
		intent.putExtra("contactID", results.get(position).getContactID().intValue());
		startActivity(intent);
	}
}
