/*
 * Offers buttons that each open a social network page inside the whatsOn screen, passing an "id"
 * extra and a "link" extra that holds the page address. The back button closes the screen. Each
 * button builds its own Intent in its own listener, so adding a network means adding a view id in
 * the layout and one more listener here.
 */
package com.mellelio.GPLC2015;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

public class network extends Activity {
	
    /** Declare variables */
    private ImageButton twitterButton, facebookButton, backButton, liButton;
	// Shared Preferences
	SharedPreferences settings;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.network);
        
            // This button is found under the saturday view id. It sends "facebook" as its id
            // extra, so whatsOn receives the same id from it as from the next button; only the
            // link differs.
            twitterButton = (ImageButton) findViewById(R.id.saturday);
            twitterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	Intent intent = new Intent(network.this, whatsOn.class);
                	intent.putExtra("id", "facebook");
                	intent.putExtra("link", "https://mobile.twitter.com/example_association");
                	startActivity(intent);
                }
            });
            facebookButton = (ImageButton) findViewById(R.id.facebook);
            facebookButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	Intent intent = new Intent(network.this, whatsOn.class);
                	intent.putExtra("id", "facebook");
                	intent.putExtra("link", "https://www.facebook.com/ExampleAssociation");
                	startActivity(intent);
                }
            });
            liButton = (ImageButton) findViewById(R.id.linkedin);
            liButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	Intent intent = new Intent(network.this, whatsOn.class);
                	// Each network's id and link are fixed here, and whatsOn gets them as plain
                	// string extras.
                	intent.putExtra("id", "linkedin");
                	intent.putExtra("link", "http://www.linkedin.com/groups?gid=1000000");
                	startActivity(intent);
                	}
            });
            backButton = (ImageButton) findViewById(R.id.backButton);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	network.this.finish();
                	}
            });
        }
}
