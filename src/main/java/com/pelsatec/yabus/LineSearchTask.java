/*
 * Runs a stop database query for the stops of one line off the UI thread and hands the list to the
 * map fragment's showLineStops on the UI thread. Progress updates do nothing.
 */
package com.pelsatec.yabus;

import android.content.ContentValues;
import android.os.AsyncTask;

import java.util.ArrayList;

class LineSearchTask extends AsyncTask<String, Void, ArrayList> {

    final MapFragmento mapFragment;

    LineSearchTask(MapFragmento parent) {

        this.mapFragment = parent;
    }

    protected ArrayList queryLines(String... params) {
        // The database is opened and closed within each query. execute needs at least two string
        // parameters, or params[1] throws.
        this.mapFragment.stopDatabase.openForWriting();

        String uri = params[0];

        String stopLine = params[1];

        ArrayList<ContentValues> json = this.mapFragment.stopDatabase.getStopsForLine(uri, stopLine);

        this.mapFragment.stopDatabase.close();

        return json;
    }

    protected void showLineResults(ArrayList results) {

        this.mapFragment.showLineStops(results);
    }

    protected void updateProgress(Void... progress) {
        // Do nothing
    }

    @Override
    protected ArrayList doInBackground(String... params) {
        return queryLines(params);
    }

    @Override
    protected void onPostExecute(ArrayList results) {
        showLineResults(results);
    }

    @Override
    protected void onProgressUpdate(Void... progress) {
        updateProgress(progress);
    }
}
