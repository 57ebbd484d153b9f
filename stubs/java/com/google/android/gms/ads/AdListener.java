// Stand-in for Google's mobile ads SDK: the ad listener, told when an ad closes.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }
}
