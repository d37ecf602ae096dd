package com.mellelio.GPLC2015;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

/**
 * Three buttons open briefcase with the same "id" and "orig". They differ only in the "info"
 * category: Examination, Plenary or Workshop.
 */
public class presentations extends Activity{
	
	SharedPreferences settings;
	
    private ImageButton twitterButton;
    private ImageButton facebookButton;
    private ImageButton liButton;

    private ImageButton backButton;
    
	
	public void onCreate(Bundle savedInstanceState){

	super.onCreate(savedInstanceState);
        setContentView(R.layout.presentations);
    	
    	// The field names keep social-network names, but each is bound to a presentation category
    	// button.
    	twitterButton = (ImageButton) findViewById(R.id.saturday);
        twitterButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {			
				Intent intent = new Intent(presentations.this, briefcase.class);
				intent.putExtra("id", "key");
				intent.putExtra("orig", "rep");
				intent.putExtra("info", "Examination");
				startActivity(intent);

			}
		});
        
        facebookButton = (ImageButton) findViewById(R.id.facebook);
        facebookButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {			
				Intent intent = new Intent(presentations.this, briefcase.class);
				intent.putExtra("id", "key");
				intent.putExtra("orig", "rep");
				intent.putExtra("info", "Plenary");
				startActivity(intent);

			}
		});

 
        liButton = (ImageButton) findViewById(R.id.linkedin);
        liButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {			
				Intent intent = new Intent(presentations.this, briefcase.class);
				intent.putExtra("id", "key");
				intent.putExtra("orig", "rep");
				intent.putExtra("info", "Workshop");
				startActivity(intent);

			}
		});

        
    	backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {			
				finish();
			}
		});
		

	
}
}
