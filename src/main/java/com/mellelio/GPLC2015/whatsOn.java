/*
 * Shows a web page in a WebView with JavaScript turned on, and gives a back button that closes
 * this screen and returns to whatever started it.
 */
package com.mellelio.GPLC2015;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

/**
 * Web page screen: loads the address in the "link" extra; links followed stay in this view.
 */
public class whatsOn extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.whatson);

		WebView webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		// The intent must carry extras, because getExtras() is dereferenced directly and the page
		// address is read from it.
		webView.loadUrl(getIntent().getExtras().getString("link"));

		ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
