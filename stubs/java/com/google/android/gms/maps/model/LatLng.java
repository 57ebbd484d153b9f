// Stand-in for Google Play services' map classes (not available off a device): a point, a = latitude, b = longitude.
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double a;
    public final double b;

    public LatLng(double latitude, double longitude) {
        this.a = latitude;
        this.b = longitude;
    }
}
