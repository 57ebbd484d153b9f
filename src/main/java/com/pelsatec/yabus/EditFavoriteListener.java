/*
 * Handles the confirm button of the dialog that edits a favourite. The new description comes from
 * the text field, and the stop id is read from the TextView's text when the button is pressed.
 * After the FAVORITES row is updated, every favourite is reloaded and handed to the adapter so the
 * rows redraw.
 */
package com.pelsatec.yabus;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import com.pelsatec.yabus.log.CallerLocation;

//dialog edit a stop from favorites
class EditFavoriteListener implements DialogInterface.OnClickListener {
		EditText descriptionEditText; 
		TextView textView;
		final FragmentFavorites favorites;
		// constructor
		EditFavoriteListener(FragmentFavorites parentFav,EditText desc,
				TextView text) {
			this.textView = text;
			this.descriptionEditText=desc;
			this.favorites=parentFav;
		}

		public void onClick(DialogInterface dialog, int which) {
			// An empty field stores an empty string rather than null, so the adapter still shows
			// the row's comment line, with no text.
			String desc = descriptionEditText.getText().toString();
			// udate description VALUE
			favorites.database.updateFavoriteDescription(textView.getText().toString(),
					desc);
			favorites.favorites = favorites.database.getFavorites();
			favorites.adapter.items = favorites.favorites;
			favorites.adapter.notifyDataSetChanged();

			if (favorites.debug)
				Log.v(favorites.logTag,
						CallerLocation.getCallerLocation()
								+ "refreshing listview");
		}
	}
