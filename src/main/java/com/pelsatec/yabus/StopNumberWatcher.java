/*
 * Checks the stop number field of a dialog after each edit and controls its positive button. The
 * button stays disabled and dimmed to alpha 0.2 until the text names a stop that getStop finds. At
 * that point the stop's NAME appears in nameView, the field error clears, and the button is
 * enabled at full alpha. Only afterTextChanged acts; the other two callbacks are empty.
 */
package com.pelsatec.yabus;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

class StopNumberWatcher implements TextWatcher {


	final TextView nameView;

	final EditText stopNumberField;
	final  AlertDialog dialog;
	final FragmentFavorites favorites;
	// constructor (injected)
	StopNumberWatcher(FragmentFavorites parentFav,
			EditText stopNumber,  AlertDialog dialog, TextView name) {
	
		this.dialog=dialog;
		this.favorites=parentFav;
		this.stopNumberField=stopNumber;
		this.nameView=name;
	}

	public void afterTextChanged(Editable s) {

		// getButton on the AlertDialog can return null before the dialog is shown, so this watcher
		// must only fire after show().
		if (stopNumberField.getText().toString().length() <= 0) {
			stopNumberField
					.setError(favorites.getString(R.string.enter_stop_number));
			// disable button
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).setAlpha(0.2f);
		} else {
			// an ! stop is 0
			if (stopNumberField.getText().toString().equals("0")) {
				stopNumberField.setError(favorites
						.getString(R.string.enter_stop_cero));
				// disable button
				dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
				dialog.getButton(DialogInterface.BUTTON_POSITIVE).setAlpha(0.2f);
			} else {
				// Runs a database query on every keystroke. Typing 1, 2, 3 looks up "1", "12" and
				// "123" in turn, and each query opens and closes the database through queryRows.
				ContentValues busStop = favorites.database
						.getStop(stopNumberField.getText().toString());
				if (busStop != null) {
					stopNumberField.setError(null);

					nameView.setText(busStop.getAsString("NAME"));
					// enable button
					dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
					dialog.getButton(DialogInterface.BUTTON_POSITIVE).setAlpha(1f);
				} else {
					// The typed number and the stop_not_exist string are joined with no separator,
					// giving "999<stop_not_exist>".
					nameView.setText(stopNumberField.getText().toString()
							+ favorites
									.getString(R.string.stop_not_exist));
					// disable button
					dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
					dialog.getButton(DialogInterface.BUTTON_POSITIVE).setAlpha(0.2f);
				}
			}
		}

	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
