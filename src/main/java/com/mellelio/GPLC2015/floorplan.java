/*
 * Shows one floor-plan image, chosen by the "floor" extra, in a zoomable TouchImageView, with the
 * four floor selector buttons hidden. The image name comes from DataBaseHelper.getPageImages and
 * is loaded from the data path folder. The back button returns to insightApp when "origin" is
 * "main"; otherwise it finishes.
 */
package com.mellelio.GPLC2015;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

public class floorplan extends Activity{
	Bundle extras;
	String pageInfo;
	TouchImageView imgView;
	private ImageButton exhibition, ground, first, second, backButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);        
		setContentView(R.layout.floorplan);
		
		DataBaseHelper db = new DataBaseHelper(floorplan.this,getString(R.string.dataPath));
		db.openDataBase();
		imgView = (TouchImageView) findViewById(R.id.floorplanImage);
		
		extras = getIntent().getExtras();
		
		// "floor" must be an integer string. Only the first image name is used, so the page needs
		// at least one image.
		String  graphicPage[] = db.getPageImages(Integer.parseInt(extras.getString("floor")));
		
		// The file path is the data path plus the stored name. createFromPath returns null when
		// the file cannot be decoded, which leaves the view empty.
		Drawable d = BitmapDrawable.createFromPath(getString(R.string.dataPath) + graphicPage[0]);
		
		imgView.setImageDrawable(d);
		
		db.close();
		
		exhibition = (ImageButton) findViewById(R.id.exhibition);
		exhibition.setVisibility(View.GONE);
		
		ground = (ImageButton) findViewById(R.id.groundfloor);
		ground.setVisibility(View.GONE);
		
		first = (ImageButton) findViewById(R.id.firstfloor);
		first.setVisibility(View.GONE);
		
		second = (ImageButton) findViewById(R.id.secondfloor);
		second.setVisibility(View.GONE);
		
		backButton = (ImageButton) findViewById(R.id.backButton);
    	backButton.setOnClickListener(new View.OnClickListener(){
    		public void onClick(View v){
    			// extras is kept in a field so this listener can read "origin" after onCreate
    			// returns.
    			if(extras.getString("origin").equalsIgnoreCase("main")){
    				Intent intent = new Intent(floorplan.this, insightApp.class);
    				startActivity(intent);	
    			}
    			else{
    		    	finish();
    			}
    		}
    	});
    	
	}
	
}
