/*
 * Serves as the launch screen, showing a welcome text read from the database and then handing off
 * to insightApp. The "memberID" flag in the "releaseInfo" preferences picks the path: a registered
 * user sees a personal greeting, and insightApp opens after four seconds. Otherwise an activation
 * dialog asks for an email and looks the member up in the content database. A match stores the
 * profile in preferences, copies the member's agenda into the checklist database and sends a chat
 * registration in the background. That background task then connects to chat and saves incoming
 * messages locally.
 */
package com.mellelio.GPLC2015;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackAndroid;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.packet.DelayInformation;

public class welcome extends Activity {

	/**
	 * Holds the fields of the last agenda row read from the main database: index 0 is the numeric
	 * id, and indexes 1 to 5 are passed to insertAgenda.
	 */
	private static String[] agenda;
	protected boolean _active = true;
	/**
	 * Upper bound, in milliseconds, for the polling loop in DownloadFilesTask's thread.
	 */
	protected int _dbDownloadTime = 4000; // 4 seconds
	Intent mainIntent;
	SharedPreferences settings;
	EditText memberID= null;
	EditText input=null;
	TextView welcomeLabel=null;
	ImageButton submitButton=null;
	ImageButton noregButton=null;
	DataBaseHelper db;
	DataBaseHelperContent dbCon;
	
	
    @Override
	public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.welcome);
        // All activation keys share this "releaseInfo" file.
        settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
        
        // Create database and data base helper after database created
		db = new DataBaseHelper(this,getString(R.string.dataPath));
		dbCon = new DataBaseHelperContent(this,getString(R.string.dataPath));

			db.openDataBase();
			
			String[] welcomeText= db.getWelcomeText();
			db.close();

	        welcomeLabel = (TextView)  findViewById(R.id.welcomeDefault);
    
	        
	        memberID= (EditText)  findViewById(R.id.membershipID);
	        submitButton=(ImageButton)  findViewById(R.id.submitbutton);
	        noregButton=(ImageButton)  findViewById(R.id.noregbutton);
	        
	        // The flag is set to "yes" only after a successful login in the dialog, so the default
	        // "no" means activation is still needed.
	        if(settings.getString("memberID", "no").equals("yes")){
	        	
	        	memberID.setVisibility(View.GONE);
		        submitButton.setVisibility(View.GONE);
		        noregButton.setVisibility(View.GONE);
		        
		        String greeting;
		        // A first welcome entry of "off" suppresses the extra database text, so
		        // getWelcomeText must return at least one element.
		        if(welcomeText[0].equals("off")){
		        	greeting = settings.getString("userName", "none") + "\nWelcome to the GLPC 2015 Conference app.";
		        }
		        else{
		        	greeting = settings.getString("userName", "none")+ "\nWelcome to the GLPC 2015 Conference app.\n\n"+welcomeText[0];
		        }
	        	welcomeLabel.setText(greeting);
	        	
	        	// After a 4000 ms delay this opens insightApp and calls finish, which removes the
	        	// splash screen from the back stack.
	        	new Handler().postDelayed(
	                    new Runnable() {
	                        public void run() {
	                        	new DownloadFilesTask().execute();
	                        	if(settings.getString("memberID", "no").equals("yes")){
	                        		mainIntent = new Intent(welcome.this, insightApp.class);
	                        	}
	                        	else{
	                        		mainIntent = new Intent(welcome.this, insightApp.class);
	                        	}
	                        	welcome.this.startActivity(mainIntent);
	                    		welcome.this.finish();
	                        }
	                    }, 
	                    4000);
	        	
	        	
	        }
	        else{
	        	
	        	// The inline input controls are hidden in both branches, and the email is taken
	        	// through the dialog instead.
	        	submitButton.setVisibility(View.GONE);
		        noregButton.setVisibility(View.GONE);
		        memberID.setVisibility(View.GONE);
		        
			if(welcomeText[0].equals("off")){
				welcomeLabel.setText("Welcome to the GLPC 2015 Conference app.\n\n Please enter the email you registered with to activate all features of the app");
			}
			else{
				welcomeLabel.setText("Welcome to the GLPC 2015 Conference app. \n\n" + welcomeText[0] + "\n\n");
			}
			
			// Set an EditText view to get user input 
			AlertDialog.Builder alert = new AlertDialog.Builder(this);

			alert.setTitle("Activation");
			alert.setIcon(R.drawable.icon);
			alert.setMessage("Please enter the email you have registered with to activate all features of the app.");

			input = new EditText(this);
			alert.setView(input);

			alert.setPositiveButton("Login", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				dbCon = new DataBaseHelperContent(welcome.this,getString(R.string.dataPath));
				dbCon.openDataBase();
				// The email is lowercased before lookup. Index 0 is the first name, 1 the last
				// name, 2 the email, 4 the full chat id and 5 the login, and a null first entry
				// means no member matched.
				String[] member= dbCon.getMemberID(input.getText().toString().toLowerCase());
				dbCon.close();
				if(member[0]!=null){

					SharedPreferences.Editor prefEditor = settings.edit();
					prefEditor.putString("userName", member[0]+" "+member[1]);
					prefEditor.putString("firstname",member[0]);
					prefEditor.putString("lastname",member[1]);
					prefEditor.putString("userEmail",member[2]);
					prefEditor.putString("userLogin",member[5]);
					// The chat ID includes the server after '@'; the login is the part before it
					prefEditor.putString("chatIDComplete",member[4]);
					// Only the text before the first '@' is kept as the login, and an id without
					// '@' is stored whole.
					prefEditor.putString("chatIDLogin",member[4].split("@")[0]);
					prefEditor.putString("memberID","yes");

					// The commit writes chatIDComplete before it is read back below to fetch the
					// personal agenda.
					prefEditor.commit();

					// Copy the user's personal agenda entries into the checklist database
					dbCon.openDataBase();
					String[] result = dbCon.getPersonalAgenda(settings.getString("chatIDComplete","no"));
					dbCon.close();
					DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(welcome.this,getString(R.string.dataPath));
					dbC.openDataBase();
					// Each personal agenda id is copied only if the checklist lacks it and the
					// main database has the row, so repeated logins add no duplicates. A
					// non-numeric id makes parseInt throw.
					for(int r =0; r < result.length;r++){
						if(dbC.getAgenda(Integer.parseInt(result[r]))[0]==null){
							DataBaseHelper db = new DataBaseHelper(welcome.this,getString(R.string.dataPath));
							db.openDataBase();
							agenda= db.getAgenda(Integer.parseInt(result[r]));
							if(agenda[0]!=null){
								dbC.insertAgenda(Integer.parseInt(agenda[0]), agenda[1], agenda[2],agenda[3], agenda[4], agenda[5]);
							}
							db.close();
						}
					}
					dbC.close();

					// Registration runs asynchronously, so insightApp starts without waiting for
					// the chat connection.
					registerChat();
					startActivity(new Intent(welcome.this,insightApp.class));

				}else{
					// On failure memberID stays unset, so the dialog appears again on the next
					// launch.
					memberID.setText("");
					Toast.makeText(welcome.this, "Your login has not been recognised. Please try again.", Toast.LENGTH_SHORT).show();
					mainIntent = new Intent(welcome.this, insightApp.class);
					welcome.this.startActivity(mainIntent);
					welcome.this.finish();
				}
			
			}

			private void registerChat(){
				String url = getString(R.string.chatRegister);
				new registerChatAsync().execute(url);
			}

			class registerChatAsync extends AsyncTask<String, String, String> {

				@Override
				protected void onPreExecute() {
				super.onPreExecute();
				}

				@Override
				protected String doInBackground(String... aurl) {

					// Only the first URL argument is used.
					String url = aurl[0];
					SharedPreferences settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
					HttpClient hc = new DefaultHttpClient();
					HttpPost postMethod = new HttpPost(url);

					List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(1);
					// The stored login is sent in a form-encoded field named "email".
					nameValuePairs.add(new BasicNameValuePair("email", settings.getString("userLogin", "none")));     

					try {
						postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs));
						// The server response is ignored, and encoding or network errors are
						// printed and swallowed, leaving the result null.
						hc.execute(postMethod);

						ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
						if(cd.isConnectingToInternet()){

								SmackAndroid.init(welcome.this);
								settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
								// The chat connection logs in with the part of the chat id before
								// '@'.
								CommonUtilities.setConnection(welcome.this, settings.getString("chatIDLogin", "none"));
							}

					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (IOException e){
						e.printStackTrace();
					}

					return null;
				}

				@Override
				protected void onPostExecute(String result) {			    
					ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
					
					// Runs on the UI thread after registration and adds the listener to the shared
					// CommonUtilities.connection, which doInBackground is expected to have set up.
					if(cd.isConnectingToInternet()){
						
						// create packet filter
						PacketFilter filter = new MessageTypeFilter(Message.Type.chat);
						// The filter passes only chat-type messages to this listener.
						CommonUtilities.connection.addPacketListener(new PacketListener() {
							public void processPacket(Packet packet) {
								Message message = (Message)packet;
								// Messages without a body, such as state notifications, are
								// skipped.
								if (message.getBody() != null) {
									// The bare address drops the resource part of the sender.
									String fromName = StringUtils.parseBareAddress(message.getFrom());
									// get body of message
									String Body = message.getBody();
									//get timestamp
									DelayInformation inf=null;
									try {
										// A delay extension marks a message delivered late, for
										// example while offline, and any failure reading it leaves
										// inf null.
										inf = (DelayInformation) packet.getExtension("x", "jabber:x:delay");
									} catch (Exception e) {
									}
									// The timestamp defaults to the current time, but a delayed
									// message uses its original stamp with "in" appended, for
									// example "05-06-2015 14:30in".
									Format formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm");
									String s = formatter.format(Calendar.getInstance().getTime());
									
									if(inf!=null){
										Date date = inf.getStamp();
										s = formatter.format(date);
										s = s +"in";
									}

									// update local database

									DataBaseHelperChecklist db = new DataBaseHelperChecklist(welcome.this,getString(R.string.dataPath));
									db.openDataBase();
									// Each message goes into both the history and offline tables,
									// and "notYou" marks it as sent by the other party.
									db.insertHistory(s, Body, fromName, "notYou");
									db.insertOfflineMessages(s, Body, fromName, "notYou");
									db.close();

									CommonUtilities.CreateNotificacion(welcome.this);
									// The listener may run off the UI thread, so the toast is
									// posted through runOnUiThread.
									runOnUiThread(new Runnable() {
										public void run() {
											Toast.makeText(welcome.this, "You have new chat messages", Toast.LENGTH_SHORT).show();
										}
									});

								}
							}}
						, filter);}}
			}
			});

			alert.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
			  public void onClick(DialogInterface dialog,
			      int whichButton) {
				  // Cancelling opens insightApp without storing any activation, so the dialog
				  // returns on the next launch.
				  startActivity(new Intent(welcome.this,insightApp.class));
			  }
			});

			alert.show();
	        
	        }
	}

	
	
	/**
	 * Builds a thread that waits up to _dbDownloadTime in 100 ms steps before opening insightApp
	 * and finishing this screen.
	 */
	private class DownloadFilesTask extends AsyncTask {

		protected Object doInBackground(Object... arg0) {
			Thread splashTread = new Thread() {
				@Override
				public void run() {
					int waited = 0;
					try {
						// The wait counter advances only while _active is true, and the loop ends
						// once _active is false, so 4000 ms allows at most 40 steps.
						while (_active && (waited < _dbDownloadTime)) {
							sleep(100);
							if (_active) {
								waited += 100;
							}
						}
					} catch (InterruptedException e) {
						// do nothing
					} finally {
						// Navigation happens in finally, so an interrupted wait still opens
						// insightApp.
						welcome.this.startActivity(new Intent(welcome.this,insightApp.class));
						welcome.this.finish();
					}
				}
			};
			return null;
		}
	  }

	
}
