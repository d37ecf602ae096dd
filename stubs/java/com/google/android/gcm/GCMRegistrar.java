// Stand-in for the Google Cloud Messaging client library (gcm.jar): the push service cannot be reached here,
// so register() sends nothing and the device stays unregistered until a registration intent arrives at
// GCMBaseIntentService, which stores its id here (SharedPreferences).
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public final class GCMRegistrar {

	private static final String TAG = "GCMRegistrar";
	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String PROPERTY_REG_ID = "regId";

	private GCMRegistrar() {
	}

	// No push service on this machine: nothing to check.
	public static void checkDevice(Context context) {
	}

	/**
	 * Checks nothing, unlike the GCM library, which throws IllegalStateException when the manifest
	 * lacks its permissions or receiver.
	 */
	public static void checkManifest(Context context) {
	}

	// "" until a registration arrives.
	public static String getRegistrationId(Context context) {
		return getPreferences(context).getString(PROPERTY_REG_ID, "");
	}

	// The push service is not reachable: no registration request is sent.
	public static void register(Context context, String... senderIds) {
		Log.v(TAG, "push service not reachable; not registered");
	}

	static void setRegistrationId(Context context, String regId) {
		getPreferences(context).edit().putString(PROPERTY_REG_ID, regId).commit();
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
