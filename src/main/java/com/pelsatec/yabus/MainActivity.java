/*
 * Hosts the main screen: a toolbar whose home icon opens a navigation drawer, a banner ad, an
 * interstitial ad, and a MapFragmento placed in content_frame. Four usage counters persist in the
 * default SharedPreferences. They are loaded in onCreate and onResume and saved in onPause. Each
 * refresh method passes its counter through incrementCounter, which shows the interstitial and
 * resets the counter to zero when a threshold is reached. onStart and onStop bracket an App
 * Indexing view action between connecting and disconnecting the GoogleApiClient, and the back key
 * asks for confirmation before closing.
 */
package com.pelsatec.yabus;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.pelsatec.yabus.log.CallerLocation;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;

public class MainActivity extends AppCompatActivity {
    String logTag;
    String appTitle = "Madrid Bus";
    String initialMode = "mostrarParadas";
    boolean debugLogs = false;
    public MapFragmento mapFragment = null;
    private GoogleApiClient apiClient;
    DrawerLayout drawerLayout;

    public ActionBar actionBar;
    Toolbar toolbar;

    FragmentFavorites favoritesFragment;
    private SharedPreferences preferences;

    /**
     * Number of calls after which incrementCounter tries to show the interstitial and resets that
     * counter; with 10, the tenth call triggers it.
     */
    private int linesThreshold = 10;
    private int stopsThreshold = 10;
    private int favoritesThreshold = 10;
    private int arriveTimesThreshold = 10;

    /**
     * Running counts kept across launches under the keys used by loadCounters and saveCounters.
     */
    private int searchLinesCounter = 0;
    private int searchStopsCounter = 0;
    private int refreshFavoritesCounter = 0;
    private int refreshArriveTimesCounter = 0;
    private boolean hasInternet = false;

    AdRequest adRequest;
    InterstitialAd interstitialAd;
    AdView adView;

    private void setupNavigationDrawer(NavigationView inNavigationView) {
        // set the drawer's item selection listener
        inNavigationView.setNavigationItemSelectedListener(new DrawerNavigationListener(this));
    }

    /**
     * Stores the result in hasInternet and, when offline, shows the no-internet text through
     * showAlert; onCreate calls it before the preferences are loaded.
     */
    private void checkInternetConnection() {
        hasInternet = isOnline();
        if(hasInternet){

        }else{
            showAlert(getResources().getString(R.string.error_no_internet_warn));
            Log.v("devlog","Looks liks you dont have Access to Internet");
        }
    }

    /**
     * Builds a fresh request on every call; interstitialAd must already exist, which onCreate
     * ensures before its first call.
     */
    final void loadInterstitialAd(){
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Keys that are missing read as 0, so a first launch starts every count at zero; preferences
     * must be set first.
     */
    private void loadCounters(){
        searchLinesCounter=preferences.getInt("myCounter_search_lines", 0);
        searchStopsCounter=preferences.getInt("myCounter_search_stops", 0);
        refreshFavoritesCounter=preferences.getInt("myCounter_refresh_favorite", 0);
        refreshArriveTimesCounter=preferences.getInt("myCounter_refresh", 0);
    }
    private void saveCounters(){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("myCounter_search_lines",this.searchLinesCounter);
        editor.putInt("myCounter_search_stops",this.searchStopsCounter);
        editor.putInt("myCounter_refresh_favorite",this.refreshFavoritesCounter);
        editor.putInt("myCounter_refresh",this.refreshArriveTimesCounter);
        // commit writes synchronously, so the counts are stored before onPause returns.
        editor.commit();
    }

    /**
     * Java passes the count by value, so callers must store the returned value. Example with
     * threshold 10: a count of 3 returns 4, while a count of 9 becomes 10, equals the threshold,
     * and returns 0 after the ad step.
     */
    public int incrementCounter(String inCounterName, int inCounter, int threshold) {
        int result = ++inCounter;

        if(this.debugLogs){
            Log.v(this.logTag, CallerLocation.getCallerLocation()+inCounterName+" incremented to "+result);
        }
        // on reaching the threshold, reset the counter and show an interstitial ad
        if(threshold == inCounter){
            result=0;
            if(interstitialAd.isLoaded()){
                interstitialAd.show();
            }
            // A new load is requested after every threshold hit, whether or not show() ran.
            loadInterstitialAd();
        }
        return result;
    }

    /**
     * The message becomes the dialog title. Positive and negative buttons get listeners bound to
     * this activity.
     */
    public void showAlert(String message) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle(message);
        builder.setPositiveButton(R.string.ok,new MainDismissListener(this));
        builder.setNegativeButton(R.string.cancel,new MainNeutralListener(this));
        builder.create().show();
    }

