/*
 * Shows one level of a menu tree inside a tab group. The child rows of the page whose id arrives
 * in the "parentID" extra are read from the database into the static info table and turned into
 * list entries. Tapping a row either pushes the next list level or, when the row has page text,
 * opens that page; a row with no text only shows a toast. The back button closes this level. info
 * must be loaded before GetSearchResults and the click listener read it.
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

public class left_L4 extends ListActivity {

	private static String[]mListContent;
	/**
	 * Rows from getChildList: column 0 is the title, column 1 the page id (0 means no page of its
	 * own) and column 2 the id passed on as the next parentID. The click handler indexes it
	 * directly by list position.
	 */
	private static String[][]info;
	
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leveltwo);
		final String parentPageID = getIntent().getExtras().getString("parentID");
		// The extra must be a numeric string; parseInt throws NumberFormatException otherwise.
		final Integer parentID = Integer.parseInt(parentPageID);
		
        /** Get data from database */
        DataBaseHelper db = new DataBaseHelper(this, getString(R.string.dataPath));
        db.openDataBase();
   		info = db.getChildList(parentID);
        db.close();
        
   		//Initiate Menu
   		mListContent = new String[info.length];
   		for (int r=0; r<info.length; r++)
   		{
   			if (info[r][0]!=null)
   			{mListContent[r] = info[r][0];}
   		}
   		
   		//Initiate Views & Adapters
   		ListView lv = (ListView) findViewById(android.R.id.list);
   		ArrayList<listSearch> search_results = GetSearchResults();
   		lv.setAdapter(new ListAdapterLeft(this, search_results));
   		
	    /** Define action when a menu item is clicked */
	    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// Items without a page of their own open the next list level
				if (Integer.parseInt(info[position][1])==0)
				{
					// The intent is built on the parent TabGroupActivity and started through it,
					// so the next level opens within the same tab group.
					Intent intent = new Intent(left_L4.this.getParent(), left_L4.class);
					intent.putExtra("pageID", info[position][1]);
					intent.putExtra("parentID", info[position][2]);
					((TabGroupActivity) left_L4.this.getParent()).startChildActivity("left_L5", intent);
				}	
				else {
					//Is there any info
					DataBaseHelper db = new DataBaseHelper(left_L4.this.getParent(), getString(R.string.dataPath));
			        db.openDataBase();
			   		String pageText[][]= db.getPageText(Integer.parseInt(info[position][1]));
			        db.close();
			   		
			   		// An empty result and a null first cell both count as no text to show.
			   		if (pageText.length<1 || pageText[0][0]==null)  
			   		{	
						Toast toast = Toast.makeText(left_L4.this.getParent(), "No further info available.", Toast.LENGTH_SHORT);
						toast.show();
			   		}
			   		else
			   		{
					Intent intent = new Intent(left_L4.this.getParent(), pageLayout.class);
					intent.putExtra("pageID", info[position][1]);
					intent.putExtra("parentID", info[position][2]);
					((TabGroupActivity) left_L4.this.getParent()).startChildActivity("pageLayout", intent);
			   		}
				} 
			}
    	});
  
	    ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
	    backButton.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	left_L4.this.finish();
	        	}
	    });
	}
	
	private ArrayList<listSearch> GetSearchResults(){
		
        ArrayList<listSearch> results = new ArrayList<listSearch>();
        listSearch sr1 = new listSearch();
		
	    // Create Search Object
	    for (int r=0; r<info.length;r++)
	    {
	    	if (info[r][0]!=null)
	    	{
   		 		sr1.setSort(Integer.parseInt(info[r][1]));
   		 		sr1.setTitle(info[r][0]);
	    	}
   		 	// The entry is added even when the title is null, so each entry's index still matches
   		 	// its row in info.
   		 	results.add(sr1);
   		 	sr1 = new listSearch();
	    }
	    return results;
    }
}
