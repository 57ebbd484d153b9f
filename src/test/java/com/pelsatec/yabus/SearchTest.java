/*
 * Checks the map's search box in stop mode and in lines mode by reading the result list that the
 * find-stop fragment shows. Neither test starts the operator stub.
 */
package com.pelsatec.yabus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private MainActivity main;
    private MapFragmento map;

    @Before
    public void start() throws Exception {
        main = Screen.startMain();
        map = main.mapFragment;
    }

    private ListView results() {
        // The same list in the find-stop fragment's view holds both stop and line results.
        return (ListView) map.findStopFragment.getView().findViewById(R.id.listViewFindResult);
    }

    @Test
    public void stopSearchListsCentresOpensAndClears() throws Exception {
        map.searchView.setIconified(false);
        // Typing without submitting lists the matches: "arturo" finds four stops, the first being
        // 1310 with its lines joined after "Líneas: ".
        map.searchView.setQuery("arturo", false);
        ListAdapter stops = results().getAdapter();
        assertEquals(View.VISIBLE, map.findStopFragment.getView().getVisibility());
        assertEquals(4, stops.getCount());
        View first = stops.getView(0, null, results());
        assertEquals("1310", Screen.text(first, R.id.textSearchStopNumber));
        assertEquals("Líneas: 7, 70, N4", Screen.text(first, R.id.textSearchStopComment));

        // Picking a result hides the panel and opens that stop's info window.
        results().performItemClick(first, 0, 0);
        StartApp.settle();
        assertEquals(View.GONE, map.findStopFragment.getView().getVisibility());
        assertTrue(map.markersByNumber.get("1310").isInfoWindowShown());

        // Submitting a query with several matches only shows a toast, while submitting one stop
        // number opens its window.
        map.searchView.setQuery("arturo", true);
        assertEquals(main.getString(R.string.multipleResultsFound), ShadowToast.getTextOfLatestToast());
        map.searchView.setQuery("1393", true);
        StartApp.settle();
        assertTrue(map.markersByNumber.get("1393").isInfoWindowShown());

        map.searchView.setQuery("sol", false);
        assertEquals(View.VISIBLE, results().getVisibility());
        // Emptying the query hides the list again.
        map.searchView.setQuery("", false);
        assertEquals(View.GONE, results().getVisibility());

        // the row of a stop without lines, recycled for a stop with lines
        YabusDatabase database = new YabusDatabase(main);
        // With stop 1345's lines set to null, the comment view of a row built for it must show
        // again when the adapter reuses that row for the first result.
        database.getWritableDatabase().execSQL("update STOP set LINES_STRING = null where NUMBER = ?", new Object[] {1345});
        database.close();
        map.searchView.setQuery("arturo", false);
        stops = results().getAdapter();
        View comment = stops.getView(0, stops.getView(2, null, results()), results()).findViewById(R.id.textSearchStopComment);
        comment.measure(0, 0);
        assertTrue(comment.getMeasuredHeight() > 0);
    }

    @Test
    public void lineSearchFitsTheMapToTheChosenLine() throws Exception {
        // Lines mode sets the title and opens the search view by itself.
        Screen.drawer(main, R.id.item_navigation_drawer_lines);
        assertEquals("Líneas", main.actionBar.getTitle());
        assertFalse(map.searchView.isIconified());
        map.searchView.setQuery("n4", false);
        ListAdapter lines = results().getAdapter();
        // "n4" matches two rows, one per direction, and the first is direction 1 towards
        // Sanchinarro.
        assertEquals(2, lines.getCount());
        View first = lines.getView(0, null, results());
        assertEquals("N4", Screen.text(first, R.id.lineNumberTextView));
        assertEquals("1", Screen.text(first, R.id.lineDirectionTextView));
        assertEquals("Sanchinarro", Screen.text(first, R.id.destinoTextView));

        results().performItemClick(first, 0, 0);
        StartApp.settle();
        assertEquals("N4 -> Sanchinarro", main.actionBar.getTitle());
        // Choosing it leaves markers for its four stops only, and each must lie strictly inside
        // the visible bounds.
        assertEquals(4, map.markersByNumber.size());
        LatLngBounds visible = map.googleMap.getProjection().getVisibleRegion().latLngBounds;
        for (Marker marker : map.markersByNumber.values()) {
            double latitude = marker.getPosition().latitude;
            double longitude = marker.getPosition().longitude;
            assertTrue(latitude > visible.southwest.latitude && latitude < visible.northeast.latitude);
            assertTrue(longitude > visible.southwest.longitude && longitude < visible.northeast.longitude);
        }
    }
}
