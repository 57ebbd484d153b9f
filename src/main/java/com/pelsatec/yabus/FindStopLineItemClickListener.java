/*
 * Handles a tap on a row of the stop search results. It reads the stop number from the row's
 * textSearchStopNumber view and hides the soft keyboard using that row's window token. It then
 * passes the number to the fragment's selectStop.
 */
package com.pelsatec.yabus;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pelsatec.yabus.log.CallerLocation;

	class FindStopLineItemClickListener implements AdapterView.OnItemClickListener {
	
		final FragmentFindStopLine fidnStopLine;
		// constructor
		FindStopLineItemClickListener(FragmentFindStopLine fbrk) {
			this.fidnStopLine = fbrk;
		}

		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {

			TextView number = (TextView) view
					.findViewById(R.id.textSearchStopNumber);
			String stopNumber = number.getText().toString();
			
			InputMethodManager imm = (InputMethodManager)  fidnStopLine.getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			if (fidnStopLine.debug)
				Log.v(fidnStopLine.logTag,
						CallerLocation.getCallerLocation() + "Selected Stop " + stopNumber);
				// Runs whether or not debug is set; despite its indentation, only the Log.v call
				// belongs to the if.
				fidnStopLine.selectStop(stopNumber);

		}

	}
