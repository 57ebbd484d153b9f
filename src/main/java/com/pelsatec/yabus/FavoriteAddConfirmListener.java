/*
 * Positive-button handler of the add-favorite dialog. It reads the alias typed into the dialog's
 * text field and stores the stop under that alias through the parent listener's favorites store.
 * It then refreshes the stop panel's favorite state and shows a short confirmation toast.
 */
package com.pelsatec.yabus;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import com.pelsatec.yabus.log.CallerLocation;

class FavoriteAddConfirmListener implements DialogInterface.OnClickListener {

    final FavoriteAddClickListener parentListener;

    final EditText aliasInput;

    FavoriteAddConfirmListener(FavoriteAddClickListener parent, EditText input) {

        this.parentListener = parent;

        this.aliasInput = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An empty field yields an empty alias, which is passed on as is.
        String alias = this.aliasInput.getText().toString();

        if (parentListener.stopTimeFragment.debug) {
            Log.v(parentListener.stopTimeFragment.logTag, CallerLocation.getCallerLocation() + " Adding to favorites");
        }

        parentListener.favoritesStore.addFavorite(parentListener.stopNumber, alias);

        // Runs after addFavorite, so the favorite check sees the newly stored stop.
        parentListener.stopTimeFragment.checkFavorite(parentListener.stopNumber);

        String msg = parentListener.stopTimeFragment.getResources().getString(R.string.stopNumber) +" "+ parentListener.stopNumber + parentListener.stopTimeFragment.getResources().getString(R.string.addToFav);
        Toast.makeText(parentListener.stopTimeFragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
