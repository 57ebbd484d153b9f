/*
 * Queries the stop database, off the UI thread, for the stops inside the map fragment's bounding
 * box, then refreshes the markers on the UI thread. The bounds are read from the fragment's
 * min/max fields when doInBackground runs, not when the task is created. A camera change in
 * between can therefore alter them.
 */
package com.pelsatec.yabus;

import android.content.ContentValues;
import android.os.AsyncTask;

import java.util.ArrayList;

class StopAreaSearchTask extends AsyncTask<Void, Void, ArrayList> {

    final MapFragmento mapFragment;

    StopAreaSearchTask(MapFragmento parent) {
        this.mapFragment = parent;
    }

    protected ArrayList queryStopsInArea(Void... params) {
        this.mapFragment.stopDatabase.openForWriting();

        // The argument order is min latitude, max latitude, min longitude, max longitude.
        ArrayList<ContentValues> json =
        this.mapFragment.stopDatabase.findStopsInArea(
                this.mapFragment.minLatitude, this.mapFragment.maxLatitude,
                this.mapFragment.minLongitude, this.mapFragment. maxLongitude);

        // The database is closed before returning, so each task opens its own connection.
        this.mapFragment.stopDatabase.close();

        return json;
    }

    protected void showStopsInArea(ArrayList results) {

        this.mapFragment.updateMarkers(results);
    }

    protected void updateProgress(Void... progress) {
        // Do nothing
    }

    @Override
    protected ArrayList doInBackground(Void... params) {
        return queryStopsInArea(params);
    }

    @Override
    protected void onPostExecute(ArrayList results) {
        showStopsInArea(results);
    }

    @Override
    protected void onProgressUpdate(Void... progress) {
        updateProgress(progress);
    }
}
