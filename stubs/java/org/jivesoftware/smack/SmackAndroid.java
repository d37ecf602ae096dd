// Stand-in for asmack's SmackAndroid (asmack is not served; the real Smack 3.2.1 on the class path needs no
// Android set-up): init returns the one instance and does nothing else.
package org.jivesoftware.smack;

import android.content.Context;

public class SmackAndroid {

	private static SmackAndroid sSmackAndroid;

	private SmackAndroid(Context context) {
	}

	public static synchronized SmackAndroid init(Context context) {
		if (sSmackAndroid == null) {
			sSmackAndroid = new SmackAndroid(context);
		}
		return sSmackAndroid;
	}
}
