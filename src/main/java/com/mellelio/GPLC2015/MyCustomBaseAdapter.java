/*
 * Backs an agenda ListView. getView inflates row_agenda only when no view is recycled, keeps its
 * three TextViews in a ViewHolder on the view's tag, and fills them from the SearchResults at that
 * position.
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
 * Adapter that shows agenda SearchResults rows (title, weekday and date, start and end) in
 * row_agenda layouts.
 */
public class MyCustomBaseAdapter extends BaseAdapter {
    private static ArrayList<SearchResults> searchArrayList;

    private LayoutInflater mInflater;

    public MyCustomBaseAdapter(Context context, ArrayList<SearchResults> results) {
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
            convertView = mInflater.inflate(R.layout.row_agenda, null);
            holder = new ViewHolder();
            holder.txtTitle = (TextView) convertView.findViewById(R.id.title);
            holder.txtDate = (TextView) convertView.findViewById(R.id.date);
            holder.txtTime = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            // Recycled views come only from this adapter, so the tag is always the holder set
            // above.
            holder = (ViewHolder) convertView.getTag();
        }

        SearchResults sr = searchArrayList.get(position);
        holder.txtTitle.setText(sr.getTitle());
        // Example: weekday "Monday" and date "01/06/2015" show as "Monday 01/06/2015".
        holder.txtDate.setText(sr.getWeekday() + " " + sr.getDate());
        // Start "09:00" and end "10:30" give "09:00 - 10:30". Unset fields are empty strings, so
        // nothing ever prints "null".
        holder.txtTime.setText(sr.getStart() + " - " + sr.getEnd());

        return convertView;
    }

    static class ViewHolder {
        TextView txtTitle;
        TextView txtDate;
        TextView txtTime;
    }
}
