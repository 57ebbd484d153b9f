/*
 * Handles a tap on a line search result. It reads the line number, direction and destination back
 * from the row's text views, where LineSearchAdapter wrote them, and passes them to the fragment's
 * selectLine.
 */
package com.pelsatec.yabus;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pelsatec.yabus.log.CallerLocation;

class SearchLineClickListener implements AdapterView.OnItemClickListener {

    final FragmentFindStopLine fragment;
    SearchLineClickListener(FragmentFindStopLine fragment) {
        this.fragment = fragment;
    }

    /**
     * The position and id arguments go unused; the tapped row's own views are the only source,
     * since every row's id is 0.
     */
    @Override
    public void onItemClick(AdapterView arg0, View v, int arg2, long arg3) {
        // Get values
        TextView lineNumber = (TextView) v.findViewById(R.id.lineNumberTextView);
        TextView direction = (TextView) v.findViewById(R.id.lineDirectionTextView);
        TextView destino = (TextView) v.findViewById(R.id.destinoTextView);
        // The three strings are whatever the row currently shows, in the same order that
        // selectLine takes them.
        String line_number = lineNumber.getText().toString();
        String line_direction = direction.getText().toString();
        String line_destino = destino.getText().toString();

        // Debug
        if(fragment.debug)Log.v(fragment.logTag, CallerLocation.getCallerLocation() + "Clicked on: " + line_number + " and Direction: " + line_direction + " Destino:" + line_destino);
        // Continue loading the line
        fragment.selectLine(line_number,line_direction, line_destino);


    }
}
