/*
 * Lists stored offline chat messages and lets the user chat with the sender, delete the message or
 * cancel. It reuses the discussion layout with its text input and send button hidden. In onCreate,
 * addItems fills the adapter once from the checklist database, looking up each sender's name in
 * the content database. A tap stores the row's id in deleteID, looks up its chat id, and opens a
 * three-button dialog; the dialog handlers read deleteID later, so it must be set first.
 */
package com.mellelio.GPLC2015;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.jivesoftware.smack.Chat;

public class OfflineMessagesActivity extends Activity {
	 	/**
	 	 * Rows from getOfflineMessages: column 0 is the numeric message id, column 1 is appended
	 	 * to the info line, column 2 is the message text, and column 3 is the key passed to
	 	 * getName.
	 	 */
	 	private static String[][] chatList;
	 	/**
	 	 * Name parts for the row being built; elements 0 and 1 are joined with a space.
	 	 */
	 	private static String[] nameList;
	    private DiscussArrayAdapter adapter;
	    private ListView lv;
	    private EditText editText1;
	    private TextView infoText1;
	    private ImageButton sendButton;
	    private ImageButton backButton;
	    private Integer deleteID;
	    Chat chat;
	    SharedPreferences settings;
		String chatIDExtra;

		/**
		 * The positive button deletes the history for deleteID, then opens the chat screen with
		 * chatIDExtra as its link; any other button does nothing.
		 */
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(OfflineMessagesActivity.this, getString(R.string.dataPath));
					dbC.openDataBase();
					dbC.deleteHistory(deleteID);
					dbC.close();
					Intent intent = new Intent(OfflineMessagesActivity.this, HelloBubblesActivity.class);
					intent.putExtra("link", chatIDExtra);
					startActivity(intent);
					break;
				default:
					break;
				}
			}
		};
	    
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_discuss);
	        
	        infoText1 = (TextView) findViewById(R.id.info);
	        infoText1.setText("You received the following messages:");
	        
	        lv = (ListView) findViewById(R.id.listView1);
	        adapter = new DiscussArrayAdapter(getApplicationContext(), R.layout.listitem_discuss);
	        lv.setAdapter(adapter);
	        
	        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	        	@Override
	               public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
	        		// The id is the one addItems put into the OneComment, taken from column 0 of
	        		// the message row.
	        		deleteID = adapter.getItem(position).ID;
	        		DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(OfflineMessagesActivity.this, getString(R.string.dataPath));
	    	    	dbC.openDataBase();
	    	    	String ChatID = dbC.getChatID(deleteID);
	    	    	dbC.close();
					AlertDialog.Builder builder = new AlertDialog.Builder(OfflineMessagesActivity.this); 
					builder.setTitle("Chat Choices");
					builder.setIcon(R.drawable.icon);
					builder.setMessage("Please choose from the following options");

					builder.setPositiveButton("Chat",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
							        // Chat needs connectivity, and a chat id equal to the stored
							        // own id (ignoring case) is refused; "none" is compared when
							        // no own id is stored.
							        if(cd.isConnectingToInternet()){
							        	settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
							        	if(ChatID.equalsIgnoreCase(settings.getString("chatIDComplete", "none"))){
							        		Toast.makeText(OfflineMessagesActivity.this, "You cannot chat with yourself.", Toast.LENGTH_SHORT).show();
							        	}else{
							        		Intent intent = new Intent(OfflineMessagesActivity.this, HelloBubblesActivity.class);
											intent.putExtra("link", ChatID);
									        startActivity(intent);
							        	}
							        }else{
							        	Toast.makeText(OfflineMessagesActivity.this, "No Internet Connectivity, this feature is only available when online.", Toast.LENGTH_SHORT).show();
							        }
								}
							});

					builder.setNeutralButton("Delete",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(OfflineMessagesActivity.this, getString(R.string.dataPath));
									dbC.openDataBase();
									dbC.deleteOfflineMessage(deleteID);
									dbC.close();
									// After the delete, the list is reloaded by starting this
									// activity again.
									Intent intent = new Intent(OfflineMessagesActivity.this, OfflineMessagesActivity.class);
							        startActivity(intent);
								}
							});

					builder.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
					builder.show();
	               }
	        }); 
	        
		    // The shared layout's input and send controls are hidden, so the dialog is the only
		    // way to act on a message.
		    editText1 = (EditText) findViewById(R.id.editText1);
		    editText1.setVisibility(View.GONE);
		    
		    sendButton = (ImageButton) findViewById(R.id.send);
		    sendButton.setVisibility(View.GONE);
		    
		    addItems();
		    
        	backButton = (ImageButton) findViewById(R.id.backButton);
        	backButton.setOnClickListener(new ImageButton.OnClickListener() {
			@Override
  				public void onClick(View v) {
        			// ChatListing receives the extras search "0" and searchResult "none".
        			Intent intent = new Intent(OfflineMessagesActivity.this, ChatListing.class);
        			intent.putExtra("search", "0");
					intent.putExtra("searchResult", "none");
        			startActivity(intent);
  				}
  			});
	        
	    }

	    private void addItems() {
	    	DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(this, getString(R.string.dataPath));
	    	dbC.openDataBase();
	    	chatList = dbC.getOfflineMessages();
	    	dbC.close();
	        for(int i=0;i<chatList.length;i++){	
	        	// A content database helper is opened and closed for each row.
	        	DataBaseHelperContent db = new DataBaseHelperContent(this, getString(R.string.dataPath));
	        	db.openDataBase();
				nameList = db.getName(chatList[i][3]);
				db.close();
				// left is false for every row, and info joins nameList[0], nameList[1] and column
				// 1 with single spaces.
				adapter.add(new OneComment(false, chatList[i][2], nameList[0]+" "+nameList[1]+" "+chatList[i][1],Integer.valueOf(chatList[i][0])));
	        }
	    }
}
