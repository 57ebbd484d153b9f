package com.pelsatec.yabus;

import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Opens a dialog to save stopNumber as a favorite under an alias. A new dialog and new listeners
 * are built on every click.
 */
class FavoriteAddClickListener implements View.OnClickListener {

    final FragmentStopTime stopTimeFragment;

    final String stopNumber;

    final FavoritesStore favoritesStore;

    FavoriteAddClickListener(FragmentStopTime parent, String stopNumberParent, FavoritesStore store) {

        this.stopTimeFragment = parent;

        this.stopNumber = stopNumberParent;

        this.favoritesStore = store;
    }


    @Override
    public void onClick(View v) {
        // The fragment must be attached here: getActivity() supplies both the builder and the
        // inflater.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(stopTimeFragment.getActivity());

        // Get the layout inflater
        LayoutInflater inflater = stopTimeFragment.getActivity().getLayoutInflater();

        View dialogAddFavorite = inflater.inflate(R.layout.layout_dialog_favorite_add, null);

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        dialogBuilder.setView(dialogAddFavorite);

        // Find add name input element and set the name of the stop
        TextView stopFavorite = (TextView)dialogAddFavorite.findViewById(R.id.addFavoriteStopName);

        // Header is the stopNumber string, a space, then the number, e.g. "<stopNumber> 1234".
        String header = stopTimeFragment.getResources().getString(R.string.stopNumber)+ " " + stopNumber;
        stopFavorite.setText(header);

        // Find the favorite alias to store
        final EditText addFavoriteText = (EditText)dialogAddFavorite.findViewById(R.id.editTextStopAlias);

        // Capture the button click
        dialogBuilder.setPositiveButton(R.string.ok, new FavoriteAddConfirmListener(this, addFavoriteText));

        // Cancel gets its own listener. The OK listener above holds the alias EditText and reads
        // it only when pressed.
        dialogBuilder.setNegativeButton(R.string.cancel, new FavoriteAddCancelListener(this));

        dialogBuilder.create().show();

    }
}
