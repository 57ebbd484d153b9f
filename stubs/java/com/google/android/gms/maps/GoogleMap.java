// Stand-in for Google Play services' GoogleMap (no map renderer here): it keeps the camera, markers, shapes and
// listeners, works out the visible region from the camera and the view's size, draws shapes, markers and info
// windows on a plain surface and hands taps to the listeners.
package com.google.android.gms.maps;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    /** Draws a marker's whole info window (getInfoWindow), else only its contents (getInfoContents). */
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    /** Returning false lets the map show the marker's info window. */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /** Told when a camera animation ends. */
    public interface CancelableCallback {
        void onFinish();
    }

    /** A world of 256 pixels across at zoom 0, doubling with each zoom level. */
    private static final double WORLD_PIXELS = 256;
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Polygon> shapes = new ArrayList<Polygon>();
    public boolean myLocationEnabled;
    public boolean trafficEnabled;
    public boolean buildingsEnabled;
    private final UiSettings settings = new UiSettings();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    private OnCameraChangeListener cameraListener;
    private OnMarkerClickListener markerListener;
    private OnInfoWindowClickListener windowListener;
    private OnMapClickListener clickListener;
    private InfoWindowAdapter windowAdapter;
    View surface;

    /**
     * Only records the flag; the library throws SecurityException when location permission is
     * missing.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return settings;
    }

    public void clear() {
        markers.clear();
        shapes.clear();
        redraw();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        redraw();
        return marker;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon shape = new Polygon(this, options);
        shapes.add(shape);
        redraw();
        return shape;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        windowListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        windowAdapter = adapter;
    }

    public void moveCamera(CameraUpdate update) {
        move(update, null);
    }

    public void animateCamera(CameraUpdate update) {
        move(update, null);
    }

    /**
     * The camera jumps at once and durationMs is ignored, where the library animates over that
     * time.
     */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        move(update, callback);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    private void move(CameraUpdate update, CancelableCallback callback) {
        camera = update.position != null ? update.position : fit(update.bounds, update.padding);
        redraw();
        settled(callback);
    }

    /**
     * Reports the settled camera on the main thread, after the move, as a map does. A map that has no size
     * yet shows nothing, so it reports once its view is laid out.
     */
    void settled(final CancelableCallback callback) {
        final boolean shown = width() > 0;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFinish();
                }
                if (shown && cameraListener != null) {
                    cameraListener.onCameraChange(camera);
                }
            }
        });
    }

    private int width() {
        return surface == null ? 0 : surface.getWidth();
    }

    private int height() {
        return surface == null ? 0 : surface.getHeight();
    }

    /**
     * Counts raw pixels, where the library's world is 256 dp wide at zoom 0, so on a dense screen
     * this shows more ground.
     */
    private double pixelsPerDegree(float zoom) {
        return WORLD_PIXELS * Math.pow(2, zoom) / 360;
    }

    /** How much a degree of latitude shrinks against one of longitude near the given latitude. */
    private static double latitudeScale(double latitude) {
        return Math.cos(Math.toRadians(latitude));
    }

    /**
     * Uses one cosine scale, taken at the camera's latitude, for the whole view, where the library
     * projects with Mercator, so points far north or south of the centre sit slightly off.
     */
    LatLngBounds visibleBounds() {
        LatLng target = camera.target;
        double lonHalf = width() / 2.0 / pixelsPerDegree(camera.zoom);
        double latHalf = height() / 2.0 / pixelsPerDegree(camera.zoom) * latitudeScale(target.latitude);
        return new LatLngBounds(new LatLng(target.latitude - latHalf, target.longitude - lonHalf),
                new LatLng(target.latitude + latHalf, target.longitude + lonHalf));
    }

    /** Centres on the bounds at the largest zoom that shows them whole inside the padding. */
    private CameraPosition fit(LatLngBounds bounds, int padding) {
        // With the view not yet laid out, the size floors at 1 pixel and a far-out zoom results;
        // the library's newLatLngBounds throws IllegalStateException before layout.
        LatLng centre = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
        double lonSpan = Math.max(bounds.northeast.longitude - bounds.southwest.longitude, 1e-9);
        double latSpan = Math.max(bounds.northeast.latitude - bounds.southwest.latitude, 1e-9) / latitudeScale(centre.latitude);
        double zoomX = log2(Math.max(1, width() - 2 * padding) * 360 / (WORLD_PIXELS * lonSpan));
        double zoomY = log2(Math.max(1, height() - 2 * padding) * 360 / (WORLD_PIXELS * latSpan));
        return new CameraPosition(centre, (float) Math.min(zoomX, zoomY), 0, 0);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    public float[] toScreen(LatLng point) {
        double perDegree = pixelsPerDegree(camera.zoom);
        return new float[] {
                (float) (width() / 2.0 + (point.longitude - camera.target.longitude) * perDegree),
                (float) (height() / 2.0
                        - (point.latitude - camera.target.latitude) * perDegree / latitudeScale(camera.target.latitude)) };
    }

    private LatLng fromScreen(float x, float y) {
        double perDegree = pixelsPerDegree(camera.zoom);
        return new LatLng(
                camera.target.latitude - (y - height() / 2.0) / perDegree * latitudeScale(camera.target.latitude),
                camera.target.longitude + (x - width() / 2.0) / perDegree);
    }

    /** The icon stands on its point, centred above it. */
    private RectF iconRect(Marker marker) {
        float[] point = toScreen(marker.getPosition());
        // A marker without an icon gets a zero-size rectangle, so it is neither drawn nor
        // tappable; the library draws its default pin.
        float w = marker.options.icon == null ? 0 : marker.options.icon.bitmap.getWidth();
        float h = marker.options.icon == null ? 0 : marker.options.icon.bitmap.getHeight();
        return new RectF(point[0] - w / 2, point[1] - h, point[0] + w / 2, point[1]);
    }

    private RectF windowRect(Marker marker) {
        RectF icon = iconRect(marker);
        float w = marker.window.getMeasuredWidth();
        float h = marker.window.getMeasuredHeight();
        return new RectF(icon.centerX() - w / 2, icon.top - h, icon.centerX() + w / 2, icon.top);
    }

    /** One info window at a time, drawn by the adapter's getInfoWindow, else its getInfoContents. */
    public void showWindow(Marker marker) {
        for (Marker other : markers) {
            if (other != marker && other.isInfoWindowShown()) {
                other.hideInfoWindow();
            }
        }
        // With no adapter no window appears, where the library shows a default window with title
        // and snippet; a view from getInfoContents is used bare, without the library's frame.
        View window = windowAdapter == null ? null : windowAdapter.getInfoWindow(marker);
        if (window == null && windowAdapter != null) {
            window = windowAdapter.getInfoContents(marker);
        }
        if (window != null) {
            window.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
        }
        marker.window = window;
        redraw();
    }

    public void remove(Object markerOrShape) {
        markers.remove(markerOrShape);
        shapes.remove(markerOrShape);
        redraw();
    }

    public void redraw() {
        if (surface != null) {
            surface.invalidate();
        }
    }

    void draw(Canvas canvas) {
        canvas.drawColor(Color.rgb(232, 228, 216));
        for (Polygon shape : shapes) {
            Path outline = new Path();
            for (LatLng point : shape.options.points) {
                float[] at = toScreen(point);
                if (outline.isEmpty()) {
                    outline.moveTo(at[0], at[1]);
                } else {
                    outline.lineTo(at[0], at[1]);
                }
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(shape.options.fillColor);
            canvas.drawPath(outline, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(shape.options.strokeWidth);
            paint.setColor(shape.options.strokeColor);
            canvas.drawPath(outline, paint);
        }
        for (Marker marker : markers) {
            if (marker.visible && marker.options.icon != null) {
                canvas.drawBitmap(marker.options.icon.bitmap, null, iconRect(marker), null);
            }
        }
        for (Marker marker : markers) {
            if (marker.window != null) {
                RectF rect = windowRect(marker);
                canvas.save();
                canvas.translate(rect.left, rect.top);
                marker.window.draw(canvas);
                canvas.restore();
            }
        }
    }

    /** A shown info window first, then a marker, else the map itself. */
    void tap(float x, float y) {
        for (Marker marker : new ArrayList<Marker>(markers)) {
            if (marker.window != null && windowRect(marker).contains(x, y)) {
                if (windowListener != null) {
                    windowListener.onInfoWindowClick(marker);
                }
                return;
            }
        }
        for (Marker marker : new ArrayList<Marker>(markers)) {
            if (marker.visible && iconRect(marker).contains(x, y)) {
                // When the listener returns false only the info window opens; the library also
                // moves the camera to the marker.
                if (markerListener == null || !markerListener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                }
                return;
            }
        }
        if (clickListener != null) {
            clickListener.onMapClick(fromScreen(x, y));
        }
    }
}
