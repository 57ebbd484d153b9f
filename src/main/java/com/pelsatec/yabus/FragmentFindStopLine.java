/*
 * Search results panel that lives inside a MapFragmento, which must be its parent. findStops and
 * findLines query YabusDatabase, size the panel to its content, and fill the result ListView with
 * an adapter and a click listener that both hold this fragment. countStops and countLines run
 * those searches and return the hit count. selectStop and selectLine hide the parent's result and
 * stop panels, then move the map to the chosen stop or line.
 */
package com.pelsatec.yabus;

import android.content.ContentValues;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pelsatec.yabus.log.CallerLocation;

import java.util.ArrayList;
import java.util.Iterator;

public class FragmentFindStopLine extends Fragment {
	YabusDatabase database;

	MainActivity mainActivity;
	View view;
	String logTag;
	boolean debug = false;

	/**
	 * Brings the panel to the front, then runs findStops, which also fills and shows the list, and
	 * returns how many stops matched.
	 */
	public int countStops ( String result )
	{
		this.getView ( ).bringToFront ( );
		ArrayList lines = findStops(result);
		return lines.size ( );
	}

	/**
	 * Hides the list and the whole panel, whereas hideList leaves the panel itself visible.
	 */
	public void hideResults ( )
	{
		( ( ListView ) this.getView ( ).findViewById ( R.id.listViewFindResult ) ).setVisibility ( View.GONE );
		this.getView().setVisibility ( View.GONE );
	}

	/**
	 * Hides the parent's panels and switches the map to line mode. The action bar shows the line
	 * and its terminal, so 27 and Sol give "27 -> Sol".
	 */
	public void selectLine ( String lineNumber, String lineSerNum, String terminaStop )
	{

		MapFragmento mapFragment = ((MapFragmento) this.getParentFragment());
		mapFragment.findStopFragment.hideResults();
		mapFragment.stopTimeFragment.hideStop();
		mapFragment.openMapMode( "mostrarLineas", lineNumber, lineSerNum);
		mainActivity.actionBar.setTitle(lineNumber + " -> " + terminaStop);
		((MainActivity) this.getActivity()).refreshLines();
	}

	public int countLines ( String result )
	{
		this.getView ( ).bringToFront ( );
		ArrayList lines = findLines(result);
		return lines.size ( );
	}

	public void hideList ( )
	{
		ListView list = ( ListView ) this.view.findViewById ( R.id.listViewFindResult );
		list.setVisibility ( View.GONE );
	}

	/**
	 * The database is open only for the query. A height of -2 is LayoutParams.WRAP_CONTENT, so the
	 * panel fits its rows instead of keeping the fixed height set in onStart. Each row is a
	 * ContentValues with NUMBER and NAME keys.
	 */
	public ArrayList findStops ( String result )
	{
		database.openForWriting ( );
		ArrayList locations = this.database.searchStops ( result );
		this.database.close ( );
		DisplayMetrics metrics = new DisplayMetrics ( );
		this.getActivity ( ).getWindowManager ( ).getDefaultDisplay ( ).getMetrics ( metrics );
		this.getView ( ).getLayoutParams ( ).height = -2;
		int position = 0;
		String message = "";
		for ( Iterator localIterator = locations.iterator ( ); localIterator.hasNext ( ); )
		{
			ContentValues value = ( ContentValues ) localIterator.next ( );
			position++;
			String name = value.getAsString ( "NAME" );
			message = message + value.getAsString ( "NUMBER" ) + " -> " + name + "--<br>\n";
		}
		StopSearchAdapter adapter = new StopSearchAdapter ( this , this.mainActivity , locations );
		ListView list = ( ListView ) this.view.findViewById ( R.id.listViewFindResult );
		this.getView ( ).setVisibility( View.VISIBLE );
		list.setVisibility ( View.VISIBLE );
		list.setAdapter ( adapter );
		list.setOnItemClickListener(new FindStopLineItemClickListener(this));
		if ( this.debug )
				Log.v ( this.logTag, CallerLocation.getCallerLocation ( ) + "list of stops genereated" );
		return locations;
  }

	/**
	 * The argument is the typed search text, passed to searchLines. The rows it returns carry
	 * LABEL, DESTINATION and SENTIDO.
	 */
	public ArrayList findLines( String stopNumber )
	{
		this.database.openForWriting( );
		ArrayList result = this.database.searchLines( stopNumber);
		this.database.close ( );
		DisplayMetrics metrics = new DisplayMetrics();
		this.getActivity ( ).getWindowManager ( ).getDefaultDisplay ( ).getMetrics ( metrics );
		this.getView ( ).getLayoutParams ( ).height = -2;
		int position = 0;
		String message = "";
		for ( Iterator localIterator = result.iterator ( ); localIterator.hasNext ( ); )
		{
			ContentValues value = ( ContentValues ) localIterator.next ( );
			position++;
			message = message + value.getAsString ( "LABEL" ) + " -> " + value.getAsString ( "DESTINATION" ) + "-> " + value
					.getAsString ( "SENTIDO" ) + "--<br>\n";
		}
		// Same flow as findStops, with LineSearchAdapter and SearchLineClickListener.
		LineSearchAdapter adapter = new LineSearchAdapter( this , this.mainActivity , result );
		ListView list = ( ListView ) this.view.findViewById ( R.id.listViewFindResult );
		this.getView ( ).setVisibility ( View.VISIBLE );
		list.setVisibility ( View.VISIBLE );
		list.setAdapter ( adapter );
		list.setOnItemClickListener ( new SearchLineClickListener(this) );
		if ( this.debug )
			Log.v ( this.logTag, CallerLocation.getCallerLocation ( ) + "list of lines genereated" );
		return result;
	}


	/**
	 * After hiding the parent's panels, centres the map on the stop and collapses the parent's
	 * search view.
	 */
	public void selectStop(String stopNumber) {
		MapFragmento mapFragment = ((MapFragmento) this.getParentFragment());
		mapFragment.findStopFragment.hideResults();
		mapFragment.stopTimeFragment.hideStop();
		mapFragment.centerOnStop(stopNumber);
		mapFragment.searchView.onActionViewCollapsed();
		((MainActivity) this.getActivity()).refreshStops();
	}

 	public View onCreateView ( LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState )
	{
		this.mainActivity = ( ( MainActivity ) getActivity ( ) );
		logTag = getString(R.string.tag4logs);
		this.database = new YabusDatabase ( this.mainActivity );
		// Each search reopens the database with openForWriting and closes it after its query.
		this.database.close ( );
		this.view = inflater.inflate ( R.layout.layout_search_result , container , false );
		return this.view;
	}

	public void onStart ( )
	{
		super.onStart();
		DisplayMetrics metrics = new DisplayMetrics ( );
		getActivity ( ).getWindowManager().getDefaultDisplay ( ).getMetrics ( metrics );
		// Height is 80% of the screen width less a scaled margin. With width 1080, margin 32 px
		// and scaledDensity 2: 32 × 2 / 2 = 32, and 0.8 × (1080 − 32) = 838. The panel then starts
		// hidden.
		getView ( ).getLayoutParams().height = (int)(0.80*( metrics.widthPixels - getResources().getDimension ( R.dimen.slide_fragment_horizontal_margin ) * 2 / metrics.scaledDensity ) );
		hideResults();

	}
}
