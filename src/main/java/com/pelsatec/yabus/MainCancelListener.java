/*
 * Dialog button handler for the main activity whose click does nothing, so that button triggers no
 * action of its own.
 */
package com.pelsatec.yabus;

import android.content.DialogInterface;

class MainCancelListener implements DialogInterface.OnClickListener {

    final MainActivity mainActivity;

    MainCancelListener(MainActivity activity) {

        this.mainActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing to do
    }
}
