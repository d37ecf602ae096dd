package com.mellelio.GPLC2015;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

/**
 * Writes a note for a page. When "edit" is "yes" it updates noteID; otherwise it inserts a new
 * note for pageID. Given "selectedImage" (from postcard) it writes the postcard's message and
 * hands the card to postcardSent instead.
 */
public class postcardText extends Activity {

	public Integer pageID;
	public Integer noteID;
	
	EditText mEditText_message=null;
	String edit=null;
	String origin=null;
	String image=null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.postcardtext);
	
		Bundle extras = getIntent().getExtras();
		
		// pageID and noteID, when given, must be numeric strings, or parseInt throws. A postcard
		// brings neither, only "selectedImage".
		pageID = Integer.parseInt(extras.getString("pageID", "0"));
		
		edit = extras.getString("edit", "no");
		origin = extras.getString("origin");
		image = extras.getString("selectedImage");
		
		noteID = Integer.parseInt(extras.getString("noteID", "0"));
		
		mEditText_message=(EditText)findViewById(R.id.message);
			
		if(edit.equalsIgnoreCase("yes")){
			DataBaseHelperChecklist db = new DataBaseHelperChecklist(this, getString(R.string.dataPath));
	    			
	    	db.openDataBase();
	    	
	    	String[][] info = db.getNote(noteID);
	    	
	    	// Column 2 of the first row holds the note text.
	    	mEditText_message.setText(info[0][2]);
	    	
	    	db.close();
		}
		
		ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {			
				finish();
				}
		});
		
		ImageButton sendButton = (ImageButton) findViewById(R.id.sendbutton);
		sendButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {	
				
				// A postcard is sent, from the activated user's name and email, not stored.
				if(image!=null){
					SharedPreferences settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
					Intent intent = new Intent(postcardText.this, postcardSent.class);
					intent.putExtra("image", image);
					intent.putExtra("name", settings.getString("userName", ""));
					intent.putExtra("email", settings.getString("userEmail", ""));
					intent.putExtra("message", mEditText_message.getText().toString());
					startActivity(intent);
					return;
				}
				
				DataBaseHelperChecklist db = new DataBaseHelperChecklist(postcardText.this, getString(R.string.dataPath));
				
				db.openDataBase();
				
				String noteMessage = mEditText_message.getText().toString();
			
				if(edit.equalsIgnoreCase("yes")){
			
					db.updateNote(noteMessage,noteID);
				}
					else{
						db.insertNotes(noteMessage, pageID);
					}
					
				db.close();
			
				// Coming from "Notes" reopens the notes list; any other origin returns to the
				// caller.
				if(origin.equalsIgnoreCase("Notes")){
					Intent intent = new Intent(postcardText.this, notes.class);
	        		startActivity(intent);
				}else{
						//go back
						finish();
					}
				}
			});
		}
}
