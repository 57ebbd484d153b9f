package com.pelsatec.yabus;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Downloads the line schema image off the UI thread, then sets up zoom and drag on
 * fragment.schemaImage.
 */
public class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {

    final FragmentLineSchema fragment;
    public ImageLoadTask(FragmentLineSchema fragment) {
        this.fragment = fragment;
    }

    /**
     * Only urls[0] is read. Returns null when the URL is malformed, the download fails or the data
     * cannot be decoded.
     */
    protected Bitmap loadBitmap(String... urls) {
        URL url;
        Bitmap bmp = null;
        try {
            url = new URL(urls[0]);
            InputStream in = (InputStream)url.getContent();
            bmp = BitmapFactory.decodeStream(in);
            in.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmp;
    }

    /**
     * Runs on the UI thread, called from onPostExecute. A null bitmap only hides the progress spinner.
     */
    protected void showBitmap(Bitmap bmp) {
        // If the progress spinner is visible, hide it and display the image view
        fragment.progressLayout.setVisibility(View.GONE);
        if (bmp == null) {
            return;
        }

        // Look up the result text views
        TextView resultTextView = (TextView) fragment.getView().findViewById(R.id.textResult);
        resultTextView = (TextView) fragment.getView().findViewById(R.id.textProgressResult);

        // Set and display the image in the view
        fragment.schemaImage.setImageBitmap(bmp);
        fragment.schemaImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        fragment.schemaImage.setVisibility(View.VISIBLE);

        // Get the drawable and it's sizes for scale calculations
        Drawable d = fragment.schemaImage.getDrawable();
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        int finaldw = Math.round ( dw );
        int finaldh = Math.round ( dh );

        if(fragment.debug)Log.v("schemaview", "[["+ dw + ","+dh+"] ]-> [" + finaldw + ","+ finaldh+"] & scales Start: x=1 y=1");

        int viewwidth = fragment.getView().getWidth();
        int viewheight = fragment.getView().getHeight();

        // Zoom will initially fit the image so the width matches the width of the bounding view
        fragment.zoom = (float) viewwidth / (float) dw;

        // Set the constant scale:
        if(fragment.debug)Log.v("schemaview", "Scaling inmage t ofit the view");
        // panX keeps this fit-to-width zoom, and ImageScaleListener never lets zoom drop below it.
        fragment.panX = fragment.zoom;
        fragment.matrix.setScale(fragment.zoom, fragment.zoom);

        // Apply transformation to the view
        fragment.schemaImage.setScaleType(ImageView.ScaleType.MATRIX);
        fragment.schemaImage.setImageMatrix(fragment.matrix);
        // Drag: Initialize the drag values
        fragment.lastX = fragment.schemaImage.getScrollX();
        fragment.lastY = fragment.schemaImage.getScrollY();

        // Scale: Initialize the gesture Detector
        fragment.scaleDetector = new ScaleGestureDetector(fragment.schemaImage.getContext(), new ImageScaleListener(fragment));

        // Set an ontouch listener for the image view
        fragment.schemaImage.setOnTouchListener(new ImageTouchListener(this));
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        return loadBitmap(urls);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        // The panel's view is gone once the user has left the map.
        if (fragment.getView() != null) {
            showBitmap(result);
        }

    }

}
