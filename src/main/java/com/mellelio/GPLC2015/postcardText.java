package com.mellelio.GPLC2015;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

/**
 * Writes a note for a page. When "edit" is "yes" it updates noteID; otherwise it inserts a new
 * note for pageID.
 */
public class postcardText extends Activity {

	public Integer pageID;
	public Integer noteID;
	
	EditText mEditText_message=null;
	String edit=null;
	String origin=null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.postcardtext);
	
		Bundle extras = getIntent().getExtras();
		
		// pageID and noteID must both arrive as numeric strings. parseInt throws otherwise, even
		// for the one that ends up unused.
		pageID = Integer.parseInt(extras.getString("pageID"));
		
		edit = extras.getString("edit");
		origin = extras.getString("origin");
		
		noteID = Integer.parseInt(extras.getString("noteID"));
		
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
				
				DataBaseHelperChecklist db = new DataBaseHelperChecklist(postcardText.this, getString(R.string.dataPath));
				
				db.openDataBase();
				
				// Single quotes are doubled so the text can sit inside a SQL string literal.
				String noteMessage = mEditText_message.getText().toString().replace("'","''").replace("\\", "\\");
			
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
