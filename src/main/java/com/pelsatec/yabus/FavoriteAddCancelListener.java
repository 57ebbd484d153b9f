/*
 * Negative-button handler of the add-favorite dialog built by FavoriteAddClickListener; clicking
 * it saves nothing.
 */
package com.pelsatec.yabus;

import android.content.DialogInterface;

class FavoriteAddCancelListener implements DialogInterface.OnClickListener {

    final FavoriteAddClickListener parentListener;

    FavoriteAddCancelListener(FavoriteAddClickListener parent) {

        this.parentListener = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing to do
    }
}
