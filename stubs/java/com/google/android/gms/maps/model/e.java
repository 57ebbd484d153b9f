// Stand-in for Google Play services' map classes: a shape drawn on the map stand-in.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.c;

public final class e {
    public final PolygonOptions options;
    private final c map;
    private boolean visible = true;

    public e(c map, PolygonOptions options) {
        this.map = map;
        this.options = options;
    }

    public void a() {
        visible = false;
        map.remove(this);
    }

    public boolean b() {
        return visible;
    }
}
