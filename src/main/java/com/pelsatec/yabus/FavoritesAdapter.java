/*
 * Feeds the favourites list with rows from YabusDatabase.getFavorites, each a ContentValues of a
 * FAVORITES row joined to its STOP columns. The dialog listeners replace the list by assigning
 * items and calling notifyDataSetChanged. getView binds STOPID, NAME and DESC into a row, which
 * may be recycled. Only while the fragment is editing does it show the remove and edit buttons and
 * wire them. Taps on the row's texts go through listeners that open stop times.
 */
package com.pelsatec.yabus;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;

class FavoritesAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Boolean enabled = true;
	Activity activity;
	final FragmentFavorites favorites;

	/**
	 * Raw list of ContentValues. getView casts each element, so any other element type fails with
	 * ClassCastException.
	 */
	public ArrayList items;

	public FavoritesAdapter(FragmentFavorites fvr, Activity a, ArrayList al) {
		favorites = fvr;
		this.activity = a;
		this.items = al;

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {

		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		ContentValues item = (ContentValues) items.get(position);
		View vi = convertView;
		if (convertView == null) {
			vi = inflater.inflate(R.layout.layout_favorite_row, null);

		}

		// enlace campos de text de la row a nuestro td?
		TextView textStopNumber = (TextView) vi
				.findViewById(R.id.textStopNumber);
		TextView textStopDescription = (TextView) vi
				.findViewById(R.id.textStopDescription);
		TextView textStopComment = (TextView) vi
				.findViewById(R.id.textStopComment);
		// icons edit/ remove
		ImageButton removeIcon = (ImageButton) vi.findViewById(R.id.btnRemove);
		ImageButton editIcon = (ImageButton) vi
				.findViewById(R.id.btnEditFavorite);
		// listeners
		if (favorites.editing) {

			removeIcon.setOnClickListener(new RemoveFavoriteRowClickListener(
					this, textStopComment, vi));
			editIcon.setOnClickListener(new EditFavoriteClickListener(this,
					textStopComment, vi));

			removeIcon.setVisibility(View.VISIBLE);
			editIcon.setVisibility(View.VISIBLE);
		} else {
			removeIcon.setVisibility(View.GONE);
			editIcon.setVisibility(View.GONE);
		}
		// listeners texts
		textStopNumber.setOnClickListener(new StopNumberClickListener(this,
				textStopNumber));
		// All three text listeners get the stop number view, not their own view. A tap on the
		// number, name or comment therefore reads the number text at click time, which follows
		// whatever row the view is bound to now.
		textStopDescription
				.setOnClickListener(new StopDescriptionClickListener(this,
						textStopNumber));

		textStopComment.setOnClickListener(new StopCommentClickListener(this,
				textStopNumber));
		// gen row key/value
		ContentValues row = new ContentValues();
		row = (ContentValues) items.get(position);
		// binding de datos
		textStopNumber.setText(item.getAsString("STOPID"));

		textStopDescription.setText(item.getAsString("NAME"));

		// A favourite without a description collapses its comment line to zero height. A recycled
		// row gets its height back for a favourite with one.
		if (item.getAsString("DESC") == null) {
			// The DESC null check sees only the joined row's value, so an empty description
			// follows the else branch.
			textStopComment.setHeight(0);
		} else {
			textStopComment.setMaxHeight(Integer.MAX_VALUE);
			textStopComment.setText(item.getAsString("DESC"));
		}

		return vi;

	}

}
