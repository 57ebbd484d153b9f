// Stand-in for Google Play services' map classes: a marker on the map stand-in.
package com.google.android.gms.maps.model;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {
    public final MarkerOptions options;
    /**
     * Read as a public field; the library's Marker offers isVisible() instead.
     */
    public boolean visible = true;
    /** The info window as the map's adapter drew it, or null while it is hidden. */
    public View window;
    private boolean windowShown;
    private final GoogleMap map;

    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        map.redraw();
    }

    public void remove() {
        map.remove(this);
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    public String getSnippet() {
        return options.snippet;
    }

    public void showInfoWindow() {
        map.showWindow(this);
        windowShown = true;
    }

    public void hideInfoWindow() {
        window = null;
        windowShown = false;
        map.redraw();
    }

    public boolean isInfoWindowShown() {
        return windowShown;
    }
}
