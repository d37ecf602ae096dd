/*
 * Hosts a tab screen with a single tab showing the left menu activity, a logo button that opens
 * insightApp, and a tab height chosen from the screen width.
 */
package com.mellelio.GPLC2015;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TabHost;

public class tabView extends TabActivity {

	Integer tabID = 0;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		setContentView(R.layout.menutabs);

		Bundle extras = getIntent().getExtras();
		// The launching intent must carry tabID as a numeric string; a missing extra or a
		// non-number throws here.
		tabID = Integer.parseInt(extras.getString("tabID"));

		TabHost tabHost = getTabHost();

		ImageButton logoButton = (ImageButton) findViewById(R.id.logo);
		logoButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent().setClass(tabView.this,
						insightApp.class);
				startActivity(intent);
			}
		});
		// The single tab has an empty label and no icon; its content is the leftMenuTab activity.
		Intent intent = new Intent().setClass(tabView.this, leftMenuTab.class);

		TabHost.TabSpec spec = tabHost.newTabSpec("left").setIndicator("",
				null);
		spec.setContent(intent);
		tabHost.addTab(spec);

		// tab height depends on the screen width
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Height is set in pixels; for example a 720 px wide screen falls in the 600 band and gets
		// 120, while 480 px gets 90.
		if (dm.widthPixels >= 1000) {
			tabHost.getTabWidget().getChildAt(0).getLayoutParams().height = 160;
		} else if (dm.widthPixels >= 600) {
			tabHost.getTabWidget().getChildAt(0).getLayoutParams().height = 120;
		} else if (dm.widthPixels >= 450) {
			tabHost.getTabWidget().getChildAt(0).getLayoutParams().height = 90;
		} else {
			tabHost.getTabWidget().getChildAt(0).getLayoutParams().height = 50;
		}

		tabHost.getTabWidget().getChildAt(0)
				.setBackgroundResource(R.drawable.bottomleftbutton);

		tabHost.setCurrentTab(tabID);

	}

	protected boolean isRouteDisplayed() {
		return false;
	}
}
