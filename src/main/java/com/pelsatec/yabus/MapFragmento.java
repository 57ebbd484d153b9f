/*
 * Fragment holding a Google map of bus stops and three child fragments: stop times, stop or line
 * search results, and line schema. initializeMap is reached from onCreateView and openMapMode and
 * sets the map up for a mode string: nearby stops around Madrid, favorites, or the stops of one
 * line loaded by LineSearchTask. updateMarkers and showLineStops turn ContentValues rows into
 * markers and keep them in markersByNumber, keyed by stop number. centerOnStop sets
 * pendingStopNumber, and the next time that stop's marker is added or reused its info window opens
 * once. The min and max latitude and longitude fields give the bounds that updateMarkers uses to
 * drop markers.
 */
package com.pelsatec.yabus;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsatec.yabus.log.CallerLocation;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class MapFragmento extends Fragment {

    String logTag;
    public GoogleMap googleMap;
    View fragmentView;
    public SearchView searchView;
    public FragmentFindStopLine findStopFragment;
    public FragmentStopTime stopTimeFragment;
    public FragmentLineSchema lineSchemaFragment;
    public SupportMapFragment supportMapFragment;
    /**
     * Camera target, at zoom 16, for stops mode and for line mode when no line is chosen.
     */
    static final LatLng madridCenter = new LatLng(40.459044, -3.659948);
    /**
     * Stop number (the marker title) mapped to its marker. initializeMap replaces it with an empty
     * map each time.
     */
    public HashMap<String, Marker> markersByNumber = new HashMap<String, Marker>();
    /**
     * Stop whose info window should open when its marker appears; an empty string means none.
     */
    public String pendingStopNumber = "";
    public boolean isCenteringOnStop= false;
    boolean debugLogs = false;
    String mode = "";
    /**
     * Subtracted from the stop's latitude in centerOnStop, so the camera target lies just south of
     * the stop.
     */
    private final double latitudeOffset = 0.00045454545454545455D;
    InputMethodManager inputMethodManager;
    /**
     * Bounds read by updateMarkers; any marker outside them is removed from the map and from
     * markersByNumber.
     */
    double minLongitude;
    double maxLongitude;
    double minLatitude;
    double maxLatitude;
    View darkHoverView;

    /**
     * Camera animation length in milliseconds, used by centerOnStop.
     */
    private final int animationDuration = 900;
    /**
     * Set by openMapMode. An empty lineNumber means line mode has no line to draw yet.
     */
    private String lineNumber = "";
    private String lineDirection = "";
    Polygon queryBox;
    Activity activity;
    double cachedLatitude;
    double cachedLongitude;
    YabusDatabase stopDatabase;

    public MapFragmento() {
    }

    /**
     * The DisplayMetrics is never filled in, so both measure specs are 0, which means UNSPECIFIED.
     * The view measures to its own content size, and is laid out and drawn at that size.
     */
    public static Bitmap viewToBitmap(Context context, View view) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        // The bitmap takes the view's measured size; ARGB_8888 keeps transparency around the
        // marker layout.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Returns false only when no map can be obtained. stopTimeFragment and lineSchemaFragment must
     * already be set, because they are used at the end; onCreateView sets them before calling
     * this.
     */
    private boolean initializeMap(String inMode) {
        if (this.debugLogs) {
            Log.v(this.logTag, CallerLocation.getCallerLocation() + "initialize method called");
        }
        if (this.darkHoverView != null) {
            // The dark overlay is made fully transparent on each initialization.
            this.darkHoverView.setAlpha(0.0F);
        }
        this.mode = inMode;
        this.markersByNumber = new HashMap<String, Marker>();
        // The map is fetched from the mymap child fragment once and reused on later calls.
        if (this.googleMap == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                this.supportMapFragment = (SupportMapFragment) this.getChildFragmentManager().findFragmentById(R.id.mymap);
                this.googleMap = this.supportMapFragment.getMap();
            } else {
                this.supportMapFragment = (SupportMapFragment) this.getChildFragmentManager().findFragmentById(R.id.mymap);
                this.googleMap = this.supportMapFragment.getMap();
            }

            // check if map is created successfully or not
            if (this.googleMap == null) {
                Toast.makeText(this.getActivity(), "Sorry! unable to create maps", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        // Location, traffic and zoom buttons are turned off and buildings on, every time and in
        // every mode.
        this.googleMap.setMyLocationEnabled(false);
        this.googleMap.setTrafficEnabled(false);
        this.googleMap.getUiSettings().setZoomControlsEnabled(false);
        this.googleMap.setBuildingsEnabled(true);

        // Mode strings: mostrarParadas centres on Madrid and listens to camera moves,
        // mostrarFavoritos listens without moving the camera, and mostrarLineas draws one line.
        // Any other string skips all three branches.
        if ("mostrarParadas".equals(inMode)) {
            this.googleMap.clear();
            this.googleMap.setOnCameraChangeListener(new CameraIdleListener(this));
            this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(madridCenter, 16));
            Log.v("devlog", "initializing setting icon STOP SEARCH TEXT text");

        } else if ("mostrarFavoritos".equals(inMode)) {
            this.googleMap.clear();
            this.googleMap.setOnCameraChangeListener(new CameraIdleListener(this));

        } else if ("mostrarLineas".equals(inMode)) {
            // Line mode drops the camera listener before clearing the map, so camera moves there
            // never reach CameraIdleListener.
            this.googleMap.setOnCameraChangeListener(null);
            this.googleMap.clear();
            if (this.debugLogs) {
                Log.v(this.logTag, CallerLocation.getCallerLocation() + "Paradas:" + inMode + " -- " + this.lineNumber);
            }

            // With a line chosen, LineSearchTask gets the number and direction in the background.
            // Without one, the camera centres on Madrid and the menu is rebuilt, which expands the
            // search view for typing.
            if (!"".equals(this.lineNumber)) {
                LineSearchTask fTask = new LineSearchTask(this);
                fTask.execute(new String[]{this.lineNumber, this.lineDirection});
                if (this.debugLogs) {
                    Log.v(this.logTag, CallerLocation.getCallerLocation() + "Retrieveing dat from DB for  " + this.lineNumber + " Linein direction:" + this.lineDirection);
                }
            } else {
                this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(madridCenter, 16));
                if (this.debugLogs) {
                    Log.v(this.logTag, CallerLocation.getCallerLocation() + "setting searchview open to type ");
                }

                this.getActivity().supportInvalidateOptionsMenu();
                if (this.debugLogs) {
                    Log.v(this.logTag, CallerLocation.getCallerLocation() + "initializing setting icon LINE SEARCH text");
                }
            }

            if (this.debugLogs) {
                Log.v(this.logTag, CallerLocation.getCallerLocation() + "centering map in madrid in 2 seconds");
            }

            if (this.debugLogs) {
                Log.v(this.logTag, CallerLocation.getCallerLocation() + "Paradas:dibuja lineas en un mapa");
            }
        }

        // The options menu is rebuilt for every mode, so onCreateOptionsMenu sets the search hint
        // that matches this.mode.
        this.getActivity().supportInvalidateOptionsMenu();
        // Marker, info window and map click listeners are attached again after each
        // initialization.
        this.googleMap.setOnMarkerClickListener(new MarkerClickListener(this));
        this.googleMap.setOnInfoWindowClickListener(new MarkerInfoClickListener(this));
        this.googleMap.setOnMapClickListener(new MapClickListener(this));
        // The stop time panel and line schema are hidden whenever the mode changes.
        this.stopTimeFragment.hideStop();
        this.lineSchemaFragment.hideIfVisible();
        boolean result = true;
        if (this.googleMap == null) {
            result = false;
        }
        return result;
    }

    public void showMarkerInfo(Marker marker) {
        // The keyboard is hidden before the panel opens. The waiting text is set first, so it
        // shows until the stop data arrive for the number held in the marker title.
        if (this.inputMethodManager.isActive()) {
            this.inputMethodManager.hideSoftInputFromWindow(this.getView().getWindowToken(), 0);
        }
        this.stopTimeFragment.setResultText(this.getResources().getString(R.string.wait4EMTdata));
        this.stopTimeFragment.showStop(marker.getTitle());
    }

    public void setMode(String inMode) {
        this.mode = inMode;
    }

    /**
     * Each row needs NUMBER, LATITUDE, LONGITUDE and NAME. A known stop has its marker made
     * visible again, and an unknown one gets a new marker. An empty list changes nothing, and no
     * markers are removed in that case.
     */
    public void updateMarkers(ArrayList arrayLista) {
        if (arrayLista.size() != 0) {
            int count;
            for (int i = 0; i < arrayLista.size(); count = i++) {
                ContentValues fValues = (ContentValues) arrayLista.get(i);
                View fCustomMarkerView;
                if (this.markersByNumber.containsKey(fValues.getAsString("NUMBER"))) {
                    this.markersByNumber.get(fValues.getAsString("NUMBER")).setVisible(true);
                } else {
                    LayoutInflater fInflater = this.getActivity().getLayoutInflater();
                    fCustomMarkerView = fInflater.inflate(R.layout.custom_marker_layout, null);
                    TextView numText = (TextView) fCustomMarkerView.findViewById(R.id.num_txt);
                    ContentValues fData;
                    // The database is opened and closed around each getStopLines call, once for
                    // every new stop.
                    this.stopDatabase.openForWriting();
                    ArrayList fRawLines = this.stopDatabase.getStopLines(fValues.getAsString("NUMBER"));
                    this.stopDatabase.close();
                    String stopLines = "";
                    String lineDestiny;

                    // The concatenation sits in the for update clause, so it runs after each body
                    // and appends the row just read. Rows (A, X) and (B, Y) give "A -> X<br>\nB ->
                    // Y<br>\n".
                    for (Iterator fContador = fRawLines.iterator(); fContador.hasNext();
                         stopLines = stopLines + fData.getAsString("LABEL") + " -> " + lineDestiny + "<br>\n") {
                        fData = (ContentValues) fContador.next();
                        lineDestiny = fData.getAsString("DESTINY");
                    }

                    MarkerOptions fOpt = new MarkerOptions();
                    fOpt.position(new LatLng(fValues.getAsDouble("LATITUDE"), fValues.getAsDouble("LONGITUDE")));
                    fOpt.title(fValues.getAsString("NUMBER"));
                    fOpt.snippet(fValues.getAsString("NAME"));
                    // The icon is the inflated custom_marker_layout rendered to a bitmap by
                    // viewToBitmap.
                    fOpt.icon(BitmapDescriptorFactory.fromBitmap(viewToBitmap(this.activity, fCustomMarkerView)));
                    Marker fMarker = this.googleMap.addMarker(fOpt);
                    this.googleMap.setInfoWindowAdapter(new StopInfoWindowAdapter(this));
                    this.markersByNumber.put(fValues.getAsString("NUMBER"), fMarker);
                }

                // The first time the pending stop shows up, its marker shows its info window and the pending
                // number is cleared, so this happens only once.
                if (fValues.getAsString("NUMBER").equals(this.pendingStopNumber)) {
                    if (this.debugLogs) {
                        Log.v(this.logTag, CallerLocation.getCallerLocation() + "Showing InfoWindow " + this.pendingStopNumber);
                    }

                    this.markersByNumber.get(fValues.getAsString("NUMBER")).showInfoWindow();
                    this.pendingStopNumber = "";
                }
            }

            // collect the markers that lie outside the visible bounds
            ArrayList markers2Remove = new ArrayList();
            count = 0;
            Iterator fIterator = this.markersByNumber.keySet().iterator();

            while (fIterator.hasNext()) {
                String fKey = (String) fIterator.next();
                double fLat = this.markersByNumber.get(fKey).getPosition().latitude;
                double fLng = this.markersByNumber.get(fKey).getPosition().longitude;
                // Comparisons are strict, so a marker exactly on an edge is kept. Example: with
                // latitude bounds 40.40 to 40.50, a marker at 40.52 is removed.
                if (fLng < this.minLongitude || fLng > this.maxLongitude || fLat < this.minLatitude || fLat > this.maxLatitude) {
                    markers2Remove.add(fKey);

                    this.markersByNumber.get(fKey).getPosition();
                }

                ++count;
            }

            Iterator fIterator2 = markers2Remove.iterator();

            while (fIterator2.hasNext()) {
                String fKey = (String) fIterator2.next();
                // The marker is removed from the map before its entry is dropped, so no marker is
                // left without an entry.
                this.markersByNumber.get(fKey).remove();
                this.markersByNumber.remove(fKey);
            }
        }

    }

    public boolean checkPlayServices() {
        boolean result = false;
        // 0 is ConnectionResult.SUCCESS. Recoverable errors show the Play services dialog and
        // other errors a toast. The result is true only on success.
        int checker = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this.getActivity());
        if (checker == 0) {
            if (this.debugLogs) {
                Log.v(this.logTag, CallerLocation.getCallerLocation() + "connect to mapping service Success");
            }
            result = true;
        } else if (GooglePlayServicesUtil.isUserRecoverableError(checker)) {
            GooglePlayServicesUtil.getErrorDialog(checker, this.getActivity(), 9001).show();
        } else {
            Toast.makeText(this.getActivity(), "Can't connect to mapping service", Toast.LENGTH_SHORT).show();
            if (this.debugLogs) {
                Log.v(this.logTag, CallerLocation.getCallerLocation() + "Can't connect to mapping service");
            }
        }

        return result;
    }

    public boolean openMapMode(String inMode, String inLine, String inDirection) {
        // Line and direction are stored before initializeMap, because its line branch and the
        // rebuilt options menu both read them.
        this.lineNumber = inLine;
        this.lineDirection = inDirection;
        return this.initializeMap(inMode);
    }

    public void hideInfoWindows () {
        Marker stop;
        // Every open info window is closed; an empty map does nothing.
        if (this.markersByNumber.size() > 0) {
            for (Iterator<Marker> markers = this.markersByNumber.values().iterator(); markers.hasNext(); ) {
                stop = markers.next();

                if (stop.isInfoWindowShown()) {
                    stop.hideInfoWindow();
                }
            }
        }
    }

    /**
     * The stop must exist in the database, because unboxing a missing LATITUDE or LONGITUDE
     * throws. The camera animates for animationDuration ms.
     */
    public void centerOnStop (String stopNumber) {
        ContentValues fStop = this.stopDatabase.getStop(stopNumber);
        LatLng fLocation = new LatLng(fStop.getAsDouble("LATITUDE") - this.latitudeOffset, fStop.getAsDouble("LONGITUDE"));
        CameraPosition fCameraPosition = (new CameraPosition.Builder()).target(fLocation).zoom(17.0F).bearing(0.0F).tilt(15.0F).build();
        this.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(fCameraPosition), this.animationDuration, null);
        // Setting the flag and pending number lets updateMarkers or showLineStops open this stop's
        // info window when its marker shows up, and lets onResume repeat the centering.
        isCenteringOnStop= true;
        this.pendingStopNumber = stopNumber;
        if (this.debugLogs) {
            Log.v(this.logTag, CallerLocation.getCallerLocation() + "Centering Map around " + stopNumber);
        }
    }

    public void showLineStops (ArrayList inList) {
        if (inList.size() != 0) {
            // The start values lie outside any real coordinate, so the first stop sets both min
            // and max. Each side is then padded by the same margin before the camera fits the box.
            double minLatitude = 180.0D;
            double maxLatitude = -180.00D;
            double minLongitude = 180.0D;
            double maxLongitude = -180.0D;

            ContentValues fValues;
            int i;
            for (i = 0; i < inList.size(); i++) {
                fValues = (ContentValues) inList.get(i);
                double fLatitude = fValues.getAsDouble("LATITUDE");
                double fLongitude = fValues.getAsDouble("LONGITUDE");
                if (maxLatitude < fLatitude) {
                    maxLatitude = fLatitude;
                }

                if (minLatitude > fLatitude) {
                    minLatitude = fLatitude;
                }

                if (maxLongitude < fLongitude) {
                    maxLongitude = fLongitude;
                }

                if (minLongitude > fLongitude) {
                    minLongitude = fLongitude;
                }
            }

            LatLngBounds fBounds = new LatLngBounds(new LatLng(minLatitude - 0.004545454545454545D, minLongitude - 0.004545454545454545D), new LatLng(maxLatitude + 0.004545454545454545D, maxLongitude + 0.004545454545454545D));
            // Padding is 0 pixels because the margin is already added to the bounds.
            this.googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(fBounds, 0));
            int count;
            String destiny;
            // The database stays open for the whole loop and is closed once after the last marker.
            this.stopDatabase.openForWriting();

            for (count = 0; count < inList.size(); ++count) {
                fValues = (ContentValues) inList.get(count);
                LayoutInflater fInflater = this.getActivity().getLayoutInflater();
                View fCustomMarkerView = fInflater.inflate(R.layout.custom_marker_layout, null);
                TextView numText = (TextView) fCustomMarkerView.findViewById(R.id.num_txt);
                ArrayList fRawLines = this.stopDatabase.getStopLines(fValues.getAsString("NUMBER"));
                String stopLines = "";
                ContentValues fData;

                for (Iterator fContador = fRawLines.iterator(); fContador.hasNext(); stopLines = stopLines + fData.getAsString("LABEL") + " -> " + destiny + "<br>\n") {
                    fData = (ContentValues) fContador.next();
                    destiny = fData.getAsString("DESTINY");
                }

                MarkerOptions fOpt = new MarkerOptions();
                fOpt.position(new LatLng(fValues.getAsDouble("LATITUDE"), fValues.getAsDouble("LONGITUDE")));
                fOpt.title(fValues.getAsString("NUMBER"));
                fOpt.snippet(fValues.getAsString("NAME"));
                fOpt.icon(BitmapDescriptorFactory.fromBitmap(viewToBitmap(this.activity, fCustomMarkerView)));
                Marker fMarker = this.googleMap.addMarker(fOpt);
                // Every row gets a new marker with no containsKey check; put replaces any earlier
                // entry with the same number.
                this.markersByNumber.put(fValues.getAsString("NUMBER"), fMarker);
                if (fValues.getAsString("NUMBER").equals(this.pendingStopNumber)) {
                    if (this.debugLogs) {
                        Log.v(this.logTag, CallerLocation.getCallerLocation() + "Showing InfoWindow " + this.pendingStopNumber);
                    }

                    this.markersByNumber.get(fValues.getAsString("NUMBER")).showInfoWindow();
                    this.pendingStopNumber = "";
                }
            }

            this.stopDatabase.close();

            ArrayList markers2Remove = new ArrayList();
            count = 0;
            Iterator fIterator = this.markersByNumber.keySet().iterator();

            double fLat;
            double fLng;
            while (fIterator.hasNext()) {
                destiny = (String) fIterator.next();
                fLat = this.markersByNumber.get(destiny).getPosition().latitude;
                fLng = this.markersByNumber.get(destiny).getPosition().longitude;
                ++count;
            }

            Iterator iterator = markers2Remove.iterator();

            while (iterator.hasNext()) {
                destiny = (String) iterator.next();
                this.markersByNumber.get(destiny).remove();
                this.markersByNumber.remove(destiny);
            }
        }

    }

    public void loadStopTime (String stopNumber) {
        // Opens the stop time panel for the number without moving the camera.
        this.stopTimeFragment.showStop(stopNumber);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called for this fragment.
        this.setHasOptionsMenu(true);
        if (this.debugLogs) {
            Log.v(this.logTag, CallerLocation.getCallerLocation() + "OnCreate method called");
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main, menu);
        MenuItem fSearch = menu.findItem(R.id.action_search_bus);
        this.searchView = (SearchView) android.support.v4.view.MenuItemCompat.getActionView(fSearch);
        // Line mode with no line expands the search view for typing. With a line it collapses it
        // and hides the keyboard, which needs inputMethodManager and the fragment view. Other
        // modes collapse it with the stop search hint.
        if ("mostrarLineas".equals(this.mode)) {
            this.searchView.setQueryHint(this.getText(R.string.line_search));
            this.searchView.setClickable(true);
            if ("".equals(this.lineNumber)) {
                this.searchView.setIconified(false);
                if (this.debugLogs) {
                    Log.v(this.logTag, CallerLocation.getCallerLocation() + "Mostrar Lineas Called from Menu ");
                }
            } else {
                this.searchView.setIconified(true);
                this.inputMethodManager.hideSoftInputFromWindow(this.getView().getWindowToken(), 0);
                if (this.debugLogs) {
                    Log.v(this.logTag, CallerLocation.getCallerLocation() + "Drawing Stops of Line:" + this.lineNumber);
                }
            }
        } else {
            this.searchView.setQueryHint(this.getText(R.string.bus_search));
            this.searchView.setClickable(true);
            this.searchView.setIconified(true);
            Log.v("devlog", "setting icon STOP SEARCH TEXT text");
        }

        // Search listeners are attached again every time the menu is rebuilt, since each rebuild
        // creates a new SearchView.
        this.searchView.setOnSearchClickListener(new SearchClickListener(this));
        this.searchView.setOnQueryTextListener(new SearchQueryListener(this));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // logTag is first set here, so log calls that run earlier use a null tag.
        this.logTag = this.getString(R.string.tag4logs);
        if (this.debugLogs) {
            Log.v(this.logTag, CallerLocation.getCallerLocation() + "OnCreateView method called");
        }
        // The keyboard manager and database are created before initializeMap, because its
        // listeners and the marker methods use them.
        this.inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        this.stopDatabase = new YabusDatabase(this.getActivity());
        this.stopDatabase.close();

        // Without Play services the layout is still inflated and returned, but the child fragments
        // and map stay unset.
        if (this.checkPlayServices()) {
            this.fragmentView = inflater.inflate(R.layout.layout_map_fragment, (ViewGroup) null, false);
            this.darkHoverView = this.fragmentView.findViewById(R.id.dark_hover_view);
            this.darkHoverView.setAlpha(0.0F);
            this.stopTimeFragment = (FragmentStopTime) this.getChildFragmentManager().findFragmentById(R.id.stopTimeResultFragment);
            this.findStopFragment = (FragmentFindStopLine) this.getChildFragmentManager().findFragmentById(R.id.findStopResultFragment);
            this.lineSchemaFragment = (FragmentLineSchema) this.getChildFragmentManager().findFragmentById(R.id.lineSchemaFragment);
            // The child fragments are looked up and linked before initializeMap, which calls
            // hideStop and hideIfVisible on them.
            this.stopTimeFragment.lineSchema=this.lineSchemaFragment;
            if (this.initializeMap(this.mode)) {
                this.getChildFragmentManager().beginTransaction();
            } else {
                Toast.makeText(this.getActivity(), "Map not connected!", Toast.LENGTH_SHORT).show();
            }
        } else {
            this.fragmentView = inflater.inflate(R.layout.layout_map_fragment, (ViewGroup) null, false);
        }
        return this.fragmentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.debugLogs) {
            Log.v(this.logTag, CallerLocation.getCallerLocation() + "OnDestroy method called");
        }
    }

    @Override
    public void onPause() {
        // A pending stop and centering request are dropped whenever the fragment pauses.
        this.pendingStopNumber = "";
        this.isCenteringOnStop = false;
        super.onPause();
        if (this.debugLogs) {
            Log.v(this.logTag, CallerLocation.getCallerLocation() + "OnPause method called");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The menu is rebuilt on each resume so the search view matches the current mode.
        this.getActivity().supportInvalidateOptionsMenu();
        if (this.isCenteringOnStop &&  ! "".equals(this.isCenteringOnStop)) {
            this.loadStopTime( this.pendingStopNumber);
            this.centerOnStop( this.pendingStopNumber);
            if (this.debugLogs) {
                Log.v(this.logTag, CallerLocation.getCallerLocation() + "OnResume method called");
            }
        }

        if (this.debugLogs) {
            Log.v(this.logTag, CallerLocation.getCallerLocation() + "OnResume method called");
        }

    }
}
