/*
 * onCreate reads the page id from the launching intent's extras, shows that page's title from
 * DataBaseHelper, and wires the buttons; Send starts sendQuestionAsync with the questionURL string
 * resource. The task posts the page id and the question text as a url-encoded form. Once the task
 * returns, onPostExecute shows the toast and finishes the screen.
 */
package com.mellelio.GPLC2015;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Question for the speaker of the page in the "pageID" extra, posted to questionURL as the form
 * fields pageID and question.
 */
public class speakerquestion extends Activity {

	public String pageID;
	public EditText questionField = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.speakerquestion);

		// The intent must carry a "pageID" string extra that parses as an int. Without any extras,
		// getExtras returns null and onCreate throws.
		pageID = getIntent().getExtras().getString("pageID");

		DataBaseHelper db = new DataBaseHelper(this, getString(R.string.dataPath));
		db.openDataBase();
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(db.getPageTitle(Integer.parseInt(pageID)));
		db.close();

		questionField = (EditText) findViewById(R.id.question);

		ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		ImageButton sendButton = (ImageButton) findViewById(R.id.sendbutton);
		sendButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The endpoint comes from the questionURL string resource, and each tap starts its
				// own task.
				new sendQuestionAsync().execute(getString(R.string.questionURL));
			}
		});
	}

	/**
	 * Posts the question off the UI thread, then thanks the user and closes.
	 */
	class sendQuestionAsync extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... aurl) {
			HttpClient hc = new DefaultHttpClient();
			HttpPost postMethod = new HttpPost(aurl[0]);
			// The form has exactly two fields, so the list is sized for two.
			List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("pageID", pageID));
			nameValuePairs.add(new BasicNameValuePair("question", questionField.getText().toString()));
			try {
				postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				// Only exceptions are handled here: either kind is printed, and the task still
				// returns normally.
				hc.execute(postMethod);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The result is not used; onPostExecute runs on the UI thread after this returns.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			Toast.makeText(speakerquestion.this, "Your question has been successfully submitted.", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
}
