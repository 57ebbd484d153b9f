/*
 * Backs a list of stop search results, each item a ContentValues with NUMBER, NAME and optionally
 * LINES_STRING. NUMBER and NAME fill the first two text views. When LINES_STRING is present, the
 * third view shows a localized prefix followed by the labels of the lines serving the stop,
 * fetched from the fragment's database each time a row is bound.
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

class StopSearchAdapter extends BaseAdapter {


    final FragmentFindStopLine fragment;
    private Activity activity;
    private ArrayList items;
    private LayoutInflater inflater=null;

    public StopSearchAdapter(FragmentFindStopLine fragment, Activity a, ArrayList items) {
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
        // All rows share id 0, so only position identifies an item.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View vi=convertView;
        ContentValues item = (ContentValues) items.get(position);
        if(convertView==null) {
            vi = inflater.inflate(R.layout.layout_search_result_row,null);
        }

        TextView text1 = (TextView) vi.findViewById(R.id.textSearchStopNumber);
        TextView text2 = (TextView) vi.findViewById(R.id.textSearchStopDescription);
        TextView text3 = (TextView) vi.findViewById(R.id.textSearchStopComment);
        text1.setText(item.getAsString("NUMBER"));
        text2.setText(item.getAsString("NAME"));

        // A null LINES_STRING collapses the comment line to zero height instead of filling it. A
        // recycled row gets its height back for a stop with lines.
        if(item.getAsString("LINES_STRING")== null)  {
            text3.setHeight(0);
        }
        else {
            text3.setMaxHeight(Integer.MAX_VALUE);
            // Starts from the localized prefix; each label is then appended as a space, the label
            // and a comma.
            String lineasStopStr = fragment.getResources().getString(R.string.lineas);
            // Collect the labels of the lines serving this stop
            fragment.database.openForWriting();
            ArrayList<ContentValues> lineasBusaray=fragment.database.getStopLines(item.getAsString("NUMBER"));
            fragment.database.close();

            for(ContentValues lineabus:lineasBusaray) {
                lineasStopStr += " " + lineabus.getAsString("LABEL") + ",";
            }
            // Drops the trailing comma: with labels 1 and 5 the text builds as the prefix plus "
            // 1, 5," and ends as the prefix plus " 1, 5".
            text3.setText(lineasStopStr.substring(0, lineasStopStr.length() - 1));
        }

        return vi;
    }


}
