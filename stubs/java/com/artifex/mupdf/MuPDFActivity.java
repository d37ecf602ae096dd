// Stand-in for the MuPDF viewer's MuPDFActivity (PDF renderer): a plain screen naming the document it was given.
package com.artifex.mupdf;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

public class MuPDFActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Uri uri = getIntent().getData();
		TextView text = new TextView(this);
		text.setPadding(24, 24, 24, 24);
		text.setTextSize(18);
		// Only shows the path as text, where MuPDF renders the document.
		text.setText(uri == null ? "No document" : "Document: " + uri.getPath());
		setContentView(text);
	}
}
