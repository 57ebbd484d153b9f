/*
 * Asks for confirmation before a favorite is removed. A click opens a dialog that names the
 * favorite; its OK button passes control to RemoveFavoriteClickListener and its Cancel button to
 * NoOpDialogClickListener.
 */
package com.pelsatec.yabus;

import android.view.View;

class ConfirmDeleteFavoriteListener implements android.view.View.OnClickListener {
	final FragmentStopTime fragment;
	final String favoriteName;
	final YabusDatabase favorite;
	ConfirmDeleteFavoriteListener(FragmentStopTime fragment, 
			String favoriteName, 
			YabusDatabase favorite) {
		this.fragment = fragment;
		this.favoriteName = favoriteName;
		this.favorite = favorite;
	}
	
	@Override
	public void onClick(View v) {
		android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(this.fragment.getActivity());
		android.view.LayoutInflater inflater = this.fragment.getActivity().getLayoutInflater();

		String deleteFavoriteText = this.fragment.getResources().getString(R.string.confirm_delete_favorites);
		// The resource string serves as a format pattern, and the favorite's name fills its
		// placeholder.
		alertDialogBuilder.setMessage(String.format(deleteFavoriteText, this.favoriteName));
			
		// Both button listeners get this object, so they can read its fragment, favoriteName and
		// favorite fields.
		alertDialogBuilder.setPositiveButton(R.string.ok,
			new RemoveFavoriteClickListener(this)
		);
		
		alertDialogBuilder.setNegativeButton(R.string.cancel,
			new NoOpDialogClickListener(this)
		);
		// create alert dialog and show it
		alertDialogBuilder.create().show();
	}

}
