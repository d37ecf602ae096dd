/*
 * Tab host whose first, root child is right_L1, started under the tag "RightActivity".
 */
package com.mellelio.GPLC2015;

import android.content.Intent;
import android.os.Bundle;

public class rightMenuTab extends TabGroupActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		startChildActivity("RightActivity", new Intent(this, right_L1.class));
	}

}
