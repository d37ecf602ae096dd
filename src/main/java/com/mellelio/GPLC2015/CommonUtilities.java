/*
 * Keeps one process-wide chat connection in a static field that every screen reads, and builds the
 * app's single chat notification. setConnection replaces that field with a connection to the
 * configured server. Code that read the field earlier still holds the old, unconnected object, so
 * listeners should be added after the swap.
 */
package com.mellelio.GPLC2015;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;

/**
 * The chat connection shared by all screens, and the notification for new chat messages.
 */
public class CommonUtilities {

	/** Unconnected until setConnection, so listeners can be added before or without a login. */
	public static XMPPConnection connection = new XMPPConnection("localhost");

	/**
	 * Replaces connection with a new one to the chat server in strings.xml and logs in as login.
	 * The new object is set before connecting, so callers can add listeners even when the server
	 * cannot be reached or the login fails; such failures are only printed.
	 */
	public static void setConnection(Context context, String login) {
		// Host, port and service domain all come from string resources. The port string must parse
		// as an int, because a NumberFormatException here is thrown outside the try.
		ConnectionConfiguration config = new ConnectionConfiguration(
				context.getString(R.string.chatHost),
				Integer.parseInt(context.getString(R.string.chatPort)),
				context.getString(R.string.chatDomain));
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);

		connection = new XMPPConnection(config);
		try {
			connection.connect();
			// Every account logs in with the same password resource; only the user name changes.
			connection.login(login, context.getString(R.string.chatPassword));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts the new chat message notification; tapping it opens the offline messages.
	 */
	public static void CreateNotificacion(Context context) {
		Intent notificationIntent = new Intent(context, OfflineMessagesActivity.class);
		// Request code 0 and flags 0 mean a repeated call gets back the existing PendingIntent for
		// an equal intent.
		PendingIntent resultIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, 0);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				context).setSmallIcon(R.drawable.icon)
				.setContentTitle("New chat message")
				.setContentText("You have new chat messages")
				.setContentIntent(resultIntent)
				.setAutoCancel(true);

		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The id is fixed at 1001, so a later notification replaces the earlier one instead of
		// adding another.
		mNotificationManager.notify(1001, mBuilder.build());
	}
}
