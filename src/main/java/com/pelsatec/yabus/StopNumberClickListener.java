package com.pelsatec.yabus;

import android.view.View;
import android.widget.TextView;

//open up the dialog showing lines for a stop
	class StopNumberClickListener implements View.OnClickListener {
		final TextView nameView;
		final FavoritesAdapter adapter;
		// constructor
		StopNumberClickListener(FavoritesAdapter a,TextView textView) {
			
			this.adapter=a;
			this.nameView = textView;
			
		}
		public void onClick(View v) {
			
			// Taps are ignored in editing mode so they do not open the times view while editing.
			if(!adapter.favorites.editing) adapter.favorites.showTimes((String) nameView.getText()) ;
		}
	}
