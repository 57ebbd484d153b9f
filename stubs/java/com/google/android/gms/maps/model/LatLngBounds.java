// Stand-in for Google Play services' map classes: a box, a = south-west corner, b = north-east corner.
package com.google.android.gms.maps.model;

public final class LatLngBounds {
    public final LatLng a;
    public final LatLng b;

    public LatLngBounds(LatLng southWest, LatLng northEast) {
        this.a = southWest;
        this.b = northEast;
    }
}
