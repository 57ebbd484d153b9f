package com.pelsatec.yabus;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelsatec.yabus.arrivals.ArrivalsAdapter;
import com.pelsatec.yabus.arrivals.ArrivalsFetcher;
import com.pelsatec.yabus.log.CallerLocation;
import com.pelsatec.yabus.log.TitleCaser;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

//variable sent to the background process
//First return processing
//last return postexec
public class ArrivalTimesTask extends AsyncTask<String, Void, JSONArray> {

    final FragmentStopTime stopTimeFragment;

    /**
     * Set from params[0] during the background fetch and read later in showArrivals.
     */
    String stopId;

    public ArrivalTimesTask(FragmentStopTime fragment) {

        this.stopTimeFragment = fragment;
    }

    //Format a response for the given stopId
    public String formatArrivals(String stopId, JSONArray arrivalsInfo) {

        // The returned text starts as no_bus_info and becomes the no-internet message when
        // offline. It is emptied once any arrival exists.
        String text = this.stopTimeFragment.getResources().getString(R.string.no_bus_info);

        //Prior connectivity check - for device without connection
        if (!isNetworkAvailable()) {
            text = this.stopTimeFragment.getActivity().getResources().getString(R.string.error_no_internet_message);

            if (this.stopTimeFragment.debug) {
                Log.v(this.stopTimeFragment.logTag, CallerLocation.getCallerLocation() + text);
            }
        }

        //Initialize the lines list (parent array)
        ArrayList<ArrayList<String>> lines = new ArrayList<ArrayList<String>>();

        try {
            //Try to access the arrival times for first and second buses for the line
            Hashtable<String, Integer> busTimeFirst = null;
            Hashtable<String, Integer> busTimeSecond = null;
            Hashtable<String, Integer> busDistanceFirst = null;
            Hashtable<String, Integer> busDistanceSecond = null;


            //If arrivals info has any results leave text param as ""
            if (arrivalsInfo.length() > 0) {
                text = "";
            }

            //Store the bus line information here
            JSONArray busLines = new JSONArray();

            //Format the times
            JSONObject lineInfo = new JSONObject();

            busTimeFirst = new Hashtable<String, Integer>();
            busTimeSecond = new Hashtable<String, Integer>();
            busDistanceFirst = new Hashtable<String, Integer>();
            busDistanceSecond = new Hashtable<String, Integer>();

            //Store each bus line result as an independent list in the ArrayList
            ArrayList<String> aBus = null;

            // The first arrival of a line is only recorded. An entry is emitted when a later
            // arrival of the same line appears, pairing the first time and distance with the
            // latest. E.g. line 5 at 3 then 12 minutes gives one entry with first 3 and second 12.
            // A line with a single arrival gives no entry.
            for (int i = 0; i < arrivalsInfo.length(); i++) {

                String line = arrivalsInfo.getJSONObject(i).getString("lineId");
                String busId = arrivalsInfo.getJSONObject(i).getString("busId");

                String title = arrivalsInfo.getJSONObject(i).getString("destination");
                title = TitleCaser.toTitleCase(title);

                //Convert distance to integer
                int distance = arrivalsInfo.getJSONObject(i).getInt("busDistance");
                // getInt throws JSONException when a field is missing or not numeric. The catch
                // below then returns the text computed so far and leaves the list untouched.
                int timeLeft = arrivalsInfo.getJSONObject(i).getInt("busTimeLeft");

                if (this.stopTimeFragment.debug) {
                    Log.v(this.stopTimeFragment.logTag, CallerLocation.getCallerLocation() + "busTimeLeft: " + timeLeft +"\n");
                }

                if (busTimeFirst.get(line) != null) {

                    busTimeSecond.put(line, timeLeft);
                    busDistanceSecond.put(line, distance);

                    lineInfo = new JSONObject();
                    lineInfo.accumulate("lineId", line);
                    if (this.stopTimeFragment.debug)
                        Log.v(this.stopTimeFragment.logTag, CallerLocation.getCallerLocation() + "getLineInfo operation: line= " + line);
                    lineInfo.accumulate("budId", busId);
                    lineInfo.accumulate("origin", title);
                    lineInfo.accumulate("destination", title);
                    lineInfo.accumulate("busDistanceFirst", busDistanceFirst.get(line));
                    lineInfo.accumulate("busTimeLeftFirst", busTimeFirst.get(line));
                    lineInfo.accumulate("busDistanceSecond", busDistanceSecond.get(line));
                    lineInfo.accumulate("busTimeLeftSecond", busTimeSecond.get(line));

                    busLines.put(lineInfo);

                    aBus = new ArrayList<String>();
                    aBus.add(line);
                    lines.add(aBus);
                } else {

                    //The line has not been seen earlier, this is the first bus
                    busTimeFirst.put(line, timeLeft);
                    busDistanceFirst.put(line, distance);
                }

            }

            // Needs the fragment's view. A failure here is caught below like a parse error.
            ExpandableListView listado = (ExpandableListView) stopTimeFragment.getView().findViewById(R.id.arriveTimeList);

            //Add on groups expand listener
            listado.setOnGroupExpandListener(new SingleGroupExpandListener(this, listado));

            //Assign custom adapter for the listView
            ArrivalsAdapter adapter = new ArrivalsAdapter(this.stopTimeFragment.getActivity(), this.stopTimeFragment.lineSchema, busLines, lines);
            // busLines and lines grow in step, one element each per emitted entry, so index i in
            // both refers to the same line.
            listado.setAdapter(adapter);

            listado.setVisibility(View.VISIBLE);



        } catch (Exception e) {
            // Failures are only printed. The caller still gets the text, and the list keeps its
            // previous adapter and visibility.
            e.printStackTrace();
        }

        return text;
    }

