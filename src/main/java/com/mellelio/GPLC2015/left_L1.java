/*
 * First level of the left menu: an info header (title, text and image) above a list of menu
 * entries, both read from DataBaseHelper. It runs as a child of a TabGroupActivity, and every
 * deeper screen is started through the parent's startChildActivity so it stays inside the tab.
 * Tapping an entry whose page id is 0 opens left_L2 with that entry's children. Otherwise it opens
 * pageLayout if the page has text, or shows a toast. The back key is swallowed on key down and
 * passed to the parent on key up.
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

public class left_L1 extends ListActivity {
	private ImageButton  imBig;
	 private Drawable d;
	 private static String [] mListContent;
	 /**
	  * Menu rows, static and shared with GetSearchResults and the click listener. Column 0 is the
	  * title, 1 the page id (0 means the entry has children), 2 the parent id and 3 the type, also
	  * used as the sort key.
	  */
	 private static String [][] info;
	 private static String [][] infoText;
	 SharedPreferences settings;
	 private static String imInfo;
		
		@Override
	        public void onCreate(Bundle icicle) {
	        super.onCreate(icicle);
	   
	        setContentView(R.layout.leveloneleft);
	        DataBaseHelper db = new DataBaseHelper(left_L1.this,getString(R.string.dataPath));
			db.openDataBase();
			settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
			infoText = db.getInfoText(109, 28);
			info = db.getMenu(1, 28);
		 	mListContent = new String[info.length];
		 	 
			for(int r = 0; r < info.length; r++){
				
				if(info[r][0] != null){
				mListContent[r] = info[r][0];
				}
			}
			
			imInfo = db.getInfoImage(109, 28);
			
			db.close();
			
			d = BitmapDrawable.createFromPath(getString(R.string.dataPath) + imInfo);
			
			  TextView titleView = (TextView) findViewById(R.id.titleInfo);
			   // Only the first infoText row is shown: cell 0 is the title and cell 1 the body
			   // text.
			   titleView.setText(infoText[0][0]);
			   TextView textView = (TextView) findViewById(R.id.infoText);
			   textView.setText(infoText[0][1]);
			   ImageButton img = (ImageButton) findViewById(R.id.infoImage);
			   
			   DisplayMetrics dm = new DisplayMetrics();
	   		   getWindowManager().getDefaultDisplay().getMetrics( dm );	   
	   		   
			   // Sizes are raw pixels chosen by screen width. For example, a 720 px wide screen
			   // gets 230x230, 1100 px or more gets 330, 480 to 599 gets 130, and anything
			   // narrower gets 80.
			   if (dm.widthPixels >= 1100){
				   img.getLayoutParams().height= 330;
				   img.getLayoutParams().width=330;
			   }
			   else if (dm.widthPixels >= 600){
				   img.getLayoutParams().height= 230;
				   img.getLayoutParams().width=230;
			   }
			   
			   else if (dm.widthPixels >= 480){
				   img.getLayoutParams().height= 130;
				   img.getLayoutParams().width=130;
			   }
			   
			   else{
				   img.getLayoutParams().height= 80;
				   img.getLayoutParams().width=80;
			   }
			    
			   img.setImageDrawable(d);
			   
			   // Full-size copy of the header image, hidden until the thumbnail is tapped. Tapping
			   // it hides it again.
			   imBig = (ImageButton)findViewById(R.id.sectionBig);
			   imBig.setImageDrawable(d);
			   imBig.setVisibility(View.GONE);
			   imBig.setOnClickListener(new View.OnClickListener() {
				      public void onClick(View v) {
				    	  imBig.setVisibility(View.GONE);}});
			   
			   img.setOnClickListener(new View.OnClickListener() {
				      public void onClick(View v) {
				    	  imBig.setImageDrawable(d);
				    	  imBig.setVisibility(View.VISIBLE);}});
			
	        ListView lv = (ListView) findViewById(android.R.id.list);
	        final ArrayList<listSearch> search = GetSearchResults();
	        lv.setAdapter(new ListAdapterLeft(this,search));  
	        
	        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	           public void onItemClick(AdapterView<?> parent, View view,
		                 int position, long id)
	           {
	        	   // position indexes info directly, which works because GetSearchResults adds
	        	   // exactly one entry per row. Column 1 must be an integer string.
	        	   if(Integer.parseInt(info[position][1])==0){
	        		   Intent intent = new Intent(left_L1.this.getParent(),left_L2.class);
	        		   intent.putExtra("pageID", info[position][1]);
	        		   intent.putExtra("parentID", info[position][2]);
	        		   ((TabGroupActivity)getParent()).startChildActivity("left_L2",intent);
	        	   }
	        	   else{
	        		   // The page text is fetched only to check it exists. With no rows, or a null
	        		   // first cell, a toast is shown and nothing opens.
	        		   DataBaseHelper db = new DataBaseHelper(left_L1.this.getParent(),getString(R.string.dataPath));
	        		   db.openDataBase();
	       			
	       			String[][] text = db.getPageText(Integer.parseInt(info[position][1]));
	       			db.close();
	       			if(text.length >= 1){
	    	    		if(text[0][0] != null){	        		   
	    	    			Intent intent = new Intent(left_L1.this.getParent(),pageLayout.class);
		        		    intent.putExtra("pageID", info[position][1]);
		        		    intent.putExtra("parentID", info[position][2]);
		        		    // Only this level passes "type" (column 3) to pageLayout.
		        		    intent.putExtra("type", info[position][3]);
		        		    ((TabGroupActivity)getParent()).startChildActivity("pageLayout",intent);
	    	    		}
	    	    		else{
	    	    			Toast.makeText(left_L1.this.getParent(), "No further info available.", Toast.LENGTH_SHORT).show();
	    	    		}
	       			}
	       			else{
	    	    			Toast.makeText(left_L1.this.getParent(), "No further info available.", Toast.LENGTH_SHORT).show();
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
	    
	    /**
	     * Builds one listSearch per info row, keeping empty entries for null titles so positions
	     * line up. At this level the sort key comes from column 3.
	     */
	    private ArrayList<listSearch> GetSearchResults()
	    {
	        ArrayList<listSearch> results = new ArrayList<listSearch>();           
	        listSearch sr1 = new listSearch();
		 	
			for(int r = 0; r < info.length; r++){
				if(info[r][0] != null){
					
					sr1.setSort(Integer.parseInt(info[r][3]));
					sr1.setTitle(info[r][0]);					
				}
				results.add(sr1);
				
		        sr1 = new listSearch();
			}
	        return results;
	    }
	    
	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event)  {
	     switch( keyCode ){
	       case KeyEvent.KEYCODE_BACK:
	         // Consuming the down event stops default back handling, so back acts only through
	         // onKeyUp.
	         return true; 
	      }
	      return super.onKeyDown(keyCode, event);
	    }
	    
	    // Back is handled by the tab group so it steps back through its child activities
	    @Override
	    public boolean onKeyUp(int keyCode, KeyEvent event)  {
	     switch( keyCode ){
	      case KeyEvent.KEYCODE_BACK:
	       TabGroupActivity parentActivity = (TabGroupActivity) getParent();
	       parentActivity.onBackPressed();
	      return true; 
	      }
	      return super.onKeyUp(keyCode, event);
	    }
	    
	    
	
}
