/*
 * Shows the reward card: a list of exhibitor entries read from the content database, each marked
 * done or open according to the checklist database, and lets the user unlock an entry by typing
 * its keyword. Tapping an open entry checks the keyword, records the reward ID and restarts the
 * screen so the tick appears. The submit button joins all recorded reward IDs into rewardString
 * and posts them with the stored email through sendRewardAsync. If the user has not activated yet,
 * it first looks the email up, saves the profile to the "releaseInfo" preferences and starts chat
 * registration in the background. Once registration finishes, a listener stores each incoming chat
 * message in the checklist database.
 */
package com.mellelio.GPLC2015;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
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

public class Reward extends ListActivity {
	/**
	 * Rows from getRewards: column 0 is the title, 1 the description shown once done, 2 the link
	 * and 3 the numeric sort value that also keys the checklist lookup. It is static, so all
	 * instances share it, and each GetSearchResults call replaces it.
	 */
	private static String[][] checklist;
    private DataBaseHelperContent db;
    
    DataBaseHelperContent dbCon;
    
    private ImageButton submitButton;
    private ImageButton doneButton;
    
    String[] listContent;
    Intent mainIntent;
    ListView myList;
    Integer num;
    
    /**
     * Reward IDs read from the checklist database on every submit tap.
     */
    String[] rewardList;
    /**
     * Built by the submit handler before sendReward runs and read by sendRewardAsync in the
     * background, so it must be set first.
     */
    String rewardString;
    
    EditText memberID = null;
    
    SharedPreferences settings;
    /**
     * Becomes true only when rewardList has at least one entry.
     */
    Boolean send;
    
    /**
     * Holds the activation dialog's text box so the Login listener can read it after the dialog
     * has been built.
     */
    EditText input = null;
    TextView welcome = null;
    
    /**
     * Last checklist lookup result in GetSearchResults; 0 means the entry has not been unlocked.
     */
    Integer rewardID = 0;  
    
