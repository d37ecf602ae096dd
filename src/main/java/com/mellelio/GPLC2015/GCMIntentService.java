/*
 * Handles push callbacks from the GCM base service. Registration, unregistration and errors are
 * only logged. Each incoming message becomes a notification whose "Open App" action launches
 * insightApp.
 */
package com.mellelio.GPLC2015;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

public class GCMIntentService extends GCMBaseIntentService {

	private static final String TAG = "===GCMIntentService===";
	
	public GCMIntentService() {
		// GCM sender ID
		super("YOUR_GCM_SENDER_ID");
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.i(TAG, "Device registered: regId = " + registrationId);

	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i(TAG, "unregistered = " + registrationId);

	}

	@Override
	protected void onMessage(Context context, Intent intent) {

		Intent notificationIntent = new Intent(this, insightApp.class);
		// Request code 0 and flags 0. The activity is reached through the notification's action
		// button.
		PendingIntent resultIntent = PendingIntent.getActivity(this, 0,
				notificationIntent, 0);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				this).setSmallIcon(R.drawable.icon)
				.setContentTitle("GLPC 2015 Notification")
				.setContentText(intent.getStringExtra("message"))
				.setStyle(new NotificationCompat.BigTextStyle().bigText(intent.getStringExtra("message")))
				.addAction(R.drawable.nexticon, "Open App", resultIntent);

		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// The fixed ID 1000 makes each new message replace the previous notification instead of
		// adding another.
		mNotificationManager.notify(1000, mBuilder.build());

	}

	@Override
	protected void onError(Context context, String errorId) {
		Log.i(TAG, "Received error: " + errorId);
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		// Keeps the base class's decision on whether to retry.
		return super.onRecoverableError(context, errorId);
	}

}
