/*
 * Delivers a message intent to GCMIntentService through its start command and checks the
 * notification it posts: a fixed title, the message extra as the text, and one Open App action
 * whose pending intent targets insightApp. The service is created and started directly, and the
 * notification is read back from the shadow NotificationManager.
 */
package com.mellelio.GPLC2015;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	@Test
	public void messagePostsNotificationWithOpenApp() {
		// The message extra should reach the notification text unchanged.
		Intent push = new Intent(GCMBaseIntentService.INTENT_FROM_GCM_MESSAGE).putExtra("message", "Lunch is served");
		Robolectric.buildService(GCMIntentService.class, push).create().startCommand(0, 1);
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Only the first notification is checked, since this single message should post exactly
		// one.
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("GLPC 2015 Notification", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Lunch is served", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("Open App", n.actions[0].title.toString());
		// The action's PendingIntent is unwrapped through its shadow to reach the saved Intent and
		// its target class.
		assertEquals(insightApp.class.getName(), shadowOf(n.actions[0].actionIntent).getSavedIntent().getComponent().getClassName());
	}
}
