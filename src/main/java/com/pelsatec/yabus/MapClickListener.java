/*
 * Tapping an empty area of the map hides the stop-times panel, then hides the soft keyboard.
 */
package com.pelsatec.yabus;

import android.util.Log;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

class MapClickListener implements GoogleMap.OnMapClickListener {

    final MapFragmento mapFragment;

    MapClickListener(MapFragmento parent) {

        this.mapFragment = parent;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (mapFragment.debugLogs) {
            Log.v("rowan", "mMap.setOnMapClickListener(): On focus on search text");
        }

        // The keyboard lookup needs the map fragment's view to be non-null to get its window
        // token.
        mapFragment.stopTimeFragment.hideStop();
        // Hide the keyboard
        mapFragment.inputMethodManager.hideSoftInputFromWindow(mapFragment.getView().getWindowToken(), 0);
    }
}
