/*
 * Runs the home screen: it shows a splash drawable, reads welcome text from the local database and
 * wires eight slide-in menu buttons plus the header buttons. After onCreate starts MyThread, the
 * thread waits 500 ms and posts MyRunnable to the main-thread handler. MyRunnable builds the
 * shared moveIn and moveOut animations and slides the buttons in. Each menu click reads and flips
 * the shared moveFlag: it either opens another screen or slides all buttons back. The chat button
 * can first activate a member from a typed email, store the member's fields in the "releaseInfo"
 * preferences and open an XMPP connection in the background. Once connected, a listener stores
 * each incoming chat message and raises a notification. Other helpers download content files,
 * fetch the release XML and parse it.
 */
package com.mellelio.GPLC2015;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackAndroid;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.packet.DelayInformation;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class insightApp extends Activity {
	
	protected boolean _active = true;
	protected int _splashTime = 1500;
    protected int _flag = 0;
    private ImageButton buttonOne;
    private ImageButton buttonTwo;
    private ImageButton buttonThree;
    private ImageButton buttonFour;
    private ImageButton buttonFive;
    private ImageButton buttonSix;
    private ImageButton buttonSeven;
    private ImageButton buttonEight;
    DownloadManager dm;
	private DataBaseHelper db;
	String[] info;
	/**
	 * Filled once in onCreate. Buttons five and eight read entries 1 and 4 as links, so a click on
	 * either needs at least two or five entries, or it throws.
	 */
	String[] welcomeText;
    /**
     * Kept as a field so the dialog's positive-button listener can still read the typed text after
     * onClick has returned.
     */
    private EditText input;
    /**
     * Holds the "releaseInfo" preferences. sendDeviceTokenAsync also reassigns it from its
     * background thread.
     */
    SharedPreferences settings;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insight);
		
		settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
		db = new DataBaseHelper(this, getString(R.string.dataPath));
		buttonOne = (ImageButton) findViewById(R.id.slideButtonOne);
		buttonTwo = (ImageButton) findViewById(R.id.slideButtonTwo);
		buttonThree = (ImageButton) findViewById(R.id.slideButtonThree);
		buttonFour = (ImageButton) findViewById(R.id.slideButtonFour);
		buttonFive = (ImageButton) findViewById(R.id.slideButtonFive);
		buttonSix = (ImageButton) findViewById(R.id.slideButtonSix);
		buttonSeven = (ImageButton) findViewById(R.id.slideButtonSeven);
		buttonEight = (ImageButton) findViewById(R.id.slideButtonEight);
		
		moveFlag = true;
		
		ImageView imgView = (ImageView)findViewById(R.id.splash_anim_view);        	            
        // Builds the splash drawable from two frames and sets it on the ImageView before
        // startTransition is called.
        Animation splashTransition = new Animation(new Drawable[] {
             getResources().getDrawable(R.drawable.brighton_01),
             getResources().getDrawable(R.drawable.brighton_02)
        });
        imgView.setImageDrawable(splashTransition);
    	
        // start the transition    
    	splashTransition.startTransition(1000, 3000);
		
        db = new DataBaseHelper(this,getString(R.string.dataPath));
		
        // Each helper call is bracketed by openDataBase and close. Here the welcome text is read
        // once and reused by later clicks.
        db.openDataBase();
        welcomeText = db.getWelcomeText();
        db.close();
        	
            // The handler is created on the main thread, so MyRunnable, when posted from MyThread,
            // runs where it may touch views. The field is static, so each onCreate replaces it.
            handler = new Handler();
    		this.downloadThread = new MyThread();
    		this.downloadThread.start();
        
		//Button functiton
		buttonOne.setOnClickListener(new View.OnClickListener() {
			// Every menu button follows the same toggle. With moveFlag true it opens its screen
			// and clears the flag. With moveFlag false it slides all eight buttons back with
			// moveOut and sets the flag again. Trace: tap 1 opens the agenda (true to false);
			// after returning, tap 2 slides the buttons (false to true); tap 3 opens it again.
			public void onClick(View v) {
				if (moveFlag){
					Intent intent=new Intent(insightApp.this, MyAgendaListing.class);
					startActivity(intent);
					moveFlag = false;
				}else{
					//Animate buttons out.
					buttonOne.startAnimation(moveOut);
					buttonTwo.startAnimation(moveOut);
					buttonThree.startAnimation(moveOut);
					buttonFour.startAnimation(moveOut);
					buttonFive.startAnimation(moveOut);
					buttonSix.startAnimation(moveOut);
					buttonSeven.startAnimation(moveOut);
					buttonEight.startAnimation(moveOut);
					moveFlag = true;
				}
			}
		});
		
		//Button functiton
		buttonTwo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (moveFlag){
					Intent intent=new Intent(insightApp.this, floorplan.class);
					intent.putExtra("floor", "-999");
					intent.putExtra("origin", "main");
					startActivity(intent);
					moveFlag = false;
				}else{
					//Animate buttons out.
					buttonOne.startAnimation(moveOut);
					buttonTwo.startAnimation(moveOut);
					buttonThree.startAnimation(moveOut);
					buttonFour.startAnimation(moveOut);
					buttonFive.startAnimation(moveOut);
					buttonSix.startAnimation(moveOut);
					buttonSeven.startAnimation(moveOut);
					buttonEight.startAnimation(moveOut);
					moveFlag = true;
				}
			}
		});
		
		//Button functiton
		buttonThree.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (moveFlag){
					SharedPreferences settings;
					settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
					// The "no" default means the first use always goes to the activation dialog.
					// "yes" is written only after a successful email lookup below.
					if (settings.getString("memberID", "no").equals("yes")){
						Intent intent=new Intent(insightApp.this, ChatListing.class);
						intent.putExtra("search", "0");
						intent.putExtra("searchResult", "none");
						startActivity(intent);
					} else {
						
						
						// Ask for the registered email to activate chat
						AlertDialog.Builder alert = new AlertDialog.Builder(insightApp.this);

						alert.setTitle("Activation");
						alert.setIcon(R.drawable.icon);
						alert.setMessage("Please enter the email you have registered with to activate this feature.");

						// Set an EditText view to get user input 
						input = new EditText(insightApp.this);
						alert.setView(input);

						alert.setPositiveButton("Login", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							//user enter button action
							DataBaseHelperContent dbCon = new DataBaseHelperContent(insightApp.this,getString(R.string.dataPath));
				        	dbCon.openDataBase();
							// The typed email is lowercased before the lookup. The result is later
							// read at indexes 0, 1, 2, 4 and 5, so a recognised member needs at
							// least six entries. An empty array or a null first entry counts as
							// not recognised.
							String[] member = dbCon.getMemberID(input.getText().toString().toLowerCase());
							dbCon.close();
							
							if (member.length > 0 && member[0] != null){
								//user exists, store details for later use
								SharedPreferences.Editor prefEditor = settings.edit();
								prefEditor.putString("userName", member[0] + " " + member[1]);
								prefEditor.putString("firstname", member[0]);
								prefEditor.putString("lastname", member[1]);
								prefEditor.putString("userEmail", member[2]);
								prefEditor.putString("userLogin", member[5]);
								prefEditor.putString("chatIDComplete", member[4]);
								// Keeps the text before the first '@' of the chat ID, so
								// "ann@host" gives "ann". A value with no '@' is kept whole.
								prefEditor.putString("chatIDLogin", member[4].split("@")[0]);
								prefEditor.putString("memberID", "yes");
								// commit writes synchronously, so userLogin and chatIDLogin are
								// already stored when the background task reads them.
								prefEditor.commit();
									
								dbCon.openDataBase();
								// The return value is dropped. It runs with the chatIDComplete
								// value that commit has just stored.
								dbCon.getPersonalAgenda(settings.getString("chatIDComplete", "no"));
					        	dbCon.close();
					        	
					        	// Registration and connection run in the background, and the chat
					        	// screen starts at once without waiting for them.
					        	registerChat();
					        										        	
					        	Intent intent=new Intent(insightApp.this, ChatListing.class);
								intent.putExtra("search", "0");
								intent.putExtra("searchResult", "none");
								startActivity(intent);
									
							} else {
								Toast.makeText(insightApp.this, "Your login has not been recognised. Please try again.", Toast.LENGTH_SHORT).show();
							}
							}


							// Reads the chatRegister URL resource and passes it to the task as its
							// only parameter.
							private void registerChat() {
								String url = getString(R.string.chatRegister);
								new registerChatAsync().execute(url);
								
							}

							// doInBackground posts the stored login to the URL, then, if online,
							// initialises Smack and opens the connection through CommonUtilities.
							// onPostExecute then runs on the main thread and attaches the message
							// listener to that shared connection.
							class registerChatAsync extends AsyncTask<String, String, String> {

								/*
								 * (non-Javadoc)
								 * 
								 * @see android.os.AsyncTask#onPreExecute()
								 */
								@Override
								protected void onPreExecute() {
									super.onPreExecute();
	
								}
	
								/*
								 * (non-Javadoc)
								 * 
								 * @see android.os.AsyncTask#doInBackground(Params[])
								 */
								protected String doInBackground(String... aurl) {
									SharedPreferences settings;
									settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
									HttpClient hc = new DefaultHttpClient();
									HttpPost postMethod = new HttpPost(aurl[0]);
									List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(1);
									// The single form field "email" carries userLogin (member[5]).
									// If that key is absent, it falls back to "none".
									nameValuePairs.add(new BasicNameValuePair("email",settings.getString("userLogin", "none")));
									
									try {
										postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs));
										// The response is not read. If execute throws an
										// IOException, control goes to the catch and skips the
										// connection attempt below.
										hc.execute(postMethod);
										hc.getConnectionManager().shutdown();
										//create a connection service
										ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
										if (cd.isConnectingToInternet()){
											
											SmackAndroid.init(insightApp.this);
											settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
											CommonUtilities.setConnection(insightApp.this, settings.getString("chatIDLogin", "none"));
										}
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									} catch (IOException e) {
										e.printStackTrace();
									}
									return null;
								}
	
								/*
								 * (non-Javadoc)
								 * 
								 * @see android.os.AsyncTask#onPostExecute(java.lang.
								 * Object)
								 */
								@Override
								protected void onPostExecute(String result) {
									// Connectivity is checked again on the main thread. When the
									// device is offline, no listener is added.
									ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
									if (cd.isConnectingToInternet()){
										
										// Listen for incoming chat messages
										PacketFilter filter = new MessageTypeFilter(Message.Type.chat);
										// The filter passes only chat-type messages to the
										// listener. Other message types never reach processPacket.
										CommonUtilities.connection.addPacketListener(
												new PacketListener() {
				
												public void processPacket(Packet packet) {
													Message message = (Message) packet;
													// Messages with a null body are ignored, so nothing
													// is stored or announced for them.
													if (message.getBody() != null) {
														String fromName = StringUtils.parseBareAddress(message.getFrom());
														String Body = message.getBody();
														DelayInformation inf = null;
												        try {
												            // Reads the delay extension with the
												            // "jabber:x:delay" namespace. Any exception leaves
												            // inf null, so the message is treated as arriving
												            // now.
												            inf = (DelayInformation) packet.getExtension("x","jabber:x:delay");
												        } catch (Exception e) {
												        }
														// The time stamp uses the pattern dd-MM-yyyy HH:mm.
														// A delayed message uses its own stamp with "in"
														// appended without a space, for example "<stamp>in",
														// while a live message gets the current time
														// unchanged.
														Format formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm");
														String s = formatter.format(Calendar.getInstance().getTime());
														if (inf != null) {	//If message sent in the past.
												            Date date = inf.getStamp();
												            s = formatter.format(date);
												            s = s + "in";
												        }
														DataBaseHelperChecklist db;
														db = new DataBaseHelperChecklist(insightApp.this, getString(R.string.dataPath));
														db.openDataBase();
														// Each message is written twice, to history and to
														// offline messages, with the same stamp, body, bare
														// sender address and the "notYou" marker.
														db.insertHistory(s, Body, fromName, "notYou");
														db.insertOfflineMessages(s, Body, fromName, "notYou");
														db.close();
														//Send notification
														CommonUtilities.CreateNotificacion(insightApp.this);
														
														//Send alert
														runOnUiThread(new Runnable() {
															public void run() {
																Toast.makeText(insightApp.this,"You have new chat messages", Toast.LENGTH_SHORT).show();
															}
														});
										
													}
												}
											}, filter
										);
									}
								}
							}
						});

						alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
							// Cancelling only closes the dialog. moveFlag has already been set
							// false below, whichever path was taken.
							public void onClick(DialogInterface dialog, int whichButton) {
								// Canceled.
							}
						});

						alert.show();
					}
	        		// This runs right after alert.show() returns, before any dialog button is
	        		// pressed. The flag is therefore cleared whether the chat screen opened or the
	        		// dialog was shown.
	        		moveFlag = false;
				}else{
					//Animate buttons out.
					buttonOne.startAnimation(moveOut);
					buttonTwo.startAnimation(moveOut);
					buttonThree.startAnimation(moveOut);
					buttonFour.startAnimation(moveOut);
					buttonFive.startAnimation(moveOut);
					buttonSix.startAnimation(moveOut);
					buttonSeven.startAnimation(moveOut);
					buttonEight.startAnimation(moveOut);
					moveFlag = true;
				}
			}
		});
		
		//Button functiton
		buttonFour.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (moveFlag){
					// This branch never clears moveFlag, so after opening this screen the next tap
					// on any menu button navigates again instead of sliding.
					Intent intent=new Intent(insightApp.this, briefcase.class);
					intent.putExtra("id","key");
					intent.putExtra("orig","main");
					intent.putExtra("info", "Other");
					startActivity(intent);
				}else{
					//Animate buttons out.
					buttonOne.startAnimation(moveOut);
					buttonTwo.startAnimation(moveOut);
					buttonThree.startAnimation(moveOut);
					buttonFour.startAnimation(moveOut);
					buttonFive.startAnimation(moveOut);
					buttonSix.startAnimation(moveOut);
					buttonSeven.startAnimation(moveOut);
					buttonEight.startAnimation(moveOut);
					moveFlag = true;
				}
			}
		});
		
		//Button functiton
		buttonFive.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (moveFlag){
					Intent intent=new Intent(insightApp.this, whatsOn.class);
					intent.putExtra("id", "twitter");
					// The link comes from welcomeText[1], which was loaded in onCreate.
					intent.putExtra("link", welcomeText[1]);
					startActivity(intent);
				}else{
					//Animate buttons out.
					buttonOne.startAnimation(moveOut);
					buttonTwo.startAnimation(moveOut);
					buttonThree.startAnimation(moveOut);
					buttonFour.startAnimation(moveOut);
					buttonFive.startAnimation(moveOut);
					buttonSix.startAnimation(moveOut);
					buttonSeven.startAnimation(moveOut);
					buttonEight.startAnimation(moveOut);
					moveFlag = true;
				}
			}
		});
		
		//Button functiton
		buttonSix.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (moveFlag){
					Intent intent=new Intent(insightApp.this, notes.class);
					startActivity(intent);
					moveFlag = false;
				}else{
					//Animate buttons out.
					buttonOne.startAnimation(moveOut);
					buttonTwo.startAnimation(moveOut);
					buttonThree.startAnimation(moveOut);
					buttonFour.startAnimation(moveOut);
					buttonFive.startAnimation(moveOut);
					buttonSix.startAnimation(moveOut);
					buttonSeven.startAnimation(moveOut);
					buttonEight.startAnimation(moveOut);
					moveFlag = true;
				}
			}
		});
		
		//Button functiton
		buttonSeven.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (moveFlag){
					Intent intent=new Intent(insightApp.this, presentations.class);
					startActivity(intent);
					moveFlag = false;
				}else{
					//Animate buttons out.
					buttonOne.startAnimation(moveOut);
					buttonTwo.startAnimation(moveOut);
					buttonThree.startAnimation(moveOut);
					buttonFour.startAnimation(moveOut);
					buttonFive.startAnimation(moveOut);
					buttonSix.startAnimation(moveOut);
					buttonSeven.startAnimation(moveOut);
					buttonEight.startAnimation(moveOut);
					moveFlag = true;
				}
			}
		});
		
		//Button functiton
		buttonEight.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (moveFlag){
					Intent intent=new Intent(insightApp.this, whatsOn.class);
					intent.putExtra("id", "twitter");
					// Same screen as button five, but it reads its link from welcomeText[4].
					intent.putExtra("link", welcomeText[4]);
					startActivity(intent);
					moveFlag = false;
				}else{
					//Animate buttons out.
					buttonOne.startAnimation(moveOut);
					buttonTwo.startAnimation(moveOut);
					buttonThree.startAnimation(moveOut);
					buttonFour.startAnimation(moveOut);
					buttonFive.startAnimation(moveOut);
					buttonSix.startAnimation(moveOut);
					buttonSeven.startAnimation(moveOut);
					buttonEight.startAnimation(moveOut);
					moveFlag = true;
				}
			}
		});
		
		//Left Menu Button
		ImageButton buttonLeft = (ImageButton) findViewById(R.id.leftMenuButton);
		buttonLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The left menu button ignores moveFlag and always opens tabView with tabID "0".
				Intent intent=new Intent(insightApp.this, tabView.class);
				intent.putExtra("tabID","0");
				startActivity(intent);
			}
		});
		
		ImageButton buttonRight = (ImageButton) findViewById(R.id.rightMenuButton);
		// The right menu button is hidden on this screen, so it takes no space in the layout.
		buttonRight.setVisibility(View.GONE);
		
		//Logo Button functiton
		ImageButton logoButton = (ImageButton) findViewById(R.id.logo);
		logoButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent=new Intent(insightApp.this, Info.class);
				startActivity(intent);
			}
		});

	}
	
	private void checkNotNull(Object reference, String name) {
	  }

	/**
	 * Resolves both paths canonically, so ".." segments and symbolic links collapse before
	 * comparing. The target must start with the base plus a separator. Because name is appended
	 * straight onto folder, folder must end with a separator. With folder "/d/app/", "img/a.png"
	 * resolves to "/d/app/img/a.png" and returns true, while "../a.png" resolves to "/d/a.png" and
	 * returns false. An empty name resolves to the base itself and returns false, as does any
	 * IOException.
	 */
	private boolean isInsideFolder(String folder, String name) {
		try {
			String base = new File(folder).getCanonicalPath();
			String target = new File(folder + name).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}
	
/**
 * Downloads the main database, then reads its image list and fetches each listed file into
 * dataPath.
 */
private class DownloadFilesTask extends AsyncTask {
     

     protected Object doInBackground(Object... params) {
    
    	 //Load database 1st
    	 DownloadManager dm = new DownloadManager();

		// The database is fetched first because the list of files to fetch is read from it just
		// below.
		dm.DownloadFromUrl(getString(R.string.databaseURL), "MHL_Content.sqlite");    //Main Database
        
        //Populate the images
 		db.openDataBase();
 		String[] info = db.getImages();
 		db.close();
 		
 		for (int r = 0; r < info.length; r++){
 			// Entries that resolve outside dataPath are skipped before any delete or download
 			// touches them.
 			if (!isInsideFolder(getString(R.string.dataPath), info[r])){
 				continue;
 			}
 			File file = new File(getString(R.string.dataPath) + info[r]);
 			// Names containing "agenda" or "plan" are always deleted and fetched again. Other
 			// names are fetched only when missing and not containing "pdf". Trace: an existing
 			// "logo.png" is left alone; "plan1.png" is replaced; a missing "guide.pdf" is not
 			// fetched.
 			if (info[r].contains("agenda") || info[r].contains("plan")){
 				if (file.exists()){
 					file.delete();
 				}
 				String url = getString(R.string.imageURL) + info[r];
 				dm.DownloadFromUrl(url, info[r]);
 			}
 			// After a refresh above, this check sees the new file if that download created it. If
 			// not, the file is requested once more.
 			if (!file.exists()){
 				if (!info[r].contains("pdf")){
 					String url = getString(R.string.imageURL) + info[r];
 					dm.DownloadFromUrl(url, info[r]);
 				}
 			}
		}
 		
         return null;
     }
    

 }



@Override
    public void onDestroy() {
	super.onDestroy();
	// The app ends only when its root main screen is left, not on rotation or Back to a screen below.
	if (isFinishing() && isTaskRoot())
		System.exit(0);
    }

//User ID Functionality
private void connectChat() {	
	// Reads the registerURL resource and starts sendDeviceTokenAsync with it.
	String url = getString(R.string.registerURL);
	new sendDeviceTokenAsync().execute(url);
	
}

/**
 * Repeats the connection half of registerChatAsync without the registration POST. It connects with
 * the stored chatIDLogin and then attaches the same storing and notifying chat listener.
 */
class sendDeviceTokenAsync extends AsyncTask<String, String, String> {

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.AsyncTask#onPreExecute()
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	protected String doInBackground(String... aurl) {
		
		try {                
            
			//create a connection service
			ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
			if (cd.isConnectingToInternet()){
				
				SmackAndroid.init(insightApp.this);
				
				// This assignment replaces the activity's settings field from the background
				// thread.
				settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
				CommonUtilities.setConnection(insightApp.this, settings.getString("chatIDLogin", "none"));
				
			}
		} catch (Exception e) {
			// Every exception is caught here, so onPostExecute still runs and decides again
			// whether to add the listener.
			e.printStackTrace();
		}
		return null;
	}

		/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.AsyncTask#onPostExecute(java.lang.
	 * Object)
	 */
	@Override
	protected void onPostExecute(String result) {
		
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		if (cd.isConnectingToInternet()){
			
			// Listen for incoming chat messages
			PacketFilter filter = new MessageTypeFilter(Message.Type.chat);
			CommonUtilities.connection.addPacketListener(
					new PacketListener() {

					public void processPacket(Packet packet) {
						Message message = (Message) packet;
						if (message.getBody() != null) {
							String fromName = StringUtils.parseBareAddress(message.getFrom());
							String Body = message.getBody();
							DelayInformation inf = null;
					        try {
					            inf = (DelayInformation) packet.getExtension("x","jabber:x:delay");
					        } catch (Exception e) {
					        }
							Format formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm");
							String s = formatter.format(Calendar.getInstance().getTime());
							if (inf != null) {	//If message sent in the past.
					            Date date = inf.getStamp();
					            s = formatter.format(date);
					            s = s + "in";
					        }
							DataBaseHelperChecklist db;
							db = new DataBaseHelperChecklist(insightApp.this, getString(R.string.dataPath));
							db.openDataBase();
							db.insertHistory(s, Body, fromName, "notYou");
							db.insertOfflineMessages(s, Body, fromName, "notYou");
							db.close();
							//Send notification
							CommonUtilities.CreateNotificacion(insightApp.this);
							
							//Send alert
							runOnUiThread(new Runnable() {
								public void run() {
									Toast.makeText(insightApp.this,"You have new chat messages", Toast.LENGTH_SHORT).show();
								}
							});
			
						}
					}
				}, filter
			);
		}
	}
}


