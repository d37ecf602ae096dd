/*
 * Feeds a ListView from a list of event rows, which getCount and getItem read directly. getView
 * inflates row_event only when no view is recycled and caches its three TextViews in a ViewHolder
 * stored as the view's tag, so later calls skip the lookups.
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
 * Adapter that shows eventSearch rows (title, start and end date, description) in row_event
 * layouts.
 */
public class EventAdapter extends BaseAdapter {
    private static ArrayList<eventSearch> searchArrayList;

    private LayoutInflater mInflater;

    public EventAdapter(Context context, ArrayList<eventSearch> results) {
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
        // Row ids are the positions, so they shift whenever the list changes.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.row_event, null);
            holder = new ViewHolder();
            holder.txtTitle = (TextView) convertView.findViewById(R.id.title);
            holder.txtDate = (TextView) convertView.findViewById(R.id.date);
            holder.txtDes = (TextView) convertView.findViewById(R.id.description);
            convertView.setTag(holder);
        } else {
            // Every view this adapter hands out was built in the branch above, so its tag is
            // always a ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }

        eventSearch sr = searchArrayList.get(position);
        holder.txtTitle.setText(sr.getTitle());
        // Start and end are joined as "start - end". An empty end still leaves the dash, for
        // example "01/06/2015 - ".
        holder.txtDate.setText(sr.getDate() + " - " + sr.getEnd());
        holder.txtDes.setText(sr.getDes());

        return convertView;
    }

    static class ViewHolder {
        TextView txtTitle;
        TextView txtDate;
        TextView txtDes;
    }
}
