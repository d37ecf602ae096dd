/*
 * Shows three day buttons, each of which opens zoomView with an "id" extra built from the day and
 * the "glance" extra. The back button closes the screen.
 */
package com.mellelio.GPLC2015;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

public class FringeAtAGlance extends Activity {

	private ImageButton saturday;
	private ImageButton sunday;
	private ImageButton monday;

	private ImageButton backButton;

	String identifier;

	SharedPreferences settings;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fringeataglance);

		Bundle bundle = this.getIntent().getExtras();
		// The value is read once and compared on every tap. Calling equals on it means the
		// "glance" extra must be present.
		identifier = bundle.getString("glance");

		saturday = (ImageButton) this.findViewById(R.id.saturday);
		saturday.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(FringeAtAGlance.this,
						zoomView.class);
				// For example, with "glance" set to "fringe", Saturday sends "saturday_fringe".
				// Any other value, such as "agenda", sends "saturday_agenda".
				if (identifier.equals("fringe")){
					intent.putExtra("id", "saturday_fringe");
				}
				else {
					intent.putExtra("id", "saturday_agenda");
				}
				FringeAtAGlance.this.startActivity(intent);
			}
		});

		sunday = (ImageButton) this.findViewById(R.id.sunday);
		sunday.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(FringeAtAGlance.this,
						zoomView.class);
				// Uses the same rule for Sunday.
				if (identifier.equals("fringe")){
					intent.putExtra("id", "sunday_fringe");
				}
				else {
					intent.putExtra("id", "sunday_agenda");
				}
				FringeAtAGlance.this.startActivity(intent);
			}
		});

		monday = (ImageButton) this.findViewById(R.id.monday);
		monday.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(FringeAtAGlance.this,
						zoomView.class);
				// Uses the same rule for Monday.
				if (identifier.equals("fringe")){
					intent.putExtra("id", "monday_fringe");
				}
				else {
					intent.putExtra("id", "monday_agenda");
				}
				FringeAtAGlance.this.startActivity(intent);
			}
		});

		backButton = (ImageButton) this.findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

	}
}
