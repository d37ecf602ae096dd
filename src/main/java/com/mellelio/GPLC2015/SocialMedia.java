/*
 * Shows the social-media menu screen, whose image buttons open the chat list, a Twitter page,
 * business-card entry, or go back to the main screen. Chat needs a one-time activation: the
 * "memberID" preference must hold "yes", or else a dialog asks for an email, looks the member up
 * in the content database and copies the record into the "releaseInfo" preferences. After
 * activation, a background task posts the stored login to the chat-registration URL and opens the
 * chat connection through CommonUtilities. Back on the UI thread it adds a listener that stores
 * each incoming chat message and raises a notification. The preferences must be committed before
 * that task runs, because it reads "userLogin" and "chatIDLogin" back from them.
 */
package com.mellelio.GPLC2015;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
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

public class SocialMedia extends Activity {
	private ImageButton chatButton, twitterButton, monday, backButton, tuesday, addCardButton;
	DataBaseHelper db;
	DataBaseHelperContent dbCon;
	SharedPreferences settings;
	Intent mainIntent;
	EditText memberID = null;
	EditText input = null;
	TextView welcome = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.socialmedia);

		// Activity-wide handle on the "releaseInfo" preferences; the Login handler writes the
		// member record through this field.
		settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);

		// A local helper, so the welcome text is read once and the database closed before any
		// button is used; welcomeText is final so the Twitter listener can capture it, and only
		// its index 1 is used.
		DataBaseHelper db = new DataBaseHelper(this, getString(R.string.dataPath));
		db.openDataBase();
		final String[] welcomeText = db.getWelcomeText();
		db.close();

		// The view with id saturday serves as the chat button.
		chatButton = (ImageButton) findViewById(R.id.saturday);
		chatButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SharedPreferences settings = getSharedPreferences(
						"releaseInfo", MODE_PRIVATE);
				// Holds "yes" only after a successful activation below; the default "no" sends the
				// user to the activation dialog.
				String check = settings.getString("memberID", "no");
				if (check.equals("yes")) {
					Intent intent = new Intent(SocialMedia.this,
							ChatListing.class);
					// Same extras as after a fresh activation, so ChatListing opens in the same
					// unsearched state either way.
					intent.putExtra("search", "0");
					intent.putExtra("searchResult", "none");
					startActivity(intent);
				} else {

					AlertDialog.Builder alert = new AlertDialog.Builder(
							SocialMedia.this);

					alert.setTitle("Activation");
					alert.setIcon(R.drawable.icon);
					alert.setMessage("Please enter the email you have registered with to activate this feature.");
					// Kept in a field so the Login handler can read what was typed once the dialog
					// returns.
					input = new EditText(SocialMedia.this);
					alert.setView(input);

					alert.setPositiveButton("Login",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// save as preferences to not ask again
									dbCon = new DataBaseHelperContent(
											SocialMedia.this, getString(R.string.dataPath));
									dbCon.openDataBase();
									String[] member = dbCon.getMemberID(
											input.getText().toString()
													.toLowerCase());
									dbCon.close();

									// A non-empty result with a non-null first entry counts as a
									// match; the writes below then read indexes 0, 1, 2, 4 and 5,
									// so a matching record must have at least six entries.
									if (member.length > 0
											&& member[0] != null) {

										SharedPreferences.Editor prefEditor = settings
												.edit();
										prefEditor.putString("userName",
												member[0] + " "
														+ member[1]);
										prefEditor.putString("firstname",
												member[0]);
										prefEditor.putString("lastname",
												member[1]);
										prefEditor.putString("userEmail",
												member[2]);
										prefEditor.putString("userLogin",
												member[5]);
										prefEditor.putString("chatIDComplete",
												member[4]);
										// chat login is the part of the chat ID before the @
										prefEditor.putString("chatIDLogin",
												member[4].split("@")[0]);
										prefEditor.putString("memberID", "yes");
										// commit() writes at once, so getPersonalAgenda and the
										// background task below read the new values rather than
										// the defaults.
										prefEditor.commit();

										dbCon.openDataBase();
										// The complete chat ID is read back from the preferences
										// just committed and passed to getPersonalAgenda.
										dbCon.getPersonalAgenda(settings.getString("chatIDComplete", "no"));
										dbCon.close();

										// Registration runs asynchronously, so ChatListing starts
										// below before the POST and chat connection have finished.
										registerChat();

										Intent intent = new Intent(
												SocialMedia.this,
												ChatListing.class);
										intent.putExtra("search", "0");
										intent.putExtra("searchResult", "none");
										startActivity(intent);
									} else {
										Toast.makeText(
												SocialMedia.this,
												"Your login has not been recognised. Please try again.",
												Toast.LENGTH_SHORT)
												.show();
									}
								}

								private void registerChat() {

									// The target URL comes from the chatRegister string resource.
									String url = getString(R.string.chatRegister);
									new registerChatAsync().execute(url);
								}

								class registerChatAsync extends
										AsyncTask<String, String, String> {

									protected void onPreExecute() {
										super.onPreExecute();

									}

									/**
									 * Posts one form field, "email", set to the stored userLogin
									 * rather than the typed text; the response is not read. If the
									 * detector then reports internet, it initialises Smack and
									 * connects with the chatIDLogin value. Encoding and I/O
									 * failures are only printed, and the result is always null.
									 */
									@Override
									protected String doInBackground(
											String... aurl) {

										SharedPreferences settings = getSharedPreferences(
												"releaseInfo", MODE_PRIVATE);
										HttpClient hc = new DefaultHttpClient();
										HttpPost postMethod = new HttpPost(aurl[0]);
										List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(1);
										// Capacity 1 matches the single form field.
										nameValuePairs.add(new BasicNameValuePair("email", settings.getString("userLogin", "none")));

										try {
											postMethod
													.setEntity(new UrlEncodedFormEntity(
															nameValuePairs));
											// An IOException thrown here jumps past the
											// connectivity check, so no chat connection is set up
											// on a failed POST.
											hc.execute(postMethod);
											ConnectionDetector cd = new ConnectionDetector(
													getApplicationContext());
											if (cd.isConnectingToInternet()) {
												SmackAndroid.init(SocialMedia.this);
												settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
												CommonUtilities.setConnection(SocialMedia.this, settings.getString("chatIDLogin", "none"));
											}
										} catch (UnsupportedEncodingException e) {
											e.printStackTrace();
										} catch (IOException e) {
											e.printStackTrace();
										}

										return null;
									}

									/**
									 * Runs on the UI thread after doInBackground and checks
									 * connectivity again before adding the listener to
									 * CommonUtilities.connection, the connection that
									 * setConnection was given in the background step.
									 */
									@Override
									protected void onPostExecute(String result) {
										ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
										if (cd.isConnectingToInternet()) {
											// Only packets of message type chat reach the listener
											// below.
											PacketFilter filter = new MessageTypeFilter(Message.Type.chat);
	
											// Listens for incoming chat messages and stores them.
											CommonUtilities.connection.addPacketListener(new PacketListener() {
														public void processPacket(Packet packet) {
															Message message = (Message) packet;
	
															// Packets with no body are ignored, so nothing is
															// stored and no toast is shown for them.
															if (message.getBody() != null) {
																// The bare address drops the resource part, so
																// "user@host/phone" is stored as "user@host".
																String fromName = StringUtils.parseBareAddress(message.getFrom());
																String Body = message.getBody();
	
																DelayInformation inf = null;
	
																try {
																	// Looks for the "jabber:x:delay" extension that
																	// marks delayed delivery; any exception leaves inf
																	// null, and the message is then stamped with the
																	// current time.
																	inf = (DelayInformation) packet.getExtension("x","jabber:x:delay");
																} catch (Exception e) {
																}
	
																// Timestamps read like "05-03-2015 14:07".
																Format formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm");
																String s = formatter.format(Calendar.getInstance().getTime());
	
																if (inf != null) {
																	Date date = inf.getStamp();
																	s = formatter.format(date);
																	// Delayed messages take the sender's stamp with "in"
																	// appended directly, e.g. "05-03-2015 14:07in",
																	// which sets them apart from live ones.
																	s = s + "in";
																}
																// Each message goes to both the history and the
																// offline-message tables with the sender flag
																// "notYou", then a notification is raised.
																DataBaseHelperChecklist db = new DataBaseHelperChecklist(SocialMedia.this,getString(R.string.dataPath));
																db.openDataBase();
																db.insertHistory(s, Body, fromName,"notYou");
																db.insertOfflineMessages(s, Body, fromName,"notYou");
																db.close();
																CommonUtilities.CreateNotificacion(SocialMedia.this);
																// The listener is called off the UI thread, so the
																// toast is posted to it.
																runOnUiThread(new Runnable() {
																	public void run() {
																		Toast.makeText(SocialMedia.this,"You have new chat messages",Toast.LENGTH_SHORT).show();
																	}
																});
															}
														}
													}, filter);
										}
									}
								}

							});
					// Cancelling leaves "memberID" unchanged, so the next tap on the chat button
					// shows the dialog again.
					alert.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Canceled.
								}
							});

					alert.show();

				}
			}

		});

		twitterButton = (ImageButton) findViewById(R.id.sunday);
		twitterButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The link passed to whatsOn is index 1 of the welcome text read in onCreate.
				Intent intent = new Intent(SocialMedia.this, whatsOn.class);
				intent.putExtra("id", "twitter");
				intent.putExtra("link", welcomeText[1]);
				startActivity(intent);
			}
		});

		monday = (ImageButton) findViewById(R.id.monday);
		// The monday and tuesday buttons are hidden and get no listeners.
		monday.setVisibility(View.GONE);

		tuesday = (ImageButton) findViewById(R.id.tuesday);
		tuesday.setVisibility(View.GONE);

		// The view with id wednesday serves as the add-business-card button.
		addCardButton = (ImageButton) findViewById(R.id.wednesday);
		addCardButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(SocialMedia.this,
						BusinessCardDetails.class);
				startActivity(intent);
			}
		});

		backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(SocialMedia.this,
						insightApp.class);
				startActivity(intent);
				// finish() takes this screen off the back stack, so Back from insightApp does not
				// come here.
				finish();
			}
		});

	}

}
