package com.pelsatec.yabus;

import com.google.android.gms.maps.l;
import com.google.android.gms.maps.model.d;

class MarkerInfoClickListener implements  l {

    final MapFragmento mapFragment;

    MarkerInfoClickListener(MapFragmento parent) {

        this.mapFragment = parent;
    }

    @Override
    public void a(d marker) {
        //Center on the marker
        String stopNumber = marker.c();

        // Recentering runs before the info window is rebuilt for the same marker.
        this.mapFragment.centerOnStop(stopNumber);

        //Build and show the marker info window
        this.mapFragment.showMarkerInfo(marker);
    }
}
