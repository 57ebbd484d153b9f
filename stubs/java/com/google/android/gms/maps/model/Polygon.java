// Stand-in for Google Play services' map classes: a shape drawn on the map stand-in.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Polygon {
    public final PolygonOptions options;
    private final GoogleMap map;
    /**
     * Only remove clears this; the library's Polygon also has setVisible.
     */
    private boolean visible = true;

    public Polygon(GoogleMap map, PolygonOptions options) {
        this.map = map;
        this.options = options;
    }

    public void remove() {
        visible = false;
        map.remove(this);
    }

    public boolean isVisible() {
        return visible;
    }
}
