/*
 * Menu screen with three buttons that each open briefcase for one presentation category, and a
 * back button that finishes the activity. Every category button passes the same "id" and "orig"
 * extras and differs only in the "info" extra: "Examination", "Plenary" or "Workshop". The buttons
 * are looked up by the layout ids saturday, facebook and linkedin.
 */
package com.mellelio.GPLC2015;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

public class presentations extends Activity{
	
	SharedPreferences settings;
	
    private ImageButton examinationButton;
    private ImageButton plenaryButton;
    private ImageButton workshopButton;

    private ImageButton backButton;
    
	
	public void onCreate(Bundle savedInstanceState){

	super.onCreate(savedInstanceState);
        setContentView(R.layout.presentations);
    	
    	examinationButton = (ImageButton) findViewById(R.id.saturday);
        examinationButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {			
				// Only the "info" value differs between the three buttons; if the other two extras
				// change, change them in all three.
				Intent intent = new Intent(presentations.this, briefcase.class);
				intent.putExtra("id", "key");
				intent.putExtra("orig", "rep");
				intent.putExtra("info", "Examination");
				startActivity(intent);

			}
		});
        
        plenaryButton = (ImageButton) findViewById(R.id.facebook);
        plenaryButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {			
				Intent intent = new Intent(presentations.this, briefcase.class);
				intent.putExtra("id", "key");
				intent.putExtra("orig", "rep");
				intent.putExtra("info", "Plenary");
				startActivity(intent);

			}
		});

 
        workshopButton = (ImageButton) findViewById(R.id.linkedin);
        workshopButton.setOnClickListener(new View.OnClickListener(){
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
