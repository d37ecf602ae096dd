/*
 * Lists the user's saved notes in three groups, each under a heading row, and lets the user add a
 * note, edit or delete one, or email them all. GetSearchResults loads every note into the static
 * checklist table, looks up a title for each from the page or abstract data, and builds the
 * adapter rows. The click listener, the submit button and sendNotesAsync all read that table or
 * the checklistID and input fields that the dialogs set. Sending runs as a background POST to the
 * notesURL resource and reports the result in a dialog or toast.
 */
package com.mellelio.GPLC2015;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class notes extends ListActivity {
	private ImageButton doneButton, noteButton, submitButton;
	/**
	 * Rows from getNotes: column 0 is the linked page id (positive for a conference page, negative
	 * for a presentation, null or 0 for a general note), column 1 the note id and column 2 the
	 * note text. GetSearchResults fills it; the submit check and the POST body read it later.
	 */
	private static String[][]checklist;
	/**
	 * Id of the note last tapped; the Edit and Delete callbacks read it after the dialog is shown.
	 */
	Integer checklistID;
	private DataBaseHelperChecklist db;
	Boolean flag = false;
	String email;
	TextView HeadingInfo;
	TextView HeadingLabel; 
	/**
	 * Email field of the send dialog; sendNotesAsync reads its text when it builds the request.
	 */
	EditText input;
	boolean send;
	Integer num;
	
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notechecklistfirst);
    	
		/** Heading */
        HeadingLabel = (TextView) findViewById(R.id.HeadingLabel);
   	    HeadingLabel.setText("My Notes");  

   	    HeadingInfo = (TextView) findViewById(R.id.infoTextOne);
   	    HeadingInfo.setText("Add a note or select a note to edit or delete it.\nYou also have the option to email your notes by pressing the submit button.");
   	    
        /** Create Search Results */
        ArrayList<NotesSearchResults> notesSearchResults = GetSearchResults();
   		
   		/** Initiate Listview */
   		ListView lv1 = (ListView) findViewById(android.R.id.list);
   		lv1.setAdapter(new NotesCustomBaseAdapter(this, notesSearchResults));
   		
 	    /** Define action when a menu item is clicked */
		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> a, View v, int position, long id) {
			        Object o = lv1.getItemAtPosition(position);
			        NotesSearchResults fullObject = (NotesSearchResults)o;
			    	checklistID=fullObject.getChecklistID();
			    				    	
			    	// Heading rows and the trailing blank row use ids -3000 to -3003, none above
			    	// -3000, so only real notes open the dialog. For example, a conference note
			    	// with page id 12 passes, but the -3001 heading does not.
			    	if (fullObject.getPageID()>-3000){
			    		
		    	        AlertDialog.Builder builder = new AlertDialog.Builder(notes.this);
		    	        builder.setMessage("You can either choose edit or delete it.");
		    	        builder.setTitle("Notes Options");
		    	        builder.setIcon(R.drawable.icon);
		    	        
		    	        builder.setPositiveButton("Edit", new DialogInterface.OnClickListener() {
		    		    	public void onClick(DialogInterface dialog, int whichButton){
		    	            	
		    		    		Intent intent = new Intent(notes.this, postcardText.class);
		    		    		// The editor gets the note id as a string, and edit "yes" tells it
		    		    		// this is an edit. The new-note path below passes noteID "0" and
		    		    		// edit "no" instead.
		    		    		intent.putExtra("pageID", "0");
		    		    		intent.putExtra("edit", "yes");
		    		    		intent.putExtra("origin", "Notes");
		    		    		intent.putExtra("noteID", checklistID.toString());
		    		    	    startActivity(intent);
		    		        }
		    		    });
		    	        
		    	        builder.setNeutralButton("Delete", new DialogInterface.OnClickListener() {
		    	            public void onClick(DialogInterface dialog, int whichButton){
		    	            	
		    	            	DataBaseHelperChecklist db = new DataBaseHelperChecklist(notes.this, getString(R.string.dataPath));
		    	            	db.openDataBase();
		    	            	// Removes the note by its id, then starts a fresh notes screen so
		    	            	// the list is rebuilt from the database.
		    	            	db.deleteNotes(checklistID);
		    	            	db.close();
		    	            	
		    	            	Intent intent = new Intent(notes.this, notes.class);
		    	            	startActivity(intent);
		    	            	}
		    	            
		    	        });

		    	        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		    		    	public void onClick(DialogInterface dialog, int whichButton){

		    		        }
		    		    });
		    	        builder.show();
			    	}

		    	}
		    
		    });
   		
   	    doneButton = (ImageButton) findViewById(R.id.doneButton);
  	    doneButton.setOnClickListener(new View.OnClickListener() {
  	      public void onClick(View v) {
	  			Intent intent = new Intent (notes.this ,insightApp.class);
	  			startActivity(intent);
	     	  }
  	    });
  	    
   	    noteButton = (ImageButton) findViewById(R.id.noteButton);
  	    noteButton.setOnClickListener(new View.OnClickListener() {
  	     	 public void onClick(View v) {
  	      
  				Intent intent = new Intent(notes.this ,postcardText.class);
  				intent.putExtra("pageID", "0");
  				intent.putExtra("edit", "no");
  				intent.putExtra("noteID", "0");
  				intent.putExtra("origin", "Notes");
  				startActivity(intent);
	     	  }
  	    });

          submitButton = (ImageButton) findViewById(R.id.submitButton);
          submitButton.setOnClickListener(new View.OnClickListener() {
           	 public void onClick(View v) {

        	  ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        	  
        	  if (cd.isConnectingToInternet())
        	  {
				 send=false;
  				 // send becomes true when checklist has any row at all, so only an empty table is
  				 // rejected.
  				 for (int i=0; i<checklist.length;i++)
  				 {send=true;}
  				 if (send==false){Toast toast = Toast.makeText(notes.this, "Submission error - please enter notes first.", Toast.LENGTH_SHORT); toast.show();}
  				 else{ 


  	            AlertDialog.Builder alert = new AlertDialog.Builder(notes.this);
  	            alert.setTitle("Send Notes");
  	            alert.setIcon(R.drawable.icon);
  	            alert.setMessage("Please enter the email you like to send your notes to.");

  	          // Set an EditText view to get user input 
  	          input = new EditText(notes.this);
  	          alert.setView(input);

  	           alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
  	           public void onClick(DialogInterface dialog, int whichButton) {
  	        	   
		  	            	  
		  	          // The only check on the address is that it contains an @ character.
		  	          if (input.getText().toString().indexOf("@")!=-1){
		  	          sendNotes();}
		  	      	
		  	      	else{      	
		  	      		AlertDialog.Builder alert = new AlertDialog.Builder(notes.this);
		  	            alert.setTitle("Submission Error");
		  	            alert.setIcon(R.drawable.icon);
		  	            alert.setMessage("Please enter a valid email.");

		  	          input = new EditText(notes.this);
		  	           alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		  	        	   public void onClick(DialogInterface dialog, int whichButton) {
		  	            	  
		  	            	  }
		  	           });
		  	           alert.show();
		  	      	}

  	            }
  	        	   });
  	           alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
  	        	     	public void onClick(DialogInterface dialog, int whichButton) {
  	        	        	}
  	        	    });
  	            alert.show();
  	            }
        	  	}
        		else
        		{
                  // Shown when no connection is detected, before any dialog asks for an email.
                  AlertDialog.Builder alert = new AlertDialog.Builder(notes.this);
                  alert.setTitle("Submission Error");
                  alert.setIcon(R.drawable.icon);
                  alert.setMessage("You have no internet connection. Please try again later.");

                // Set an EditText view to get user input 
                input = new EditText(notes.this);
                alert.setView(input);

                 alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                	 public void onClick(DialogInterface dialog, int whichButton) {
              }

          });
                 alert.show();
        		}
    }
    });
	}
	    /**
	     * Posts all notes to the URL passed to execute and returns "sent" on an accepted response
	     * or null otherwise. onPostExecute turns that into a toast or an error dialog.
	     */
	    class sendNotesAsync extends AsyncTask<String, String, String> {
	        @Override
	        protected void onPreExecute() {
	            super.onPreExecute();
	        }

	        @Override
	        protected String doInBackground(String... aurl) {

	           // create a new HTTP Client
	           HttpClient hc = new DefaultHttpClient();
	        	   
	           String url = aurl[0];
	           
	           // use newly created HttpClient to create new POST method
	           HttpPost postMethod = new HttpPost(url);
	           
	           // Builds one string that starts with "|" and adds text^pageID| for each row whose
	           // page id is non-null. For a row ("12", "3", "Bring badge") the result is "|Bring
	           // badge^12|". Rows with a null page id are left out.
	           String notesConcat = "|";
	           for(int i=0; i<checklist.length;i++)
	        		{   
		           	if (checklist[i][0]!=null)
		           	{
		           		String newItem = checklist[i][2] + "^" + checklist[i][0] + "|";
		           		notesConcat = notesConcat + newItem;
		           	}
	        		}
	           // body of the post method
	           List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(1);
	           // Three form fields: the typed email, a fixed app id and the joined notes, sent
	           // URL-encoded as the POST body.
	           nameValuePairs.add(new BasicNameValuePair("Email", input.getText().toString()));
	           nameValuePairs.add(new BasicNameValuePair("AppID", "YOUR_APP_ID"));
	           nameValuePairs.add(new BasicNameValuePair("Notes", notesConcat));
	           String sent = null;
	           try {
	               // set post method entity
	               postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs));
	               // execute allows us post data to url; null is returned unless the server took it
	               if (hc.execute(postMethod).getStatusLine().getStatusCode() < 300)
	            	   sent = "sent";
	           }
	           	catch (UnsupportedEncodingException e) {
	           		e.printStackTrace();
	           	} catch (IOException e) {
	           		e.printStackTrace();
	           	}     

	        	return sent;
	        }

	        @Override
	        protected void onPostExecute(String result) {    	
				// A null result shows the connection error dialog, both for failures and for
				// rejected responses.
				if (result == null) {
					AlertDialog.Builder alert = new AlertDialog.Builder(notes.this);
					alert.setTitle("Submission Error");
					alert.setIcon(R.drawable.icon);
					alert.setMessage("You have no internet connection. Please try again later.");
					alert.setPositiveButton("OK", null);
					alert.show();
					return;
				}
				Toast toast = Toast.makeText(notes.this, "Your Notes have been successfully submitted.", Toast.LENGTH_SHORT);
				toast.show();
	        }
	    }

	    private void sendNotes()
	    {   
	        // Runs the POST off the main thread so the network call does not block the UI.
	        String url = getString(R.string.notesURL);
	        new sendNotesAsync().execute(url);
		  } 

	/**
	 * Loads every note and returns adapter rows grouped by kind. The first note of a kind is
	 * preceded by its heading row: -3000 for conference, -3001 for presentations, -3002 for
	 * general. Kinds with no notes get their heading appended after the loop in the order general,
	 * presentations, conference, and a blank -3003 row always ends the list. Example: notes with
	 * page ids 5, -7 and null give conference heading, note 5, presentations heading, note -7,
	 * general heading, the general note, then the blank row.
	 */
	private ArrayList<NotesSearchResults> GetSearchResults(){
		
        ArrayList<NotesSearchResults> results = new ArrayList<NotesSearchResults>();
        NotesSearchResults sr1 = new NotesSearchResults();
        // Each flag becomes 1 once its group's heading has been added, so each heading appears
        // only once.
        int docHeadingAdded=0;
        int generalHeadingAdded=0;
        int confHeadingAdded=0;

        /** Get data from database */
        db = new DataBaseHelperChecklist(this, getString(R.string.dataPath));
        db.openDataBase();

        checklist = db.getNotes();
        db.close();

		
	    // Create Search Object
	    
	    for (int r=0; r<checklist.length; r++)
	    {	    	
	    	// parseInt on column 0 runs only after the null check. A positive id is a conference
	    	// page, and its title comes from the main page data.
	    	if (checklist[r][0]!=null && Integer.parseInt(checklist[r][0])>0){
	    		

   	    	        if (confHeadingAdded==0){
	    	        sr1.setPageID(-3000);
	    	        sr1.setChecklistSession("");
	    			sr1.setChecklist("Notes on The Conference");
	    			sr1.setChecklistID(-3000);
	    		 	results.add(sr1);
	    		 	sr1 = new NotesSearchResults();
	    		 	confHeadingAdded=1;}
	    		 	
	    		sr1.setPageID(Integer.parseInt(checklist[r][0]));
	    		
			        DataBaseHelper db = new DataBaseHelper(this, getString(R.string.dataPath));
			        db.openDataBase();

	    			// Each note opens and closes its own DataBaseHelper to fetch the title of its
	    			// linked page.
	    			sr1.setChecklistSession(db.getPageTitle(Integer.parseInt(checklist[r][0])));
			        	    			
		    		sr1.setChecklist(checklist[r][2]);
		    		sr1.setChecklistID(Integer.parseInt(checklist[r][1]));
		    		
			        db.close(); 
	    	}
	    	else if (checklist[r][0]!=null && Integer.parseInt(checklist[r][0])<0){
	    		
	   	    	        if (docHeadingAdded==0){
		    	        sr1.setPageID(-3001);
		    	        sr1.setChecklistSession("");
		    			sr1.setChecklist("Notes on Presentations & Documentation");
		    			sr1.setChecklistID(-3001);
		    		 	results.add(sr1);
		    		 	sr1 = new NotesSearchResults();
		    		 	docHeadingAdded=1;}
	    	        
	    	        sr1.setPageID(Integer.parseInt(checklist[r][0]));
	    			
	    			DataBaseHelperContent db = new DataBaseHelperContent(this, getString(R.string.dataPath));
	    	        db.openDataBase();

	    	        // Negative page ids are presentations; the first element of the abstract title
	    	        // lookup becomes the row's session text.
	    	        String abstractTitle[] = db.getAbstractTitle(Integer.parseInt(checklist[r][0]));
	    			sr1.setChecklistSession(abstractTitle[0]);
	    			sr1.setChecklist(checklist[r][2]);
		    		sr1.setChecklistID(Integer.parseInt(checklist[r][1]));
		    		
		    		db.close();
	    	}
	    	else 
	    	{
	   	    	        // Null or zero page ids land here as general notes, shown with page id 0.
	   	    	        if (generalHeadingAdded==0){
		    	        sr1.setPageID(-3002);
		    	        sr1.setChecklistSession("");
		    			sr1.setChecklist("General Notes");
		    			sr1.setChecklistID(-3002);
		    		 	results.add(sr1);
		    		 	sr1 = new NotesSearchResults();
		    		 	generalHeadingAdded=1;}
	    	        
		    		sr1.setPageID(0);
	    			sr1.setChecklistSession("General Notes");
		    		sr1.setChecklist(checklist[r][2]);
		    		sr1.setChecklistID(Integer.parseInt(checklist[r][1]));
		    		
			        db.close();		    		
	    	}
	    	
   		 	// The note row is added after any heading, so each heading sits directly above the
   		 	// first note of its group.
   		 	results.add(sr1);
   		 	sr1 = new NotesSearchResults();

	    }

	    	// Headings for empty groups are still added, so every group appears, just with no
	    	// notes under it.
	    	if (generalHeadingAdded==0){
   	        sr1.setPageID(-3002);
   	        sr1.setChecklistSession("");
   			sr1.setChecklist("General Notes");
   			sr1.setChecklistID(-3002);
   		 	results.add(sr1);
   		 	sr1 = new NotesSearchResults();}

   	        if (docHeadingAdded==0){
    	        sr1.setPageID(-3001);
    	        sr1.setChecklistSession("");
    			sr1.setChecklist("Notes on Presentations & Documentation");
    			sr1.setChecklistID(-3001);
    		 	results.add(sr1);
    		 	sr1 = new NotesSearchResults();}
   	        
   	        if (confHeadingAdded==0){
    	        sr1.setPageID(-3000);
    	        sr1.setChecklistSession("");
    			sr1.setChecklist("Notes on The Conference");
    			sr1.setChecklistID(-3000);
    		 	results.add(sr1);
    		 	sr1 = new NotesSearchResults();}
   	        
   	        // A blank final row with id -3003; the click handler ignores it just as it ignores the
   	        // headings.
   	        sr1.setPageID(-3003);
		    sr1.setChecklistSession("");
			sr1.setChecklist("");
			sr1.setChecklistID(-3003);
		 	results.add(sr1);
	    return results;
    }
}
