/*
 * Drives MainActivity through its drawer, the about screen, the back confirmation, the
 * interstitial counters and the app-indexing lifecycle. None of these tests starts the operator
 * stub.
 */
package com.pelsatec.yabus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void drawerSwitchesBetweenMapLinesAndFavouritesAndCloses() throws Exception {
        MainActivity main = Screen.startMain();
        MapFragmento map = main.mapFragment;
        // The home item opens the drawer; frames then draws until its slide animation ends, before
        // isDrawerOpen is read.
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        Screen.frames(main);
        assertTrue(main.drawerLayout.isDrawerOpen(GravityCompat.START));

        // Choosing lines keeps the same map fragment and only switches its mode.
        Screen.drawer(main, R.id.item_navigation_drawer_lines);
        assertFalse(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertSame(map, main.mapFragment);
        assertEquals("mostrarLineas", map.mode);

        // Favourites puts the favourites fragment into the content frame.
        Screen.drawer(main, R.id.item_navigation_drawer_favorites);
        assertSame(main.favoritesFragment, main.getSupportFragmentManager().findFragmentById(R.id.content_frame));
        assertEquals("Favoritos", main.actionBar.getTitle());

        // Choosing maps builds a new map fragment, so map now refers to the old one; the new one
        // is in stop mode and shows stop 1310's marker.
        Screen.drawer(main, R.id.item_navigation_drawer_maps);
        assertNotSame(map, main.mapFragment);
        assertSame(main.mapFragment, main.getSupportFragmentManager().findFragmentById(R.id.content_frame));
        assertEquals("mostrarParadas", main.mapFragment.mode);
        assertEquals("Buscar parada->", main.actionBar.getTitle());
        assertTrue(main.mapFragment.markersByNumber.containsKey("1310"));
    }

    @Test
    public void aboutScreenHasItsBarColourMenuAndBackButton() throws Exception {
        MainActivity main = Screen.startMain();
        Screen.drawer(main, R.id.item_navigation_drawer_about);
        // The about item starts AboutActivity by intent; Robolectric only records it, so it is
        // built here from that intent.
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());

        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        TypedValue dark = new TypedValue();
        screen.getTheme().resolveAttribute(R.attr.colorPrimaryDark, dark, true);
        // The status bar takes the theme's colorPrimaryDark.
        assertEquals(dark.data, screen.getWindow().getStatusBarColor());
        MenuItem item = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_about);
        assertTrue(screen.onOptionsItemSelected(item));
        screen.findViewById(R.id.floatingBackButton).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backAsksBeforeClosing() throws Exception {
        MainActivity main = Screen.startMain();
        // Back shows a dialog: its negative button keeps the activity and its positive button
        // finishes it.
        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StartApp.settle();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void everyTenthSearchShowsTheInterstitialAndCountersSurviveAPause() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Setup already sends an ad request to the banner.
        assertNotNull(main.adView.request);
        // Nine stop searches show no interstitial and the tenth shows one.
        for (int i = 0; i < 9; i++) {
            main.refreshStops();
        }
        assertEquals(0, main.interstitialAd.shows);
        main.refreshStops();
        assertEquals(1, main.interstitialAd.shows);
        assertTrue(main.interstitialAd.isLoaded());

        for (int i = 0; i < 3; i++) {
            main.refreshLines();
        }
        // Pausing saves both counters: 3 line searches, and 0 stop searches because that counter
        // went back to 0 when the interstitial showed.
        controller.pause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(main);
        assertEquals(3, preferences.getInt("myCounter_search_lines", -1));
        assertEquals(0, preferences.getInt("myCounter_search_stops", -1));
        // Planting 8 before resume proves the counter is read back: the next line search makes 9
        // and shows nothing, and the one after makes 10 and shows the second interstitial.
        preferences.edit().putInt("myCounter_search_lines", 8).commit();
        controller.resume();
        main.refreshLines();
        assertEquals(1, main.interstitialAd.shows);
        main.refreshLines();
        assertEquals(2, main.interstitialAd.shows);
    }

    @Test
    public void viewActionFollowsStartAndStopAndKeyboardChangesToast() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // started lists the app-indexing actions begun and not yet ended; setup adds a ViewAction
        // and stopping removes it.
        java.util.List<Action> started = AppIndex.AppIndexApi.started;
        int running = started.size();
        assertEquals("http://schema.org/ViewAction", started.get(running - 1).type);
        controller.pause().stop();
        assertEquals(running - 1, started.size());

        // A default Configuration is enough to raise the "keyboard visible" toast.
        controller.get().onConfigurationChanged(new Configuration());
        assertEquals("keyboard visible", ShadowToast.getTextOfLatestToast());
    }
}
