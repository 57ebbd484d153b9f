// Stand-in for Google's mobile ads SDK: the interstitial. A load marks it loaded; showing shows nothing and
// at once tells the listener that the ad closed.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public final Context context;
    public String unitId;
    public int loads;
    public int shows;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loads++;
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Runs even when not loaded, where the SDK shows nothing until an ad loads.
     */
    public void show() {
        shows++;
        loaded = false;
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
