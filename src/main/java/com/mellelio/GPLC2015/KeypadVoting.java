/*
 * Shows a page title from the database and four answer buttons, A to D, that post a vote for the
 * page given by the "pageID" extra. Each button stores its letter in result and reads a
 * "datestamp" time from the "releaseInfo" preferences. sendVote writes a new stamp and starts an
 * AsyncTask. The task posts category, pageID and appID as a form to the voteURL string resource.
 * On a failed post the stamp is removed so the user can vote again at once, and either outcome is
 * reported with a toast.
 */
package com.mellelio.GPLC2015;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class KeypadVoting extends Activity {

	private ImageButton A;
	private ImageButton B;
	private ImageButton C;
	private ImageButton D;
	

	public String pageID;
	public String result;
	public TextView title = null;
	
	SharedPreferences settings;
	SimpleDateFormat dateFormat; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.keypadvoting);
		Bundle extras = getIntent().getExtras();
		// The extras must exist and pageID must be a decimal integer string, because the title
		// lookup below parses it with Integer.parseInt.
		pageID = extras.getString("pageID");
		
		dateFormat = new SimpleDateFormat("ddMMyyyyhhmmss");
		
		// Private preferences outlive the activity, so the one-minute limit spans restarts and
		// every page: a vote on one page blocks votes on any page for that minute.
		settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
		
		
		DataBaseHelper db = new DataBaseHelper(this, getString(R.string.dataPath));
		db.openDataBase();
	
		title = (TextView) findViewById(R.id.title);
		title.setText(db.getPageTitle(Integer.parseInt(pageID)));
		
		db.close();
		
		
		A = (ImageButton) findViewById(R.id.AButton);
		A.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				
				
				// result is written before the check and handed to the background task when the vote is sent.
				result = "A";
				// A vote is sent only if more than a minute has passed since the last one. The
				// default 0 lets the first vote through. A click 59 s after a vote shows the
				// toast.
				if (System.currentTimeMillis() - settings.getLong("datestamp", 0) > DateUtils.MINUTE_IN_MILLIS) {
					sendVote();
				} else {
					Toast.makeText(KeypadVoting.this, "Your vote has already been submitted.", Toast.LENGTH_SHORT).show();
				}
				
				

			}
		});
		
		// B, C and D repeat the A handler, each with its own letter.
		B = (ImageButton) findViewById(R.id.BButton);
		B.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				
				
				result = "B";
				if (System.currentTimeMillis() - settings.getLong("datestamp", 0) > DateUtils.MINUTE_IN_MILLIS) {
					sendVote();
				} else {
					Toast.makeText(KeypadVoting.this, "Your vote has already been submitted.", Toast.LENGTH_SHORT).show();
				}

			}
		});

		C = (ImageButton) findViewById(R.id.CButton);
		C.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				
				
				result = "C";
				if (System.currentTimeMillis() - settings.getLong("datestamp", 0) > DateUtils.MINUTE_IN_MILLIS) {
					sendVote();
				} else {
					Toast.makeText(KeypadVoting.this, "Your vote has already been submitted.", Toast.LENGTH_SHORT).show();
				}

			}
		});
		
		D = (ImageButton) findViewById(R.id.DButton);
		D.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				
				
				result = "D";
				if (System.currentTimeMillis() - settings.getLong("datestamp", 0) > DateUtils.MINUTE_IN_MILLIS) {
					sendVote();
				} else {
					Toast.makeText(KeypadVoting.this, "Your vote has already been submitted.", Toast.LENGTH_SHORT).show();
				}

			}
		});
		
		
		
		
		ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View v) {
				
				


				// finish returns to whatever screen is below this one on the back stack.
				finish();
				

				
				
				
			}
		});
		
	}
	
	private void sendVote() {

		String url = getString(R.string.voteURL);
		// The one-minute window starts when sending begins, not when the server answers; a failed
		// send clears it again.
		SharedPreferences.Editor prefEditor = settings.edit();
		prefEditor.putLong("datestamp", System.currentTimeMillis());
		prefEditor.commit();
		// The letter is passed as an argument, so the task sends the value current at this call
		// even if another click changes result later.
		new sendVoteAsync().execute(url, result);

	}

	
	/**
	 * Posts on a background thread and hands "sent" or null to onPostExecute, which runs on the UI
	 * thread and shows the outcome.
	 */
	class sendVoteAsync extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();


		}

		protected String doInBackground(String... aurl) {
			
			
			HttpClient hc = new DefaultHttpClient();
			HttpPost postMethod = new HttpPost(aurl[0]);
			// The capacity of 3 matches the three form fields added below.
			List< BasicNameValuePair > nameValuePairs = new ArrayList< BasicNameValuePair >(3);


			nameValuePairs.add(new BasicNameValuePair("category",aurl[1]));
			nameValuePairs.add(new BasicNameValuePair("pageID",pageID));
			nameValuePairs.add(new BasicNameValuePair("appID","YOUR_APP_ID"));
			
			String sent = null;
			try {
				postMethod.setEntity( new UrlEncodedFormEntity(nameValuePairs) );
				// Only the status is read: the task returns null when the vote did not reach the server.
				if (hc.execute(postMethod).getStatusLine().getStatusCode() < 300)
					sent = "sent";
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// Because both exceptions are caught above, the shutdown runs whether or not the post
			// succeeded.
			hc.getConnectionManager().shutdown();
			
			return sent;
			
		}

		protected void onPostExecute(String result) {

			if (result == null) {
				// Once the key is removed, getLong falls back to 0, so the next click passes the
				// time check. This toast appears for any null result, including a status of 300 or
				// above.
				settings.edit().remove("datestamp").commit();
				Toast.makeText(KeypadVoting.this, "You have no internet connection. Please try again later.", Toast.LENGTH_SHORT).show();
				return;
			}
			Toast.makeText(KeypadVoting.this, "Your vote has been successfully submitted.", Toast.LENGTH_SHORT).show();
			
		}
		
	}
	
	
	
	
	
	
	
	
	
}
