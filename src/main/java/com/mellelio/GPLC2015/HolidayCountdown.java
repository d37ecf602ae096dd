/*
 * Builds a search screen whose author and title spinners are filled from the content database,
 * plus a free-text author field. Picking a spinner entry, pressing the view button with the typed
 * text, or pressing the map button starts the briefcase activity with an "id" extra naming the
 * search kind, an "info" extra carrying the search value and "orig" set to "pres". The personal
 * briefcase and back buttons start other activities instead. Each selection listener swallows its
 * first call, so only a pick made after setup opens a result.
 */
package com.mellelio.GPLC2015;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Arrays;

public class HolidayCountdown extends Activity {
	
	
	
	private ImageButton backButton;
	private ImageButton viewAllButton;
	private ImageButton viewAuthorButton;

	EditText mSearchAuthor;
    /**
     * Static, so these arrays are shared by every instance; each onCreate replaces authors and
     * title with a fresh read from the database.
     */
    private static String[] keywords;
    private static String[] authors;
    private static String[] title;

    
    Spinner spinnerAuthor;
    Spinner spinnerTitle;
    Spinner spinnerKey;
    
    Integer num;
    
    /**
     * Each flag starts false, so the first onItemSelected call of its spinner is ignored and every
     * later one starts a search. As instance fields they reset to false whenever the activity is
     * created again.
     */
    Boolean authorflag = false;
    Boolean titleflag = false;
    Boolean keyflag = false;
	

	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

	    setContentView(R.layout.holidaycountdown);
	    
	    // Keeps the soft keyboard closed on entry, so the author field does not pop it up before
	    // the user taps it.
	    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	    
	    mSearchAuthor = (EditText) findViewById(R.id.message);
	    
	    mSearchAuthor.clearFocus();
	    
	    // The database is opened, both arrays are read and it is closed again before any adapter
	    // is built. The adapters work from ArrayList copies of the arrays, so a later read that
	    // replaces the static arrays does not change the lists already shown.
	    DataBaseHelperContent db = new DataBaseHelperContent(this, getString(R.string.dataPath));
		db.openDataBase();
		
		authors = db.getAuthors();
		title = db.getTitle();
		
		db.close();
		
		spinnerAuthor = (Spinner) findViewById(R.id.spinnerAuthor);
		ArrayList<String> spinnerArrayAuthors = new ArrayList<String>(Arrays.asList(authors));

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, spinnerArrayAuthors);
		// The closed spinner uses the platform's one-line item, while the open dropdown uses the
		// multiline layout, so long author names can wrap there.
		adapter.setDropDownViewResource(R.layout.multiline_spinner_dropdown_item);
		spinnerAuthor.setAdapter(adapter);
		spinnerAuthor.setOnItemSelectedListener(new AuthorOnItemSelectedListener());
		
		
		spinnerTitle = (Spinner) findViewById(R.id.spinnerTitle);
		ArrayList<String> spinnerArray = new ArrayList<String>(Arrays.asList(title));


		ArrayAdapter<String> adapterTitle = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, spinnerArray);
		adapterTitle.setDropDownViewResource(R.layout.multiline_spinner_dropdown_item);
		spinnerTitle.setAdapter(adapterTitle);
		spinnerTitle.setOnItemSelectedListener(new TitleOnItemSelectedListener());
		
		spinnerKey = (Spinner) findViewById(R.id.spinnerKey);
		// The keyword spinner is hidden, and this method gives it neither an adapter nor a
		// listener.
		spinnerKey.setVisibility(View.GONE);
		
		// Both spinners start at their first entry; the selection event reported for this first
		// position is the one the flags skip.
		spinnerAuthor.setSelection(0);
		spinnerTitle.setSelection(0);
		
		
		
		backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View v) {
				
		    	
		    	// Back starts insightApp as a new activity rather than finishing this one.
		    	Intent intent = new Intent(HolidayCountdown.this, insightApp.class);
		    	startActivity(intent);
				
				
			}
		});
		
		viewAllButton = (ImageButton) findViewById(R.id.mapButton);
		viewAllButton.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View v) {
				
		    	
				Intent intent = new Intent(HolidayCountdown.this, briefcase.class);
				
				
				// "all" with an empty info asks the briefcase screen for every entry.
				intent.putExtra("id","all");
				intent.putExtra("info","");
				intent.putExtra("orig","pres");
				startActivity(intent);
				
				
			}
		});
		
		
		viewAuthorButton = (ImageButton) findViewById(R.id.viewButton);
		viewAuthorButton.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View v) {
				
		    	
				

				Intent intent = new Intent(HolidayCountdown.this, briefcase.class);
				
				
				intent.putExtra("id","freeAuthor");
				intent.putExtra("orig","pres");
				// An empty field sends "".
				intent.putExtra("info", mSearchAuthor.getText().toString());
				startActivity(intent);
				
				
			}
		});
		
		
		ImageButton briefcaseButton = (ImageButton) findViewById(R.id.briefcaseButton);
		briefcaseButton.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View v) {
				
		    	
				
				// The personal briefcase gets the fixed info "none" instead of a search value.
				Intent intent = new Intent(HolidayCountdown.this, briefcasePersonal.class);
				
				
				intent.putExtra("id","briefcase");
				intent.putExtra("orig","pres");
				intent.putExtra("info","none");

				startActivity(intent);
				
			}
		});
	
	}

	/**
	 * Sends the chosen author as info with id "author". For example, with authors ["A","B"],
	 * picking index 1 after setup sends info "B".
	 */
	public class AuthorOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		
			// This listener is being triggered at onCreate listener 
	    	// of spinner. So implement a boolean flag and use it.
	    	if (authorflag) {
	    		Intent intent = new Intent(HolidayCountdown.this, briefcase.class);
	    		
	    		
	    		intent.putExtra("id","author");
	    		intent.putExtra("orig","pres");
	    		intent.putExtra("info", parent.getItemAtPosition(pos).toString());

	    		startActivity(intent);
	    		
	    		
	    	} else {
	    		// The first call only sets the flag, so the spinner's own initial report opens
	    		// nothing.
	    		authorflag = true;
	    	}
	    	
			
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			// Do nothing.			
		}
	}
	
	/**
	 * Same pattern as the author listener, but it sends the chosen title with id "title".
	 */
	public class TitleOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
	    	// This listener is being triggered at onCreate listener 
	    	// of spinner. So implement a boolean flag and use it.
	    	if (titleflag) {
	    		Intent intent = new Intent(HolidayCountdown.this, briefcase.class);
	    		
	    		
	    		intent.putExtra("id","title");
	    		intent.putExtra("orig","pres");
	    		intent.putExtra("info", parent.getItemAtPosition(pos).toString());

	    		startActivity(intent);
	    		
	    		
	    	} else {
	    		titleflag = true;
	    	}
			

		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			// Do nothing.			
		}
	}
	
	/**
	 * Same pattern again, with id "key" and the chosen keyword as info.
	 */
	public class KeyOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
	    	// This listener is being triggered at onCreate listener 
	    	// of spinner. So implement a boolean flag and use it.
	    	if (keyflag) {
	    		Intent intent = new Intent(HolidayCountdown.this, briefcase.class);
	    		
	    		
	    		intent.putExtra("id","key");
	    		intent.putExtra("orig","pres");
	    		intent.putExtra("info", parent.getItemAtPosition(pos).toString());

	    		startActivity(intent);
	    		
	    		
	    	} else {
	    		keyflag = true;
	    	}
			

		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			// Do nothing.			
		}
	}
	
	
}
