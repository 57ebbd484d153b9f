// Stand-in for Google's mobile ads SDK: the ad request builder.
package com.google.android.gms.ads;

public final class f {
    public d a() {
        return new d();
    }
}
