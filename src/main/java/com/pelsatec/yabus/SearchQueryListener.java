/*
 * Drives the map's search box. Each text change counts the matching stops or lines, depending on
 * the map fragment's mode, and fades a dark overlay in or out. A submit opens the single match
 * when the latest count was exactly one.
 */
package com.pelsatec.yabus;

import android.animation.ObjectAnimator;
import android.content.ContentValues;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.widget.Toast;

import com.pelsatec.yabus.log.CallerLocation;

import java.util.ArrayList;

/**
 * resultCount carries the size of the latest search in onQueryTextChange over to onQueryTextSubmit. It is
 * 0 until a search runs.
 */
class SearchQueryListener implements SearchView.OnQueryTextListener {

    final MapFragmento mapFragment;

    private int resultCount;

    SearchQueryListener(MapFragmento parent) {

        this.mapFragment = parent;
    }

    //Manage stop results listener
    @Override
    public boolean onQueryTextSubmit(String query) {

        // Any count other than 1 takes the else branch and shows the multiple-results message,
        // including 0 before any search and 0 for no matches. With a count of 1, findStops runs
        // again and must return at least one row for get(0).
        if (this.resultCount == 1) {
            ArrayList<ContentValues> results = this.mapFragment.findStopFragment.findStops(query);

            //Show the result marker
            this.mapFragment.findStopFragment.selectStop(results.get(0).getAsString("NUMBER"));

            if (this.mapFragment.debugLogs) {
                Log.v(this.mapFragment.logTag, CallerLocation.getCallerLocation() + "showing : " + results.get(0).getAsString("NUMBER"));
            }
        } else {

            String noResultMsg = this.mapFragment.getResources().getString(R.string.multipleResultsFound);

            //Shows error message briefly
            Toast.makeText(this.mapFragment.getActivity(), noResultMsg, Toast.LENGTH_SHORT).show();
        }

        // Returning false lets the SearchView also run its default submit handling.
        return false;
    }

    //Manage results location listener
    @Override
    public boolean onQueryTextChange(String query) {

        //Close stop time fragment if any
        if (this.mapFragment.stopTimeFragment.isVisible()) {
            // The stop panel is hidden on every keystroke, including when the text is cleared.
            this.mapFragment.stopTimeFragment.hideStop();
        }

        if (query.length() > 0) {

            if ((query.toLowerCase() == query.toUpperCase()) ||
                    (query.length() > 0)) {

                //Searching for stop

                if ("mostrarParadas".equals(this.mapFragment.mode)) {
                    // In any mode other than these two, resultCount keeps its previous value.
                    this.resultCount = this.mapFragment.findStopFragment.countStops(query);

                    if (this.mapFragment.debugLogs) {
                        Log.v(this.mapFragment.logTag, CallerLocation.getCallerLocation() + "resultSize: " + resultCount);
                    }

                } else if ("mostrarLineas".equals(this.mapFragment.mode)) {
                    this.resultCount = this.mapFragment.findStopFragment.countLines(query);

                    if (this.mapFragment.debugLogs) {
                        Log.v(this.mapFragment.logTag, CallerLocation.getCallerLocation() + "resultSize: " + resultCount);
                    }
                }

                //Activate dark overlay to indicate results are available
                if (this.mapFragment.darkHoverView.getAlpha() == 0) {

                    // The fade from 0 to 0.5 starts only when the overlay is fully transparent, so
                    // later keystrokes do not restart it.
                    ObjectAnimator.ofFloat(this.mapFragment.darkHoverView, "alpha", 0f, 0.5f).start();

                    this.mapFragment.hideInfoWindows();
                }
            }
        } else {

            // Clearing the text hides the list and the results but leaves resultCount as it was.
            this.mapFragment.findStopFragment.hideList();
            this.mapFragment.findStopFragment.hideResults();

            // The fade back runs only when alpha is exactly 0.5; an overlay caught mid-fade is
            // left as is.
            if (this.mapFragment.darkHoverView.getAlpha() == 0.5) {
                ObjectAnimator.ofFloat(this.mapFragment.darkHoverView, "alpha", 0.5f, 0f).start();
            }
        }

        // Returning true marks the text change as handled by this listener.
        return true;
    }
}
