/*
 * When the splash animation ends, starts the main activity and finishes the splash activity, so
 * back navigation does not return to the splash screen. Start and repeat events are ignored.
 */
package com.pelsatec.yabus;

import android.content.Intent;
import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener {

    final SplashScreenActivity splashActivity;

    SplashAnimationListener(SplashScreenActivity activity) {

        this.splashActivity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

        Intent mainIntent = new Intent(this.splashActivity, MainActivity.class);

        this.splashActivity.startActivity(mainIntent);

        this.splashActivity.finish();

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
