package com.pelsatec.yabus;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

class ImageScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final FragmentLineSchema fragment;
    ImageScaleListener(FragmentLineSchema fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Save the new zoom ration (do not exceed limits)
        fragment.zoom = fragment.zoom * detector.getScaleFactor();
        // Zoom accumulates across gestures and is first clamped to 0.1..2.0, then raised to panX
        // below.
        fragment.zoom = Math.max(0.1f, Math.min(fragment.zoom, 2.0f));

        // Scale by it's current scaling:
        float[] matrixValues = new float[9];
        fragment.matrix.getValues(matrixValues);
        float scaleX = matrixValues[Matrix.MSCALE_X];
        float scaleY = matrixValues[Matrix.MSCALE_Y];

        Drawable d = fragment.schemaImage.getDrawable();

        // Size of the image at the matrix's current scale:
        float dw = (float) ( (float) d.getIntrinsicWidth() * scaleX);
        float dh = (float) ( (float) d.getIntrinsicHeight() * scaleY);
        int currentWidth = Math.round ( dw );
        int currentHeight = Math.round ( dh );


        if(fragment.debug)Log.e("schemaview", "["+ d.getIntrinsicWidth() + ","+d.getIntrinsicHeight()+"] -> [" + currentWidth + ","+ currentHeight+"] & OnScale: x="+scaleX+ " y="+scaleY);

        // Get the visible view sizes:
        int newWidth = fragment.getView().getWidth();
        int newHeight = fragment.getView().getHeight();

        // If we have reduced the scale too much, then reset it to the minimum scale
        if(fragment.zoom < fragment.panX) {
            fragment.zoom = fragment.panX;

            if(fragment.debug)Log.v("schemaview", "Zooming out too much image is too short: setting scale to== " + fragment.zoom);
        }
        else {
            if(fragment.debug)Log.v("schemaview", "Zooming In good!!");
        }

        // setScale replaces the whole matrix; panning is kept separately, as the view's scroll.
        fragment.matrix.setScale(fragment.zoom, fragment.zoom);

        // Apply transformation to the view
        fragment.schemaImage.setScaleType(ImageView.ScaleType.MATRIX);
        fragment.schemaImage.setImageMatrix(fragment.matrix);
        return true;
    }


}
