// Stand-in for Google's mobile ads SDK: the ad listener; a() is told that an ad closed.
package com.google.android.gms.ads;

public class a_2 {
    public void a() {
    }
}
