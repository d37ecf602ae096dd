/*
 * Collects three 1–5 ratings and an optional free-text comment for the session given by the
 * "pageID" extra, then posts them as a form to the feedback URL. The radio handlers write each
 * answer and mark its question as answered, and the send button accepts only when all three are
 * marked. Before sending, the checklist database is asked whether this session already has a
 * reward record. The post runs on a background task, which writes that record only after the
 * server accepts it. The screen then closes on success, or shows an error dialog on failure.
 */
package com.mellelio.GPLC2015;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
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

public class Feedback extends Activity {

	/**
	 * Each answer is held as the text "1" to "5" and is sent as a form value. It stays "0" until a
	 * button of its question is picked.
	 */
	public String firstResult = "0";
	public String secondResult = "0";
	public String thirdResult = "0";
	/**
	 * The radio handlers set these flags, and the send button needs all three to be true.
	 * Comparing with == true unboxes each Boolean.
	 */
	public Boolean first = false;
	public Boolean second = false;
	public Boolean third = false;
	public String message = "none";

	public EditText feedbackField = null;

	public String pageID;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.feedback);

		Bundle extras = getIntent().getExtras();
		// Later calls parse this value with Integer.parseInt, so a non-numeric ID throws
		// NumberFormatException there.
		pageID = extras.getString("pageID");

		feedbackField = (EditText) findViewById(R.id.questionFour);

		ImageButton back = (ImageButton) findViewById(R.id.backButton);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});

		ImageButton next = (ImageButton) findViewById(R.id.sendbutton);
		next.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				// Only the three multiple-choice questions are required; the free-text field may
				// be empty.
				if (first == true && second == true && third == true) {

					DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(
							Feedback.this, getString(R.string.dataPath));
					dbC.openDataBase();

					// non-zero means feedback for this session was already sent
					int submitFlag = dbC.getRewardID(Integer.parseInt(pageID));

					dbC.close();

					if (submitFlag == 0) {
						sendFeedback();

					} else {
						Toast.makeText(Feedback.this,
								"You have already submitted feedback for this session.",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					AlertDialog.Builder alert = new AlertDialog.Builder(
							Feedback.this);

					alert.setTitle("Submission Error");
					alert.setIcon(R.drawable.icon);
					alert.setMessage("Please ensure you have answered all multiple choice questions.");

					alert.setNegativeButton("OK",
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
	}

	private void sendFeedback() {
		// The post runs on an AsyncTask because Android does not allow network calls on the main
		// thread.
		String url = getString(R.string.feedbackURL);
		new sendFeedbackAsync().execute(url);
	}

	class sendFeedbackAsync extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... aurl) {

			HttpClient hc = new DefaultHttpClient();
			HttpPost postMethod = new HttpPost(aurl[0]);

			List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(
					5);

			nameValuePairs
					.add(new BasicNameValuePair("firstAnswer", firstResult));
			nameValuePairs.add(new BasicNameValuePair("secondAnswer",
					secondResult));
			nameValuePairs
					.add(new BasicNameValuePair("thirdAnswer", thirdResult));
			nameValuePairs.add(new BasicNameValuePair("title", pageID));
			nameValuePairs.add(new BasicNameValuePair("freeText", feedbackField
					.getText().toString()));

			try {
				// Any status from 300 up counts as a failure. For example, 200 goes on to record
				// the reward, while 302 or 404 returns null.
				postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				// null is returned unless the server took the feedback
				if (hc.execute(postMethod).getStatusLine().getStatusCode() >= 300)
					return null;

				// remember that feedback for this session has been sent
				DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(
						Feedback.this, getString(R.string.dataPath));
				dbC.openDataBase();

				// The record is written only after a successful post, so a failed attempt leaves
				// the flag at zero and can be retried.
				dbC.insertReward(Integer.parseInt(pageID));

				dbC.close();
				return "sent";

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			// Null covers every failure, whether a rejected status or an I/O error, yet the dialog
			// always reports a missing connection.
			if (result == null) {
				AlertDialog.Builder alert = new AlertDialog.Builder(Feedback.this);
				alert.setTitle("Submission Error");
				alert.setIcon(R.drawable.icon);
				alert.setMessage("You have no internet connection. Please try again later.");
				alert.setNegativeButton("OK", null);
				alert.show();
				return;
			}
			Toast.makeText(Feedback.this,
					"Your feedback has been successfully submitted.",
					Toast.LENGTH_SHORT).show();

			// The screen closes only on success, so after a failure the user's answers stay on
			// screen.
			finish();
		}
	}

	/**
	 * Takes a View, so it can act as a click handler. It maps the five buttons of the first
	 * question to "1" to "5". The answered flag is set even when the button reports it is
	 * unchecked.
	 */
	public void onRadioButtonOneClicked(View view) {
		// Is the button now checked?
		boolean checked = ((RadioButton) view).isChecked();

		// Check which radio button was clicked
		switch (view.getId()) {
		case R.id.radioOne:
			if (checked)
				firstResult = "1";

			first = true;
			break;
		case R.id.radioTwo:
			if (checked)
				firstResult = "2";

			first = true;
			break;
		case R.id.radioThree:
			if (checked)
				firstResult = "3";
			first = true;
			break;
		case R.id.radioFour:
			if (checked)
				firstResult = "4";
			first = true;
			break;
		case R.id.radioFive:
			if (checked)
				firstResult = "5";
			first = true;
			break;
		}
	}

	/**
	 * Does the same as the first handler for the second question, mapping radio6 to radio10 onto
	 * "1" to "5".
	 */
	public void onRadioButtonTwoClicked(View view) {
		// Is the button now checked?
		boolean checked = ((RadioButton) view).isChecked();

		// Check which radio button was clicked
		switch (view.getId()) {
		case R.id.radio6:
			if (checked)
				secondResult = "1";
			second = true;
			break;
		case R.id.radio7:
			if (checked)
				secondResult = "2";
			second = true;
			break;
		case R.id.radio8:
			if (checked)
				secondResult = "3";
			second = true;
			break;
		case R.id.radio9:
			if (checked)
				secondResult = "4";
			second = true;
			break;
		case R.id.radio10:
			if (checked)
				secondResult = "5";
			second = true;
			break;
		}
	}

	/**
	 * Does the same for the third question, mapping radio11 to radio15 onto "1" to "5".
	 */
	public void onRadioButtonThreeClicked(View view) {
		// Is the button now checked?
		boolean checked = ((RadioButton) view).isChecked();

		// Check which radio button was clicked
		switch (view.getId()) {
		case R.id.radio11:
			if (checked)
				thirdResult = "1";
			third = true;
			break;
		case R.id.radio12:
			if (checked)
				thirdResult = "2";
			third = true;
			break;
		case R.id.radio13:
			if (checked)
				thirdResult = "3";
			third = true;
			break;
		case R.id.radio14:
			if (checked)
				thirdResult = "4";
			third = true;
			break;
		case R.id.radio15:
			if (checked)
				thirdResult = "5";
			third = true;
			break;
		}
	}

}
