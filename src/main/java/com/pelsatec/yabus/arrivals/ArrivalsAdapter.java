/*
 * Feeds an expandable list: one group row per JSON arrival object, and under it child rows taken
 * from a parallel list of schema names at the same index. Group rows show the line id, destination
 * and two formatted arrival times from the JSON. Child rows hold a button that hands the schema
 * name to the fragment. getChildView stores the group's list in currentSchemas, which both click
 * listeners read when clicked. getChild and getGroup return null and every id is 0, so nothing
 * here can look rows up by id.
 */
package com.pelsatec.yabus.arrivals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsatec.yabus.FragmentLineSchema;
import com.pelsatec.yabus.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ArrivalsAdapter extends BaseExpandableListAdapter {
	Activity activity;
	FragmentLineSchema fragment;
	/**
	 * Reassigned by every getChildView call to the list of the group being drawn. It is
	 * package-visible so the click listeners can read it when clicked.
	 */
	ArrayList currentSchemas;
	private LayoutInflater inflater;
	/**
	 * One JSON object per arrival. Its length sets the group count.
	 */
	private JSONArray groups;
	/**
	 * A list of lists whose index must line up with groups. Each inner list holds the schema names
	 * as strings, which the listeners cast to String.
	 */
	private ArrayList schemasByGroup;
	
	public ArrivalsAdapter(Activity activity, FragmentLineSchema fragment,
			JSONArray routeData, ArrayList schemasByGroup) {
		super();
		this.fragment = fragment; 
		this.activity = activity;
		this.inflater = activity.getLayoutInflater();
		groups = routeData;
		this.schemasByGroup = schemasByGroup;
	}
		
	/**
	 * Returns minutes and seconds for 61 to 999998, "en la parada" for exactly -1, "<1m" for 60 or
	 * less (including other negatives), and ">20m" for 999999 and above. For example 125 gives 2
	 * minutes and 125 % 60 = 5, so "2m 5s"; -5 gives "<1m".
	 */
	private String formatArrivalTime(int seconds) {
		if (seconds > 60 && seconds < 999999) {
			int minutes = (int)Math.floor(seconds / 60);
			return String.format("%dm %ds", minutes, seconds % 60);
		} else if (seconds == -1) {
			return "en la parada";
		} else if (seconds <= 60) {
			return "<1m";
		} else {
			return ">20m";
		}
		
	}

	@Override
	public Object getChild(int arg0, int arg1) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}
	
	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View view,
			ViewGroup parent) {
		// Listeners made below read this field when clicked, not when created, so they see
		// whichever group's list was drawn most recently.
		currentSchemas = (ArrayList) schemasByGroup.get(groupPosition);
		if (view == null) {
            // A recycled row is reused as is. Only a new row is inflated.
            view = inflater.inflate(R.layout.arrivetime_row_child, null);
        }
		final Button b = (Button) view.findViewById(R.id.imageButtonViewEMTdata);
        // Button text is the localized label, a space and the schema name at this child index.
        b.setText(activity.getResources().getString(R.string.viewemtdata) + " " + currentSchemas.get(childPosition));
        b.setOnClickListener(new SchemaClickListener(this, childPosition));
        
        // If user clicks on anywhere else within the child view
        view.setOnClickListener(new ChildClickListener(this, childPosition));
        
        return view;
	}

	@Override
	public int getChildrenCount(int i) {
		// Throws if schemasByGroup has fewer entries than groups, because the list asks for a
		// child count for every group.
		return ((ArrayList)schemasByGroup.get(i)).size();
	}

	@Override
	public Object getGroup(int arg0) {
		return null;
	}

	@Override
	public int getGroupCount() {
		return groups.length();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int index, boolean isExpanded, View convertView,
			ViewGroup parent) {
	        View view = convertView;
	        if (view == null) {
	            view = activity.getLayoutInflater()
	                    .inflate(R.layout.arrivetime_row, parent, false);
	            ViewHolder viewHolder = new ViewHolder();
	            viewHolder.groupLayout = (LinearLayout) view.findViewById(R.id.lineGroupLayout);
	            viewHolder.lineNumber = (TextView) view.findViewById(R.id.lineNumberTextView);
	            viewHolder.route = (TextView) view.findViewById(R.id.recorridoTextView);
	            viewHolder.firstTime = (TextView) view.findViewById(R.id.firstTextView);
	            viewHolder.secondTime = (TextView) view.findViewById(R.id.secondTextView);
	            viewHolder.firstImage = (ImageView) view.findViewById(R.id.firstImageView);
	            viewHolder.secondImage = (ImageView) view.findViewById(R.id.secondImageView);
	            
	            view.setTag(viewHolder);
	        }
	 
	        // The tag is always a ViewHolder, since rows are created only in the branch above.
	        ViewHolder holder = (ViewHolder) view.getTag();
	        
	        // All values are read before any view is set. A missing key throws before the first
	        // setText, so a recycled row keeps its old texts and a new row stays blank.
	        try {
	        	String lineNumber = groups.getJSONObject(index).getString("lineId");
		        String origin = groups.getJSONObject(index).getString("origin");
		        String destination = groups.getJSONObject(index).getString("destination");
		        
		        String firstStopDistance = groups.getJSONObject(index).getInt("busDistanceFirst") + "m";
		        String secondStopDistance = groups.getJSONObject(index).getInt("busDistanceSecond") + "m";
		        
		        // Both arrival times are raw seconds converted by formatArrivalTime.
		        String firstStopTimeTo = formatArrivalTime(groups.getJSONObject(index).getInt("busTimeLeftFirst"));
		        String secondStopTimeTo = formatArrivalTime(groups.getJSONObject(index).getInt("busTimeLeftSecond"));
		        
		        holder.lineNumber.setText(lineNumber); 
		        holder.route.setText(destination);
		        holder.firstTime.setText(String.valueOf(firstStopTimeTo));
		        holder.secondTime.setText(String.valueOf(secondStopTimeTo));
		        holder.firstImage.setImageResource(R.drawable.busgo);
		        holder.secondImage.setImageResource(R.drawable.busgo);
	        	
	        	// Night lines get a dark background; a recycled row goes back to the day style
	        	if (lineNumber.contains("N")) {
	        		holder.groupLayout.setBackgroundResource(R.drawable.layout_bg_black);
	        		holder.lineNumber.setTextColor(activity.getResources().getColor(R.color.yellow_emt));
	        	} else {
	        		holder.groupLayout.setBackgroundResource(0);
	        		holder.lineNumber.setTextColor(activity.getResources().getColor(R.color.blue_emt));
	        	}
	        	
	        } catch (JSONException e) {
	        	e.printStackTrace();
	        }
	        
	 
	        return view;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are always 0, so they cannot be stable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		// Child clicks come from listeners set directly on the child views in getChildView, not
		// from the list's selection.
		return false;
	}

}
