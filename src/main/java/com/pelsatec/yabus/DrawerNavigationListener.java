/*
 * Handles drawer menu picks in two steps. The first switch updates shared fields on the main
 * activity: the title, the mode string, and which fragment to show. The second switch swaps the
 * content frame to the fragment matching the resulting mode, which is held as one of the strings
 * favorites, mostrarParadas or mostrarLineas. The map fragment is rebuilt only when leaving
 * favorites; otherwise the existing one is re-moded in place. Every pick closes the drawer and
 * returns true.
 */
package com.pelsatec.yabus;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.util.Log;
import android.view.MenuItem;

class DrawerNavigationListener implements NavigationView.OnNavigationItemSelectedListener {

    final MainActivity mainActivity;

    Intent aboutIntent;

    DrawerNavigationListener(final MainActivity activity) {

        this.mainActivity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.item_navigation_drawer_favorites:

                menuItem.setChecked(true);

                this.mainActivity.appTitle = this.mainActivity.getString(R.string.title_menu_favorites);

                // A new favorites fragment is created on every pick, even when favorites is
                // already showing.
                this.mainActivity.favoritesFragment = new FragmentFavorites();
                this.mainActivity.initialMode = "favorites";

                if (this.mainActivity.debugLogs) {
                    Log.v("Rowan", "Se genera");
                }

                break;
            case R.id.item_navigation_drawer_maps:

                menuItem.setChecked(true);

                this.mainActivity.appTitle = this.mainActivity.getResources().getString(R.string.bus_search) + "->";

                // Coming from favorites, a new map fragment is built, given only its mode, and the
                // options menu is rebuilt. From a map mode, the existing map fragment must already
                // exist and is switched over with openMapMode.
                if ("favorites".equals(this.mainActivity.initialMode)) {
                    this.mainActivity.initialMode = "mostrarParadas";
                    this.mainActivity.mapFragment = new MapFragmento();
                    this.mainActivity.mapFragment.setMode(this.mainActivity.initialMode);
                    this.mainActivity.supportInvalidateOptionsMenu();
                } else {
                    this.mainActivity.initialMode = "mostrarParadas";

                    this.mainActivity.mapFragment.setMode(this.mainActivity.initialMode);
                    this.mainActivity. mapFragment.openMapMode(this.mainActivity.initialMode, "", "1");
                }

                break;
            case R.id.item_navigation_drawer_lines:
                menuItem.setChecked(true);
                this.mainActivity.appTitle = this.mainActivity.getString(R.string.title_menu_lines);

                if ("favorites".equals(this.mainActivity.initialMode)) {
                    this.mainActivity.initialMode = "mostrarLineas";
                    this.mainActivity.mapFragment = new MapFragmento();
                    this.mainActivity.mapFragment.setMode(this.mainActivity.initialMode);
                    this.mainActivity.supportInvalidateOptionsMenu();
                } else {
                    this.mainActivity.initialMode = "mostrarLineas";

                    this.mainActivity.mapFragment.setMode(this.mainActivity.initialMode);
                    // Unlike the stops branch, the lines branch also rebuilds the options menu
                    // when it reuses the map fragment.
                    this.mainActivity.supportInvalidateOptionsMenu();
                    this.mainActivity.mapFragment.openMapMode(this.mainActivity.initialMode, "", "");
                }

                break;
            case R.id.item_navigation_drawer_about:

                menuItem.setChecked(true);

                // The about item starts a separate activity and leaves initialMode unchanged, so
                // the swap below commits the fragment of the current mode again.
                this.aboutIntent = new Intent(this.mainActivity, AboutActivity.class);

                this.mainActivity.startActivity(this.aboutIntent);

                break;
            default:
                break;
        }

        // initialMode must be non-null here, because a switch on a null String throws
        // NullPointerException. A value outside the three cases leaves the content frame as it is.
        FragmentManager fragmentManager = this.mainActivity.getSupportFragmentManager();

        // update the main content by replacing fragments
        switch (this.mainActivity.initialMode) {
            case "favorites":
                fragmentManager.beginTransaction().replace(R.id.content_frame, this.mainActivity.favoritesFragment).commit();
                break;
            case "mostrarParadas":
                fragmentManager.beginTransaction().replace(R.id.content_frame, this.mainActivity.mapFragment).commit();
                break;
            case "mostrarLineas":
                fragmentManager.beginTransaction().replace(R.id.content_frame, this.mainActivity.mapFragment).commit();
                break;
        }

        // The title chosen in the first switch is applied only after the fragment swap; the about
        // item keeps the previous title.
        this.mainActivity.actionBar.setTitle(this.mainActivity.appTitle);

        //close navigation drawer
        this.mainActivity.drawerLayout.closeDrawer(GravityCompat.START);

        // Return whether the event was consumed or not
        return true;
    }
}
