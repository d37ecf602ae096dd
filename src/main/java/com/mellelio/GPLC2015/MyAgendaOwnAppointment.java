/*
 * Builds a personal agenda entry: a date and start and end times are picked in dialogs and shown
 * as label text. On send, the entry is written to the checklist database and can also be handed to
 * the device calendar. One Calendar field, cal, is shared by all three pickers: each dialog opens
 * at cal's current values and each callback writes back into it, so one pick seeds the next
 * dialog. At send time the label text is what gets read, and it is parsed back into dates for the
 * calendar intent.
 */
package com.mellelio.GPLC2015;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MyAgendaOwnAppointment extends Activity  implements View.OnClickListener { 
    
	ImageButton dateButton;
    ImageButton startTimeButton;
    ImageButton endTimeButton;
    DatePickerDialog.OnDateSetListener dialogpick;
    TimePickerDialog.OnTimeSetListener timepick, timepick_end;
    TextView dateLBL = null;
    TextView startLbL = null;
    TextView endLbL = null;
    EditText _title = null;
    EditText _des = null;
    /**
     * Zero-padded two-digit parts rebuilt by the callbacks; Hour and Min are shared by both time
     * listeners, so they hold whichever time was picked last.
     */
    String Month = "00";
    String Day = "00";
    String Hour = "00";
    String Min = "00";
    String dtStart = "00:00";
    String dtEnd = "00:00";
    /**
     * Shared by every picker; the date callback resets its time of day to midnight, and each time
     * callback overwrites its hour and minute.
     */
    Calendar cal = Calendar.getInstance();
    DateFormat dt = DateFormat.getDateTimeInstance();
    /**
     * Full day name of the picked date in the default locale; null until a date is chosen, and
     * passed to the database on send.
     */
    String weekday = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ownappointment);
        
        // Goes back by starting MyAgendaListing as a new activity rather than finishing this one.
        ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(new ImageButton.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyAgendaOwnAppointment.this, MyAgendaListing.class);
				startActivity(intent);
			}
		});
        
		dateLBL = (TextView)this.findViewById(R.id.Date);
		startLbL = (TextView)this.findViewById(R.id.Start);
		endLbL = (TextView)this.findViewById(R.id.End);
		_title = (EditText)this.findViewById(R.id.TitleInput);
		_des = (EditText)this.findViewById(R.id.message);
        
		
        // All three buttons route to this activity's onClick, which tells them apart by view id.
        dateButton = (ImageButton)this.findViewById(R.id.btn1);
        startTimeButton = (ImageButton)this.findViewById(R.id.btn2);
        endTimeButton = (ImageButton)this.findViewById(R.id.btn3);
        dateButton.setOnClickListener(this);
        startTimeButton.setOnClickListener(this);
        endTimeButton.setOnClickListener(this);
        
        dialogpick = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthofyear, int dayofmonth) {
				cal.set(Calendar.YEAR, year);
				cal.set(Calendar.MONTH, monthofyear);
				cal.set(Calendar.DAY_OF_MONTH, dayofmonth);
				
				SimpleDateFormat format = new SimpleDateFormat("dd mm yyyy", Locale.UK);
				// monthofyear is zero-based
				if(monthofyear < 9){
					Month = "0" + Integer.toString(monthofyear+1);
				}else{
					Month = Integer.toString(monthofyear+1);
				}
				if(dayofmonth < 10){
					Day = "0" + Integer.toString(dayofmonth);
				}else{
					Day = Integer.toString(dayofmonth);
				}
				// For 5 March 2015 it gives "05 03 2015".
				String numericDate = Day + " " + Month.toUpperCase() + " " + Integer.toString(year);
				try {	
					format.parse(numericDate);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				String dateLabel = null;
				SimpleDateFormat newformat = new SimpleDateFormat("dd MMM yyyy", Locale.UK);
				// Reparses the padded numeric date and writes it with a short month name: "14 11
				// 2015" becomes "14 Nov 2015", then "14 NOV 2015" after uppercasing below.
				SimpleDateFormat oldformat = new SimpleDateFormat("dd MM yyyy", Locale.UK);
				try {
					Date myDate = oldformat.parse(numericDate);
					dateLabel = newformat.format(myDate);
					// Setting cal from a date parsed without a time sets its time of day to 00:00,
					// so time dialogs opened after a date pick start at midnight.
					cal.setTime(myDate);
					// Uses the default locale, so 14 Nov 2015 gives "Saturday" on an English
					// device.
					SimpleDateFormat myDateFormat = new SimpleDateFormat("EEEE");
					weekday = myDateFormat.format(myDate);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// The label must stay in "dd MMM yyyy" form, because the send handler parses it
				// with that pattern joined to a time.
				dateLBL.setText(dateLabel.toUpperCase());
			}
			private void updateText() {
			}
        };
        // Start-time listener: it writes the dtStart field.
        timepick = new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourofday, int minute) {
				// Writing the time back to cal makes the next time dialog, start or end, open at
				// this time.
				cal.set(Calendar.HOUR_OF_DAY, hourofday);
				cal.set(Calendar.MINUTE, minute);
				SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.UK);
				// hourofday is 0 to 23 even though the dialogs open in 12-hour view, so 9:05 PM
				// becomes "21:05" and 9:05 AM becomes "09:05".
				if(hourofday < 10){
					Hour = "0" + Integer.toString(hourofday);
				}else{
					Hour = Integer.toString(hourofday);
				}
				if(minute < 10){
					Min = "0" + Integer.toString(minute);
				}else{
					Min = Integer.toString(minute);
				}
				dtStart = Hour + ":" + Min;
				try {	
					format.parse(dtStart);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				startLbL.setText(dtStart);
			}
			private void updateText() {
			}
        };
        // Same steps as the start listener, but the result goes to dtEnd and the end label.
        timepick_end = new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourofday, int minute) {
				cal.set(Calendar.HOUR_OF_DAY, hourofday);
				cal.set(Calendar.MINUTE, minute);
				SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.UK);
				if(hourofday < 10){
					Hour = "0" + Integer.toString(hourofday);
				}else{
					Hour = Integer.toString(hourofday);
				}
				if(minute < 10){
					Min = "0" + Integer.toString(minute);
				}else{
					Min = Integer.toString(minute);
				}
				dtEnd = Hour + ":" + Min;
				try {	
					format.parse(dtEnd);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				endLbL.setText(dtEnd);
			}
			private void updateText() {
			}
        };
    }

    @Override
    public void onClick(View v) {
    	// Each dialog is seeded from cal, so it shows the last date or time picked in any dialog,
    	// or the current moment before any pick.
    	if(v.getId() == R.id.btn1){
    		new DatePickerDialog(this, dialogpick, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
    	}else if (v.getId() == R.id.btn2) {
    		new TimePickerDialog(this, timepick, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), false).show();
    	}else if (v.getId() == R.id.btn3) {
    		new TimePickerDialog(this, timepick_end, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), false).show();
    	}
    	
    	ImageButton sendButton = (ImageButton) findViewById(R.id.sendbutton);
    	sendButton.setOnClickListener(new ImageButton.OnClickListener() {
 			@Override
 			public void onClick(View v) {
 				// A new helper is opened, used for this one insert, and closed.
 				DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(MyAgendaOwnAppointment.this, getString(R.string.dataPath));
 				dbC.openDataBase();
 				SharedPreferences settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
 				// Arguments in this order: stored agendaID (0 if never stored), end label, start
 				// label, date label, weekday, title text.
 				dbC.insertAgenda(settings.getInt("agendaID", 0), endLbL.getText().toString(), startLbL.getText().toString(), dateLBL.getText().toString(), weekday, _title.getText().toString());
 				dbC.close();
 				
 				SharedPreferences.Editor prefEditor = settings.edit();
  		    	// The stored id drops by one after each insert, so successive entries get 0, -1,
  		    	// -2 and so on; commit writes it synchronously.
  		    	prefEditor.putInt("agendaID", settings.getInt("agendaID", 0)-1);
  		    	prefEditor.commit();
  		    	final AlertDialog.Builder alert = new AlertDialog.Builder(MyAgendaOwnAppointment.this); 
				alert.setTitle("Personal Schedule");
				alert.setIcon(R.drawable.icon);
				alert.setMessage("This has been added to your personal schedule which you can view in the side button on the main screen. Do you also want to add it to the device calendar?");
				
    		  alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
    		  public void onClick(DialogInterface dialog, int whichButton) {
    			  Date start = null;
  		    	  Date end = null;
  		    	  
  		    	  // Joins the date and time labels, for example "14 NOV 2015" and "21:05" into "14
  		    	  // NOV 2015 21:05".
  		    	  SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.UK);
  		    	  String startText = dateLBL.getText().toString() + " " + startLbL.getText().toString();
  		    	  String endText = dateLBL.getText().toString() + " " + endLbL.getText().toString();
  		    	  try {
					// If the start text fails to parse, the exception skips this line too, so both
					// dates stay null.
					start = format.parse(startText);
					end = format.parse(endText);
  		    	  } catch (ParseException e) {
  		    		  e.printStackTrace();
  		    	  }
  		    	  // ACTION_EDIT with the event item type asks a calendar app to open its event
  		    	  // editor prefilled; beginTime and endTime are epoch milliseconds.
  		    	  Intent intent = new Intent(Intent.ACTION_EDIT);
  		    	  intent.setType("vnd.android.cursor.item/event");
  		    	  // Times that could not be read, e.g. never picked, are left to the calendar editor.
  		    	  if(start != null){
  		    		  intent.putExtra("beginTime", start.getTime());
  		    	  }
  		    	  if(end != null){
  		    		  intent.putExtra("endTime", end.getTime());
  		    	  }
  		    	  intent.putExtra("title", _title.getText().toString());
  		    	  intent.putExtra("description", "ACT 2014 Conference");

  		    	  startActivity(intent);
    		  	}
    		  });
    			
    			alert.setNegativeButton("NO",	new DialogInterface.OnClickListener() {
    		    	public void onClick(DialogInterface dialog, int whichButton) {		
    			 // Canceled.
    			}
    			});
    		
    			alert.show();
 				
 			}
 		});
    }
    
}
