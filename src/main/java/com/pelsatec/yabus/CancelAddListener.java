/*
 * Dialog button handler whose onClick is empty, so choosing it changes no favourite and no list.
 */
package com.pelsatec.yabus;

import android.content.DialogInterface;

class CancelAddListener implements DialogInterface.OnClickListener {

	final FragmentFavorites favorites;

	CancelAddListener(FragmentFavorites parentFav) {
		this.favorites = parentFav;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
