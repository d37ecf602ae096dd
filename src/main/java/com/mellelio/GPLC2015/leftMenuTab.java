/*
 * Tab content that starts left_L1 as its first child activity under the id "LeftActivity".
 */
package com.mellelio.GPLC2015;

import android.content.Intent;
import android.os.Bundle;

public class leftMenuTab extends TabGroupActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	
    	startChildActivity("LeftActivity",
                new Intent(this,left_L1.class));
    }
}