    Boolean flag=false;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reward);
		
	    TextView header = (TextView) findViewById(R.id.HeadingLabel);
	    TextView infoText = (TextView) findViewById(R.id.infoTextOne);
	    
	    header.setText("My Reward Card:");
	    infoText.setText("Please visit each exhibitor stand and ask them for their special keyword. \nUse below submit button to send your answers to us and you will be entered into a prize draw. \nThe email you used for the login into the app will be used to contact you.");
		
		// The list is built once here, so the ticks reflect the checklist database at creation
		// time; restarting the activity is how it refreshes.
		ArrayList<RewardSearch> search_results = GetSearchResults();
		
		final ListView lv1 = (ListView) findViewById(android.R.id.list);
		lv1.setAdapter(new MyCustomBaseAdapter4(this, search_results));
		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
	    @Override 
	    public void onItemClick(AdapterView<?> a, View v,int position, long id) { 
	    	
	      Object o = lv1.getItemAtPosition(position);
	      RewardSearch fullObject = (RewardSearch)o;
	      // The sort value is the key passed with the typed keyword to getReward.
	      final Integer i = fullObject.getSort();
	      Integer complete = fullObject.getCompleted();
	      
	      // Completed entries only show a toast; open ones ask for the keyword.
	      if(complete==0){
	      
	    	  AlertDialog.Builder alert = new AlertDialog.Builder(Reward.this);

		      alert.setTitle("Enter the Keyword");
		      alert.setIcon(R.drawable.icon);
		      alert.setMessage("Please enter exhibitor keyword:");

		      // Set an EditText view to get user input 
		      final EditText input = new EditText(Reward.this);
		      alert.setView(input);

		      alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		      public void onClick(DialogInterface dialog, int whichButton) {
		          
		    	  DataBaseHelperContent db = new DataBaseHelperContent(Reward.this,getString(R.string.dataPath));
	    		  db.openDataBase();
	    		  // The keyword is lowercased before lookup, so typed case does not matter;
	    		  // result[0] is null when no reward matches this keyword and entry.
	    		  String[] result = db.getReward(input.getText().toString().toLowerCase(),i);
	    		  db.close();
	    		  
	    		  if(result[0]!=null){
	    			 
	    			  DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(Reward.this,getString(R.string.dataPath));
				      dbC.openDataBase();
				      // result[2] holds the reward ID as text; parseInt throws if it is not
				      // numeric.
				      dbC.insertReward(Integer.parseInt(result[2]));
				      dbC.close();
				      
	    			  // Opens a fresh Reward screen so GetSearchResults runs again and shows the
	    			  // new tick.
	    			  Intent intent = new Intent(Reward.this, Reward.class);
	    			  startActivity(intent);
	    			  
	    		  }
	    		  else{
	    			  
	    			  AlertDialog.Builder alert = new AlertDialog.Builder(Reward.this);

				      alert.setTitle("Enter Keyword");
				      alert.setIcon(R.drawable.icon);
				      alert.setMessage("The keyword was not recognised, please try again.");
		    			  
				      alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					      public void onClick(DialogInterface dialog, int whichButton) {
		    			  }
		    		  });
				      alert.show();
	    		  }
		        }
		      });

		      alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		       public void onClick(DialogInterface dialog, int whichButton) {
		          // Canceled.
		        }
		      });

		      alert.show();
		     
	      }else{
	    	  Toast.makeText(Reward.this,"The answer is already registered.", Toast.LENGTH_SHORT).show();
	      } 
	    }
	});
		
	doneButton = (ImageButton) findViewById(R.id.doneButton);
	doneButton.setOnClickListener(new View.OnClickListener() {  
        @Override
        public void onClick(View v) {
        Intent intent = new Intent(Reward.this, insightApp.class);
       	startActivity(intent);
        	
        }
	});
	
	submitButton = (ImageButton) findViewById(R.id.submitButton);
	submitButton.setOnClickListener(new View.OnClickListener() {  
       @Override
       public void onClick(View v) {
    	   
    	   ConnectionDetector cd = new ConnectionDetector(getApplicationContext()); 
    	   
    	   DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(Reward.this,getString(R.string.dataPath));
    	   dbC.openDataBase();
    	   // The IDs are read on every tap, before the connection check.
    	   rewardList = dbC.getRewardIDs();
    	   dbC.close();
    	   
    	   if(cd.isConnectingToInternet()){
    		   
            	final SharedPreferences settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
         	    
            	// "yes" is written only by the Login handler below after a successful lookup; any
            	// other value, including the default "no", leads to the activation dialog.
            	String entry = (settings.getString("memberID", "no"));
            	
         	    if(entry.equals("yes")) {
	         	    send = false;
	         	    
	                // Each ID gets a caret prefix, so IDs 3 and 7 give "^3^7". An empty list
	                // leaves the string empty and send false.
	                rewardString = "";
	         	    
	                for(int i=0;i<rewardList.length;i++){
	          		   rewardString += "^" + rewardList[i];	    
	          		   
	          		   send = true;
		    	   }
		    	   
		    	   if(send ==true){
		    		   
		    		   // The post runs on a background task, and its outcome is reported in
		    		   // onPostExecute.
		    		   sendReward();
		    		   
		    	   }else{
		    		   
		    		   Toast.makeText(Reward.this,"Submission error - please enter one answer first.", Toast.LENGTH_SHORT).show();
		    		   
		    	   }	    	   
         	    }else{
         	    	
         	    	AlertDialog.Builder alert = new AlertDialog.Builder(Reward.this);

 				      alert.setTitle("Activation");
 				      alert.setIcon(R.drawable.icon);
 				      alert.setMessage("Please enter the email you have registered with to activate this feature.");

 				      // Set an EditText view to get user input 
 				      input = new EditText(Reward.this);
 				      
 				      alert.setView(input);

 				      alert.setPositiveButton("Login", new DialogInterface.OnClickListener() {
 				      public void onClick(DialogInterface dialog, int whichButton) {
 				    	  
		 		    dbCon = new DataBaseHelperContent(Reward.this,getString(R.string.dataPath));
		 	  		dbCon.openDataBase();
		 	      	// getMemberID returns a null first element when the lowercased email is
		 	      	// unknown. The indexes used below are 0 first name, 1 last name, 2 email, 4
		 	      	// full chat ID and 5 login.
		 	      	String[] member = dbCon.getMemberID(input.getText().toString().toLowerCase());
		 	      	dbCon.close();
		 	      	
		 	      	if(member[0]!=null){
		 	
			 			SharedPreferences.Editor prefEditor = settings.edit();
			 			
			 			prefEditor.putString("userName", member[0] + " " + member[1]);
			 			prefEditor.putString("firstname", member[0]);
			 			prefEditor.putString("lastname", member[1]);
			 			prefEditor.putString("userEmail", member[2]);
			 			prefEditor.putString("userLogin", member[5]);
			 			prefEditor.putString("chatIDComplete", member[4]);
			 			// Keeps the part before the first "@", so "user@host" becomes "user"; an
			 			// ID without "@" is kept whole.
			 			prefEditor.putString("chatIDLogin", member[4].split("@")[0]);
			 			prefEditor.putString("memberID", "yes");
			 			// commit writes synchronously, so the background task started below can
			 			// read the saved userLogin and chatIDLogin.
			 			prefEditor.commit();
			 			
			 			dbCon.openDataBase();
		     			// Reopens the same helper and passes it the full chat ID just saved.
		     			dbCon.getPersonalAgenda(settings.getString("chatIDComplete", "no"));
		     			dbCon.close();
		 			
			 			// Registration runs on a background task, so the main screen opens without
			 			// waiting for it.
			 			registerChat();
			 			Intent intent = new Intent(Reward.this, insightApp.class);
			 			startActivity(intent);
			 			
		 	      	}
		 	      	else{
		 	      		
		 	      		Toast.makeText(Reward.this,"Your login has not been recognised. Please try again.", Toast.LENGTH_SHORT).show();
		 	      	}
 				      }
 				      
 				      // Posts to the chatRegister URL. The task then connects to the chat server
 				      // and, once it finishes, attaches the message listener.
 				      private void registerChat() {
 				    	  String url = getString(R.string.chatRegister);
 				    	  new registerChatAsync().execute(url);
 				      }
 				      
 				      // Registers the chat login and connects to the chat server
 				      class registerChatAsync extends AsyncTask<String, String, String>{
 				    	  
 				    	  @Override
 				    	  protected void onPreExecute() {
 				    		  super.onPreExecute();
 				    	  }
 				    	  
 				    	  @Override
 				    	  protected String doInBackground(String... aurl) {
 				    		  
 				    		  SharedPreferences settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
 				    		  
 				    		  HttpClient hc = new DefaultHttpClient();
 				    		  HttpPost postMethod = new HttpPost(aurl[0]);
 				    		  
 				    		  // Add data.
 				    		  List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(1);
 				    		  // Sends the stored login under "email"; "none" is sent if it was
 				    		  // never saved.
 				    		  nameValuePairs.add(new BasicNameValuePair("email", settings.getString("userLogin", "none")));
 				    		  
 				    		  try {
 				    			  postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs));
 				    			  // Any response status continues to the connection step; only an
 				    			  // exception skips it.
 				    			  hc.execute(postMethod);
 				    			  
 				    			  ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
 				    			  // Smack is initialised and the connection opened only while a
 				    			  // network is available.
 				    			  if(cd.isConnectingToInternet()){
 				    				  SmackAndroid.init(Reward.this);
 				    				  settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
 				    				  CommonUtilities.setConnection(Reward.this, settings.getString("chatIDLogin", "none"));
 				    			  }
 				    		  } catch (UnsupportedEncodingException e) {
 				    			  e.printStackTrace();
 				    		  } catch (IOException e) {
 				    			  e.printStackTrace();
 				    		  }
 				    		  
 				    		  // Always returns null; failures are only printed.
 				    		  return null;
 				    	  }
 				    	  
 				    	  @Override
 				    	  protected void onPostExecute(String result) {
 				    		  
 				    		  // Runs on the UI thread after doInBackground, so the listener is
 				    		  // added only after setConnection has had its chance to run; without
 				    		  // a network no listener is added.
 				    		  ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
 				    		  if(cd.isConnectingToInternet()){
 				    			  
 				    			  // Only chat-type messages reach the listener, and messages with
 				    			  // no body are ignored inside it.
 				    			  PacketFilter filter = new MessageTypeFilter(Message.Type.chat);
 				    			  CommonUtilities.connection.addPacketListener(new PacketListener() {
 				    				  public void processPacket(Packet packet) {
 				    					  Message message = (Message) packet;
 				    					  if(message.getBody()!=null){
 				    						  String fromName = StringUtils.parseBareAddress(message.getFrom());
 				    						  String body = message.getBody();
 				    						  
 				    						  DelayInformation inf = null;
 				    						  try {
 				    							  // Any failure reading the delay extension leaves inf
 				    							  // null, so the message is stamped with the current
 				    							  // time.
 				    							  inf = (DelayInformation) packet.getExtension("x", "jabber:x:delay");
 				    						  } catch (Exception e) {
 				    						  }
 				    						  
 				    						  // Live messages are stamped with the current device
 				    						  // time in this pattern.
 				    						  Format formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm");
 				    						  String s = formatter.format(Calendar.getInstance().getTime());
 				    						  
 				    						  // Delayed (offline) messages keep their original timestamp
 				    						  if(inf!=null){
 				    							  Date date = inf.getStamp();
 				    							  s = formatter.format(date);
 				    							  // "in" is appended with no space, marking a stamp
 				    							  // taken from the delay data.
 				    							  s = s + "in";
 				    						  }
 				    						  
 				    						  DataBaseHelperChecklist db = new DataBaseHelperChecklist(Reward.this, getString(R.string.dataPath));
 				    						  db.openDataBase();
 				    						  // Each message goes to both the history and the
 				    						  // offline tables, tagged "notYou" with its bare
 				    						  // sender address.
 				    						  db.insertHistory(s, body, fromName, "notYou");
 				    						  db.insertOfflineMessages(s, body, fromName, "notYou");
 				    						  db.close();
 				    						  
 				    						  CommonUtilities.CreateNotificacion(Reward.this);
 				    						  // Smack calls packet listeners off the UI thread, so
 				    						  // the toast is posted through runOnUiThread.
 				    						  runOnUiThread(new Runnable() {
 				    						  	public void run() {
 				    						  		Toast.makeText(Reward.this,"You have new chat messages", Toast.LENGTH_SHORT).show();
 				    						  	}
 				    						  });
 				    					  }
 				    				  }
 				    			  }, filter);
 				    		  }
 				    	  }
 				      }
 				      });

 				      alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
 				       public void onClick(DialogInterface dialog, int whichButton) {
 				          // Canceled.
 				        }
 				      });

 				      alert.show();
         	    }
        	   
    	   }else{
    		   
    		   // Shown when there is no connection at tap time; nothing is sent and activation is
    		   // not offered.
    		   AlertDialog.Builder alert = new AlertDialog.Builder(Reward.this);
	    	   
    		   alert.setTitle("Submission Error");
    		   alert.setIcon(R.drawable.icon);
    		   alert.setMessage("You have no internet connection. Please try again later.");

    		   alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
    			   public void onClick(DialogInterface dialog, int whichButton) {
    			   }
    		   });
    		   alert.show();
	    	   
    	   }
       	
      }
	});
	
}


