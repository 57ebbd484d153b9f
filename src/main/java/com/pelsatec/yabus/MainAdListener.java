package com.pelsatec.yabus;

import com.google.android.gms.ads.a_2;

/**
 * Each time a() is invoked, the activity loads another interstitial.
 */
class MainAdListener extends a_2 {

    final MainActivity mainActivity;

    MainAdListener(MainActivity activity) {

        this.mainActivity = activity;
    }

    @Override
    public void a() {
        this.mainActivity.loadInterstitialAd();
    }
}
