/*
 * Marker taps close the stop-times panel, open the marker's info window and centre the map on the
 * stop whose number is the marker title.
 */
package com.pelsatec.yabus;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

class MarkerClickListener implements  GoogleMap.OnMarkerClickListener {

    final MapFragmento mapFragment;

    boolean consumeClick;

    MarkerClickListener(MapFragmento parent) {

        this.mapFragment = parent;

        this.consumeClick = true;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {

        this.mapFragment.stopTimeFragment.hideStop();

        marker.showInfoWindow();

        String stopNumber = marker.getTitle();

        //Center on selected marker
        mapFragment.centerOnStop(stopNumber);

        // consumeClick is always true, which tells the map the tap was handled, so its default
        // marker behaviour does not run.
        return this.consumeClick;
    }
}
