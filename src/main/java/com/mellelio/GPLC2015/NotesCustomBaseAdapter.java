/*
 * Renders notes and their headings for a ListView. getView builds a fresh row_note view each time
 * and fills the session label and note text from the NotesSearchResults at that position. It then
 * hides an empty session label and restyles heading rows.
 */
package com.mellelio.GPLC2015;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapter that shows NotesSearchResults rows in row_note layouts. Heading rows (page id -3000 and
 * below) show their text bold in gold; note rows show their session label above the note.
 */
public class NotesCustomBaseAdapter extends BaseAdapter {
    private static ArrayList<NotesSearchResults> searchArrayList;

    private LayoutInflater mInflater;

    public NotesCustomBaseAdapter(Context context, ArrayList<NotesSearchResults> results) {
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
        // A new row is inflated on every call, so heading styling never carries over.
        View view = mInflater.inflate(R.layout.row_note, null);
        TextView txtSession = (TextView) view.findViewById(R.id.session);
        TextView txtNote = (TextView) view.findViewById(R.id.note);

        NotesSearchResults sr = searchArrayList.get(position);
        txtSession.setText(sr.getChecklistSession());
        txtNote.setText(sr.getChecklist());

        // An empty session is set to GONE, so the note moves up instead of leaving a blank line.
        if (sr.getChecklistSession().length() < 1) {
            txtSession.setVisibility(View.GONE);
        }
        // The threshold is inclusive: page id -3000 is styled as a heading, -2999 is not.
        if (sr.getPageID() <= -3000) {
            txtNote.setTypeface(null, Typeface.BOLD);
            // parseColor reads "#rrggbb" as fully opaque.
            txtNote.setTextColor(Color.parseColor("#b49758"));
        }

        return view;
    }
}
