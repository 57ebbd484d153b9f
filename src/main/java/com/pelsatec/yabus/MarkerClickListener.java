package com.pelsatec.yabus;

import com.google.android.gms.maps.model.d;
import com.google.android.gms.maps.n;

class MarkerClickListener implements  n {

    final MapFragmento mapFragment;

    boolean consumeClick;

    MarkerClickListener(MapFragmento parent) {

        this.mapFragment = parent;

        // Returned from every click. No method here changes it.
        this.consumeClick = true;
    }

    @Override
    public boolean a(d marker) {

        // The stop panel closes before the map recenters on the tapped stop.
        this.mapFragment.stopTimeFragment.hideStop();

        marker.e();

        String stopNumber = marker.c();

        //Center on selected marker
        mapFragment.centerOnStop(stopNumber);

        return this.consumeClick;
    }
}
