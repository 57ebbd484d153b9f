package com.pelsatec.yabus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashOpensMainWithMap() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        System.out.println("anim: " + splash.logoView.getAnimation() + " started=" + (splash.logoView.getAnimation()!=null && splash.logoView.getAnimation().hasStarted()));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("next=" + next);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 50; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
        System.out.println("frag=" + main.getSupportFragmentManager().findFragmentById(R.id.content_frame));
        System.out.println("markers=" + main.mapFragment.markersByNumber.keySet());
    }
}
