/*
 * Activity whose creation only hands the saved state to the superclass; it sets no layout.
 */
package com.mellelio.GPLC2015;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;

public class HolidayCountdownSecond extends Activity {
	
	
	
	private ImageButton backButton;
    private static String[] info;

	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		
	}
}
