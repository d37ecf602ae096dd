/*
 * Second menu level in the right-hand tab. It lists the children of the parent id passed in the
 * "parentID" extra and routes taps the way right_L1 does. Rows hold the title, page id and parent
 * id in columns 0 to 2. A page id of 0 opens left_L3 under the tag "right_L3". Other ids open
 * pageLayout when the page has text and otherwise show a toast.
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

public class right_L2 extends ListActivity {

	private static String[] mListContent;
	private static String[][] info;
	
	
	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		 
	 	setContentView(R.layout.leveltwo);
    	
	 	Bundle extras = getIntent().getExtras(); 
	    // "parentID" must be present and numeric, or parseInt throws.
	    Integer parentID = Integer.parseInt(extras.getString("parentID"));
	 
	    DataBaseHelper db = new DataBaseHelper(this, getString(R.string.dataPath));
    	
    	db.openDataBase();
    	   	  
    	// info is static, so it holds the rows of the most recently created instance.
    	info = db.getChildList(parentID);
    	
    	db.close();  
		    	  	
    	mListContent = new String[info.length];
    	
		for (int i = 0; i<info.length; i++){
			if(info[i][0]!=null){
				
				mListContent[i] = info[i][0];
			}
		}
		    	

		ListView lv = (ListView) findViewById(android.R.id.list);
    	ArrayList<listSearch> search = GetSearchResults();    
    	lv.setAdapter(new ListAdapterLeft(this, search));
	    	
    	lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// As in right_L1, a page id of 0 marks a deeper menu, here left_L3. Unlike there,
				// no "type" extra is passed on.
				if(Integer.parseInt(info[position][1]) == 0){
	
	    	    	
	    	    	Intent intent= new Intent(getParent(),left_L3.class);
	    	    	intent.putExtra("pageID", info[position][1]);
	    	    	intent.putExtra("parentID", info[position][2]);
	    	    	
	    	    	((TabGroupActivity)getParent()).startChildActivity("right_L3", intent);   	
				
	    	    }else{
			    	
					DataBaseHelper db = new DataBaseHelper(getParent(), getString(R.string.dataPath));
		    		
			    	db.openDataBase();
			    	
			    	String[][] text = db.getPageText(Integer.parseInt(info[position][1]));
			    	
			    	db.close();
					
					// Same empty-page check as right_L1: no rows, or a null first column.
					if(text.length < 1 || text[0][0]==null){
						Toast.makeText(getParent(),"No further info available.", Toast.LENGTH_SHORT).show();
					}else{
						Intent intent= new Intent(getParent(),pageLayout.class);
						intent.putExtra("pageID", info[position][1]);
						intent.putExtra("parentID", info[position][2]);
						((TabGroupActivity)getParent()).startChildActivity("pageLayout", intent);
					}
				}
			}		
			
		});		
	    ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
	    
	    backButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {			
				finish();
			}
		});
	    
	}



/**
 * Adds one entry per row, null titles included, so list positions line up with info. Unlike
 * right_L1, the sort key here is column 1, the page id.
 */
private ArrayList<listSearch> GetSearchResults(){
	 
	ArrayList<listSearch> results = new ArrayList<listSearch>();
	 
	listSearch sr1= new listSearch();
	
	for (int i = 0; i<info.length; i++){
		if(info[i][0]!=null){
			sr1.setSort(Integer.parseInt(info[i][1]));
			sr1.setTitle(info[i][0]);
		}
		results.add(sr1);
	
		sr1= new listSearch();
	}
			
	return results;
	}
}
