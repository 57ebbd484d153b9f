/*
 * Shared user actions for the tests: starting and settling the main activity, sending synthetic
 * touches, tapping a marker or its info window at screen points taken from the map, opening drawer
 * items, and reading text from views. Actions that start background work end with StartApp.settle,
 * so callers can assert right away.
 */
package com.pelsatec.yabus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;

import org.robolectric.Robolectric;

import java.time.Duration;

/** What the tests do on the app's screens, as a user would. */
final class Screen {
    static MainActivity startMain() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartApp.settle();
        return main;
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Each event uses the current uptime as both its down time and its event time.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /** Taps a stop's marker on the map, or its shown info window. */
    static void tapMarker(MapFragmento map, String stop, boolean window) throws InterruptedException {
        Marker marker = map.markersByNumber.get(stop);
        float[] at = map.googleMap.toScreen(marker.getPosition());
        // For the window, the tap lands above the anchor by the icon's height plus half the
        // window's measured height, the window's middle; for the marker it lands 2 pixels above
        // the anchor.
        float above = window ? marker.options.icon.bitmap.getHeight() + marker.window.getMeasuredHeight() / 2f : 2;
        tap(map.supportMapFragment.getView(), at[0], at[1] - above);
        StartApp.settle();
    }

    /** Draws the screen frame by frame, as a device does, so that animated views such as the drawer move. */
    static void frames(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // Sixty draws 16 ms apart cover about a second of animation time.
        for (int i = 0; i < 60; i++) {
            screen.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    static void drawer(MainActivity main, int item) throws InterruptedException {
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(item, 0);
        StartApp.settle();
        frames(main);
    }

    static String text(View root, int id) {
        // Throws if id is missing under root or is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
