/*
 * On every camera move, recomputes the stop query area on the map fragment and starts a background
 * stop search for it. The visible bounds and camera target are written into the fragment's shared
 * min/max and cached coordinate fields. When the view is zoomed out, those bounds are clamped to a
 * fixed square around the target, and StopAreaSearchTask reads the same fields. A translucent
 * rectangle marks the clamped area only when the view is wider still.
 */
package com.pelsatec.yabus;

import android.graphics.Color;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolygonOptions;

class CameraIdleListener implements GoogleMap.OnCameraChangeListener {

    final MapFragmento mapFragment;

    CameraIdleListener(MapFragmento parent) {

        this.mapFragment = parent;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

        //Get the coordinates of the current view port
        if (mapFragment.googleMap != null) {

            //use the visible bounds for the new area query
            mapFragment.minLatitude = mapFragment.googleMap.getProjection().getVisibleRegion().latLngBounds.southwest.latitude;

            mapFragment.minLongitude = mapFragment.googleMap.getProjection().getVisibleRegion().latLngBounds.southwest.longitude;

            mapFragment.maxLatitude = mapFragment.googleMap.getProjection().getVisibleRegion().latLngBounds.northeast.latitude;

            mapFragment.maxLongitude = mapFragment.googleMap.getProjection().getVisibleRegion().latLngBounds.northeast.longitude;

            mapFragment.cachedLatitude = mapFragment.googleMap.getCameraPosition().target.latitude;

            mapFragment.cachedLongitude = mapFragment.googleMap.getCameraPosition().target.longitude;

            //clean marker box if any
            if (mapFragment.queryBox != null && mapFragment.queryBox.isVisible())
                mapFragment.queryBox.remove();

            //Check if the visible area is wider than the drawn-box threshold
            boolean isExpanded = false;

            // Only the gap between the target and the south edge is tested. For example, a target
            // latitude of 40.0000 with a south edge of 39.9950 gives 0.0050, above both limits, so
            // the area is clamped and the box drawn; a gap of 0.0040 clamps without drawing.
            if (mapFragment.cachedLatitude - mapFragment.minLatitude > 0.0048) {
                isExpanded = true;
            }

            //Set query area request within limit
            if (mapFragment.cachedLatitude - mapFragment.minLatitude > 0.0036) {

                // Longitude uses the same half-width as latitude, whatever the visible longitude
                // span, so the clamped area spans 0.0072 on each axis, centred on the target.
                mapFragment.minLatitude = mapFragment.cachedLatitude - 0.0036;

                mapFragment.minLongitude = mapFragment.cachedLongitude - 0.0036;

                mapFragment.maxLatitude = mapFragment.cachedLatitude + 0.0036;

                mapFragment.maxLongitude = mapFragment.cachedLongitude + 0.0036;

                //re-draw the polygon for new query area
                if (isExpanded) {

                    // The first corner is added again at the end to close the outline.
                    PolygonOptions rectOptions = new PolygonOptions()

                            .add(new LatLng(mapFragment.minLatitude, mapFragment.minLongitude))  // South West

                            .add(new LatLng(mapFragment.maxLatitude, mapFragment.minLongitude))  // North West

                            .add(new LatLng(mapFragment.maxLatitude, mapFragment.maxLongitude))  // North East

                            .add(new LatLng(mapFragment.minLatitude, mapFragment.maxLongitude))  // South East

                            .add(new LatLng(mapFragment.minLatitude, mapFragment.minLongitude)); // South West


                    rectOptions.strokeColor(Color.rgb(126, 191, 255))
                            .fillColor(Color.argb(30, 51, 153, 255))
                            .strokeWidth(1.0F);

                    // The polygon is kept in queryBox so the next camera change can remove it
                    // before drawing again.
                    mapFragment.queryBox = mapFragment.googleMap.addPolygon(rectOptions);
                }

            }


            // The search runs on every camera change, clamped or not, but only while googleMap is
            // set.
            new StopAreaSearchTask(mapFragment).execute();
        }
    }
}
