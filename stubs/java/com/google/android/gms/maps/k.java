// Stand-in for Google Play services' map classes: the camera-change listener.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public interface k {
    void a(CameraPosition position);
}
