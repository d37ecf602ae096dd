/*
 * Serves a fixed list of eight document actions to a list view, one row_option view per action.
 */
package com.mellelio.GPLC2015;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The document options, in the order briefcase acts on the positions: 0 keep offline, 1 read,
 * 2 speakers, 3 sessions, 4 add to briefcase, 5 add note, 6 external viewer, 7 email.
 */
public class CustomListAdapter extends BaseAdapter {
    /**
     * Callers act on the position, not the text, so reordering or inserting entries here changes
     * which action a tap runs.
     */
    private static final String[] options = {
        "Keep offline",
        "Read document",
        "View speakers",
        "View sessions",
        "Add to my briefcase",
        "Add a note",
        "Open in external viewer",
        "Send by email"
    };

    private LayoutInflater mInflater;

    public CustomListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return options.length;
    }

    public Object getItem(int position) {
        return options[position];
    }

    public long getItemId(int position) {
        // The id is the position, which is also the action number callers use.
        return position;
    }

    /**
     * The root of row_option must be a TextView, because the reused or inflated view is cast to
     * one directly.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.row_option, null);
        }
        ((TextView) convertView).setText(options[position]);
        return convertView;
    }
}
