/*
 * Handles the confirm button of the dialog that adds a favourite. It reads the stop number and
 * description from the two fields given at construction and inserts them through the fragment's
 * database. It then reloads the full favourites list and gives it to the adapter so the list
 * redraws. Last, it shows a short toast naming the stop.
 */
package com.pelsatec.yabus;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import com.pelsatec.yabus.log.CallerLocation;

class AddFavoriteListener implements DialogInterface.OnClickListener {
	EditText stopNumber;
	EditText desc;
	final FragmentFavorites favorites;

	// constructor
	AddFavoriteListener(FragmentFavorites parentFav,
			EditText stopnumberEditText, EditText descriptionEditText) {
		this.stopNumber = stopnumberEditText;
		this.desc = descriptionEditText;
		this.favorites = parentFav;
	}

	public void onClick(DialogInterface dialog, int which) {
		String stopnumber = stopNumber.getText().toString();
		String stopdecription = desc.getText().toString();
		if (favorites.debug)
			Log.v(favorites.logTag, CallerLocation.getCallerLocation()
					+ " Adding to favorites");
		favorites.database.addFavorite(stopnumber, stopdecription);
		// The list is reloaded from the database rather than appended to. That way the new row
		// carries the STOP columns from the join, and the list order matches getFavorites.
		favorites.favorites = favorites.database.getFavorites();
		favorites.adapter.items = favorites.favorites;
		favorites.adapter.notifyDataSetChanged();
		if (favorites.debug)
			Log.v(favorites.logTag, CallerLocation.getCallerLocation()
					+ "refreshing listview");
		// The message is the stopNumber string, a space, the typed number and the addToFav string,
		// with no separator before the last part. For stop 123 it reads "<stopNumber>
		// 123<addToFav>".
		String messageAdded = favorites.getResources().getString(
				R.string.stopNumber)
				+ " "
				+ stopnumber

				+ favorites.getResources().getString(R.string.addToFav);

		Toast.makeText(favorites.getActivity(), messageAdded, Toast.LENGTH_SHORT).show();
	}
}
