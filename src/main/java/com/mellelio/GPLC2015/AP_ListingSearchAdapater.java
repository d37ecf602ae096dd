/*
 * Feeds a list view from a list of AP_ListingSearch entries, showing only each entry's title in an
 * inflated row_keyword view. The list is kept by reference and read at call time.
 */
package com.mellelio.GPLC2015;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapter that shows the titles of AP_ListingSearch rows (speakers, sessions, documents) in
 * row_keyword layouts.
 */
public class AP_ListingSearchAdapater extends BaseAdapter {
    /**
     * Static, so the list passed to the newest adapter is the one every instance reads in getCount
     * and getView.
     */
    private static ArrayList<AP_ListingSearch> searchArrayList;

    private LayoutInflater mInflater;

    public AP_ListingSearchAdapater(Context context, ArrayList<AP_ListingSearch> results) {
        searchArrayList = results;
        mInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return searchArrayList.size();
    }

    public Object getItem(int position) {
        return searchArrayList.get(position);
    }

    public long getItemId(int position) {
        // Positions double as ids, so an id names a different entry once the list changes.
        return position;
    }

    /**
     * convertView is reused when the list hands one back. The root of row_keyword is cast straight
     * to TextView, so the layout must be a single TextView.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.row_keyword, null);
        }
        ((TextView) convertView).setText(searchArrayList.get(position).getTitle());
        return convertView;
    }
}
