/*
 * Handles the edit button of a favourites row. On click it shows a short toast with the current
 * text of the TextView it was given, then calls the fragment's editFavorite with the row view and
 * the clicked view.
 */
package com.pelsatec.yabus;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

//lister edit Adapter
	class EditFavoriteClickListener implements View.OnClickListener {
		final TextView nameView;
		final FavoritesAdapter adapter;
		final View row;
		// constructor
		EditFavoriteClickListener(FavoritesAdapter a,TextView textView,View rowView) {
		
	    this.adapter=a;
		this.nameView = textView;
		this.row=rowView;
		}
		public void onClick(View v) {

			Toast.makeText(adapter.activity, "Stop " + nameView.getText().toString() + "  will be edited",
					Toast.LENGTH_SHORT).show();
			adapter.favorites.editFavorite(row,v);
		}
	}
