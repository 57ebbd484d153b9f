// Stand-in for Google Play services' map classes: a marker on the map stand-in.
package com.google.android.gms.maps.model;

import android.view.View;

import com.google.android.gms.maps.c;

public final class d {
    public final MarkerOptions options;
    public boolean visible = true;
    /** The info window as the map's adapter drew it, or null while it is hidden. */
    public View window;
    private boolean windowShown;
    private final c map;

    public d(c map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public void a(boolean visible) {
        this.visible = visible;
        map.redraw();
    }

    public void a() {
        map.remove(this);
    }

    public LatLng b() {
        return options.position;
    }

    public String c() {
        return options.title;
    }

    public String d() {
        return options.snippet;
    }

    public void e() {
        map.showWindow(this);
        windowShown = true;
    }

    public void f() {
        window = null;
        windowShown = false;
        map.redraw();
    }

    public boolean g() {
        return windowShown;
    }
}
