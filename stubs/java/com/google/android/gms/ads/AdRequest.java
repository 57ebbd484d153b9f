// Stand-in for Google's mobile ads SDK (no ad service here): an ad request, and its builder.
package com.google.android.gms.ads;

public final class AdRequest {
    /** A test device's id. */
    public static final String DEVICE_ID_EMULATOR = "TEST_EMULATOR";

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
