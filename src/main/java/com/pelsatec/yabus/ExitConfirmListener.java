/*
 * Positive-button handler of an exit dialog: clicking it finishes the main activity it holds.
 */
package com.pelsatec.yabus;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {

    final MainActivity mainActivity;

    ExitConfirmListener(MainActivity activity) {

        this.mainActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //Close the main activity
        this.mainActivity.finish();
    }
}
