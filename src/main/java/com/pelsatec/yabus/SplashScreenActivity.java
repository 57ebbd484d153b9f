/*
 * Splash activity that shows its layout and attaches the slide_in animation to the logo image,
 * with SplashAnimationListener receiving the animation's events.
 */
package com.pelsatec.yabus;

import android.app.Activity;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class SplashScreenActivity extends Activity {

    ImageView logoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        this.logoView = (ImageView)findViewById(R.id.imageViewSplashScreenLogo);
        Animation myFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in);
        // The listener is set before the animation is attached to the view, so it is in place
        // before any animation event.
        myFadeInAnimation.setAnimationListener(new SplashAnimationListener(this));
        this.logoView.setAnimation(myFadeInAnimation);
    }
}