/**
 * Starts sendRewardAsync with the rewardURL resource; rewardString must already hold the joined
 * IDs.
 */
private void sendReward() {
	
	String url = getString(R.string.rewardURL);
	new sendRewardAsync().execute(url);
	
}


/**
 * Reads all rewards from the content database, then opens the checklist database once per row to
 * see whether that entry has been unlocked. It returns one RewardSearch per row, in database
 * order.
 */
private ArrayList <RewardSearch>  GetSearchResults(){
	
	ArrayList <RewardSearch> results = new ArrayList <RewardSearch>();
        
    RewardSearch sr1 = new RewardSearch();
	db = new DataBaseHelperContent(this,getString(R.string.dataPath));
	db.openDataBase();
	checklist = db.getRewards();
	db.close();
	
	for(int r=0;r<checklist.length;r++){
		
		if(checklist[r][0]!=null){
			   
		  	// parseInt throws on a non-numeric column 3, which stops the whole list from loading.
		  	sr1.setSort(Integer.parseInt(checklist[r][3]));
		  	sr1.setLink(checklist[r][2]);
		  	sr1.setTitle(checklist[r][0]);  	
		  	
		  	DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(this,getString(R.string.dataPath));
		  	dbC.openDataBase();
		    rewardID = dbC.getRewardID(Integer.parseInt(checklist[r][3]));
		  	dbC.close();
		  	
		  	// Open entries hide the description and show the blank image; unlocked ones reveal
		  	// column 1 and show the tick.
		  	if(rewardID==0){
		  	
		  		sr1.setDes("");
		  		sr1.setImage(R.drawable.greenblank);
		  		sr1.setCompleted(0);
		  	
		  	}else{
		  		
		  		sr1.setDes(checklist[r][1]);
		  		sr1.setImage(R.drawable.greentick);
		  		sr1.setCompleted(1);  		
		  		
		  	}
			
		}	results.add(sr1);
		   // Reinitialize sr
		   sr1 = new RewardSearch();		
	}
    return results;	
 }


