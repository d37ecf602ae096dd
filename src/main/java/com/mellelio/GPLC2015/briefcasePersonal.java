/*
 * onCreate reads the briefcase ids from the checklist database, looks each one up as an abstract
 * in the content database, and builds the row list the adapter shows. The list index equals the
 * click position, so onListItemClick reads the row's link and abstract id from it. It asks the
 * checklist database whether the document is kept offline, then opens the file named by the link's
 * last path segment in MuPDFActivity.
 */
package com.mellelio.GPLC2015;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.artifex.mupdf.MuPDFActivity;

import java.util.ArrayList;

/**
 * Lists the documents in the personal briefcase. A tap opens the document, downloading it first
 * unless it is kept offline.
 */
public class briefcasePersonal extends ListActivity {

	private ArrayList<briefcaseSearch> results = new ArrayList<briefcaseSearch>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.briefcasepersonal);

		DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(this, getString(R.string.dataPath));
		dbC.openDataBase();
		String[] ids = dbC.getBriefcase();
		dbC.close();

		DataBaseHelperContent db = new DataBaseHelperContent(this, getString(R.string.dataPath));
		db.openDataBase();
		// Each id must parse as an int, or parseInt throws and onCreate ends with an exception.
		for (int r = 0; r < ids.length; r++) {
			// title, description, link, id, options flag
			String[] row = db.getAbstract(Integer.parseInt(ids[r]));
			// A briefcase id with no abstract row is left out, so list positions count only the
			// abstracts found.
			if (row[0] != null) {
				briefcaseSearch sr = new briefcaseSearch();
				sr.setTitle(row[0]);
				sr.setDes(row[1]);
				sr.setLink(row[2]);
				// The abstract id goes into sort, and the click handler uses it as the key for
				// getOnlineOffline.
				sr.setSort(Integer.parseInt(row[3]));
				sr.setAdd(Integer.parseInt(row[4]));
				results.add(sr);
			}
		}
		db.close();

		setListAdapter(new MyCustomBaseAdapter2(this, results));

		ImageButton doneButton = (ImageButton) findViewById(R.id.doneButton);
		doneButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		final String url = results.get(position).getLink();
		String[] documentName = url.split("[/]");
		// Example: ".../docs/report.pdf" gives "report.pdf", which is both the download name and
		// the file opened.
		final String docName = documentName[documentName.length - 1];

		DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(this, getString(R.string.dataPath));
		dbC.openDataBase();
		int onlineFlag = dbC.getOnlineOffline(results.get(position).getSort());
		dbC.close();

		if (onlineFlag == 0) {
			new AsyncTask<String, String, String>() {
				@Override
				protected String doInBackground(String... params) {
					// Errors are printed and swallowed, as in briefcase.
					try {
						new DownloadManager().DownloadFromUrl(url, docName);
					} catch (Exception e) {
						e.printStackTrace();
					}
					return "success";
				}
			}.execute();
		}

		Intent intent = new Intent(this, MuPDFActivity.class);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(getString(R.string.dataPath) + docName));
		startActivity(intent);
	}
}
