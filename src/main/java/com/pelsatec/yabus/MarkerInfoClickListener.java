/*
 * Tapping a marker's info window centres the map on that stop, found by the marker title.
 */
package com.pelsatec.yabus;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

class MarkerInfoClickListener implements  GoogleMap.OnInfoWindowClickListener {

    final MapFragmento mapFragment;

    MarkerInfoClickListener(MapFragmento parent) {

        this.mapFragment = parent;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        //Center on the marker
        String stopNumber = marker.getTitle();

        // Centring runs before showMarkerInfo, which receives the marker itself.
        this.mapFragment.centerOnStop(stopNumber);

        //Build and show the marker info window
        this.mapFragment.showMarkerInfo(marker);
    }
}
