/*
 * Tapping the search field closes any open marker info window and hides the stop-times panel,
 * logging each step when debug logs are on.
 */
package com.pelsatec.yabus;

import android.util.Log;
import android.view.View;

import com.pelsatec.yabus.log.CallerLocation;

class SearchClickListener implements View.OnClickListener {

    final MapFragmento mapFragment;

    SearchClickListener(MapFragmento parent) {

        this.mapFragment = parent;
    }

    @Override
    public void onClick(View v) {

        if (this.mapFragment.debugLogs) {
            Log.v(this.mapFragment.logTag, CallerLocation.getCallerLocation() + "On Click on search text");
        }

        if (this.mapFragment.debugLogs) {
            Log.v(this.mapFragment.logTag, CallerLocation.getCallerLocation() + "Hiding stoptimefragment");
        }

        // Close any open marker info window
        this.mapFragment.hideInfoWindows();

        // Runs after the info windows close, so both overlays are cleared before the user types.
        this.mapFragment.stopTimeFragment.hideStop();
    }
}
