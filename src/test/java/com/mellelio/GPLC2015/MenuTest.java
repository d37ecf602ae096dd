/*
 * Walks the nested menu screens both inside and outside the tabs. leftMenuTab and rightMenuTab are
 * ActivityGroups whose current child is the screen on show. pick clicks list rows in that child
 * and returns whichever child is current afterwards. header reads the title, info text, image and
 * big-image state after clicking the info image. setUp copies a placeholder image under both menu
 * image names so the menus have files to load.
 */
package com.mellelio.GPLC2015;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import host.Host;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	/**
	 * Set by each tab test before top, pick or header is used, since all three read through it.
	 */
	ActivityGroup group;

	@Before
	public void setUp() throws Exception {
		Host.prepare();
		Host.installData();
		for (String f : new String[] {"menu_left.png", "menu_right.png"})
			Files.copy(Paths.get("stubs/cms/files/placeholder.png"), Paths.get(Host.DATA + f));
	}

	Activity top() {
		return group.getLocalActivityManager().getCurrentActivity();
	}

	/**
	 * Each position is clicked on whichever screen is current at that moment, so pick(1, 0) clicks
	 * row 1 and then row 0 of the screen that row 1 opened.
	 */
	Activity pick(int... positions) {
		for (int p : positions)
			((ListView) top().findViewById(android.R.id.list)).performItemClick(null, p, p);
		return top();
	}

	String header() {
		ImageButton img = (ImageButton) top().findViewById(R.id.infoImage);
		View big = top().findViewById(R.id.sectionBig);
		// The image is clicked before the fields are read. The string ends with true when the
		// image has a drawable, followed by the big view's visibility, where 0 is View.VISIBLE.
		img.performClick();
		return ((TextView) top().findViewById(R.id.titleInfo)).getText() + "|" + ((TextView) top().findViewById(R.id.infoText)).getText()
				+ (img.getDrawable() != null) + big.getVisibility();
	}

	// tabView -> leftMenuTab -> left_L1 .. left_L4 -> pageLayout in the tab; Back steps back; empty page toast
	@Test
	public void leftMenuThroughTheTab() throws Exception {
		tabView tabs = Robolectric.buildActivity(tabView.class, new Intent().putExtra("tabID", "0")).setup().get();
		group = (ActivityGroup) tabs.getLocalActivityManager().getCurrentActivity();
		assertTrue(group instanceof leftMenuTab && top() instanceof left_L1);
		assertEquals("Conference Guide|Programme, speakers and the venue at a glance.true0", header());
		// Row 4 of the first menu has no content, so it shows a toast and the current screen
		// stays.
		pick(4);
		assertEquals("No further info available.", ShadowToast.getTextOfLatestToast());
		assertTrue(pick(1) instanceof left_L2 && pick(0) instanceof left_L3 && pick(2) instanceof left_L4);
		// Rows 1 and 0 of left_L4 open pageLayout inside the same group rather than as a separate
		// activity.
		Activity page = pick(1, 0);
		assertEquals("Karaoke Night", ((TextView) page.findViewById(R.id.titleInfo)).getText().toString());
		assertTrue(page instanceof pageLayout && page.getParent() == group);
		String back = "";
		// Each Back steps the group down one level; the parentID extras read 2132, 213, 21, 2 and
		// then null at the top menu.
		for (int i = 0; i < 5; i++) {
			group.onBackPressed();
			back += top().getClass().getSimpleName() + top().getIntent().getStringExtra("parentID") + " ";
		}
		assertEquals("left_L42132 left_L4213 left_L321 left_L22 left_L1null ", back);
		// A sixth Back, with only the first menu left, finishes the whole tab activity.
		group.onBackPressed();
		assertTrue(tabs.isFinishing());
	}

	// rightMenuTab -> right_L1 -> right_L2 -> left_L3 -> left_L4 -> pageLayout
	@Test
	public void rightMenuThroughTheTab() throws Exception {
		group = Robolectric.buildActivity(rightMenuTab.class).setup().get();
		assertTrue(top() instanceof right_L1);
		assertEquals("Exhibition & City|Exhibitors, food and travel around Brighton.true0", header());
		// The right menu's second level hands over to the left menu's third and fourth levels.
		assertTrue(pick(0) instanceof right_L2 && pick(1) instanceof left_L3 && pick(1) instanceof left_L4);
		assertEquals("Pier Books", ((TextView) pick(0).findViewById(R.id.titleInfo)).getText().toString());
	}

	// NavigationFull outside the tabs opens pages and submenus with startActivity
	@Test
	public void navigationFullOutsideTheTabs() {
		// Outside a group, NavigationFull starts activities instead of swapping children, so the
		// intents are read from its shadow: row 0 opens page 111 and row 2 opens left_L3 with
		// parentID 213.
		NavigationFull nav = Robolectric.buildActivity(NavigationFull.class, new Intent().putExtra("parentID", "21")).setup().get();
		ListView lv = (ListView) nav.findViewById(android.R.id.list);
		lv.performItemClick(null, 0, 0);
		Intent i = shadowOf(nav).getNextStartedActivity();
		assertEquals(pageLayout.class.getName() + "111", i.getComponent().getClassName() + i.getStringExtra("pageID"));
		lv.performItemClick(null, 2, 2);
		i = shadowOf(nav).getNextStartedActivity();
		assertEquals(left_L3.class.getName() + "213", i.getComponent().getClassName() + i.getStringExtra("parentID"));
	}
}
