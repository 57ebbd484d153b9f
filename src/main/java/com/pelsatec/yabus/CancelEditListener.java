/*
 * Dialog button handler whose onClick is empty, so choosing it leaves the favourite and list
 * unchanged.
 */
package com.pelsatec.yabus;

import android.content.DialogInterface;

class CancelEditListener implements DialogInterface.OnClickListener {
	final FragmentFavorites favorites;

	CancelEditListener(FragmentFavorites parentFav) {
		this.favorites = parentFav;
	}

	public void onClick(DialogInterface dialog, int which) {

	}
}
