package com.pelsatec.yabus;

import android.view.View;
import android.widget.TextView;

//open up the dialog showing lines for a stop
class StopCommentClickListener implements View.OnClickListener {
	final TextView nameView;
	final FavoritesAdapter adapter;
	// constructor
	StopCommentClickListener(FavoritesAdapter a,TextView textView) {
		
    this.adapter=a;
	this.nameView = textView;
	}
	public void onClick(View v) {

		// nameView is the stop number view, not the comment, so times open for that stop.
		if(!adapter.favorites.editing) adapter.favorites.showTimes((String) nameView.getText()) ;
	}
}
