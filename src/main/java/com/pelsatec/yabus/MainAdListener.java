package com.pelsatec.yabus;

import com.google.android.gms.ads.AdListener;

/**
 * Each time an interstitial closes, the activity loads another interstitial.
 */
class MainAdListener extends AdListener {

    final MainActivity mainActivity;

    MainAdListener(MainActivity activity) {

        this.mainActivity = activity;
    }

    @Override
    public void onAdClosed() {
        this.mainActivity.loadInterstitialAd();
    }
}
