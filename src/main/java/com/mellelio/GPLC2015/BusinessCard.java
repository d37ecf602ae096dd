/*
 * Shows one saved contact, found by the contactID extra, and lets the user delete it. onCreate
 * reads the contact as a string array in a fixed order: 0 and 1 for the name, 2 for company, 3 and
 * 4 for position, 5 to 8 for email, phone, mobile and web, 9 to 11 for social handles, and 12 for
 * the about text. Only name, company, email, phone and mobile are visible; the other labels are
 * filled but hidden. Back and delete both start the listing screen.
 */
package com.mellelio.GPLC2015;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

public class BusinessCard extends Activity{
	
	TextView _name = null;
	TextView _company = null;
	TextView _position = null;
	TextView _email = null;
	TextView _phone = null;
	TextView _mobile = null;
	TextView _web = null;
	TextView _twitter  = null;
	TextView _facebook = null;
	TextView _linkedin = null;
	TextView _about = null;
	
	private DataBaseHelperChecklist db;
	
	int contactID;
	/**
	 * Static, so it is shared across instances and replaced by each card that opens.
	 */
	private static String[] contactDetails;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.businesscard);

        // getInt gives 0 when the key is absent, so a missing ID looks up contact 0.
        contactID = getIntent().getExtras().getInt("contactID");
        db = new DataBaseHelperChecklist(this, getString(R.string.dataPath));
		
    	db.openDataBase();
    	//Query Database        
		contactDetails = db.getContacts(contactID);
		db.close();
		
		_name = (TextView)findViewById(R.id.NameLabel);
        // The first two fields are joined by one space; a null field prints as "null".
        _name.setText(contactDetails[0] + " " + contactDetails[1]);
        
        _company = (TextView)findViewById(R.id.CompanyLabel);
        _company.setText(contactDetails[2]);
        
        _position = (TextView)findViewById(R.id.PositionLabel);
        // Fields 3 and 4 are joined with ", " and the label is then hidden, so it is filled but
        // not shown.
        _position.setText(contactDetails[3] + ", " + contactDetails[4]);
        _position.setVisibility(View.GONE);
        
        _email = (TextView)findViewById(R.id.EmailLabel);
        _email.setText("Email: " + contactDetails[5]);
        
        _phone = (TextView)findViewById(R.id.PhoneLabel);
        _phone.setText("Phone: " + contactDetails[6]);
        
        _mobile = (TextView)findViewById(R.id.MobileLabel);
        _mobile.setText("Mobile: " + contactDetails[7]);
        
        _web = (TextView)findViewById(R.id.WebLabel);
        _web.setText("Web: " + contactDetails[8]);
        _web.setVisibility(View.GONE);
        
        _twitter = (TextView)findViewById(R.id.TwitterLabel);
        // Only the handle is stored; the text adds the profile-address prefix, the same pattern as
        // Facebook and LinkedIn below.
        _twitter.setText("Twitter: http://twitter.com/" + contactDetails[9]);
        _twitter.setVisibility(View.GONE);
        
        _facebook = (TextView)findViewById(R.id.FacebookLabel);
        _facebook.setText("Facebook: http://facebook.com/" + contactDetails[10]);
        _facebook.setVisibility(View.GONE);
        
        _linkedin = (TextView)findViewById(R.id.LinkedInLabel);
        _linkedin.setText("LinkedIn: http://linkedin.com/in/" + contactDetails[11]);
        _linkedin.setVisibility(View.GONE);
        
        _about = (TextView)findViewById(R.id.AboutLabel);
        _about.setText("About: \n\n " + contactDetails[12]);
        _about.setVisibility(View.GONE);
                
        ImageButton backButton = (ImageButton)findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	// The listing starts without finish(), so this card stays on the stack under it.
            	Intent intent = new Intent(BusinessCard.this, BusinessCardListing.class);
    			startActivity(intent);
            }
        });
        
        ImageButton deleteButton = (ImageButton)findViewById(R.id.deleteButton);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) { 
            	// A new helper is opened because the one from onCreate was closed after the read.
            	db = new DataBaseHelperChecklist(BusinessCard.this, getString(R.string.dataPath));
            	db.openDataBase();
            	db.deleteContacts(contactID);
            	db.close();
            	Toast.makeText(BusinessCard.this, "The contact has been deleted.", Toast.LENGTH_SHORT).show();
            	// The listing is reopened after the delete, and this card is finished, so Back
            	// does not return to it.
            	Intent intent = new Intent(BusinessCard.this, BusinessCardListing.class);
    			startActivity(intent);
    			finish();
            }
        });
		
	}
}