    /**
     * A null active network counts as offline, so the result is true only for a network that
     * reports itself connected.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isConnected());
    }


    /**
     * Each of the four refresh methods only counts one user action; the work itself is done by
     * their callers.
     */
    public void refreshArriveTimes() {
        this.refreshArriveTimesCounter = incrementCounter("Refresh ArriveTimes", this.refreshArriveTimesCounter,this.arriveTimesThreshold);
    }

    public void refreshFavorites() {
        this.refreshFavoritesCounter = incrementCounter("Refresh Favorites",this.refreshFavoritesCounter,this.favoritesThreshold);
    }

    public void refreshLines() {
        this.searchLinesCounter = incrementCounter("Refresh Lineas",this.searchLinesCounter,this.linesThreshold);
    }

    public void refreshStops() {
        this.searchStopsCounter = incrementCounter("Refresh Paradas",this.searchStopsCounter,this.stopsThreshold);
    }

    /**
     * A new Action is built on every call; onStart and onStop each build one with the same name,
     * URL and status.
     */
    public Action buildAppIndexAction() {
        String title = "Main Page";
        Uri url = Uri.parse("http://[ENTER-YOUR-URL-HERE]");
        Thing object =
                new Thing.Builder()
                        .setName(title).setUrl(url).build();
        return new Action.Builder("http://schema.org/ViewAction")
                .setObject(object).setActionStatus("http://schema.org/CompletedActionStatus")
                .build();
    }


    /**
     * Replaces the default back behaviour. The dialog cannot be cancelled, so the user has to pick
     * OK or Cancel.
     */
    @Override
    public void onBackPressed() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setMessage("Do you want to close?")
                .setCancelable(false)
                .setPositiveButton("OK",new ExitConfirmListener(this))
                .setNegativeButton("Cancel",new MainCancelListener(this));

        builder.create().show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(debugLogs)Log.v("devlog", "Keyboard visibility change0");
        // A toast is shown for every configuration change this activity receives, whatever
        // changed.
        Toast.makeText(this,"keyboard visible",Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        checkInternetConnection();
        // Preferences have to be assigned before loadCounters reads them.
        this.preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        loadCounters();
        String android_id = Settings.Secure.getString(this.getContentResolver(),Settings.Secure.ANDROID_ID);
        Log.v("devlog",android_id);
        Log.v("devlog",AdRequest.DEVICE_ID_EMULATOR);
        this.adView = (AdView)this.findViewById(R.id.adView1);
        this.adRequest = new AdRequest.Builder().build();
        adView.loadAd(this.adRequest);

        // The interstitial and its listener are set up before loadInterstitialAd, which needs
        // interstitialAd to be non-null.
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        this.interstitialAd.setAdListener(new MainAdListener(this));
        loadInterstitialAd();

        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.navigation_drawer_layout);
        actionBar = getSupportActionBar();
        // The home-as-up slot shows a menu icon; onOptionsItemSelected opens the drawer when it is
        // tapped.
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp);
        actionBar.setDisplayHomeAsUpEnabled(true);

        this.mapFragment = new MapFragmento();
        // The mode is set before the fragment is committed, so the initializeMap call in its
        // onCreateView uses initialMode.
        this.mapFragment.setMode(this.initialMode);
        final NavigationView leftDrawer = (NavigationView) findViewById(R.id.navigation_view);

        if (leftDrawer != null){
            setupNavigationDrawer(leftDrawer);
        } else {
            setupNavigationDrawer(leftDrawer);
        }

        // replace swaps out whatever fragment content_frame already holds for the new map
        // fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, this.mapFragment).commit();

        apiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
         switch (item.getItemId()) {
            // The home icon opens the drawer from the start edge; every other item goes to the
            // default handling.
            case android.R.id.home:
                drawerLayout.openDrawer(GravityCompat.START);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
       // Counters are saved here and reloaded in onResume, so values survive pause and resume as
       // well as restarts.
       this.saveCounters();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // The drawer is closed every time the activity comes back to the foreground.
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadCounters();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The client is connected before indexing starts. In onStop, indexing ends before
        // disconnect, because end still uses the client.
        this.apiClient.connect();
        AppIndex.AppIndexApi.start(this.apiClient, this.buildAppIndexAction());
    }

    @Override
    public void onStop() {
        super.onStop();
        AppIndex.AppIndexApi.end(this.apiClient, this.buildAppIndexAction());
        this.apiClient.disconnect();
    }
}
