/*
 * Passes a click on its view to the stop-time fragment's hideStop, ignoring which view was
 * clicked.
 */
package com.pelsatec.yabus;

import android.view.View;

class StopTimeCloseListener implements View.OnClickListener {

    final FragmentStopTime fragment;

    StopTimeCloseListener(FragmentStopTime fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideStop();
    }
}
