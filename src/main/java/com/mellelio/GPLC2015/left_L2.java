/*
 * Second level of the left menu: lists the children of the "parentID" extra from getChildList. A
 * tap opens left_L3 when the entry's page id is 0, pageLayout when the page has text, or otherwise
 * a toast. Deeper screens start through the TabGroupActivity parent so they stay inside the tab.
 * Unlike the first level there is no header, and no "type" is passed.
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

public class left_L2 extends ListActivity {
	private static String [] mListContent;
	 /**
	  * Child rows, static: column 0 is the title, 1 the page id (0 means it has children) and 2
	  * the id passed on as parentID.
	  */
	 private static String [][] info;

		
		@Override
	        public void onCreate(Bundle icicle) {
	        super.onCreate(icicle);
	   
	        setContentView(R.layout.leveltwo);
	        Bundle extras = getIntent().getExtras();
	        // parentID must be an integer string, or Integer.parseInt throws before anything is
	        // shown.
	        Integer parentID = Integer.parseInt(extras.getString("parentID"));
	   	    
	        DataBaseHelper db = new DataBaseHelper(left_L2.this,getString(R.string.dataPath));
			db.openDataBase();
			
			info = db.getChildList(parentID);
		 	
			// All rows are already copied into info, so the database can close before the list is
			// built.
			db.close();
		 	mListContent = new String[info.length];
		 	
		 	
			for(int r = 0; r < info.length; r++){
				if(info[r][0] != null){
				mListContent[r] = info[r][0];
				}
			}
			
	        ListView lv = (ListView) findViewById(android.R.id.list);
	        final ArrayList<listSearch> search = GetSearchResults();
	        lv.setAdapter(new ListAdapter(this, search));
	        
	        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	           public void onItemClick(AdapterView<?> parent, View view,
		                 int position, long id)
	           {
	        	   // position indexes info directly because the adapter holds one entry per row,
	        	   // including empty ones.
	        	   if(Integer.parseInt(info[position][1])==0){
	        		   Intent intent = new Intent(left_L2.this.getParent(),left_L3.class);
	        		   intent.putExtra("pageID", info[position][1]);
	        		   intent.putExtra("parentID", info[position][2]);
	        		   ((TabGroupActivity)getParent()).startChildActivity("left_L3",intent);
	        	   }
	        	   else{
	        		   // Looks up the page text only to decide between opening pageLayout and
	        		   // showing the toast.
	        		   DataBaseHelper db = new DataBaseHelper(left_L2.this.getParent(),getString(R.string.dataPath));
	        		   db.openDataBase();
	       			
	       			String[][] text = db.getPageText(Integer.parseInt(info[position][1]));
	       			db.close();
	       			if(text.length >= 1){	
	    	    		if(text[0][0] != null){       		   
			        		   Intent intent = new Intent(left_L2.this.getParent(),pageLayout.class);
			        		    intent.putExtra("pageID", info[position][1]);
			        		    intent.putExtra("parentID", info[position][2]);
			        		    ((TabGroupActivity)getParent()).startChildActivity("pageLayout",intent);
	    	    		}
	    	    		else{
			    			Toast.makeText(left_L2.this.getParent(), "No further info available.", Toast.LENGTH_SHORT).show();
	    	    		}
	       			}
	       			else{
		    			Toast.makeText(left_L2.this.getParent(), "No further info available.", Toast.LENGTH_SHORT).show();
	    	    	}
	        	   }

	           }
	        }
	        );
	        
	        ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
	    	backButton.setOnClickListener(new View.OnClickListener() {
	    		public void onClick(View v) {
	    	    	finish();	
	    		}
	    	});
	    }
	    
	    private ArrayList<listSearch> GetSearchResults()
	    {
	        ArrayList<listSearch> results = new ArrayList<listSearch>();           
	        listSearch sr1 = new listSearch();
		 	
			for(int r = 0; r < info.length; r++){
				if(info[r][0] != null){
					
					// The sort key here is column 1, the page id, so every entry with children
					// gets 0.
					sr1.setSort(Integer.parseInt(info[r][1]));
					sr1.setTitle(info[r][0]);					
				}
				results.add(sr1);
				
		        // A new object each pass so entries don't share one instance.
		        sr1 = new listSearch();
			}
	        return results;
	    }
	    
	    
	
}
