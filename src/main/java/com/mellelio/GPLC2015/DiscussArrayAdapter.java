/*
 * Renders chat messages held in the ArrayAdapter's own list. getView inflates listitem_discuss
 * only when no recycled row is given, then fills in the comment and info text and sets the
 * wrapper's gravity from the message's side.
 */
package com.mellelio.GPLC2015;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Chat bubbles: each OneComment is shown in a listitem_discuss row, its text above its info line,
 * on the left when left is true and on the right otherwise.
 */
public class DiscussArrayAdapter extends ArrayAdapter<OneComment> {

	private LayoutInflater mInflater;

	public DiscussArrayAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = mInflater.inflate(R.layout.listitem_discuss, parent, false);
		}

		OneComment oneComment = getItem(position);

		LinearLayout wrapper = (LinearLayout) row.findViewById(R.id.wrapper);
		TextView comment = (TextView) row.findViewById(R.id.comment);
		TextView info = (TextView) row.findViewById(R.id.commentInfo);

		comment.setText(oneComment.comment);
		info.setText(oneComment.info);
		// Gravity is set on every call because a recycled row still carries the side of the
		// message it showed before.
		wrapper.setGravity(oneComment.left ? Gravity.LEFT : Gravity.RIGHT);

		return row;
	}
}
