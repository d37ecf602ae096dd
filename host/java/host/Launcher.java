/*
 * Drives the app from its splash screen to insightApp inside one Robolectric test, acting as the
 * activity manager: after each half second of device time it builds whatever activity the current
 * one asked to start, and draws every new screen and every new dialog. The local content server is
 * started first and stopped last, so the network work the app begins has something to reach. The
 * shots counter numbers each picture, so the file names record the order in which screens
 * appeared.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.mellelio.GPLC2015.splashscreen;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command: runs the app from splashscreen in Robolectric, lets the app's own code start
 * the screens that follow, and prints and draws each screen (target/screens/*.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	/**
	 * Incremented before use, so the first file is numbered 1.
	 */
	int shots = 0;

	@Test
	public void start() throws Exception {
		Host.prepare();
		Host.delete(new File("target/screens"));
		cms.CmsServer.start();
		// setup takes the activity through create, start and resume, the states a started screen
		// reaches on a device.
		Activity current = Robolectric.buildActivity(splashscreen.class).setup().get();
		show(current.getClass().getSimpleName(), current.getWindow().getDecorView());
		Dialog shown = null;
		// At most 120 steps of 500 ms, about 60 s of device time, and the loop stops early once
		// insightApp is the current screen.
		for (int step = 0; step < 120 && !current.getClass().getSimpleName().equals("insightApp"); step++) {
			Host.run(500);
			// Robolectric records startActivity calls instead of launching them. Each call here
			// consumes one record, so at most one new screen is built per step.
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
						.asSubclass(Activity.class), next).setup().get();
				show(current.getClass().getSimpleName(), current.getWindow().getDecorView());
			}
			Dialog dialog = ShadowDialog.getLatestDialog();
			// shown holds the dialog already handled, so the same dialog is not drawn and filled
			// twice while getLatestDialog keeps returning it.
			if (dialog != null && dialog != shown && dialog.isShowing()) {
				shown = dialog;
				show(current.getClass().getSimpleName() + " dialog", dialog.getWindow().getDecorView());
				// Only an alert with a custom view is filled in, and the first child of that view
				// is cast to the email field.
				if (dialog instanceof AlertDialog && dialog.findViewById(android.R.id.custom) != null) {
					// the delegate activates with a sample member's email
					EditText email = (EditText) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
					email.setText("alice@localhost");
					((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
				}
			}
		}
		// Gives the final screen three seconds of device time to load before its last picture is
		// taken.
		Host.run(3000);
		show(current.getClass().getSimpleName(), current.getWindow().getDecorView());
		cms.CmsServer.stop();
	}

	void show(String name, View view) throws Exception {
		System.out.println("Screen: " + name);
		// The view is measured and laid out at a fixed 720 by 1280 pixels, because the host has no
		// real window to give it a size.
		view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 720, 1280);
		Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		new File("target/screens").mkdirs();
		// Spaces in the name become dashes: the third picture, named "splashscreen dialog", is
		// saved as 3-splashscreen-dialog.png.
		try (FileOutputStream out = new FileOutputStream(
				"target/screens/" + (++shots) + "-" + name.replace(' ', '-') + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
