/*
 * Shows the chat with one partner, given by the "link" extra. It loads the partner's stored
 * history from the checklist database and their name from the content database into a
 * DiscussArrayAdapter. A background task reconnects the shared XMPP connection with the saved
 * login. Once that is done, it saves every incoming chat message and creates the Chat used for
 * sending. Sending, deleting and messages from the current partner all refresh the screen by
 * starting a new copy of this activity with the same "link".
 */
package com.mellelio.GPLC2015;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.packet.DelayInformation;

public class HelloBubblesActivity extends Activity {

	private DiscussArrayAdapter adapter;
	private ListView lv;
	private EditText editText1;
	private TextView infoText1;

	private ImageButton sendButton;
	private ImageButton backButton;

	SharedPreferences settings;

	/**
	 * Hold the most recently loaded history rows and partner name. In each row, column 0 is parsed
	 * as the row ID, column 4 is compared with "You", and columns 1 and 2 go into each OneComment.
	 */
	private static String[][] chatList;
	private static String[] nameList;

	String chatIDExtra;

	Chat chat;

	/**
	 * Set by the list item click and read by dialogClickListener, so it always refers to the row
	 * tapped last.
	 */
	Integer deleteID;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_discuss);

		infoText1 = (TextView) findViewById(R.id.info);
		infoText1
				.setText("These are the messages you received from your chosen chat partner. To delete messages press each item, use the enter key to send messages");

		lv = (ListView) findViewById(R.id.listView1);
		editText1 = (EditText) findViewById(R.id.editText1);

		Bundle bundle = this.getIntent().getExtras();
		// The partner ID is used to look up history and names, to create the Chat, and to match
		// the senders of incoming messages.
		chatIDExtra = bundle.getString("link");

		// The connection is built asynchronously, so the stored history appears at once. Until
		// onPostExecute runs, chat stays null, and an early send ends in the catch below.
		startChat();

		setListAdapter();

		/**
		 * On click of a message, ask whether to delete it
		 * */
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {

				// The ID comes from column 0 of the history row, which is the key deleteHistory
				// uses.
				deleteID = adapter.getItem(position).ID;
				
				AlertDialog.Builder builder = new AlertDialog.Builder(
						HelloBubblesActivity.this);
				builder.setIcon(R.drawable.icon);
				
				builder.setMessage("Do you really want to delete this item?")
						.setPositiveButton("Yes", dialogClickListener)
						.setNegativeButton("No", dialogClickListener).show();				
				
			}
		});

		backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(HelloBubblesActivity.this,
						ChatListing.class);
				intent.putExtra("search", "0");
				intent.putExtra("searchResult", "none");
				// Rather than finishing, this opens a new ChatListing with a search flag of "0"
				// and a search result of "none".
				startActivity(intent);
			}
		});

		sendButton = (ImageButton) findViewById(R.id.send);
		sendButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				String chatmessage = editText1.getText().toString();

				ConnectionDetector cd = new ConnectionDetector(
						getApplicationContext());
				// check network connection
				if (cd.isConnectingToInternet()) {

					// only send and save messages if something has actually been entered
					if (chatmessage.length() > 0) {

						try {
							// Sends the same text that was checked as non-empty above.
							chat.sendMessage(editText1.getText().toString());
						} catch (Exception e) {
							// not connected, or the chat is not made yet: nothing was sent
							Toast.makeText(HelloBubblesActivity.this,
									"You do not have a connection",
									Toast.LENGTH_SHORT).show();
							// Returning here keeps unsent text out of the history.
							return;
						}

						Format formatter;
						// Formats the time as day-month-year followed by 24-hour time. The
						// incoming-message listener uses the same format.
						formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm");

						java.util.Calendar cal = java.util.Calendar
								.getInstance();
						String currentDate = formatter
								.format(cal.getTime());

						DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(
								HelloBubblesActivity.this,
								getString(R.string.dataPath));
						dbC.openDataBase();

						// The sender "You" is what addItems checks in column 4 to label the row as
						// the user's own message.
						dbC.insertHistory(currentDate, chatmessage,
								chatIDExtra, "You");

						dbC.close();

						Intent intent = new Intent(HelloBubblesActivity.this,
								HelloBubblesActivity.class);
						intent.putExtra("link", chatIDExtra);
						// Refreshes by starting a new copy of this activity. The current one is
						// not finished, so each send adds an instance to the back stack.
						startActivity(intent);

					} else {
						// toast alert
						Toast.makeText(HelloBubblesActivity.this,
								"You need to add a message before sending.",
								Toast.LENGTH_SHORT).show();
					}

				} else {
					// Toast alert
					Toast.makeText(
							HelloBubblesActivity.this,
							"No Internet Connectivity, this feature is only available when online.",
							Toast.LENGTH_SHORT).show();
				}

			}
		});

	}

	// confirms or cancels the deletion of a message
	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				// if user selects yes
				DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(
						HelloBubblesActivity.this,
						getString(R.string.dataPath));
				dbC.openDataBase();
				
				// Deletes the row chosen on the last item tap, then reopens the chat so the list
				// reflects the deletion.
				dbC.deleteHistory(deleteID);
				
				dbC.close();
				
				Intent intent = new Intent(HelloBubblesActivity.this,
						HelloBubblesActivity.class);
				intent.putExtra("link", chatIDExtra);
				startActivity(intent);

				break;

			case DialogInterface.BUTTON_NEGATIVE:
				// if user selects no
				break;
			}
		}
	};


	//replace adapter with values if changes have been made
	private void setListAdapter() {
		// A fresh adapter on every call makes repeated calls, such as those from the chat
		// listener, replace the list instead of adding to it.
		adapter = new DiscussArrayAdapter(getApplicationContext(),
				R.layout.listitem_discuss);

		adapter.clear();

		addItems();
		 lv.setAdapter(adapter);

	}

	private void startChat() {
		new startChatAsync().execute();
	}

	//for setting the Listview with the user chat history
	private void addItems() {
		
		DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(
				HelloBubblesActivity.this, getString(R.string.dataPath));
		dbC.openDataBase();

		chatList = dbC.getHistory(chatIDExtra);

		dbC.close();

		DataBaseHelperContent db = new DataBaseHelperContent(
				HelloBubblesActivity.this, getString(R.string.dataPath));
		db.openDataBase();
		// The code uses nameList[0] and nameList[1] as two name parts, so the lookup must return
		// at least two entries.
		nameList = db.getName(chatIDExtra);
		db.close();

		// add messages to the adapter
		
		for (int i = 0; i < chatList.length; i++) {

			// For example, a row with "You" in column 4 gets the label "You " plus column 1. Any
			// other row gets nameList[0], nameList[1] and column 1, joined by spaces.
			if (chatList[i][4].equalsIgnoreCase("You")) {
				adapter.add(new OneComment(false, chatList[i][2], "You "
						+ chatList[i][1], Integer.parseInt(chatList[i][0])));
			} else {
				adapter.add(new OneComment(false, chatList[i][2], nameList[0]
						+ " " + nameList[1] + " " + chatList[i][1],
						Integer.parseInt(chatList[i][0])));
			}

		}
	}

	class startChatAsync extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... params) {

			// The connection is a shared static. An existing one is disconnected first, and both
			// branches reconnect with the saved "chatIDLogin", which defaults to "none".
			if (CommonUtilities.connection == null) {
				// retrieve credential from Shared preference if null
				settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);

				CommonUtilities.setConnection(HelloBubblesActivity.this,
						settings.getString("chatIDLogin", "none"));

			} else {
				CommonUtilities.connection.disconnect();

				settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);

				CommonUtilities.setConnection(HelloBubblesActivity.this,
						settings.getString("chatIDLogin", "none"));
			}

			// The result is always "success", and onPostExecute does not check it.
			return "success";
		}

		@Override
		protected void onPostExecute(String Result) {

			// Only messages of chat type reach this listener. A new listener is added each time
			// this task finishes.
			PacketFilter filter = new MessageTypeFilter(Message.Type.chat);

			CommonUtilities.connection.addPacketListener(new PacketListener() {
				@Override
				public void processPacket(Packet packet) {
					Message message = (Message) packet;
					if (message.getBody() != null) {

						final String fromName = StringUtils
								.parseBareAddress(message.getFrom());

						String Body = message.getBody();

						DelayInformation inf = null;

						try {
							// Reads the legacy delayed-delivery extension. Any exception leaves
							// inf null, so the current time is used instead.
							inf = (DelayInformation) packet.getExtension("x",
									"jabber:x:delay");

						} catch (Exception e) {
						}

						Format formatter;
						formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm");

						java.util.Calendar cal = java.util.Calendar
								.getInstance();
						String currentDate = formatter
								.format(cal.getTime());

						// delayed (offline) messages keep their original time
						if (inf != null) {

							Date time = inf.getStamp();

							currentDate = formatter.format(time);
						}

						if (Body != null) {


							DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(
									HelloBubblesActivity.this,
									getString(R.string.dataPath));
							dbC.openDataBase();

							// Each message is stored twice with sender "notYou": once in the
							// offline-message table and once in the history shown by addItems.
							dbC.insertOfflineMessages(currentDate,
									Body, fromName, "notYou");

							dbC.insertHistory(currentDate, Body,
									fromName, "notYou");

							// Only messages from the open partner trigger a refresh, compared
							// case-insensitively. Messages from anyone else are stored silently.
							if (fromName
									.equalsIgnoreCase(chatIDExtra)) {
								Intent intent = new Intent(
										HelloBubblesActivity.this,
										HelloBubblesActivity.class);
								intent.putExtra("link", chatIDExtra);
								startActivity(intent);
							}

							dbC.close();

						}
					}
				}
			}, filter);

			try {
				// Creates the Chat that the send button uses. Its listener rebuilds the list on
				// the UI thread, because adapter and ListView changes must happen there.
				chat = CommonUtilities.connection
						.getChatManager()
						.createChat(
								chatIDExtra,
								new MessageListener() {

									@Override
									public void processMessage(Chat chat,
											Message message) {

										runOnUiThread(new Runnable() {
											public void run() {
												setListAdapter();
											}
										});

									}
								});
			} catch (Exception e) {
				// Any failure, such as a connection that never formed, leaves chat unset, so later
				// sends fall into the send button's catch.
				Toast.makeText(HelloBubblesActivity.this, "coming soon",
						Toast.LENGTH_SHORT).show();
			}

		}
	}

}
