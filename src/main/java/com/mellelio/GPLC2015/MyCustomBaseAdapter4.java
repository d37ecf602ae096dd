/*
 * Backs the rewards ListView. getView reuses a recycled row_reward view where it can, with the
 * ImageView and both TextViews cached in a ViewHolder on its tag. It refills all three from the
 * RewardSearch at that position.
 */
package com.mellelio.GPLC2015;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapter that shows RewardSearch rows in row_reward layouts: the tick or blank image the row
 * carries, the exhibitor title and, once answered, the description.
 */
public class MyCustomBaseAdapter4 extends BaseAdapter {
    private static ArrayList<RewardSearch> searchArrayList;

    private LayoutInflater mInflater;

    public MyCustomBaseAdapter4(Context context, ArrayList<RewardSearch> results) {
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
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.row_reward, null);
            holder = new ViewHolder();
            holder.imgTick = (ImageView) convertView.findViewById(R.id.tick);
            holder.txtTitle = (TextView) convertView.findViewById(R.id.title);
            holder.txtDes = (TextView) convertView.findViewById(R.id.description);
            convertView.setTag(holder);
        } else {
            // Every view this adapter hands out carries the holder, so this cast holds.
            holder = (ViewHolder) convertView.getTag();
        }

        RewardSearch sr = searchArrayList.get(position);
        // A row without a reward (no image set) shows no image.
        if (sr.getImage() != null) {
            // getImage is a drawable resource id, boxed so that null can mean no image.
            holder.imgTick.setImageResource(sr.getImage());
        } else {
            // Clearing the image is needed because a recycled row would otherwise keep the tick of
            // the row it showed before.
            holder.imgTick.setImageDrawable(null);
        }
        holder.txtTitle.setText(sr.getTitle());
        holder.txtDes.setText(sr.getDes());

        return convertView;
    }

    static class ViewHolder {
        ImageView imgTick;
        TextView txtTitle;
        TextView txtDes;
    }
}
