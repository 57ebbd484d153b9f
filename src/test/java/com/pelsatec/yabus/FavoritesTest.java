/*
 * Checks the favourites screen end to end against the real database and the operator stub.
 * Favourites saved straight into YabusDatabase show up as rows, the add dialog validates the stop
 * number before allowing OK, aliases can be edited, removal waits for confirmation, and the star
 * in the stop panel toggles a favourite. Each test gets a fresh stub and main activity, and ok()
 * confirms the latest dialog and then settles so its results reach the screen.
 */
package com.pelsatec.yabus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    private Process service;
    private MainActivity main;
    private YabusDatabase database;

    @Before
    public void start() throws Exception {
        service = StartApp.startOperatorService();
        main = Screen.startMain();
        database = new YabusDatabase(main);
    }

    @After
    public void stop() {
        // Killing the stub keeps each test from leaving a python process and its port behind.
        service.destroy();
    }

    private static AlertDialog dialog() {
        // Returns whichever dialog was shown last, so callers read it right after the click that
        // opens it.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void ok() throws InterruptedException {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle();
    }

    private View row(int position) {
        // getChildAt counts only the rows the ListView has created on screen.
        return main.favoritesFragment.listView.getChildAt(position);
    }

    @Test
    public void favouriteOpensTheMapOnItsStopWithArrivals() throws Exception {
        database.addFavorite("1393", "casa");
        // A null alias gives a favourite without a comment; row 0 is then checked to be 1393's.
        database.addFavorite("1310", null);
        Screen.drawer(main, R.id.item_navigation_drawer_favorites);
        assertEquals("Favoritos", main.actionBar.getTitle());
        assertEquals("LA ALMUDENA-CIUDAD LINEAL", Screen.text(row(0), R.id.textStopDescription));
        assertEquals("casa", Screen.text(row(0), R.id.textStopComment));
        // the row without a description, recycled for one with a description
        View recycled = main.favoritesFragment.adapter.getView(0, row(1), main.favoritesFragment.listView);
        // Row 1 belongs to the favourite without an alias and is passed as convertView; a positive
        // measured height shows the reused comment view was made visible again.
        View comment = recycled.findViewById(R.id.textStopComment);
        comment.measure(0, 0);
        assertTrue(comment.getMeasuredHeight() > 0);

        row(0).findViewById(R.id.textStopNumber).performClick();
        StartApp.settle();
        MapFragmento map = (MapFragmento) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The camera target is the stop's latitude less a fixed offset, the same one MapTest
        // expects after a marker tap.
        assertEquals(database.getStop("1393").getAsDouble("LATITUDE") - 0.00045454545, map.googleMap.getCameraPosition().target.latitude, 1e-9);
        View panel = map.stopTimeFragment.getView();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("Parada 1393", Screen.text(panel, R.id.stopName));
    }

    @Test
    public void favouritesAreAddedWithACheckedNumberEditedAndRemoved() throws Exception {
        Screen.drawer(main, R.id.item_navigation_drawer_favorites);
        FragmentFavorites favorites = main.favoritesFragment;
        favorites.onOptionsItemSelected(new RoboMenuItem(R.id.fav_action_add_favorites));
        AlertDialog add = dialog();
        EditText number = (EditText) add.findViewById(R.id.addFavoriteStopNumber);
        Button okButton = add.getButton(DialogInterface.BUTTON_POSITIVE);
        // A stop number of 0 and an empty field each show their own error, and OK stays disabled.
        number.setText("0");
        assertEquals(main.getString(R.string.enter_stop_cero), number.getError());
        number.setText("");
        assertEquals(main.getString(R.string.enter_stop_number), number.getError());
        assertFalse(okButton.isEnabled());
        // An unknown number is reported in the name field, but OK stays disabled until a known
        // stop is typed.
        number.setText("9999");
        assertEquals("9999 no existe", Screen.text(add.getWindow().getDecorView(), R.id.addFavoriteStopName));
        assertFalse(okButton.isEnabled());
        number.setText("1310");
        assertNull(number.getError());
        assertEquals("ARTURO SORIA-LOPEZ DE HOYOS", Screen.text(add.getWindow().getDecorView(), R.id.addFavoriteStopName));
        assertTrue(okButton.isEnabled());
        ((EditText) add.findViewById(R.id.addFavoriteStopAlias)).setText("casa");
        ok();
        assertEquals("casa", Screen.text(row(0), R.id.textStopComment));

        // Entering edit mode swaps the menu item's icon for the save icon.
        RoboMenuItem edit = new RoboMenuItem(R.id.fav_action_edit_favorites);
        favorites.onOptionsItemSelected(edit);
        StartApp.settle();
        assertEquals(R.drawable.ic_save_white_24dp, shadowOf(edit.getIcon()).getCreatedFromResId());
        // The alias typed next holds a quote character, which must be stored and shown unchanged.
        row(0).findViewById(R.id.btnEditFavorite).performClick();
        ((EditText) dialog().findViewById(R.id.editTextStopAlias)).setText("d'Ana");
        ok();
        assertEquals("d'Ana", Screen.text(row(0), R.id.textStopComment));

        row(0).findViewById(R.id.btnRemove).performClick();
        assertTrue(dialog().isShowing());
        // The remove button only opens a confirmation; the favourite stays in the database until
        // OK.
        assertEquals(1, database.getFavorites().size());
        ok();
        assertEquals(0, favorites.adapter.getCount());
        assertEquals(0, database.getFavorites().size());
    }

    @Test
    public void starInTheStopPanelAddsAndRemovesTheFavourite() throws Exception {
        MapFragmento map = main.mapFragment;
        // The first tap opens the marker's info window and the second taps that window, which
        // opens the stop panel.
        Screen.tapMarker(map, "1310", false);
        Screen.tapMarker(map, "1310", true);
        Button star = (Button) map.stopTimeFragment.getView().findViewById(R.id.imageButtonAdd2Favorites);
        // The outline star marks a stop that is not yet a favourite.
        assertEquals(R.drawable.ic_star_border_white_24dp, shadowOf(star.getCompoundDrawables()[0]).getCreatedFromResId());

        star.performClick();
        ((EditText) dialog().findViewById(R.id.editTextStopAlias)).setText("parada de casa");
        ok();
        // getFavorite returns a list whose ContentValues keep the alias under DESC.
        assertEquals("parada de casa", ((android.content.ContentValues) database.getFavorite("1310").get(0)).getAsString("DESC"));
        assertEquals(R.drawable.ic_star_white_24dp, shadowOf(star.getCompoundDrawables()[0]).getCreatedFromResId());

        // A second click on the filled star asks to remove the favourite, and OK removes it.
        star.performClick();
        ok();
        assertEquals(0, database.getFavorite("1310").size());
        assertEquals(R.drawable.ic_star_border_white_24dp, shadowOf(star.getCompoundDrawables()[0]).getCreatedFromResId());
    }
}
