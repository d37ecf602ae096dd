/*
 * Robolectric tests for chat over a live XMPP server on localhost. A second account, bob, is
 * logged in directly with Smack and sends messages to alice, whose chat id is placed in shared
 * preferences. The tests check that the app's listener, set up by the splash screen, welcome or
 * activation dialogs, stores each incoming message as both an offline message and history, raises
 * a notification and a toast, and that the listing, bubble and offline screens read and delete
 * those rows. Each test leaves both the app's shared connection and bob's connection to be closed
 * in tearDown.
 */
package com.mellelio.GPLC2015;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import host.Host;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	/**
	 * The application context is shared by the checklist database and the shared preferences, so
	 * the app and the test see the same stored rows.
	 */
	Context app = RuntimeEnvironment.getApplication();
	/**
	 * Bob's own connection, used both to send to alice and to catch what alice sends.
	 */
	XMPPConnection bob;
	DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(app, Host.DATA);

	@Before
	public void setUp() throws Exception {
		Host.prepare();
		Host.installData();
		// Sets alice as the logged-in chat identity, with login and full id. The release version
		// is set to 1 so the splash screen takes its path that uses the existing data.
		app.getSharedPreferences("releaseInfo", 0).edit().putString("chatIDLogin", "alice")
				.putString("chatIDComplete", "alice@localhost").putInt("releaseVersion", 1).commit();
		// Plain, unencrypted connection to the local server on the standard client port 5222, with
		// "localhost" as the service name.
		ConnectionConfiguration c = new ConnectionConfiguration("localhost", 5222, "localhost");
		c.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		bob = new XMPPConnection(c);
		bob.connect();
		bob.login("bob", "gplc2015");
		dbC.openDataBase();
	}

	@After
	public void tearDown() {
		dbC.close();
		bob.disconnect();
		CommonUtilities.connection.disconnect();
		cms.CmsServer.stop();
	}

	void bobSays(String text) throws Exception {
		Message m = new Message("alice@localhost", Message.Type.chat);
		m.setBody(text);
		int before = dbC.getOfflineMessages().length;
		bob.sendPacket(m);
		// Waits until the app's listener has written a new offline row. This is why the count is
		// taken before sending.
		Host.await(() -> dbC.getOfflineMessages().length > before);
		// Extra running time after the insert, so the notification and toast work that follow it
		// has happened before callers assert.
		Host.run(500);
	}

	void tap(ListView lv, int row, int button) {
		// Row clicks on these screens open an alert dialog. Its button is pressed, and the main
		// looper is idled so the click's posted work runs.
		lv.performItemClick(null, row, 0);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	// splashscreen logs in as the stored login; bob's message is stored, notified and toasted
	@Test
	public void listenerStoresNotifiesAndToasts() throws Exception {
		cms.CmsServer.start();
		Robolectric.buildActivity(splashscreen.class).setup();
		Host.await(() -> CommonUtilities.connection.isAuthenticated());
		Host.run(1000);
		// getUser returns the full id with a "/resource" suffix, so only the part before the slash
		// is compared.
		assertEquals("alice@localhost", CommonUtilities.connection.getUser().split("/")[0]);
		bobSays("Hello 1/2");
		Host.await(() -> ShadowToast.getTextOfLatestToast() != null);
		String[] row = dbC.getOfflineMessages()[0];
		// Column 2 of an offline row holds the message text and column 3 the sender's bare id.
		assertEquals("Hello 1/2 bob@localhost", row[2] + " " + row[3]);
		assertEquals("Hello 1/2", dbC.getHistory("bob@localhost")[0][2]);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification's pending intent opens the offline messages screen.
		Intent open = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
		assertEquals(OfflineMessagesActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("You have new chat messages", ShadowToast.getTextOfLatestToast());
	}

	// welcome's listener, connected by activation, stores into the app's own database
	@Test
	public void welcomeListenerStores() throws Exception {
		cms.CmsServer.start();
		Robolectric.buildActivity(welcome.class).setup();
		// With no member id stored, welcome asks for the chat id in a dialog whose view is a
		// single EditText.
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(d).getView()).setText("alice@localhost");
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.await(() -> CommonUtilities.connection.isAuthenticated());
		Host.run(1000);
		bobSays("Yo 1/2");
		assertEquals("Yo 1/2", dbC.getOfflineMessages()[0][2]);
		Host.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("You have new chat messages", ShadowToast.getTextOfLatestToast());
	}

	// activation on the main screen, the reward card and the links connects a listener that stores the whole text
	@Test
	public void activationListenersStoreWholeText() throws Exception {
		cms.CmsServer.start();
		Activity[] screens = {Robolectric.buildActivity(insightApp.class).setup().get(),
				Robolectric.buildActivity(Reward.class).setup().get(), Robolectric.buildActivity(SocialMedia.class).setup().get()};
		int[] buttons = {R.id.slideButtonThree, R.id.submitButton, R.id.saturday};
		for (int n = 0; n < 3; n++) {
			// The member id is reset to "no" on every pass so that each screen shows its
			// activation dialog again.
			app.getSharedPreferences("releaseInfo", 0).edit().putString("memberID", "no").commit();
			// The previous connection is kept so that the wait below only ends when activation has
			// made a new connection and logged it in.
			XMPPConnection old = CommonUtilities.connection;
			screens[n].findViewById(buttons[n]).performClick();
			AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			((EditText) shadowOf(d).getView()).setText("alice@localhost");
			d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			Host.await(() -> CommonUtilities.connection != old && CommonUtilities.connection.isAuthenticated());
			Host.run(1000);
			bobSays("Room " + n + "/B");
			String[][] h = dbC.getHistory("bob@localhost");
			// History builds up over the three passes, so the last row is the one from this pass.
			assertEquals("Room " + n + "/B", h[h.length - 1][2]);
		}
	}

	// ChatListing lists all members or the found ones, opens the chat with the partner's id, and the offline messages
	@Test
	public void listingOpensChatAndOffline() {
		// search "0" lists every member. Three members are expected from the installed data.
		Intent i = new Intent(app, ChatListing.class).putExtra("search", "0").putExtra("searchResult", "none");
		ChatListing a = Robolectric.buildActivity(ChatListing.class, i).setup().get();
		assertEquals(3, a.getListView().getCount());
		// Row 1 is bob, and the chat screen gets the partner's id in "link".
		a.getListView().performItemClick(null, 1, 0);
		assertEquals("bob@localhost", shadowOf(a).getNextStartedActivity().getStringExtra("link"));
		((EditText) a.findViewById(R.id.searchText)).setText("car");
		a.findViewById(R.id.searchButton).performClick();
		// The search button starts a new listing with the query. That intent is replayed here, and
		// only Carol matches "car".
		a = Robolectric.buildActivity(ChatListing.class, shadowOf(a).getNextStartedActivity()).setup().get();
		assertEquals("Carol Clark", a.getListView().getItemAtPosition(0));
		assertEquals(1, a.getListView().getCount());
		a.findViewById(R.id.offlineButton).performClick();
		assertEquals(OfflineMessagesActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	// alice and bob exchange messages both ways; history, offline messages, list and delete follow
	@Test
	public void bubblesSendReceiveDelete() throws Exception {
		// Collects chat messages arriving at bob, so alice's send can be checked on the receiving
		// side.
		PacketCollector got = bob.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
		Intent i = new Intent(app, HelloBubblesActivity.class).putExtra("link", "bob@localhost");
		Runnable[] chatTask = new Runnable[1];
		// Captures the bubble screen's background task instead of running it. The chat is
		// therefore not yet made when the first send is tried.
		ShadowPausedAsyncTask.overrideExecutor(r -> chatTask[0] = r);
		HelloBubblesActivity a = Robolectric.buildActivity(HelloBubblesActivity.class, i).setup().get();
		EditText text = (EditText) a.findViewById(R.id.editText1);
		text.setText("Hi Bob");
		a.findViewById(R.id.send).performClick(); // before the chat is made: refused, not stored
		assertEquals("You do not have a connection", ShadowToast.getTextOfLatestToast());
		assertEquals(0, dbC.getHistory("bob@localhost").length);
		text.setText("");
		// Restores normal execution before running the captured task by hand, which connects
		// alice.
		ShadowPausedAsyncTask.overrideExecutor(null);
		chatTask[0].run();
		Host.await(() -> CommonUtilities.connection.isAuthenticated());
		Host.run(1000);
		a.findViewById(R.id.send).performClick();
		assertEquals("You need to add a message before sending.", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.editText1)).setText("Hi Bob");
		a.findViewById(R.id.send).performClick();
		// Waits up to 5000 ms for alice's message to reach bob.
		assertEquals("Hi Bob", ((Message) got.nextResult(5000)).getBody());
		bobSays("Hi Alice");
		assertEquals("Hi Alice", dbC.getOfflineMessages()[0][2]);
		String[][] h = dbC.getHistory("bob@localhost");
		// Column 4 marks direction: "You" for alice's own message and "notYou" for bob's. Rows are
		// in send order.
		assertEquals("Hi Bob You Hi Alice notYou", h[0][2] + " " + h[0][4] + " " + h[1][2] + " " + h[1][4]);
		// A fresh screen is built so it loads the stored history, including bob's reply.
		a = Robolectric.buildActivity(HelloBubblesActivity.class, i).setup().get();
		Host.run(3000);
		ListView lv = (ListView) a.findViewById(R.id.listView1);
		OneComment c = (OneComment) lv.getItemAtPosition(1);
		// The info line begins with the sender's display name. The first 9 characters are "Bob
		// Brown".
		assertEquals("Hi Alice Bob Brown", c.comment + " " + c.info.substring(0, 9));
		// Positive on row 0 deletes the first history row, so bob's reply moves to index 0.
		tap(lv, 0, AlertDialog.BUTTON_POSITIVE);
		assertEquals("Hi Alice", dbC.getHistory("bob@localhost")[0][2]);
	}

	// offline messages: sender's name, Chat opens the chat or refuses one's own id, Delete removes
	@Test
	public void offlineChatAndDelete() {
		dbC.insertOfflineMessages("01-05-2015 10:00", "Hi", "bob@localhost", "notYou");
		// A message whose sender is alice's own id, used to check that chatting with oneself is
		// refused.
		dbC.insertOfflineMessages("01-05-2015 10:01", "Me", "alice@localhost", "notYou");
		OfflineMessagesActivity a = Robolectric.buildActivity(OfflineMessagesActivity.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.listView1);
		assertEquals("Bob Brown 01-05-2015 10:00", ((OneComment) lv.getItemAtPosition(0)).info);
		tap(lv, 1, AlertDialog.BUTTON_POSITIVE);
		assertEquals("You cannot chat with yourself.", ShadowToast.getTextOfLatestToast());
		tap(lv, 0, AlertDialog.BUTTON_POSITIVE);
		assertEquals("bob@localhost", shadowOf(a).getNextStartedActivity().getStringExtra("link"));
		// The neutral button deletes row 0, which leaves alice's own message as the only row.
		tap(lv, 0, AlertDialog.BUTTON_NEUTRAL);
		assertEquals("Me", dbC.getOfflineMessages()[0][2]);
	}
}
