/*
 * Dialog button listener that does nothing; the dialog just closes, and the holder is only stored.
 */
package com.pelsatec.yabus;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    final ConfirmDeleteFavoriteListener holder;

    NoOpDialogClickListener(ConfirmDeleteFavoriteListener holder){
        this.holder=holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
