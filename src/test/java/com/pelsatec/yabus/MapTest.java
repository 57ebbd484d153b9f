/*
 * Exercises the stop map against the operator stub: which markers load for the settled camera,
 * what a marker's info window shows, the arrivals panel with its refresh and close paths, how
 * arrival JSON becomes rows, the line schema's pinch and drag, and the fallbacks when Play
 * services are missing. Each test starts its own stub and main activity, and stop puts
 * GooglePlayServicesUtil.status back to 0 so the next test gets a map.
 */
package com.pelsatec.yabus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.Marker;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapTest {
    private Process service;
    private MainActivity main;
    private MapFragmento map;

    @Before
    public void start() throws Exception {
        service = StartApp.startOperatorService();
        main = Screen.startMain();
        map = main.mapFragment;
    }

    @After
    public void stop() {
        service.destroy();
        GooglePlayServicesUtil.status = 0;
    }

    private ExpandableListView openArrivals(String stop) throws InterruptedException {
        // Tapping the marker and then its info window opens the stop panel, whose arrival list is
        // returned.
        Screen.tapMarker(map, stop, false);
        Screen.tapMarker(map, stop, true);
        return (ExpandableListView) map.stopTimeFragment.getView().findViewById(R.id.arriveTimeList);
    }

    @Test
    public void settledCameraShowsTheStopsInViewAndClampsAWideView() throws Exception {
        // At the starting camera, stop 1310 has a marker and 2101 does not, and no query box
        // exists yet.
        assertTrue(map.markersByNumber.containsKey("1310"));
        assertFalse(map.markersByNumber.containsKey("2101"));
        assertNull(map.queryBox);

        // Zooming out to level 13 over Madrid's centre gives a queried latitude span of 0.0072,
        // makes the box visible, and still leaves 2101 out.
        map.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(MapFragmento.madridCenter, 13));
        StartApp.settle();
        assertEquals(0.0072, map.maxLatitude - map.minLatitude, 1e-9);
        assertTrue(map.queryBox.isVisible());
        assertFalse(map.markersByNumber.containsKey("2101"));
    }

    @Test
    public void tapOnAMarkerCentresOnItAndShowsItsInfo() throws Exception {
        Screen.tapMarker(map, "1310", false);
        Marker marker = map.markersByNumber.get("1310");
        assertTrue(marker.isInfoWindowShown());
        double latitude = new YabusDatabase(main).getStop("1310").getAsDouble("LATITUDE");
        // Centring puts the camera below the stop by the same fixed latitude offset that
        // FavoritesTest expects.
        assertEquals(latitude - 0.00045454545, map.googleMap.getCameraPosition().target.latitude, 1e-9);
        assertEquals("Parada 1310", Screen.text(marker.window, R.id.txtHeader1));
        assertEquals("ARTURO SORIA-LOPEZ DE HOYOS", Screen.text(marker.window, R.id.txtHeader2));
        // Header three lists each of the stop's lines with its destination, one per line of text.
        assertEquals("7: Manoteras\n70: Alsacia\nN4: Sanchinarro", Screen.text(marker.window, R.id.txtHeader3));

        // a stop whose lines are not in the database
        YabusDatabase database = new YabusDatabase(main);
        // Giving stop 1345 a line the database does not know leaves header three empty.
        database.getWritableDatabase().execSQL("update STOP set LINES_STRING = ? where NUMBER = ?", new Object[] {"999/1", 1345});
        database.close();
        Screen.tapMarker(map, "1345", false);
        assertEquals("", Screen.text(map.markersByNumber.get("1345").window, R.id.txtHeader3));
    }

    @Test
    public void infoWindowOpensArrivalsThatRefreshAndClose() throws Exception {
        ExpandableListView list = openArrivals("1310");
        View panel = map.stopTimeFragment.getView();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("Parada 1310", Screen.text(panel, R.id.stopName));
        ExpandableListAdapter lines = list.getExpandableListAdapter();
        // The panel has one group per line serving 1310, with N4 third.
        assertEquals(3, lines.getGroupCount());
        assertEquals("N4", Screen.text(lines.getGroupView(2, false, null, list), R.id.lineNumberTextView));
        assertEquals("Sanchinarro", Screen.text(lines.getGroupView(2, false, null, list), R.id.recorridoTextView));

        // Refreshing hides the list until the new times arrive, and settle lets them arrive.
        panel.findViewById(R.id.imageButtonRefresh).performClick();
        assertEquals(View.GONE, list.getVisibility());
        StartApp.settle();
        assertEquals(View.VISIBLE, list.getVisibility());

        // The panel closes from its close button and from a tap on empty map at (2, 2), and a tap
        // on the info window reopens it.
        panel.findViewById(R.id.imageButtonCloseStopTimeSrrive).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        Screen.tapMarker(map, "1310", true);
        assertEquals(View.VISIBLE, panel.getVisibility());
        Screen.tap(map.supportMapFragment.getView(), 2, 2);
        assertEquals(View.GONE, panel.getVisibility());

        // leaving the map while the times load
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.item_navigation_drawer_favorites, 0);
        // Asking for times after switching to favourites must not fail when the answer arrives;
        // the panel then has no view.
        map.showMarkerInfo(map.markersByNumber.get("1310"));
        StartApp.settle();
        assertNull(map.stopTimeFragment.getView());
    }

    @Test
    public void arrivalsPairEachLinesFirstTwoBusesOrSayThereAreNone() throws Exception {
        ArrivalTimesTask task = new ArrivalTimesTask(map.stopTimeFragment);
        JSONArray arrivals = new JSONArray("["
                + "{lineId:'7', busId:'1', destination:'MANOTERAS', busDistance:90, busTimeLeft:30},"
                + "{lineId:'N4', busId:'2', destination:'SANCHINARRO', busDistance:0, busTimeLeft:-1},"
                + "{lineId:'70', busId:'3', destination:'ALSACIA', busDistance:800, busTimeLeft:200},"
                + "{lineId:'7', busId:'4', destination:'MANOTERAS', busDistance:2000, busTimeLeft:400},"
                + "{lineId:'N4', busId:'5', destination:'SANCHINARRO', busDistance:9000, busTimeLeft:999999}]");
        // It returns an empty string once it has filled the list.
        assertEquals("", task.formatArrivals("1310", arrivals));
        ExpandableListView list = (ExpandableListView) map.stopTimeFragment.getView().findViewById(R.id.arriveTimeList);
        ExpandableListAdapter lines = list.getExpandableListAdapter();
        assertEquals(2, lines.getGroupCount());
        View seven = lines.getGroupView(0, false, null, list);
        // 30 s shows as "<1m", 400 s as "6m 40s", distance 0 with time -1 as "en la parada", and
        // 999999 s as ">20m".
        assertEquals("<1m", Screen.text(seven, R.id.firstTextView));
        assertEquals("6m 40s", Screen.text(seven, R.id.secondTextView));
        View night = lines.getGroupView(1, false, null, list);
        assertEquals("en la parada", Screen.text(night, R.id.firstTextView));
        assertEquals(">20m", Screen.text(night, R.id.secondTextView));

        // An empty array gives the no-bus message while a network is active, and the no-internet
        // message once the active network is removed.
        assertEquals(main.getString(R.string.no_bus_info), task.formatArrivals("1310", new JSONArray()));
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(main.getString(R.string.error_no_internet_message), task.formatArrivals("1310", new JSONArray()));
    }

    /**
     * Sends one two-finger event: both fingers at y 150, the first at x 60 and the second at
     * secondX, with pointer ids 0 and 1.
     */
    private static void pinch(View view, int action, float secondX) {
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int i = 0; i < 2; i++) {
            fingers[i].id = i;
            at[i].y = 150;
        }
        at[0].x = 60;
        at[1].x = secondX;
        long now = SystemClock.uptimeMillis();
        // After the coordinates come meta and button state 0, precision 1 on both axes, and
        // device, edge flags, source and flags all 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void lineSchemaOpensZoomsDragsAndCloses() throws Exception {
        ExpandableListView list = openArrivals("1310");
        list.getExpandableListAdapter().getChildView(0, 0, true, null, list)
                .findViewById(R.id.imageButtonViewEMTdata).performClick();
        StartApp.settle();
        FragmentLineSchema schema = map.lineSchemaFragment;
        assertEquals(View.VISIBLE, schema.getView().getVisibility());
        // line 7 has four stops in its first direction, one square each
        assertEquals(280, schema.schemaImage.getDrawable().getIntrinsicWidth());
        float fitted = schema.zoom;

        Screen.touch(schema.schemaImage, MotionEvent.ACTION_DOWN, 60, 150);
        // The pointer index sits above ACTION_POINTER_INDEX_SHIFT, so this puts the second finger
        // down at x 260, 200 pixels from the first.
        pinch(schema.schemaImage, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 260);
        pinch(schema.schemaImage, MotionEvent.ACTION_MOVE, 310);
        pinch(schema.schemaImage, MotionEvent.ACTION_MOVE, 460);
        // The two moves spread the fingers to 250 and then 400 pixels, and 1.6 is 400 / 250.
        assertEquals(fitted * 1.6f, schema.zoom, 0.01);

        // A one-finger drag 50 pixels to the left scrolls the image 50 pixels along x and none
        // along y.
        Screen.touch(schema.schemaImage, MotionEvent.ACTION_DOWN, 200, 100);
        Screen.touch(schema.schemaImage, MotionEvent.ACTION_MOVE, 150, 100);
        assertEquals(50, schema.schemaImage.getScrollX());
        assertEquals(0, schema.schemaImage.getScrollY());

        schema.closeButton.performClick();
        assertEquals(View.GONE, schema.getView().getVisibility());

        // a line that has no schema image
        schema.loadSchema("999");
        StartApp.settle();
        assertEquals(View.GONE, schema.progressLayout.getVisibility());
        assertEquals(View.GONE, schema.schemaImage.getVisibility());
    }

    @Test
    public void missingPlayServicesGiveADialogOrAToastInsteadOfTheMap() throws Exception {
        // Status 1 leaves googleMap null and shows a dialog, and status 9 shows a toast instead.
        GooglePlayServicesUtil.status = 1;
        assertNull(Screen.startMain().mapFragment.googleMap);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        GooglePlayServicesUtil.status = 9;
        Screen.startMain();
        assertEquals("Can't connect to mapping service", ShadowToast.getTextOfLatestToast());
    }
}
