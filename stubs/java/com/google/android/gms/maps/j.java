// Stand-in for Google Play services' map classes: the info-window adapter (a draws the whole window, else b).
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.d;

public interface j {
    View a(d marker);

    View b(d marker);
}
