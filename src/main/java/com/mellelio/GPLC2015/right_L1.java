/*
 * Top level of the right-hand tab. onCreate reads an info title, text and image plus a menu list
 * from the database and shows them. Each menu row carries a title, page id, parent id and a number
 * that serves as both the "type" extra and the list sort key. Tapping a row with page id 0 opens
 * right_L2 inside the tab's TabGroupActivity. Other rows open pageLayout only if the page has
 * text. The back key is handed to the parent tab group, so the tab's own child stack is unwound.
 */
package com.mellelio.GPLC2015;

import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class right_L1 extends ListActivity {

	/**
	 * These fields are static, so every instance shares them and each run of onCreate replaces
	 * them.
	 */
	private static String[][] infoText;
	private static String[][] info;
	
	private static String[] mListContent;
	
	private Drawable d;
	private ImageButton imBig;
	
	private static String imInfo;
	
	SharedPreferences settings;
	
	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		 
	 	setContentView(R.layout.levelone);
	 	
	 	DataBaseHelper db = new DataBaseHelper(this, getString(R.string.dataPath));
    	
    	db.openDataBase();
    	
    	settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
    	
    	// Row 0 holds the title in column 0 and the body text in column 1. An empty result would
    	// make the later [0] reads throw.
    	infoText = db.getInfoText(70, 18);
    	  
    	info = db.getMenu(2, 18);
   	   	  	
    	mListContent = new String[info.length];
    	
		for (int i = 0; i<info.length; i++){
			if(info[i][0]!=null){

				mListContent[i] = info[i][0];
			}
		}
    	
    	// Image file name, resolved against the data path like the other images.
    	imInfo = db.getInfoImage(70, 18);
    	
    	db.close();
    	
    	
    	d = BitmapDrawable.createFromPath(getString(R.string.dataPath) + imInfo);
	
    	TextView titleView = (TextView) findViewById(R.id.titleInfo);
    	titleView.setText(infoText[0][0]);
    	
    	TextView textView = (TextView) findViewById(R.id.infoText);
    	textView.setText(infoText[0][1]);
    	
    	ImageButton img = (ImageButton) findViewById(R.id.infoImage);

    	DisplayMetrics dm = new DisplayMetrics();
	     
   		getWindowManager().getDefaultDisplay().getMetrics(dm);
	     
	     // Sets the thumbnail edge by screen width: 330 from 1100px, 230 from 600px, 130 from
	     // 480px, otherwise 80. For example, a 720px-wide screen gives 230x230.
	     if(dm.widthPixels >=1100){
	    	 
	    	 img.getLayoutParams().height = 330;
		     img.getLayoutParams().width = 330;
	    	 
	     }else if(dm.widthPixels >=600){
	    	 
	    	 img.getLayoutParams().height = 230;
		     img.getLayoutParams().width = 230;
	     }else if(dm.widthPixels >=480){
	    	 
	    	 img.getLayoutParams().height = 130;
		     img.getLayoutParams().width =130;
	     }else{
	    	 img.getLayoutParams().height = 80;
	    	 img.getLayoutParams().width =80;
	     }
	 
    	 img.setImageDrawable(d);
	 
	    imBig = (ImageButton) findViewById(R.id.sectionBig);
	    imBig.setImageDrawable(d);
		    
	    // The large copy starts hidden. Tapping the thumbnail shows it, and tapping the large copy
	    // hides it again.
	    imBig.setVisibility(View.GONE);
		   
		imBig.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {			
				imBig.setVisibility(View.GONE);
			}
		});
		   
		img.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {			
				imBig.setImageDrawable(d);
				imBig.setVisibility(View.VISIBLE);
			}
		});			
		    
		ListView lv = (ListView) findViewById(android.R.id.list);
    	ArrayList<listSearch> search = GetSearchResults();    
    	lv.setAdapter(new ListAdapter(this, search));
	    	
    	lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Column 1 is the page id, and 0 marks a submenu. It must be numeric or parseInt
				// throws.
				if(Integer.parseInt(info[position][1]) == 0){
	    	    	
	    	    	// getParent is the TabGroupActivity, and starting the child through it keeps
	    	    	// the new screen inside the tab.
	    	    	Intent intent= new Intent(getParent(),right_L2.class);
	    	    	intent.putExtra("pageID", info[position][1]);
	    	    	intent.putExtra("parentID", info[position][2]);
	    	    	intent.putExtra("type", info[position][3]);
	    	    	
	    	    	((TabGroupActivity)getParent()).startChildActivity("right_L2", intent);   		
				}else{
			    	
					DataBaseHelper db = new DataBaseHelper(getParent(), getString(R.string.dataPath));
		    		
			    	db.openDataBase();
			    	
			    	String[][] text = db.getPageText(Integer.parseInt(info[position][1]));
			    	
			    	db.close();
					
					// The page text is checked before leaving, so an empty page gives a toast
					// instead of a blank pageLayout.
					if(text.length < 1 || text[0][0]==null){
						Toast.makeText(getParent(),"No further info available.", Toast.LENGTH_SHORT).show();
					}else{
	
						Intent intent= new Intent(getParent(),pageLayout.class);
						intent.putExtra("pageID", info[position][1]);
						intent.putExtra("parentID", info[position][2]);
						intent.putExtra("type", info[position][3]);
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
	 * Builds one listSearch per menu row, in row order, so a list position equals the index into
	 * info that the click listener uses. A row with a null title is still added, with sort and
	 * title unset, to keep that alignment.
	 */
	private ArrayList<listSearch> GetSearchResults(){
		 
		ArrayList<listSearch> results = new ArrayList<listSearch>();
		 
		listSearch sr1= new listSearch();
		
	
		for (int i = 0; i<info.length; i++){
			if(info[i][0]!=null){

				// Column 3 is the sort key here and the "type" extra on a click.
				sr1.setSort(Integer.parseInt(info[i][3]));
				sr1.setTitle(info[i][0]);
			}
			results.add(sr1);
		
			sr1= new listSearch();
		}
				
		return results;
		}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        // Consuming the down event stops the default back handling, which would finish only this
        // child; onKeyUp then performs the tab-level back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }  
	   @Override
	   public boolean onKeyUp(int keyCode, KeyEvent event)  {
	        boolean response; 
	        switch (keyCode) {

	           case KeyEvent.KEYCODE_BACK:
	              TabGroupActivity parentActivity = (TabGroupActivity)getParent();
	              // The tab group decides what back means for the tab's stack of children.
	              parentActivity.onBackPressed();
	         	  response=true;
	              break;

	           default:
	               response = super.onKeyUp(keyCode, event);
	               break;
	           }

	        return  response;
	   }
}
