/*
 * Shows a list of events read from the content database. Tapping an event opens a dialog that
 * either adds its dates to the device calendar or opens it online. GetSearchResults opens
 * DataBaseHelperContent, copies each row of getEvents into an eventSearch and closes the database
 * before the adapter is built. The click handler copies the tapped item into the link and event*
 * fields, and the dialog button listeners read those fields later. A link of "off" (any case)
 * gives an Add-only dialog; any other link also gets a View button.
 */
package com.mellelio.GPLC2015;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class events extends ListActivity {
	String searchString;
	private ImageButton doneButton;
	/**
	 * Rows returned by getEvents. GetSearchResults reads column 0 as title, 1 as start date, 2 as
	 * link, 3 as sort key, 6 as description and 7 as end date.
	 */
	private static String checklist[][];
	String link, eventdate, eventend, eventtitle, eventdes;
	private DataBaseHelperContent db;
	String orig, identifier;
	Integer num;
	Boolean flag = false;
	ListView myList;
	String [] listContent;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		 setContentView(R.layout.movingchecklistfirst);
		 
			TextView header = (TextView)findViewById(R.id.HeadingLabel);
			TextView infoText = (TextView)findViewById(R.id.infoTextOne);
			
				header.setText("Events:");
				infoText.setText("Click on an event to either view it (requires an internet connection) or save it to your phone calendar.");
		 
		 final ArrayList<eventSearch> search = GetSearchResults();
		 final ListView lv1 = (ListView) findViewById(android.R.id.list);
		    lv1.setAdapter(new EventAdapter(this, search));
		    
		    lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		      public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		        // Offer to view the event online or save it to the phone calendar
		       Object item = lv1.getItemAtPosition(position);
		       eventSearch fullObject = (eventSearch)item;
		       // These fields are shared with the dialog listeners below, so each button acts on
		       // whichever item was tapped last.
		       link = fullObject.getLink();
		       eventdate = fullObject.getDate();
		       eventend = fullObject.getEnd();
		       eventtitle = fullObject.getTitle();
		       eventdes = fullObject.getDes();
		       
		       
		         if (fullObject.getLink().equalsIgnoreCase("off")) {
		      	    	AlertDialog.Builder alert = new AlertDialog.Builder(events.this);
		 		 		alert.setTitle("Save Event");
		 		 		alert.setIcon(R.drawable.icon);
		 		 		alert.setMessage("This event will be saved to your personal phone calendar");
		 		 		alert.setPositiveButton("Add", new DialogInterface.OnClickListener() {
		 		 	  	  public void onClick(DialogInterface dialog, int whichButton) {
		 		 	  		  Date startDate = null;
		 		 	  		  Date endDate = null;
								// Both dates must be dd/MM/yyyy. For example "05/03/2015" parses
								// to 5 March 2015 at midnight in the device's default time zone.
								// Parsing is lenient by default, so "32/01/2015" rolls over to 1
								// February.
								SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.UK);
								try {
									startDate = formatter.parse(eventdate);
									endDate = formatter.parse(eventend);
								} catch (ParseException e) {
									e.printStackTrace();
									Toast.makeText(events.this, "This event's dates could not be read.", Toast.LENGTH_SHORT).show();
									// Returning here keeps a calendar intent from being sent with
									// null start or end times.
									return;
								}
							    // ACTION_EDIT on the calendar event item type opens the calendar's
							    // edit screen prefilled with these extras. beginTime and endTime
							    // are epoch milliseconds, and allDay makes only the dates count.
							    Intent intent = new Intent(Intent.ACTION_EDIT);
							    intent.setType("vnd.android.cursor.item/event");
							    intent.putExtra("beginTime", startDate.getTime());
							    intent.putExtra("endTime", endDate.getTime());
							    intent.putExtra("allDay", true);
							    intent.putExtra("title", eventtitle);
							    intent.putExtra("description", eventdes);
							    startActivity(intent);
		 		 	  	    }});
		 			  	    alert.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
		 			  	    	public void onClick(DialogInterface dialog, int whichButton) {
		 			  	    	}});
		 		 			alert.show();
		      	    }
		      	    
		      	    else{
		      	    	AlertDialog.Builder alert = new AlertDialog.Builder(events.this);
		 		 		alert.setTitle("Event Options");
		 		 		alert.setIcon(R.drawable.icon);
		 		 		alert.setMessage("You can either view this event online or save the dates to your personal phone calendar");
		 		 		alert.setPositiveButton("View", new DialogInterface.OnClickListener() {
		 		 	  	  public void onClick(DialogInterface dialog, int whichButton) {
		 		 	            Intent intent = new Intent(events.this, whatsOn.class);
		 		 	            // Hands the event link to whatsOn along with a fixed id value.
		 		 	            intent.putExtra("id", "facebook");
		 		 	            intent.putExtra("link", link);
		 		 				startActivity(intent);
		 		 	  	    }});
		 		 		// Same steps as the Add button in the save-only dialog above.
		 		 		alert.setNeutralButton("Add", new DialogInterface.OnClickListener() {
		 		 	  	  public void onClick(DialogInterface dialog, int whichButton) {
		 		 	  		  Date startDate = null;
		 		 	  		  Date endDate = null;
								SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.UK);
								try {
									startDate = formatter.parse(eventdate);
									endDate = formatter.parse(eventend);
								} catch (ParseException e) {
									e.printStackTrace();
									Toast.makeText(events.this, "This event's dates could not be read.", Toast.LENGTH_SHORT).show();
									return;
								}
							    Intent intent = new Intent(Intent.ACTION_EDIT);
							    intent.setType("vnd.android.cursor.item/event");
							    intent.putExtra("beginTime", startDate.getTime());
							    intent.putExtra("endTime", endDate.getTime());
							    intent.putExtra("allDay", true);
							    intent.putExtra("title", eventtitle);
							    intent.putExtra("description", eventdes);
							    startActivity(intent);
		 		 	  	    }});
		 			  	    alert.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
		 			  	    	public void onClick(DialogInterface dialog, int whichButton) {
		 			  	    	}});
		 		 			alert.show();
		      	    }
		      }
		    });
		
		    doneButton = (ImageButton) findViewById(R.id.doneButton);
	     	doneButton.setOnClickListener(new View.OnClickListener() {
	     		public void onClick(View v) {
	     			// Done starts insightApp as a new activity instead of finishing this one.
	     			Intent intent = new Intent(events.this, insightApp.class);
	     			startActivity(intent);
	     		}
	     	});
	     	
	     	ImageButton agButton = (ImageButton) findViewById(R.id.agButton);
	     	// The ag button from the shared layout is hidden on this screen.
	     	agButton.setVisibility(View.GONE);	     	
		    
	}
	
	
	 /**
	  * Adds one entry per database row, including rows whose title is null, which are added as an
	  * empty eventSearch. List positions therefore match row indexes in checklist.
	  */
	 private ArrayList<eventSearch> GetSearchResults()
	    {
		 ArrayList<eventSearch> results = new ArrayList<eventSearch>();
	            
		 eventSearch sr1 = new eventSearch();
		 
		 // The database is opened, read in one call and closed before any row is processed.
		 db = new DataBaseHelperContent(events.this,getString(R.string.dataPath));
			db.openDataBase();
			
			checklist = db.getEvents();
			db.close();			
			for(int r = 0; r < checklist.length; r++){
				if(checklist[r][0] != null){
					
					// Column 3 must hold an integer string, or Integer.parseInt throws
					// NumberFormatException and onCreate fails.
					sr1.setSort(Integer.parseInt(checklist[r][3]));
					sr1.setLink(checklist[r][2]);
					sr1.setDate(checklist[r][1]);
					sr1.setEnd(checklist[r][7]);
					sr1.setDes(checklist[r][6]);
					sr1.setTitle(checklist[r][0]);
				}
				results.add(sr1);
				
		        // A fresh object each pass keeps list entries from sharing one instance.
		        sr1 = new eventSearch();
			
			}
	        return results;
	 }
	
		
}
