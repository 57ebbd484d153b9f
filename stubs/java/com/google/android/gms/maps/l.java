// Stand-in for Google Play services' map classes: the info-window click listener.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.d;

public interface l {
    void a(d marker);
}
