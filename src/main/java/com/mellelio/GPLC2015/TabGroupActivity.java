/*
 * mIdList holds the child ids in the order they were shown, and its last entry is the visible
 * child. startChildActivity pushes a child through the LocalActivityManager. finishFromChild pops
 * by destroying the top child and restarting the one below from its own intent. onBackPressed
 * finishes the top child, which routes into finishFromChild. onCreate must run before
 * startChildActivity, since it creates the list.
 */
package com.mellelio.GPLC2015;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import java.util.ArrayList;

/**
 * Keeps a stack of child screens inside one tab. startChildActivity shows a new child on top; a
 * child that finishes, or Back, returns to the one below, and the group finishes when the last
 * child goes.
 */
public class TabGroupActivity extends ActivityGroup {

	private ArrayList<String> mIdList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mIdList = new ArrayList<String>();
	}

	/**
	 * Starts the intent as a child registered under id and shows its window.
	 */
	public void startChildActivity(String id, Intent intent) {
		Window window = getLocalActivityManager().startActivity(id, intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		// With no window nothing was shown, so the stack and the content stay as they were.
		if (window != null) {
			// An id started again replaces its earlier screen, so it is kept once, on top.
			mIdList.remove(id);
			mIdList.add(id);
			setContentView(window.getDecorView());
		}
	}

	/**
	 * A child's finish() lands here: the top child is destroyed and the one below is shown again.
	 */
	@Override
	public void finishFromChild(Activity child) {
		LocalActivityManager manager = getLocalActivityManager();
		int index = mIdList.size() - 1;
		// Index 0 means only one child is left, or none, so closing it closes the whole tab.
		if (index < 1) {
			finish();
			return;
		}
		manager.destroyActivity(mIdList.get(index), true);
		mIdList.remove(index);
		// Example: with [A, B, C], C is destroyed, the list becomes [A, B], and B is restarted
		// with its own intent and shown.
		index--;
		String lastId = mIdList.get(index);
		Intent lastIntent = manager.getActivity(lastId).getIntent();
		Window newWindow = manager.startActivity(lastId, lastIntent);
		setContentView(newWindow.getDecorView());
	}

	/**
	 * Steps back one child; with one child or none left the group finishes.
	 */
	@Override
	public void onBackPressed() {
		int length = mIdList.size();
		if (length > 1) {
			Activity current = getLocalActivityManager().getActivity(mIdList.get(length - 1));
			current.finish();
		} else {
			finish();
		}
	}
}
