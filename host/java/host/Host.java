/*
 * Prepares the Robolectric run before any app screen starts: prepare switches off one sandbox
 * feature flag and wipes the app's data folder, installData fills that folder with three
 * databases, and run and await advance the main looper while real threads do their work. Call
 * prepare before installData, because prepare deletes the folder that installData fills.
 */
package host;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

import java.io.File;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host side only: readies Robolectric to run the app as a device would.
 */
public class Host {

	/**
	 * A relative path, so it resolves against the working directory of the run; it ends in a slash
	 * so a file name can be appended directly.
	 */
	public static final String DATA = "data/data/com.mellelio.GPLC2015/";

	/** Lets LocalActivityManager start a tab's activities, and empties the app's data folder. */
	public static void prepare() {
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl();
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		// The fake is swapped in through the static FEATURE_FLAGS field, so this must happen
		// before any activity that reads the flag is built.
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
		delete(new File(DATA));
	}

	/** Puts the three databases, as the CMS serves them, into the app's data folder. */
	public static void installData() throws Exception {
		new File(DATA).mkdirs();
		for (String name : new String[] {"MHL_Content.sqlite", "content.sqlite", "conferenceInfo.sqlite"}) {
			cms.CmsServer.buildDatabase(name, new File(DATA));
		}
	}

	/** Lets ms of device time pass on the main thread while background tasks run for real. */
	public static void run(long ms) throws InterruptedException {
		// Each pass sleeps 20 ms of real time and advances 100 ms of device time, so run(500)
		// makes five passes: about 100 ms real and 500 ms on the device.
		for (long t = 0; t < ms; t += 100) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
		}
	}

	/** Waits, up to 30 s of real time, until done holds, for work on the network; the device clock moves slowly meanwhile. */
	public static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
		// A wall-clock deadline: if done never holds, the method just returns after 30 s without
		// signalling anything, so callers must check the condition again.
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
		}
	}

	/**
	 * Depth-first, because File.delete fails on a directory that is not empty; listFiles gives
	 * null for a plain file or a missing path, which ends the recursion. Failed deletes are
	 * ignored.
	 */
	static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				delete(c);
			}
		}
		f.delete();
	}
}
