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

/**
 * Second-level list of the children of the page given by the "parentID" extra. A tap opens
 * left_L3 or pageLayout.
 */
public class NavigationFull extends ListActivity {
	
	private static String[] mListContent ;
	private static String[][] info;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leveltwo);
		
		//Get extra variables here
		Bundle extras = getIntent().getExtras();
	    // The "parentID" extra must be present and hold a decimal integer string, or the activity
	    // fails here or in parseInt.
		Integer parentID = Integer.parseInt(extras.getString("parentID"));
			
		DataBaseHelper db = new DataBaseHelper(this, getString(R.string.dataPath));
		db.openDataBase();
		// As used below, each row holds column 0 = title, 1 = page id, 2 = parent id.
		info = db.getChildList(parentID);
		db.close();
		
		//Create the content
		mListContent = new String[info.length];
		for(int r=0;r<info.length;r++){
			if(info[r][0] != null){
				mListContent[r] = info[r][0];
			}
		}
		
		ListView lv = (ListView)findViewById(android.R.id.list);
		final ArrayList<listSearch> search = GetSearchResults();
		final ListAdapterLeft adapter = new ListAdapterLeft(this, search);
		lv.setAdapter(adapter);
		
	    lv.setOnItemClickListener(new ListView.OnItemClickListener() {

	        @Override
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	        	// A page id of 0 always opens left_L3. Any other id opens a page only when
	        	// getPageText returns a first row whose first cell is non-null; otherwise a toast
	        	// is shown.
	        	if(Integer.parseInt(info[position][1]) == 0){
	        		Intent intent = new Intent(NavigationFull.this, left_L3.class);
	        		intent.putExtra("pageID", info[position][1]);
	        		intent.putExtra("parentID", info[position][2]);
	        		startActivity(intent);
	        	}else{
		        	//Check if there is any text in the selection
	        		DataBaseHelper db = new DataBaseHelper(NavigationFull.this.getParent(), getString(R.string.dataPath));
		        	db.openDataBase();
		        	String[][] text = db.getPageText(Integer.parseInt(info[position][1]));
		        	db.close();
		        	if(text.length > 0 && text[0][0] != null){
			        	Intent intent = new Intent(NavigationFull.this, pageLayout.class);
			        	intent.putExtra("pageID", info[position][1]);
			        	intent.putExtra("parentID", info[position][2]);
			        	startActivity(intent);
		        	}else{
		        		Toast.makeText(NavigationFull.this, "No further info available.", Toast.LENGTH_SHORT).show();
		        	}
	        	}
	        }  
	    }); 
		
		ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(new ImageButton.OnClickListener() {
			@Override
			public void onClick(View v) {
				NavigationFull.this.finish();
			}
		});
	}
	
	/**
	 * Adds one listSearch per info row, including rows with a null title, so a list position
	 * indexes the same row of info.
	 */
	private ArrayList<listSearch> GetSearchResults(){
		 
		ArrayList<listSearch> results = new ArrayList<listSearch>();
	
		listSearch sr1 = new listSearch();
	
		for(int r=0;r<info.length;r++){
			if(info[r][0] != null){
				// Column 1 must be a decimal integer string.
				sr1.setSort(Integer.parseInt(info[r][1]));
				sr1.setTitle(info[r][0]);
			}
			results.add(sr1);
			sr1 = new listSearch();
		}
		
		return results;
	}
}
