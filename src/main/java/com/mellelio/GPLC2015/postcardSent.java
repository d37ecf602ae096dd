/*
 * Shows the chosen postcard image and uploads it in a background task, with the sender's name,
 * email and message from the launching intent, to the postcard URL. The task re-encodes the image
 * file according to its extension, Base64-encodes the bytes and posts them as a URL-encoded form.
 * The task returns null on any failure. onPostExecute then shows a toast and opens insightApp. On
 * success nothing more happens until the user presses the send button, which also opens
 * insightApp.
 */
package com.mellelio.GPLC2015;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import net.iharder.Base64;

public class postcardSent extends Activity {

	String imageName;
	private String email;
	private String message;
	private String senderName;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.postcardsent);
		
		Bundle extras = getIntent().getExtras();
		
		// getExtras is dereferenced without a check, so the launching intent must carry extras.
		imageName = extras.getString("image");
		
		email = extras.getString("email");
		message = extras.getString("message");
		senderName = extras.getString("name");
	
		// started once the extras the task reads are set
		new sendPostcardAsync().execute();
		
		ImageView iv = (ImageView) findViewById(R.id.image);
	
		// The preview is loaded from the same file that the task reads.
		Drawable d = BitmapDrawable.createFromPath(getString(R.string.dataPath)+imageName);
		
		iv.setImageDrawable(d);
		
		ImageButton sendButton = (ImageButton) findViewById(R.id.sendbutton);
	
			sendButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
					Intent intent = new Intent(postcardSent.this, insightApp.class);
					startActivity(intent);
				}
		});
		
}
	
	private class sendPostcardAsync extends AsyncTask<Object, Object, Object> {
        @Override
        protected Object doInBackground(final Object... old) 
        {	
				// The extension is whatever follows the last dot, so "card.JPG" gives "JPG" and
				// takes the JPEG branch. A name without a dot gives mid -1, and the whole name
				// becomes the extension.
				int mid=imageName.lastIndexOf(".");
				
				String ext=imageName.substring(mid+1,imageName.length());
				
				Bitmap bm = BitmapFactory.decodeFile(getString(R.string.dataPath)+imageName);
	
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				
				// Quality 100 keeps JPEG at its highest setting; PNG is lossless and ignores the
				// value.
				if(ext.equalsIgnoreCase("png"))
					bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
				else
					if(ext.equalsIgnoreCase("jpg") || ext.equalsIgnoreCase("jpeg"))
						bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
					else{
						// cancelled: onPostExecute tells the user on the UI thread
						return null;
					}
				
				
				byte[] b = baos.toByteArray();
				// The Base64 text goes into the "photo" form field next to the three text fields.
				String encodedImage = Base64.encodeBytes(b);
	
				HttpClient hc = new DefaultHttpClient();  
		        HttpPost postMethod = new HttpPost(getString(R.string.postcardURL));
		        
		        List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(4);
		
		        nameValuePairs.add(new BasicNameValuePair("Name", senderName));
		        nameValuePairs.add(new BasicNameValuePair("Email", email));
		        nameValuePairs.add(new BasicNameValuePair("Message", message));
		        nameValuePairs.add(new BasicNameValuePair("photo", encodedImage));
		        
		        // null is returned unless the server took the postcard; onPostExecute then reports it.
		        Object sent = null;
		        try {
					postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					// Any status below 300 counts as delivered. A 4xx or 5xx reply, or one of the
					// caught exceptions, leaves sent null.
					if (hc.execute(postMethod).getStatusLine().getStatusCode() < 300)
						sent = "sent";
					} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					} catch (ClientProtocolException e) {
					e.printStackTrace();
					} catch (IOException e) {
					e.printStackTrace();
					}
		        // Runs after the caught exceptions as well, releasing the client's connections on
		        // both outcomes.
		        hc.getConnectionManager().shutdown();
			return sent;
			}

		@Override
		protected void onPostExecute(Object sent) {
			// Only failure is reported here; a non-null result leaves the screen as it is.
			if (sent == null) {
				Toast.makeText(postcardSent.this, "Error Sending Postcard -- cancelled", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(postcardSent.this, insightApp.class);
				startActivity(intent);
			}
		}
				
	}
	
}
