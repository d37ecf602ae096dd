/*
 * A menu of document buttons. The first opens HolidayCountdown. Each of the other four opens the
 * content database, looks up a stored PDF address by its own key ("Speaker", "BVHG", "BLTG" or
 * "ABM"), closes the database, and sends that address, wrapped in a web document-viewer address,
 * to whatever app handles ACTION_VIEW. Back finishes the activity.
 */
package com.mellelio.GPLC2015;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

public class AbstractSelection extends Activity{
	
	private ImageButton backButton;
    private ImageButton Abstracts;
    private ImageButton Speaker;
    private ImageButton termOne;
    private ImageButton termTwo;
    private ImageButton ABM;
    String identifier;
    SharedPreferences settings;
    
   @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abstractselection);
        
        Abstracts = (ImageButton)findViewById(R.id.DocAbstracts);
        Abstracts.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	Intent intent = new Intent(AbstractSelection.this, HolidayCountdown.class);
            	startActivity(intent);
            }
        });
        
        Speaker = (ImageButton)findViewById(R.id.DocSpeaker);
        Speaker.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	
            	// The helper is created, opened and closed inside each click, so no database
            	// connection stays open between taps, and the lookup ends before close().
            	DataBaseHelperContent db = new DataBaseHelperContent(AbstractSelection.this, getString(R.string.dataPath));
		    	db.openDataBase();
		    	
		    	String pdfURL = "http://docs.google.com/viewer?url="+db.getPDF("Speaker");
		    	db.close();
				Intent browserIntent = new Intent(Intent.ACTION_VIEW);
				// With the type set to text/html, the intent needs an app that views web pages; if
				// none is installed, startActivity throws ActivityNotFoundException.
				browserIntent.setDataAndType(Uri.parse(pdfURL),"text/html");
				startActivity(browserIntent);
            }
        });
        
        
        termOne = (ImageButton)findViewById(R.id.DocTerm1);
        termOne.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	DataBaseHelperContent db = new DataBaseHelperContent(AbstractSelection.this, getString(R.string.dataPath));
		    	db.openDataBase();
		    	
		    	// Same flow as the Speaker button, with the key "BVHG".
		    	String pdfURL = "http://docs.google.com/viewer?url="+db.getPDF("BVHG");
		    	db.close();
				Intent browserIntent = new Intent(Intent.ACTION_VIEW);
				browserIntent.setDataAndType(Uri.parse(pdfURL),"text/html");
				startActivity(browserIntent);
            }
        });
        
        termTwo = (ImageButton)findViewById(R.id.DocTerm2);
        termTwo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	DataBaseHelperContent db = new DataBaseHelperContent(AbstractSelection.this, getString(R.string.dataPath));
		    	db.openDataBase();
		    	
		    	// Same flow again, with the key "BLTG".
		    	String pdfURL = "http://docs.google.com/viewer?url="+db.getPDF("BLTG");
		    	db.close();
				Intent browserIntent = new Intent(Intent.ACTION_VIEW);
				browserIntent.setDataAndType(Uri.parse(pdfURL),"text/html");
				startActivity(browserIntent);
            }
        });
        
        ABM = (ImageButton)findViewById(R.id.DocABM);
        ABM.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	DataBaseHelperContent db = new DataBaseHelperContent(AbstractSelection.this, getString(R.string.dataPath));
		    	db.openDataBase();
		    	
		    	// Same flow again, with the key "ABM".
		    	String pdfURL = "http://docs.google.com/viewer?url="+db.getPDF("ABM");
		    	db.close();
				Intent browserIntent = new Intent(Intent.ACTION_VIEW);
				browserIntent.setDataAndType(Uri.parse(pdfURL),"text/html");
				startActivity(browserIntent);
        	}
        });

    	//Return to previous activity
    	backButton = (ImageButton)findViewById(R.id.backButton);
    	backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	finish(); 
            }
        });
    }
}
