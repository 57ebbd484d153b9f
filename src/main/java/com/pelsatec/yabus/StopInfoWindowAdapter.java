/*
 * Builds the custom info window for a stop marker. It shows the stop number from the marker title,
 * the marker snippet, and one row per line serving the stop, read from the stop database. One
 * inflated view is reused and refilled on every call. Because getInfoWindow returns it, the map
 * uses it as the whole window and does not consult getInfoContents.
 */
package com.pelsatec.yabus;

import android.content.ContentValues;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelsatec.yabus.log.TitleCaser;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;

public class StopInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    final MapFragmento mapFragment;

    private View infoWindowView;

    private ContentValues cachedValues;

    StopInfoWindowAdapter(MapFragmento parent) {

        this.mapFragment = parent;

        this.cachedValues = null;

        LayoutInflater inflater = parent.getActivity().getLayoutInflater();

        // Inflated once with no parent. Each getInfoWindow call rewrites its three text views, so
        // only the latest marker's content is held.
        this.infoWindowView = inflater.inflate(R.layout.map_info_window_item, null);
    }

    @Override
    public View getInfoWindow(Marker marker) {

        TextView header1 = (TextView) this.infoWindowView.findViewById(R.id.txtHeader1);

        TextView header2 = (TextView) this.infoWindowView.findViewById(R.id.txtHeader2);

        TextView header3 = (TextView) this.infoWindowView.findViewById(R.id.txtHeader3);

        // The stop-number label and the title are joined here with no separator added.
        header1.setText(mapFragment.getResources().getString(R.string.stopNumber) + marker.getTitle());

        header2.setText(marker.getSnippet());

        //Get the lines information and display it on the info window
        mapFragment.stopDatabase.openForWriting();

        // The database is opened and closed around this lookup each time a window is drawn, on the
        // thread that calls getInfoWindow.
        ArrayList<ContentValues> lines = mapFragment.stopDatabase.getStopLines(marker.getTitle());

        mapFragment.stopDatabase.close();

        String msg = "";

        for (ContentValues line : lines) {

            String title = TitleCaser.toTitleCase(line.getAsString("DESTINY"));
            // Each row is the LABEL value, a colon, the title-cased DESTINY value and a newline.
            msg += line.getAsString("LABEL") + ": " + title + "\n";
        }

        // Drops the trailing newline of the last row, e.g. "1: Centro\n2: Playa\n" becomes "1:
        // Centro\n2: Playa". A stop with no known lines shows an empty line list.
        header3.setText(msg.isEmpty() ? msg : msg.substring(0, msg.length() - 1));

        return this.infoWindowView;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
