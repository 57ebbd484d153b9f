// Stand-in for Google Play services' map classes: the marker click listener; false lets the map show the info window.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.d;

public interface n {
    boolean a(d marker);
}
