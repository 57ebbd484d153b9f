// Stand-in for Google Play services' map classes: the map's gesture and control settings, kept only.
package com.google.android.gms.maps;

public final class UiSettings {
    /**
     * A public field here; the library reads it through isZoomControlsEnabled().
     */
    public boolean zoomControls;

    public void setZoomControlsEnabled(boolean enabled) {
        this.zoomControls = enabled;
    }
}