//Slides the buttons in half a second after start
	private static Handler handler;
	/**
	 * Holds the MyThread started in onCreate, which triggers the slide-in.
	 */
	private Thread downloadThread;

	/**
	 * Sleeps 500 ms, then posts MyRunnable to the main-thread handler. An interrupt only cuts the
	 * wait short, and the post still happens.
	 */
	private class MyThread extends Thread {
		@Override
		public void run() {
			try {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				handler.post(new MyRunnable());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private class MyRunnable implements Runnable {
		public void run() {
			
			DisplayMetrics dm = new DisplayMetrics();
	        getWindowManager().getDefaultDisplay().getMetrics(dm);
	        
	        // All buttons move by 75% of the width of buttonThree's drawable bounds, using integer
	        // division. Negated, the value slides them left: a width of 201 gives 15075 / 100 =
	        // 150, so the move is -150 px.
	        int moveAmount = buttonThree.getDrawable().getBounds().width() * 75 / 100;
	        moveAmount = -moveAmount;
	        
			// Moves from x offset 0 to moveAmount over 1000 ms. setFillAfter keeps the buttons
			// drawn at the end position once the animation finishes.
			moveIn = new TranslateAnimation(0, moveAmount, 0, 0);
			moveIn.setDuration(1000);
			moveIn.setFillAfter(true);
			
			// A zero translation with setFillAfter replaces the held slide, so the buttons are
			// drawn back at their layout position. View animations move only the drawing, not the
			// click area.
			moveOut = new TranslateAnimation(0, 0, 0, 0);
			moveOut.setDuration(1000);
			moveOut.setFillAfter(true);
			
			//Animate buttons in
			buttonOne.startAnimation(moveIn);
			buttonTwo.startAnimation(moveIn);
			buttonThree.startAnimation(moveIn);
			buttonFour.startAnimation(moveIn);
			buttonFive.startAnimation(moveIn);
			buttonSix.startAnimation(moveIn);		
			buttonSeven.startAnimation(moveIn);
			buttonEight.startAnimation(moveIn);
			
		}
	}
	
	/**
	 * Both animations stay null until MyRunnable has run on the main thread.
	 */
	TranslateAnimation moveIn;
	TranslateAnimation moveOut;
	/**
	 * Set to true in onCreate, so the first tap after start navigates instead of sliding.
	 */
	Boolean moveFlag = false;
	
// Animation Object
  AnimationDrawable splashAnimation; 
  File newFile;
  AlertDialog dialog;
  

  /**
   * Starts splashAnimation when run, so that drawable must be assigned before this runs.
   */
  class Starter implements Runnable 
  {
     public void run() 
     {
        splashAnimation.start();                       
     }
  }
  
  
  
  
	//Read release XML from the server. Used for updates.
	 public static String getXML() {
  
		// Returned unchanged if any listed exception occurs, so callers see the text "error"
		// instead of the response body. The request runs on the calling thread.
		String line = "error";

		 try {

		  DefaultHttpClient httpClient = new DefaultHttpClient();
		  HttpPost httpPost = new HttpPost("http://cms.example/application/assets/28/release/index.php");
		  
		  HttpResponse httpResponse = httpClient.execute(httpPost);
		  HttpEntity httpEntity = httpResponse.getEntity();
		  line = EntityUtils.toString(httpEntity);

		 } catch (UnsupportedEncodingException e) {

		 } catch (MalformedURLException e) {

		 } catch (IOException e) {

		 }

		 return line;
	 }
	 
	 /**
	  * Parses an XML string into a DOM document, or returns null after printing the reason when
	  * configuration, structure or reading fails.
	  */
	 public Document XMLfromString(String xml){ 
		   
	        Document doc = null; 
	        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance(); 
	        // Refuse DOCTYPE declarations so external entities are never resolved
	        try { 
	            // If the parser does not support this feature, the exception is swallowed and
	            // parsing goes on without it.
	            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); 
	        } catch (ParserConfigurationException e) { 
	        } 
	        try { 
	   
	            DocumentBuilder db = dbf.newDocumentBuilder(); 
	            InputSource is = new InputSource(); 
	            // The input is read as characters from the string, so no byte encoding is
	            // detected. The text is assumed to be already decoded.
	            is.setCharacterStream(new StringReader(xml)); 
	            doc = db.parse(is);  
	   
	        } catch (ParserConfigurationException e) { 
	            System.out.println("XML parse error: " + e.getMessage()); 
	            return null; 
	        } catch (SAXException e) { 
	            System.out.println("Wrong XML file structure: " + e.getMessage()); 
	            return null; 
	        } catch (IOException e) { 
	            System.out.println("I/O exeption: " + e.getMessage()); 
	            return null; 
	        } 
	   
	        return doc; 
	       
	    } 
	
}
