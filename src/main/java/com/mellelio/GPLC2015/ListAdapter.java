/*
 * Turns a list of listSearch items into ListView rows, each one TextView showing the item's title.
 * getSort picks the style: 1 gets gold text, a wide left padding and the tablecellup0 background;
 * 2 gets gold text and tablecellup1; any other value gets tablecellup. The padding and the big or
 * normal background depend on the screen width in pixels, with thresholds at 1100 and 600.
 */
package com.mellelio.GPLC2015;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class ListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        /**
         * Static, so every instance shares the list, and building a new adapter replaces the list
         * that existing adapters read. It is stored by reference, not copied.
         */
        private static ArrayList<listSearch> searchArrayList;
        private Context ctxt;

        public ListAdapter(Context context, ArrayList<listSearch> results) {
            searchArrayList = results;
            ctxt = context;
            mInflater = LayoutInflater.from(context);
        }

       
        public int getCount() {
            return searchArrayList.size();
        }

        
        public Object getItem(int position) {
            return searchArrayList.get(position);
        }

        
        public long getItemId(int position) {
            // The id is just the position, so it does not follow an item if the list is reordered.
            return position;
        }

        
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is not used. With a null root,
            // the layout params of the XML root are not applied.
            View view = mInflater.inflate(R.layout.listitemtview, null);
            ViewHolder holder = new ViewHolder();


            holder.txtTitle = (TextView) view.findViewById(R.id.itemName);

            // The holder is stored as the tag but not read back anywhere in this class.
            view.setTag(holder);
            

            holder.txtTitle.setText(searchArrayList.get(position).getTitle());
            
            

            // Example for sort 1: a width of 1080 pixels falls in the 600 to 1099 band, giving
            // padding 300 left, 20 top, 20 right, 0 bottom and the tablecellup0 background.
            if(searchArrayList.get(position).getSort() == 1){

            	holder.txtTitle.setTextColor(Color.parseColor("#b49758"));
            	
            	
            	// widthPixels reflects the current orientation, so the same device can pick
            	// different bands in portrait and landscape.
            	DisplayMetrics dm = ctxt.getResources().getDisplayMetrics();
                if (dm.widthPixels >= 1100) {
                	holder.txtTitle.setPadding(400, 20, 20, 0);
                	holder.txtTitle.setBackgroundResource(R.drawable.tablecellup0big);
                } else if (dm.widthPixels >= 600) {
                	holder.txtTitle.setPadding(300, 20, 20, 0);
                	holder.txtTitle.setBackgroundResource(R.drawable.tablecellup0);
                } else {
                	holder.txtTitle.setPadding(200, 10, 10, 0);
                	holder.txtTitle.setBackgroundResource(R.drawable.tablecellup0);
                }
            	
            	
            	
            } else if (searchArrayList.get(position).getSort() == 2) {
            	DisplayMetrics dm = ctxt.getResources().getDisplayMetrics();
                if (dm.widthPixels >= 1100) {
                	holder.txtTitle.setBackgroundResource(R.drawable.tablecellup1big);
                } else {
                	holder.txtTitle.setBackgroundResource(R.drawable.tablecellup1);
                }
            	holder.txtTitle.setTextColor(Color.parseColor("#b49758"));

            	
            } else {
            	DisplayMetrics dm = ctxt.getResources().getDisplayMetrics();
                if (dm.widthPixels >= 1100) {
                	holder.txtTitle.setBackgroundResource(R.drawable.tablecellupbig);
                } else {
                	holder.txtTitle.setBackgroundResource(R.drawable.tablecellup);
                }
            	
            }

            return view;
        }

        static class ViewHolder {
            TextView txtTitle;
        }

}
