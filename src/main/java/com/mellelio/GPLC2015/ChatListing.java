/*
 * Lists chat partners read once from the content database in onCreate, optionally filtered by a
 * name fragment from the starting intent. A search does not filter in place: it starts a new
 * ChatListing with the typed text, so each search adds a screen to the stack. members keeps the
 * rows behind the list, so a tap can pass that member's chat id to HelloBubblesActivity.
 */
package com.mellelio.GPLC2015;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

/**
 * Lists the chat partners from the content database. "search" "1" lists only the members whose
 * name contains "searchResult"; any other value lists all. A tap opens the chat with that member.
 */
public class ChatListing extends ListActivity {

	private String[][] members;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chatlisting);

		Bundle extras = getIntent().getExtras();
		// With no filter, an empty string is what reaches getMembers as the search text.
		String search = "";
		if (extras.getString("search").equals("1"))
			search = extras.getString("searchResult");

		DataBaseHelperContent db = new DataBaseHelperContent(this, getString(R.string.dataPath));
		db.openDataBase();
		// rows: first name, last name, chat id
		members = db.getMembers(search);
		db.close();

		// names[r] and members[r] share an index, so a list position selects the matching member
		// row.
		String[] names = new String[members.length];
		for (int r = 0; r < members.length; r++)
			names[r] = members[r][0] + " " + members[r][1];
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));

		final EditText searchText = (EditText) findViewById(R.id.searchText);
		ImageButton searchButton = (ImageButton) findViewById(R.id.searchButton);
		searchButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The typed text may be empty, and the intent is still marked as a search.
				Intent intent = new Intent(ChatListing.this, ChatListing.class);
				intent.putExtra("search", "1");
				intent.putExtra("searchResult", searchText.getText().toString());
				startActivity(intent);
			}
		});

		ImageButton offlineButton = (ImageButton) findViewById(R.id.offlineButton);
		offlineButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(ChatListing.this, OfflineMessagesActivity.class));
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
		Intent intent = new Intent(this, HelloBubblesActivity.class);
		intent.putExtra("link", members[position][2]);
		startActivity(intent);
	}
}