    //Get array of JSON objects containing the line info
    protected JSONArray fetchArrivals(String... params) {

        if (this.stopTimeFragment.debug) {
            Log.v(this.stopTimeFragment.logTag, CallerLocation.getCallerLocation() +params[0]);
        }

        ArrivalsFetcher arrivalsFetcher = new ArrivalsFetcher();

        // params[0] must be a numeric stop id, or Integer.parseInt throws NumberFormatException.
        // It is stored before that parse.
        this.stopId = params[0];

        // Stays an empty array when offline, which formatArrivals turns into the no-internet text.
        JSONArray arrivals = new JSONArray();

        if(isNetworkAvailable()){
            arrivals = arrivalsFetcher.getArrivals(Integer.parseInt(params[0]));
        } else{
            if (this.stopTimeFragment.debug) {
                Log.v(this.stopTimeFragment.logTag, CallerLocation.getCallerLocation() + this.stopTimeFragment.getActivity().getResources().getString(R.string.error_no_internet_message));
            }
        }

        return arrivals;
    }

    //Write the results of the async task to the TextView
    protected void showArrivals(JSONArray arrivals) {

        TextView arrivalTxt = (TextView) stopTimeFragment.getView().findViewById(R.id.textResult);

        TextView progressTxt = (TextView) stopTimeFragment.getView().findViewById(R.id.textProgressResult);

        // formatArrivals runs on the UI thread, so its connectivity check reflects display time,
        // which can differ from fetch time.
        String result = formatArrivals(this.stopId, arrivals);

        //keep the arrivals in the fragment
        this.stopTimeFragment.arrivals = arrivals;

        arrivalTxt.setText(result);

        //Hide the progress indicator bar
        ProgressBar progress = (ProgressBar) stopTimeFragment.getView().findViewById(R.id.progressBar1);
        // Progress bar and progress text are hidden whatever the outcome.
        progress.setVisibility(View.GONE);

        //Hide the progress text message
        progressTxt.setVisibility(View.GONE);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) this.stopTimeFragment.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network returns null, which counts as unavailable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    protected JSONArray doInBackground(String... params) {
        // Runs on a worker thread and only fetches. All view work waits for onPostExecute on the
        // UI thread.
        return fetchArrivals(params);
    }

    @Override
    protected void onPostExecute(JSONArray jsonArray) {
        // The panel's view is gone once the user has left the map, and then nothing is shown.
        if (stopTimeFragment.getView() != null) {
            showArrivals(jsonArray);
        }
    }
}
