/*
 * Renders listSearch items as single-TextView rows styled by getSort, in the same way as
 * ListAdapter except for its paddings. For sort 1 the left padding is smaller, 400, 200 or 100
 * pixels depending on the screen width, and the bottom padding equals the top. Backgrounds for
 * sort 2 and other values switch at a width of 1100 pixels.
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

public class ListAdapterLeft extends BaseAdapter {
        private LayoutInflater mInflater;
        /**
         * Static and shared by every instance, so the newest constructor call decides which list
         * all of these adapters show.
         */
        private static ArrayList<listSearch> searchArrayList;
        private Context ctxt;

        public ListAdapterLeft(Context context, ArrayList<listSearch> results) {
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
            // The position doubles as the id, so ids do not stay with items when the list changes.
            return position;
        }

        
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call, ignoring convertView, with no parent so the root
            // layout params are dropped.
            View view = mInflater.inflate(R.layout.listitemtview, null);
            ViewHolder holder = new ViewHolder();


            holder.txtTitle = (TextView) view.findViewById(R.id.itemName);

            view.setTag(holder);
            

            holder.txtTitle.setText(searchArrayList.get(position).getTitle());
            
            

            // Example: on a 720-pixel-wide screen, sort 1 gives padding 200, 20, 20, 20 and the
            // tablecellup0 background; below 600 pixels it gives 100, 10, 10, 10.
            if(searchArrayList.get(position).getSort() == 1){
            	
            	holder.txtTitle.setTextColor(Color.parseColor("#b49758"));
            	
            	
            	DisplayMetrics dm = ctxt.getResources().getDisplayMetrics();
                if (dm.widthPixels >= 1100) {
                	holder.txtTitle.setPadding(400, 20, 20, 20);
                	holder.txtTitle.setBackgroundResource(R.drawable.tablecellup0big);
                } else if (dm.widthPixels >= 600) {
                	holder.txtTitle.setPadding(200, 20, 20, 20);
                	holder.txtTitle.setBackgroundResource(R.drawable.tablecellup0);
                } else {
                	holder.txtTitle.setPadding(100, 10, 10, 10);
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
