/*
 * Shows briefcaseSearch items in the briefcaseitemview row layout, filling five text fields per
 * row from the item's link, title, description, sort and add values. Rows are recycled: a row is
 * inflated only when the list offers no view to reuse. The row's text views are cached in a
 * ViewHolder stored as its tag, so later binds skip the lookups.
 */
package com.mellelio.GPLC2015;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class MyCustomBaseAdapter2 extends BaseAdapter {
    /**
     * Static, so every instance reads the list passed to the most recent constructor.
     */
    private static ArrayList<briefcaseSearch> searchArrayList;
    
    private LayoutInflater mInflater;
 
    public MyCustomBaseAdapter2(Context context, ArrayList<briefcaseSearch> results) {
        searchArrayList = results;
        mInflater = LayoutInflater.from(context);
    }
 
    public int getCount() {
        return searchArrayList.size();
    }
 
    public Object getItem(int position) {
        return searchArrayList.get(position);
    }
 
    /**
     * The id is just the position, so it does not follow an item if the list is reordered.
     */
    public long getItemId(int position) {
        return position;
    }
 
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.briefcaseitemview, null);
            holder = new ViewHolder();
            holder.txtLink = (TextView) convertView.findViewById(R.id.link);
            holder.txtTitle = (TextView) convertView.findViewById(R.id.title);
            holder.txtDes = (TextView) convertView.findViewById(R.id.description);
            holder.txtID = (TextView) convertView.findViewById(R.id.ID);
            holder.txtAdd = (TextView) convertView.findViewById(R.id.Add);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
 
       
        holder.txtLink.setText(searchArrayList.get(position).getLink());
        holder.txtTitle.setText(searchArrayList.get(position).getTitle());
        holder.txtDes.setText(searchArrayList.get(position).getDes());
        // getSort() and getAdd() must be non-null for every item, because toString is called on
        // them.
        holder.txtID.setText(searchArrayList.get(position).getSort().toString());
        holder.txtAdd.setText(searchArrayList.get(position).getAdd().toString());
 
        return convertView;
    }
 
    static class ViewHolder {
        TextView txtLink;
        TextView txtTitle;
        TextView txtDes;
        TextView txtID;
        TextView txtAdd;
    }
}