/**
 * Posts the stored email and rewardString as form fields and reports the outcome on the UI thread.
 */
class sendRewardAsync extends AsyncTask<String, String, String>{
	
	
	@Override
    protected void onPreExecute() {
            super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... aurl) {

    	    SharedPreferences settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
    	    
            HttpClient hc = new DefaultHttpClient();
            HttpPost postMethod = new HttpPost(aurl[0]);

            // Add data.
            List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(2);
            // "no" is sent as the email if userEmail was never saved.
            nameValuePairs.add(new BasicNameValuePair("Email", settings.getString("userEmail", "no")));
            nameValuePairs.add(new BasicNameValuePair("Reward",rewardString));

            String sent = null;
            try {
                    postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    // Any status below 300 counts as sent; a higher status or an IOException
                    // leaves sent null.
                    if (hc.execute(postMethod).getStatusLine().getStatusCode() < 300)
                            sent = "sent";
            } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
            } catch (IOException e) {
                    e.printStackTrace();
            }
            // Releases the client's connections whatever the outcome.
            hc.getConnectionManager().shutdown();

            return sent;
    }

    @Override
    protected void onPostExecute(String result) {
    	
    	// A null result covers both failed requests and non-success statuses, and both show the
    	// same no-connection message.
    	if (result == null) {
    		AlertDialog.Builder alert = new AlertDialog.Builder(Reward.this);
    		alert.setTitle("Submission Error");
    		alert.setIcon(R.drawable.icon);
    		alert.setMessage("You have no internet connection. Please try again later.");
    		alert.setPositiveButton("OK", null);
    		alert.show();
    		return;
    	}
    	Toast.makeText(Reward.this,"Your answers have been successfully submitted.", Toast.LENGTH_SHORT).show();
    	
    }
	
}


}
