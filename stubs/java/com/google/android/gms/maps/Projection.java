// Stand-in for Google Play services' map classes: turns the camera and the view's size into what is visible.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final GoogleMap map;

    Projection(GoogleMap map) {
        this.map = map;
    }

    public VisibleRegion getVisibleRegion() {
        // Only getVisibleRegion here; the library's Projection also converts between screen points
        // and LatLng.
        return new VisibleRegion(map.visibleBounds());
    }
}
