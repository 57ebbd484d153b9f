/*
 * Clicking a child's button shows a toast with the schema name and passes that name to the
 * fragment's loadSchema, both read from the adapter's currentSchemas.
 */
package com.pelsatec.yabus.arrivals;

import android.view.View;
import android.widget.Toast;

class SchemaClickListener implements View.OnClickListener {
	final ArrivalsAdapter adapter;
	final int position;
	SchemaClickListener(ArrivalsAdapter adapter, int grp) {
		this.adapter = adapter;
		position = grp;
	}
	@Override
	public void onClick(View arg0) {
		Toast.makeText(adapter.activity, "View Schema" + (String)adapter.currentSchemas.get(position), Toast.LENGTH_SHORT).show();
		// Looks up the same entry again, so the toast and the load always use one name.
		adapter.fragment.loadSchema((String)adapter.currentSchemas.get(position));
	}
}
