/*
 * Runs the start-up sequence: it registers for push messages, reports the registration ID and
 * opens the chat connection in the background, then checks the server for a new content release.
 * After a one-second delay the index is fetched into the xml field. progressData compares its
 * release number with the stored one and then downloads the databases, reuses data already on the
 * device, or stops with an error dialog. Image files named in the database are fetched once
 * start-up succeeds, and a listener stores and announces incoming chat messages.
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
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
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
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class splashscreen extends Activity {

	private String TAG = "** pushAndroidActivity **";
	String regId;

	DataBaseHelper db;

	SharedPreferences settings;
	SharedPreferences checklistSettings;
	/** The new release, committed only once its databases are downloaded. */
	SharedPreferences.Editor prefEditor;

	protected boolean _active = true;
	Intent mainIntent;
	ProgressBar Progress;

	/**
	 * Holds the index response, or the marker error when the fetch or parse failed; written by
	 * getXMLAsync and read by progressData.
	 */
	String xml = "error";

	protected int _splashTime = 2;

	/**
	 * Delay in milliseconds before the index request starts.
	 */
	protected int _dbDownloadTime = 1000;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.main);
		checkNotNull("YOUR_GCM_SENDER_ID", "SENDER_ID");

		// Make sure the device has the proper dependencies.
		GCMRegistrar.checkDevice(this);

		// Make sure the manifest was properly set.
		GCMRegistrar.checkManifest(this);

		// Register this screen to receive push notifications
		regId = GCMRegistrar.getRegistrationId(this);
		Log.i(TAG, "registration id =====  " + regId);
		// An empty ID means the device is not yet registered; registration is requested, but regId
		// itself stays empty for the token post below.
		if (regId.equals("")) {
			GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
		} else {
			Log.v(TAG, "Already registered");
		}

		sendDeviceToken();

		// The index fetch waits _dbDownloadTime ms, while the token post started above runs in
		// parallel.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				getXML();
			}
		}, _dbDownloadTime);

	}

	private void sendDeviceToken() {

		String url = getString(R.string.registerURL);

		new sendDeviceTokenAsync().execute(url);

	}

	private void checkNotNull(Object reference, String name) {
	}

	public void getXML() {
		String url = getString(R.string.indexURL);

		new getXMLAsync().execute(url);

	}

	public void progressData() {

		
		// db is kept in a field because downloadImages, started from here or from
		// DownloadFilesTask, reads image names through it.
		db = new DataBaseHelper(this, getString(R.string.dataPath));
		settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);

		if (xml != "error") {

			// Takes the text of the first integer element as the release number; a document
			// without one, or a non-numeric value, throws here.
			NodeList integerNodes = XMLfromString(xml).getElementsByTagName(
					"integer");
			Element versionElement = (Element) integerNodes.item(0);
			NodeList versionNodes = versionElement.getChildNodes();

			Integer releaseVersion = Integer.parseInt(versionNodes.item(0)
					.getNodeValue());

			// Trace: on a first start the stored version defaults to 0, so any server version such
			// as 3 triggers a full download; when both are 3 the app goes straight to the welcome
			// screen.
			if (settings.getInt("releaseVersion", 0) != releaseVersion) {

				// Because nothing is written when the download fails, the next start still sees
				// the old version and tries again.
				prefEditor = settings.edit();
				prefEditor.putInt("releaseVersion", releaseVersion);
				prefEditor.putBoolean("DBDownloaded", true);
				prefEditor.putString("agenda", "none");
				prefEditor.putInt("appID", 14);
				new DownloadFilesTask().execute();


			} else {

				// Progress is set in getXMLAsync.onPreExecute, so this method relies on being
				// called after that task has started.
				Progress.setVisibility(View.GONE);
				if (settings.getString("registeredUser", "no").equals("yes")) {
					mainIntent = new Intent(splashscreen.this, welcome.class);
				} else {
					mainIntent = new Intent(splashscreen.this, welcome.class);
				}
				splashscreen.this.startActivity(mainIntent);
				splashscreen.this.finish();
			}
		} else {

			
			// Offline or bad response: a device that completed a download before starts with its
			// existing data, while a fresh install cannot continue.
			Boolean dbDownloaded = settings.getBoolean("DBDownloaded", false);

			if (dbDownloaded) {
				new downloadImages().execute();
				Progress.setVisibility(View.GONE);
				if (settings.getString("registeredUser", "no").equals("yes")) {
					mainIntent = new Intent(splashscreen.this, welcome.class);
				} else {
					mainIntent = new Intent(splashscreen.this, welcome.class);
				}
				splashscreen.this.startActivity(mainIntent);
				splashscreen.this.finish();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(
						"No Internet Connection available,the App "
								+ "will close. Please try again later.")
						.setCancelable(false)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(
											final DialogInterface dialog,
											final int id) {
										finish();
									}
								});
				AlertDialog alert = builder.create();
				alert.setTitle("Internet Error");
				alert.show();

			}
		}

	}

	// XMl request ansync task
	class getXMLAsync extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Progress = (ProgressBar) findViewById(R.id.ProgressBar);
		}

		@Override
		protected String doInBackground(String... burl) {
			try {

				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(burl[0]);
				HttpResponse httpResponse = httpClient.execute(httpPost);
				HttpEntity httpEntity = httpResponse.getEntity();
				xml = EntityUtils.toString(httpEntity);
				// A body that is not XML, such as an error page, is a failed fetch too.
				if (XMLfromString(xml) == null) {
					xml = "error";
				}

			} catch (UnsupportedEncodingException
					| MalformedURLException e) {
				xml = "error";
			} catch (IOException e) {
				xml = "error";
			}
		
			return xml;
		}

		@Override
		protected void onPostExecute(String result) {
			progressData();

		}
	}

	/**
	 * Downloads the content databases into the data directory; an exception in any step leaves the
	 * result as error.
	 */
	private class DownloadFilesTask extends AsyncTask<String, String, String> {
		protected String doInBackground(String... urls) {

			String str = "error";
			try {

				DownloadManager dm = new DownloadManager();

				dm.DownloadFromUrl(getString(R.string.databaseURL),
						"MHL_Content.sqlite");

				dm.DownloadFromUrl(getString(R.string.contentURL),
						"content.sqlite");

				checklistSettings = getSharedPreferences("checklist", MODE_PRIVATE);

				// The checklist database is fetched only while the stored checklist marker in
				// releaseInfo is not 7; the marker is written right after, so later releases keep
				// the checklist already on the device.
				if (settings.getInt("checklist", 0) != 7) {
					dm.DownloadFromUrl(getString(R.string.checklistURL),
							"conferenceInfo.sqlite");

					SharedPreferences.Editor prefEditor1 = settings.edit();
					prefEditor1.putInt("checklist", 7);
					prefEditor1.commit();
				}

				str = "success";

			} catch (Exception e) {
			}
			return str;
		}

		protected void onPostExecute(String result) {
			if (result == "success") {
				// Only now is the staged release version written, together with the DBDownloaded
				// flag that lets later offline starts proceed.
				prefEditor.commit();
				new downloadImages().execute();
				Progress.setVisibility(View.GONE);
				if (settings.getString("registeredUser", "no").equals("yes")) {
					startActivity(new Intent(splashscreen.this, welcome.class));
					splashscreen.this.finish();
				} else {
					startActivity(new Intent(splashscreen.this, welcome.class));
					splashscreen.this.finish();
				}

			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						splashscreen.this);
				builder.setMessage(
						"There was a fault downloading the "
								+ "data. Please re-try.")
						.setCancelable(false)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(
											final DialogInterface dialog,
											final int id) {
										finish();
									}
								});
				AlertDialog alert = builder.create();
				alert.setTitle("Data Downlaod Error");
				alert.show();
			}
		}
	}

	/**
	 * Parses a string into a DOM document, returning null for any configuration, syntax or read
	 * error; getXMLAsync relies on that null to reject non-XML bodies.
	 */
	public Document XMLfromString(String xml) {

		Document doc = null;
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

		// keep the parser from loading external entities
		setFeatureIfSupported(dbf, "http://xml.org/sax/features/external-general-entities", false);
		setFeatureIfSupported(dbf, "http://xml.org/sax/features/external-parameter-entities", false);
		setFeatureIfSupported(dbf, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

		try {

			DocumentBuilder db = dbf.newDocumentBuilder();
			InputSource is = new InputSource();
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

	/**
	 * A parser that rejects a feature throws, and the exception is swallowed so parsing still goes
	 * ahead with that feature at its default.
	 */
	private void setFeatureIfSupported(DocumentBuilderFactory dbf, String feature, boolean value) {
		try {
			dbf.setFeature(feature, value);
		} catch (ParserConfigurationException e) {
			// the platform parser does not know this feature
		}
	}

	/**
	 * Fetches image files listed in the database in the background, after the welcome screen has
	 * been started; this activity does not wait for it.
	 */
	class downloadImages extends AsyncTask<String, String, String> {

		protected String doInBackground(String... burl) {

			String str = "error";
			try {

				DownloadManager dm = new DownloadManager();

				db.openDataBase();
				String[] info;
				info = db.getImages();
				db.close();

				// Trace: a name containing agenda, such as agenda_day1.png, is deleted and fetched
				// again; logo.png already present is skipped; a missing guide.pdf is not fetched.
				for (int r = 0; r < info.length; r++) {
					// One image that fails is left for a later start; the rest still download.
					try {

						File file = new File(
								getString(R.string.dataPath) + info[r]);

						// agenda and plan images are always downloaded again
						if (info[r].contains("agenda") || info[r].contains("plan")) {
							if (file.exists()) {
								file.delete();
							}

					
							String url = getString(R.string.imageURL) + info[r];

							dm.DownloadFromUrl(url, info[r]);

						}

					
							// Also covers other files missing from disk; a name containing pdf is
							// never downloaded here.
							if (!file.exists()) {
								if (!info[r].contains("pdf")) {

									String url = getString(R.string.imageURL)
											+ info[r];

									dm.DownloadFromUrl(url, info[r]);

								}
							}

					} catch (Exception e) {
					}
					}

				str = "success";

			} catch (Exception e) {
			}

			return str;

		}

	}

	/**
	 * Posts the push registration ID and opens the chat connection, both off the UI thread;
	 * onPostExecute then attaches the message listener to that connection.
	 */
	class sendDeviceTokenAsync extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		protected String doInBackground(String... aurl) {

			// set up connection
			HttpClient hc = new DefaultHttpClient();

			// set up post
			HttpPost postMethod = new HttpPost(aurl[0]);

			// add data
			List<BasicNameValuePair> nameValuePairs = new ArrayList<>(
					1);
			// Sent as the form field Name; regId is the value read in onCreate.
			nameValuePairs.add(new BasicNameValuePair("Name", regId));

			try {

				postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				hc.execute(postMethod);

				// Reached only if the post did not throw, so an IOException from it also skips
				// opening the chat connection.
				ConnectionDetector cd = new ConnectionDetector(
						getApplicationContext());

				if (cd.isConnectingToInternet()) {
					SmackAndroid.init(splashscreen.this);
					settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
					// Logs in with the stored chatIDLogin, or none when no login was saved.
					CommonUtilities.setConnection(splashscreen.this,
							settings.getString("chatIDLogin", "none"));

				}

			} catch (UnsupportedEncodingException e) {

				e.printStackTrace();
			} catch (IOException e) {

				e.printStackTrace();
			}

			return null;
		}

		protected void onPostExecute(String result) {

			ConnectionDetector cd = new ConnectionDetector(
					getApplicationContext());

			// Uses CommonUtilities.connection, which is set up in doInBackground under the same
			// connectivity check.
			if (cd.isConnectingToInternet()) {

				PacketFilter filter = new MessageTypeFilter(
						Message.Type.chat);

				CommonUtilities.connection.addPacketListener(
						new PacketListener() {
							public void processPacket(Packet packet) {
								Message message = (Message) packet;

								// Messages without a body are ignored.
								if (message.getBody() != null) {
									String fromName = StringUtils
											.parseBareAddress(message.getFrom());

									String Body = message.getBody();

									DelayInformation inf = null;

									// Any failure reading the delay extension leaves inf null, and
									// the message is stamped with the current time.
									try {
										inf = (DelayInformation) packet
												.getExtension("x",
														"jabber:x:delay");
									} catch (Exception e) {

									}

									SimpleDateFormat formatter;
									formatter = new SimpleDateFormat(
											"dd-MM-yyyy HH:mm");

									String s;

									s = formatter.format(Calendar.getInstance()
											.getTime());

									// A delayed message keeps its original send time, with the
									// suffix in appended to the formatted stamp.
									if (inf != null) {

										// get the actual time stamp
										Date date = inf.getStamp();

										SimpleDateFormat sdf;
										sdf = new SimpleDateFormat(
												"dd-MM-yyyy HH:mm");

										s = sdf.format(date);
										s = s + ("in");
									}

									// Each message is written to both the history and the
									// offline-message tables, tagged notYou, and the database is
									// opened and closed per message.
									DataBaseHelperChecklist db = new DataBaseHelperChecklist(
											splashscreen.this,
											getString(R.string.dataPath));
									db.openDataBase();

									db.insertHistory(s, Body, fromName,
											"notYou");
									db.insertOfflineMessages(s, Body,
											fromName, "notYou");
									db.close();

									CommonUtilities.CreateNotificacion(splashscreen.this);
									// Posted through runOnUiThread so the toast is shown on the UI
									// thread whichever thread delivers the packet.
									runOnUiThread(new Runnable() {
										public void run() {
											Toast.makeText(
													splashscreen.this,
													"You have new chat messages",
													Toast.LENGTH_SHORT).show();
										}
									});

								}
							}

						}, filter);

			}

		}
	}

}
