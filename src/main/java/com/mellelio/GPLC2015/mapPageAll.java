/*
 * Plots every location row from the content database as a marker on a Google map. It then centres
 * the camera on the last marker drawn and animates out to a wider zoom. The floor and exhibition
 * buttons of the shared map layout are hidden. The back button starts the main screen when the
 * "origin" extra is "main", and otherwise just closes this screen.
 */
package com.mellelio.GPLC2015;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class mapPageAll extends FragmentActivity{

	private GoogleMap map;
	private ImageButton exhibition, ground, first, second, backButton;
    Bundle extras;
    String maps[][];
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.mappagelayout);
        
        // Display Google Map
        SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager()
        .findFragmentById(R.id.map);
        
        // Define map
        GoogleMap map = fm.getMap();
	        
        // Extra data
		extras = getIntent().getExtras();
        
		//Get Map Data
        DataBaseHelperContent db = new DataBaseHelperContent(this, getString(R.string.dataPath));
        db.openDataBase();
        maps = db.getMaps();
        db.close();
        
        //Draw Markers
        LatLng position = null;
        for (int r=0; r<maps.length; r++)
        {
      	// Column 3 is read as latitude and column 2 as longitude; column 1 becomes the marker
      	// title and column 0 its snippet.
      	position = new LatLng(Double.parseDouble(maps[r][3]),Double.parseDouble(maps[r][2]));
            map.addMarker(new MarkerOptions().position(position).title(maps[r][1]).snippet(maps[r][0]));  
        }

        // After the loop, position holds the last row's point. The view jumps there at zoom 15,
        // then zooms out to 10 over 2000 ms.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15f));

        map.animateCamera(CameraUpdateFactory.zoomTo(10), 2000, null);
        
        exhibition = (ImageButton) findViewById(R.id.exhibition);
        exhibition.setVisibility(ImageButton.GONE);
  	    ground = (ImageButton) findViewById(R.id.groundfloor);
  	    ground.setVisibility(ImageButton.GONE);
  	    first = (ImageButton) findViewById(R.id.firstfloor);
  	    first.setVisibility(ImageButton.GONE);
  	    second = (ImageButton) findViewById(R.id.secondfloor);
	    second.setVisibility(ImageButton.GONE);   

	    backButton = (ImageButton) findViewById(R.id.backButton);
	    backButton.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
		        // Return to the main screen when opened from there
		        if (extras.getString("origin").equalsIgnoreCase("main"))
		        {
					Intent intent = new Intent (mapPageAll.this ,insightApp.class);
					startActivity(intent); 
		        }
	        	else{mapPageAll.this.finish();}
	        }

	    });
	}
}
