// Stand-in for Google Play services' SupportMapFragment: a support Fragment whose view is the map stand-in's plain
// surface (one solid colour, no tiles or streets), and getMap() its map.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    public GoogleMap getMap() {
        // Never null here, even before any view exists, whereas the library's getMap() returns
        // null until the map view is ready.
        if (map == null) {
            map = new GoogleMap();
        }
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new Surface(inflater.getContext(), getMap());
    }

    static final class Surface extends View {
        private final GoogleMap map;

        Surface(Context context, GoogleMap map) {
            super(context);
            this.map = map;
            map.surface = this;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            map.draw(canvas);
        }

        /** A new size changes what is visible, so the camera is reported again. */
        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            map.settled(null);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only a lift becomes a tap; drags and pinches move nothing, unlike the real map's
            // gestures.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                map.tap(event.getX(), event.getY());
            }
            return true;
        }
    }
}
