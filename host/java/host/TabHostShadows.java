/*
 * Robolectric shadows that bring back the framework's own tab and activity-group behaviour, so a
 * tab's activities are started and embedded in their group. RealParentActivity applies to every
 * activity, and its two subclasses give TabActivity and ActivityGroup the same behaviour. The
 * framework's mParent field links a child to its group, and both getParent and finish depend on
 * it.
 */
package host;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host side only: Robolectric fakes TabHost, TabActivity and ActivityGroup so that no tab starts
 * its intent. These shadows give the real framework classes back, and a child's getParent()
 * its real group and a child's finish() its group. Listed in robolectric.properties.
 */
public class TabHostShadows {

	/**
	 * With no methods of its own, this shadow takes the place of Robolectric's default TabHost
	 * shadow, so the framework's methods run.
	 */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends RealParentActivity {
	}

	@Implements(ActivityGroup.class)
	public static class RealActivityGroup extends RealParentActivity {
	}

	@Implements(Activity.class)
	public static class RealParentActivity extends ShadowActivity {
		@RealObject
		Activity activity;

		@Implementation
		protected Activity getParent() {
			// Reads the framework field directly. It is null for an activity that no group
			// started.
			return ReflectionHelpers.getField(activity, "mParent");
		}

		/** A child's finish goes through its group, as on a device. */
		@Implementation
		protected void finish() {
			// When a parent exists, finishFromChild lets the group handle the child, as the
			// framework does; a top-level activity finishes normally.
			Activity parent = getParent();
			if (parent != null) {
				parent.finishFromChild(activity);
			} else {
				super.finish();
			}
		}
	}
}
