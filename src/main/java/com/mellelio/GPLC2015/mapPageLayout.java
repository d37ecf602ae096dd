/*
 * Shows one location chosen by the caller. The "lat" and "longi" extras give the point, and
 * "mapTitle" and "mapSubTitle" label its marker. The map jumps to the point at zoom 15, then
 * animates out to zoom 10 over two seconds. The back button closes the screen, and the floor and
 * exhibition buttons of the shared layout are hidden.
 */
package com.mellelio.GPLC2015;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class mapPageLayout extends FragmentActivity{

	private ImageButton backButton, viewAll;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.mappagelayout);
        
        // Extra data
		final Bundle extras = getIntent().getExtras();
        
		// Both coordinates arrive as strings and are parsed as float, so they have float precision
		// before LatLng widens them to double. A missing or non-numeric extra makes the parse
		// throw.
		LatLng position = new LatLng(Float.parseFloat(extras.getString("lat")), Float.parseFloat(extras.getString("longi")));
		
		// Google Map
        SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
      
        GoogleMap map = fm.getMap();
         
        map.addMarker(new MarkerOptions().position(position).title(extras.getString("mapTitle")).snippet(extras.getString("mapSubTitle")));  

        map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15f));

        map.animateCamera(CameraUpdateFactory.zoomTo(10), 2000, null);
        
        backButton = (ImageButton) findViewById(R.id.backButton);
  	    backButton.setOnClickListener(new View.OnClickListener() {
  	        @Override
  	        public void onClick(View v) {
  	        	mapPageLayout.this.finish();
  	        	}
  	    	});
          
	    	ImageButton exhibition = (ImageButton) findViewById(R.id.exhibition);
	        exhibition.setVisibility(ImageButton.GONE);
	  	    ImageButton ground = (ImageButton) findViewById(R.id.groundfloor);
	  	    ground.setVisibility(ImageButton.GONE);
	  	    ImageButton first = (ImageButton) findViewById(R.id.firstfloor);
	  	    first.setVisibility(ImageButton.GONE);
	  	    ImageButton second = (ImageButton) findViewById(R.id.secondfloor);
		    second.setVisibility(ImageButton.GONE);   		    
	}

}
