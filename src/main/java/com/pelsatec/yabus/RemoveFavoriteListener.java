/*
 * Handles the confirm button of the dialog that removes a favourite. It deletes every FAVORITES
 * row whose STOPID equals the TextView's text, then reloads all favourites and hands them to the
 * adapter so the list redraws.
 */
package com.pelsatec.yabus;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.TextView;

import com.pelsatec.yabus.log.CallerLocation;

//dialog remove a stop from favorites
class RemoveFavoriteListener implements DialogInterface.OnClickListener {
	TextView textView;
	final FragmentFavorites favorites;
	// constructor
	RemoveFavoriteListener(FragmentFavorites parentFav, TextView text) {
		this.textView = text;
		this.favorites = parentFav;
	}

	public void onClick(DialogInterface dialog, int which) {
		// The stop id is read from the view when the button is pressed, not stored when the dialog
		// was built.
		favorites.database.removeFavorite(textView.getText().toString());
		favorites.favorites = favorites.database.getFavorites();
		favorites.adapter.items = favorites.favorites;
		favorites.adapter.notifyDataSetChanged();

		if (favorites.debug)
			Log.v(favorites.logTag, CallerLocation.getCallerLocation()
							+ "refreshing listview");
		if (favorites.favorites.size() == 0) {
			favorites.emptyView.setText("");
		} else {
			favorites.emptyView.setText("");
		}

	}
}
