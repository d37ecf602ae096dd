/*
 * Takes a Context in its constructor but keeps no state and does nothing.
 */
package com.mellelio.GPLC2015;

import android.content.Context;

public class MyPacketListener {

	public MyPacketListener(Context context){
	}
}
