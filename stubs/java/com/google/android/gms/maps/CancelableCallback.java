// Stand-in for Google Play services' map classes: told when a camera animation ends.
package com.google.android.gms.maps;

public interface CancelableCallback {
    void a();
}
