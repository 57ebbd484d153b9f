/*
 * Dialog button listener that removes the favorite named by its ConfirmDeleteFavoriteListener. It
 * then shows a toast naming that stop and calls the fragment's checkFavorite with the same name.
 */
package com.pelsatec.yabus;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.pelsatec.yabus.log.CallerLocation;

class RemoveFavoriteClickListener implements DialogInterface.OnClickListener {
    final ConfirmDeleteFavoriteListener holder;

    RemoveFavoriteClickListener(ConfirmDeleteFavoriteListener inConfirmDeleteFavoriteListener){
        this.holder = inConfirmDeleteFavoriteListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(this.holder.fragment.debug){
            Log.v(this.holder.fragment.logTag, CallerLocation.getCallerLocation()+" Removing to favorites");
        }
        this.holder.favorite.removeFavorite(this.holder.favoriteName);

        String msg=this.holder.fragment.getResources().getString(R.string.stopNumber)+" "+this.holder.favoriteName+" "+this.holder.fragment.getResources().getString(R.string.removedFromFav);
        Toast.makeText(this.holder.fragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
        // Called only after removeFavorite returns, with the same favorite name used for the
        // removal and the toast.
        this.holder.fragment.checkFavorite(this.holder.favoriteName);
    }
}
