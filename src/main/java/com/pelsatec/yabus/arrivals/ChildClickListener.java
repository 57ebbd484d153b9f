/*
 * Shows a short toast with the schema name at its child position, read from the adapter's
 * currentSchemas when clicked.
 */
package com.pelsatec.yabus.arrivals;

import android.view.View;
import android.widget.Toast;

class ChildClickListener implements View.OnClickListener {
	final ArrivalsAdapter adapter;
	final int position;
	ChildClickListener(ArrivalsAdapter adapter, int chld) {
		this.adapter = adapter;
		position = chld;
	}
	@Override
	public void onClick(View arg0) {
		// The cast needs the entry to be a CharSequence. The list is whichever group the adapter
		// drew last.
		Toast.makeText(adapter.activity, ((CharSequence)adapter.currentSchemas.get(position)), Toast.LENGTH_SHORT).show();
	}
}
