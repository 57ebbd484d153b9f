// Stand-in for Google Play services' map classes: turns the camera and the view's size into what is visible.
package com.google.android.gms.maps;

public final class Projection {
    private final c map;

    Projection(c map) {
        this.map = map;
    }

    public VisibleRegion a() {
        return new VisibleRegion(map.visibleBounds());
    }
}
