/*
 * Backs a list of line search results. Each item is a ContentValues whose LABEL, SENTIDO and
 * DESTINATION entries fill the three text views of a result row. A row is inflated only when the
 * list has no recycled view to hand back.
 */
package com.pelsatec.yabus;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

class LineSearchAdapter extends BaseAdapter {


    final FragmentFindStopLine fragment;
    private Activity activity;
    private ArrayList items;
    private LayoutInflater inflater=null;

    public LineSearchAdapter(FragmentFindStopLine fragment, Activity a, ArrayList items) {
        super();
        this.fragment = fragment;
        activity = a;
        this.items = items;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart; SearchLineClickListener reads the
        // row's text views instead.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View vi=convertView;
        // The cast assumes every element of items is a ContentValues; any other element throws
        // ClassCastException here.
        ContentValues item = (ContentValues) items.get(position);
        if(convertView==null) {
            vi = inflater.inflate(R.layout.layout_search_line_result_row,null);
        }

        // These lookups run on every call, for new rows and for recycled ones alike, so a reused
        // row always gets all three texts overwritten.
        TextView text1 = (TextView) vi.findViewById(R.id.lineNumberTextView);
        TextView text2 = (TextView) vi.findViewById(R.id.lineDirectionTextView);
        TextView text3 = (TextView) vi.findViewById(R.id.destinoTextView);
        text1.setText(item.getAsString("LABEL"));
        text2.setText(item.getAsString("SENTIDO"));

        text3.setText(item.getAsString("DESTINATION"));

        return vi;
    }


}
