/*
 * Click handler for a favourite's row that tells the user which stop goes and hands the row to the
 * favourites owner.
 */
package com.pelsatec.yabus;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

//lister delete Adapter
class RemoveFavoriteRowClickListener implements View.OnClickListener {
	/**
	 * Its text is read at click time and names the stop in the toast.
	 */
	final TextView nameView;
	final FavoritesAdapter adapter;
	final View row;
	// constructor
		RemoveFavoriteRowClickListener(FavoritesAdapter a, TextView textView,View rowView) {
		this.nameView = textView;
		this.adapter=a;
		this.row=rowView;
		}
		/**
		 * The toast is shown before the row is removed.
		 */
		public void onClick(View v) {
			Toast.makeText(
					adapter.activity,
					"Stop " + nameView.getText().toString()
					+ "  is..now removed from favorites", Toast.LENGTH_SHORT).show();
			// The row view is passed so the fragment can tell which favourite to remove.
			adapter.favorites.removeFavorite(row,v);
			
		}
	}
