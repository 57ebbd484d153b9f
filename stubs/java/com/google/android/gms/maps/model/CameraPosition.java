// Stand-in for Google Play services' map classes: where the camera looks, a = target.
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng a;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.a = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
