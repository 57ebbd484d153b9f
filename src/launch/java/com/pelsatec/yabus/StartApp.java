/*
 * Starts the operator stub as a child process, points the app's arrival and schema requests at it
 * through system properties, and then drives the splash and main activities on Robolectric's
 * paused main looper. That looper runs only when told to, so settle mixes simulated idle time with
 * real sleeps to let background threads post their results. The other tests reuse
 * startOperatorService and settle, and each caller starts the stub before it builds an activity.
 */
package com.pelsatec.yabus;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;

/**
 * Starts the app with Robolectric as its host: the bus operator's stand-in first, then the launcher
 * activity, as a device would. Once the splash has opened the main screen and the map has settled, it
 * saves what the screen shows to target/main-screen.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** Starts stubs/operator_service.py on a free loopback port and points the app's settings at it. */
    public static Process startOperatorService() throws Exception {
        // The script path is relative, so the run must start in the project root with python3 on
        // the path; standard error is merged into the output read next.
        Process service = new ProcessBuilder("python3", "stubs/operator_service.py").redirectErrorStream(true).start();
        // The stub's first printed line carries the port after its first five characters; if the
        // stub exits without printing, readLine returns null and this throws NullPointerException.
        String port = new BufferedReader(new InputStreamReader(service.getInputStream())).readLine().substring(5);
        System.setProperty("yabus.arrivals.url", "http://127.0.0.1:" + port + "/emt-proxy-server/last/");
        System.setProperty("yabus.schema.url", "http://127.0.0.1:" + port + "/data/mapasLineas/linea%s%s.png");
        return service;
    }

    /** Runs the main thread's queue while the app's background tasks finish. */
    public static void settle() throws InterruptedException {
        // Forty rounds give 4 s of simulated main-looper time and about 1 s of real time; idleFor
        // only moves the fake clock, so the sleep is what lets real worker threads finish and post
        // back.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
    }

    @Test
    public void start() throws Exception {
        Process service = startOperatorService();
        try {
            SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            // Three simulated seconds let the splash's delayed work run; Robolectric only records
            // the activity it starts, so that intent is built by hand below.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent next = shadowOf(splash).getNextStartedActivity();
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            settle();

            View screen = main.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The target directory must already exist, or FileOutputStream throws
            // FileNotFoundException.
            File file = new File("target/main-screen.png").getAbsoluteFile();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality of 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Main screen saved to " + file);
        } finally {
            // The stub is killed even when a step above throws.
            service.destroy();
        }
    }
}
