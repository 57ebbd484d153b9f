// Stand-in for Google Play services' map classes: the part of the map on screen, e = its bounds.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

public final class VisibleRegion {
    public final LatLngBounds e;

    VisibleRegion(LatLngBounds bounds) {
        this.e = bounds;
    }
}
