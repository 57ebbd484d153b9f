// Stand-in for Google Play services' map classes: the points and colours of a new shape.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions {
    public final List<LatLng> points = new ArrayList<LatLng>();
    public int strokeColor;
    public int fillColor;
    public float strokeWidth;

    public PolygonOptions a(LatLng point) {
        points.add(point);
        return this;
    }

    public PolygonOptions a(int color) {
        this.strokeColor = color;
        return this;
    }

    public PolygonOptions b(int color) {
        this.fillColor = color;
        return this;
    }

    public PolygonOptions a(float width) {
        this.strokeWidth = width;
        return this;
    }
}
