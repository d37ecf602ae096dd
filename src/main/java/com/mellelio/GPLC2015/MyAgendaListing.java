/*
 * Lists the user's agenda, read once from the checklist database, through MyCustomBaseAdapter, and
 * opens pageLayout for the tapped row's page. Each database row becomes a SearchResults filled
 * from columns 0 to 5: page id, end, start, date, weekday and title. A row whose page id is 0 or
 * less only shows a toast. The done button starts insightApp, and the agenda button is hidden.
 */
package com.mellelio.GPLC2015;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class MyAgendaListing extends ListActivity {
	
	// Defining Variables
	ListView myList;
	String[] listContent;
	Integer num;
	
	private ImageButton doneButton;
	private ImageButton agButton;
	/**
	 * Static, so it is shared across instances and replaced on every load.
	 */
	private static String[][] checklist;
	
	
	Boolean flag = false;
	private DataBaseHelperChecklist db;
	

	 public void onCreate(Bundle savedInstanceState) {
		 
	        super.onCreate(savedInstanceState);

	        
	        setContentView(R.layout.movingchecklistfirst);
	        
	        ArrayList<SearchResults> searchResults = GetSearchResults();
	        
	        final ListView lv1 = (ListView) findViewById(android.R.id.list);
	        lv1.setAdapter(new MyCustomBaseAdapter(this, searchResults));
	        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				
					Object o = lv1.getItemAtPosition(position);
	                
	                SearchResults fullObject = (SearchResults)o;
	                // Entries with a page id of 0 or less are the user's own appointments and have
	                // no page to open.
	                if (fullObject.getPageID() > 0 ) {
	                	Intent intent = new Intent(MyAgendaListing.this, pageLayout.class);
							intent.putExtra("pageID", fullObject.getPageID().toString());

		            		startActivity(intent);		                	
	                } else {
						Toast.makeText(MyAgendaListing.this, "There is no additional info for your own appointment available.", Toast.LENGTH_SHORT).show();
	                }
				    				    	
				}  
			});
			
	        
	        doneButton = (ImageButton) findViewById(R.id.doneButton);
			doneButton.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					

			    	Intent intent = new Intent(MyAgendaListing.this, insightApp.class);
					startActivity(intent);
					
					
				}
			});
			
			
			agButton = (ImageButton) findViewById(R.id.agButton);
			agButton.setVisibility(View.GONE);
			
	    }

	    private ArrayList<SearchResults> GetSearchResults(){
	        ArrayList<SearchResults> results = new ArrayList<SearchResults>();

	        SearchResults sr1 = new SearchResults();
	        
	        // The helper is kept in a field after it has been closed.
	        db = new DataBaseHelperChecklist(this, getString(R.string.dataPath));
	  		db.openDataBase();
	  		
	        checklist = db.getAgenda();
	        db.close();
	        
	        for(int r=0; r < checklist.length; r++) {
	        	// A row whose first column is null is still added, as a SearchResults with no
	        	// fields set.
	        	if (checklist[r][0] != null) {
	        		// parseInt throws if column 0 is not a decimal integer.
	        		sr1.setPageID(Integer.parseInt(checklist[r][0]));
	        		sr1.setEnd(checklist[r][1]);
	        		sr1.setStart(checklist[r][2]);
	        		sr1.setDate(checklist[r][3]);
	        		sr1.setWeekday(checklist[r][4]);
	        		sr1.setTitle(checklist[r][5]);
	        	}

				results.add(sr1);
		        
		        
		        // A new object for each row keeps the entries separate; reusing one would make
		        // every list entry point to the same object holding the last row.
		        sr1 = new SearchResults();
	        }

	        return results;
	    }

	   
}
