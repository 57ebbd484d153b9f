// Stand-in for Google's mobile ads SDK (no ad service here): an ad request; a is a test device's id.
package com.google.android.gms.ads;

public final class d {
    public static final String a = "TEST_EMULATOR";
}
