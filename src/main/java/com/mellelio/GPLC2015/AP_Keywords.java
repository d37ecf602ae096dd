/*
 * Shows a list of speakers, sessions or documents for one page, with the kind chosen by the
 * "origin" extra, and opens whichever entry is tapped. onCreate reads pageID from the launching
 * intent, sets the heading and hint by origin, then calls GetSearchResults, which needs pageID
 * already set because it queries by it. The rows fill the list through AP_ListingSearchAdapater. A
 * tap sends an origin-3 entry's link to whatsOn and any other entry's sort value, as a page ID, to
 * pageLayout. Done finishes the activity, and the briefcase button is hidden.
 */
package com.mellelio.GPLC2015;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class AP_Keywords extends ListActivity{

	
	String searchString;
	String identifier;
	String orig;
	/**
	 * Static, so it is shared by every instance, and each GetSearchResults call overwrites it.
	 */
	private static String[][] checklist;
	Bundle extras;
	String[] listContent;
	private ImageButton doneButton;
	ListView myList;
	Integer pageID;
	Integer parentID;
	private DataBaseHelper db;
	private DataBaseHelperContent dbCon;
	
	Integer num;
	Boolean flag = false;
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.documents);
  
        TextView header = (TextView)findViewById(R.id.HeadingLabel);
        TextView infoText = (TextView)findViewById(R.id.infoTextOne);
        
        extras = getIntent().getExtras();  
        // getInt gives 0 for an absent key, so a missing pageID queries page 0; the intent must
        // carry extras, or this line throws on a null Bundle.
        pageID = extras.getInt("pageID");
        parentID = extras.getInt("parentID");
        
        // Any origin other than 1 or 2 gets the Documents heading, including 3 and a missing key,
        // which reads as 0.
        if(extras.getInt("origin") == 1){
        	header.setText("Speakers:");
        	infoText.setText("Please click on each name to view it.");      
        } else if(extras.getInt("origin") == 2){
        	header.setText("Sessions:");
        	infoText.setText("Please click on each title to view it.");   
        }else{
        	header.setText("Documents:");
        	infoText.setText("Please click on each title to view it.");   
        }
       
        ArrayList<AP_ListingSearch> search = GetSearchResults();
        final ListView lv1 = (ListView) findViewById(android.R.id.list);
        lv1.setAdapter(new AP_ListingSearchAdapater(this, search));
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
        	
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {
                Object o = lv1.getItemAtPosition(position);
                AP_ListingSearch fullObject = (AP_ListingSearch)o;
                
                // Only origin-3 rows carry a real link from column 3; every other row holds
                // "none", so only those go to the link viewer.
                if(extras.getInt("origin") == 3){
                	Intent intent = new Intent(AP_Keywords.this, whatsOn.class);
    	        	intent.putExtra("id", "twitter");
    	        	intent.putExtra("link", fullObject.getLink().toString());
    	        	startActivity(intent);
                	
                } else{
	                Intent intent = new Intent(AP_Keywords.this, pageLayout.class);
		        	// The sort is sent as text, so sort 42 becomes "42", while "source" goes as
		        	// the int 1.
		        	intent.putExtra("pageID", fullObject.getSort().toString());
		        	intent.putExtra("parentID", "0");
		        	intent.putExtra("source", 1);
		        	startActivity(intent);
                }         
            }
        });
        
        
        
   
        doneButton = (ImageButton)findViewById(R.id.doneButton);
    	doneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	finish(); 
            }
        });
    	
    	ImageButton briefcaseButton = (ImageButton)findViewById(R.id.briefcaseButton);
    	briefcaseButton.setVisibility(View.GONE);
    	
    }
 
    /**
     * Builds one entry per titled row of the lookup chosen by origin. Column 0 is the title, column 1 a
     * numeric ID, and column 3 the link for origin 3.
     */
    private ArrayList<AP_ListingSearch> GetSearchResults()
    {
        ArrayList<AP_ListingSearch> results = new ArrayList<AP_ListingSearch>();
        
        // One entry object is filled, added, then replaced; without the replacement, every list
        // item would be the same object holding the last row's values.
        AP_ListingSearch sr1 = new AP_ListingSearch();
        
        db = new DataBaseHelper(this, getString(R.string.dataPath));
		db.openDataBase();
		
		dbCon = new DataBaseHelperContent(this, getString(R.string.dataPath));
		dbCon.openDataBase();
		
		// This local shadows the field but reads the same intent, so origin has the same value
		// here as in onCreate.
		Bundle extras = getIntent().getExtras(); 
        
        // Origins 1 and 2 use the main database, and all others read abstract IDs from the content
        // database, as the heading choice does.
        if(extras.getInt("origin")==1){
        	checklist = db.getSpeakers(pageID);	
        }else if(extras.getInt("origin")==2){
        	checklist = db.getSessions(pageID);
        }else{
        	checklist = dbCon.getAbstractIDs(pageID);
        }
        
        
		// Both helpers are closed before the loop, which reads only the array already returned.
		db.close();
		dbCon.close(); 
        
        for(int r = 0; r < checklist.length; r++){
        	if(checklist[r][0] !=null ){
        		// Column 1 must hold an integer string, so "17" gives sort 17; anything else
        		// throws NumberFormatException.
        		sr1.setSort(Integer.parseInt(checklist[r][1]));
        		sr1.setTitle(checklist[r][0]);
        		
        		if(extras.getInt("origin")==3){
        			sr1.setLink(checklist[r][3]);
        		}else{
        			sr1.setLink("none");
        		}
        				        		
        		
        		// A row with a null title is left out.
        		results.add(sr1);
        		sr1 = new AP_ListingSearch();
        	}        
 
        }
 
      return results;
    }
}
