// Stand-in for Google Play services' map classes: the map click listener.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public interface m {
    void a(LatLng point);
}
