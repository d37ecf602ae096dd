/*
 * A hub with three actions: chat, adding a business card, and a Twitter feed. The welcome text is
 * read once from the database when the screen is created, and its second element becomes the link
 * that the Twitter button passes to whatsOn. Chat opens only when the stored member flag is "yes";
 * otherwise a toast explains that login is needed. Back finishes the activity.
 */
package com.mellelio.GPLC2015;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

public class AtAGlance extends Activity {
    
	private ImageButton twitterButton;
	private ImageButton backButton;
	private ImageButton chatButton;
	private ImageButton addCardButton;
	
	String identifier;
	SharedPreferences settings;
	
   @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ataglance);
        // The member flag is read again on every chat click, so a login
        // made while this screen is open takes effect.
        settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
        
        // The helper is closed right after the read, so the listeners use only the copied array.
        DataBaseHelper dbCheckin = new DataBaseHelper(this, getString(R.string.dataPath));
		dbCheckin.openDataBase();
        // Declared final so the Twitter listener can capture it; it must have at least two
        // elements, or a tap on that button throws.
        final String[] welcomeText = dbCheckin.getWelcomeText();
        dbCheckin.close();
        
        //chat, only for logged-in members
        chatButton = (ImageButton)findViewById(R.id.saturday);
        chatButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	// The default "no" means a missing key counts as logged out; only the exact string
            	// "yes" opens the chat.
            	if(settings.getString("memberID", "no").equals("yes")){
	            	Intent intent = new Intent(AtAGlance.this, ChatListing.class);
		        	// Both extras are sent as strings.
		        	intent.putExtra("search", "0");
		        	intent.putExtra("searchResult", "none");
		        	startActivity(intent);    
	            } else {
	            	Toast.makeText(AtAGlance.this, "You need to be logged in to use the chat.", Toast.LENGTH_SHORT).show();
	            }
            }
        });
        
        addCardButton = (ImageButton)findViewById(R.id.sunday);
        addCardButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(AtAGlance.this, BusinessCardDetails.class);
        		startActivity(intent);
            }
        });
       
        twitterButton = (ImageButton)findViewById(R.id.monday);
        twitterButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
    	        Intent intent = new Intent(AtAGlance.this, whatsOn.class);
    	        	intent.putExtra("id", "twitter");
    	        	// Index 1 of the welcome text is used as the link; index 0 is never read here.
    	        	intent.putExtra("link", welcomeText[1]);
    	        	startActivity(intent);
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
