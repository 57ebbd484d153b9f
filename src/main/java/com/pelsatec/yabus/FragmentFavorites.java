/*
 * Shows the favorite stops stored in YabusDatabase in a ListView through FavoritesAdapter, and
 * handles adding, editing and removing them through dialogs whose button listeners receive this
 * fragment. onCreateView must run first: it sets logTag, activity and database, inflates the
 * layout and builds the list. Later refreshes reload rows from the database into the same adapter.
 * The menu opens the add dialog or toggles an editing flag. showTimes swaps the content area for a
 * MapFragmento aimed at the chosen stop.
 */
package com.pelsatec.yabus;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsatec.yabus.log.CallerLocation;

import java.util.ArrayList;

public class FragmentFavorites extends Fragment {
	TextView emptyView;
	boolean editing;
	Activity activity;
	View view;
	FavoritesAdapter adapter;
	ListView listView;
	/**
	 * Rows loaded by YabusDatabase.getFavorites; the adapter is given the same list as its items,
	 * and both are replaced on each refresh.
	 */
	ArrayList favorites;
	String logTag;
	/**
	 * When false, every Log.v call in this class is skipped.
	 */
	boolean debug = false;
	YabusDatabase database;
	private Menu menu;

	/**
	 * Replaces content_frame with a new MapFragmento and sets its pending stop, its centering flag
	 * and the stop-display mode. commit only schedules the replacement on the main thread, so
	 * these fields are set before the new fragment's lifecycle methods run.
	 */
	void showTimes ( String param )
	{
		if ( this.debug )
			Log.v ( this.logTag,
							CallerLocation.getCallerLocation ( ) + "toca mostrar el mapa con el fragmento de tiempos 1  :" + param );
		MapFragmento mapfrag = new MapFragmento ( );
		getActivity ( ).getSupportFragmentManager ( ).beginTransaction ( ).replace ( R.id.content_frame , mapfrag ).commit ( );
		mapfrag.pendingStopNumber = param;
		mapfrag.isCenteringOnStop = true;
		mapfrag.setMode ( "mostrarParadas" );
		( ( MainActivity ) getActivity ( ) ).refreshFavorites ( );
	}

	/**
	 * Sets the editing flag and reloads favorites into the existing adapter, but only when the
	 * current list is non-empty; with a null or empty list neither the flag nor the rows change.
	 */
	private void refreshFavorites ( boolean editingMode )
	{
		if ( ( this.favorites != null ) && ( this.favorites.size ( ) > 0 ) )
		{
			this.editing = editingMode;
			this.favorites = this.database.getFavorites ( );
			this.adapter.items = this.favorites;
			this.adapter.notifyDataSetChanged ( );
		}
	}

	/**
	 * Must run after onCreateView has set view and emptyView, since it finds the ListView in view
	 * and writes to emptyView.
	 */
	private void initList ( )
	{
		this.favorites = this.database.getFavorites ( );
		this.adapter = new FavoritesAdapter ( this , this.activity , this.favorites );
		this.adapter = new FavoritesAdapter ( this , this.activity , this.favorites );
		this.listView = ( ListView ) this.view.findViewById ( R.id.listViewFavoriteFromDB );
		this.listView.setAdapter ( this.adapter );
		if ( this.favorites.size ( ) > 0 )
		{
			this.emptyView.setText ( "" );
		}
		else
		{
			this.emptyView.setText ( "" );
		}
	}

	public void showAddFavoriteDialog ( )
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder ( this.getActivity ( ) );
		LayoutInflater inflater = this.getActivity ( ).getLayoutInflater ( );
		View dialogView = inflater.inflate ( R.layout.layout_dialog_favorite_add_full , null );

		alertDialogBuilder.setView ( dialogView );

		EditText editTextNumber = ( EditText ) dialogView.findViewById ( R.id.addFavoriteStopNumber );
		EditText editTextAlias = ( EditText ) dialogView.findViewById ( R.id.addFavoriteStopAlias );

		//pass new values to views in dialog
		TextView textTitle = ( TextView ) dialogView.findViewById ( R.id.addFavoriteStopName );
		textTitle.setText ( "" );

		//dialog title
		TextView dialogTitle = new TextView ( getActivity ( ) );
		dialogTitle.setText ( getString ( R.string.new_favorite_title ) );
		dialogTitle.setBackgroundColor ( Color.DKGRAY );
		dialogTitle.setPadding ( 10 , 10 , 10 , 10 );
		dialogTitle.setGravity ( Gravity.CENTER );
		dialogTitle.setTextColor ( Color.WHITE );
		dialogTitle.setTextSize ( 20 );

		alertDialogBuilder.setCustomTitle ( dialogTitle );
		alertDialogBuilder.setPositiveButton ( R.string.ok , new AddFavoriteListener ( this , editTextNumber , editTextAlias ) );
		alertDialogBuilder.setNegativeButton ( R.string.cancel , new CancelAddListener ( this ) );
		final AlertDialog alertDialog = alertDialogBuilder.create ( );
		// Shown before the buttons are styled below, because getButton returns null until the
		// dialog has been shown.
		alertDialog.show ( );

		//disable OK button until is needed
		alertDialog.getButton ( AlertDialog.BUTTON_POSITIVE ).setEnabled ( false );
		alertDialog.getButton ( AlertDialog.BUTTON_POSITIVE ).setTypeface ( Typeface.DEFAULT , Typeface.BOLD );
		alertDialog.getButton ( AlertDialog.BUTTON_POSITIVE ).setAlpha ( 0.2f );
		alertDialog.getButton ( AlertDialog.BUTTON_NEGATIVE ).setTypeface ( Typeface.DEFAULT , Typeface.BOLD );
		// The positive button starts disabled and dimmed to alpha 0.2; StopNumberWatcher is given
		// the number field, the dialog and the title view as the stop number is typed.
		editTextNumber.addTextChangedListener ( new StopNumberWatcher ( this , editTextNumber , alertDialog , textTitle ) );
	}

	/**
	 * Takes a list row and its edit button. The stop number and alias are read from the row, the
	 * alias field is pre-filled, and EditFavoriteListener gets that field plus the row's number
	 * view.
	 */
	public void editFavorite ( View parent , View button )
	{
		ImageButton buttonEdit = ( ImageButton ) button;
		if ( debug ) 	Log.v ( logTag, CallerLocation.getCallerLocation ( ) + "entering editing" );
		TextView textStopNumber = ( TextView ) parent.findViewById ( R.id.textStopNumber );
		TextView textAlias = ( TextView ) parent.findViewById ( R.id.textStopComment );
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder ( this.getActivity ( ) );
		LayoutInflater inflater = this.getActivity ( ).getLayoutInflater ( );
		View dialogView = inflater.inflate ( R.layout.layout_dialog_favorite_add , null );

		alertDialogBuilder.setView ( dialogView );

		TextView textStopNumberLabel = ( TextView ) dialogView.findViewById ( R.id.addFavoriteStopName );
		textStopNumberLabel.setText ( this.getResources ( ).getString ( R.string.stopNumber ) + " " + textStopNumber.getText ( ) );

		EditText editTextAlias = ( EditText ) dialogView.findViewById ( R.id.editTextStopAlias );

		editTextAlias.setText ( textAlias.getText ( ) );

		alertDialogBuilder.setPositiveButton ( R.string.ok , new EditFavoriteListener ( this , editTextAlias , textStopNumber ) );
		alertDialogBuilder.setNegativeButton ( R.string.cancel , new CancelEditListener ( this ) );
		alertDialogBuilder.create ( ).show ( );
	}

	public void onAttach ( Activity activity1 )
	{
		super.onAttach ( activity1 );
	}

	public void onCreate ( Bundle savedInstanceState )
	{
		super.onCreate ( savedInstanceState );
		// Needed so that onCreateOptionsMenu is called and the favorites menu is added.
		setHasOptionsMenu ( true );

		if ( debug )
			Log.v ( logTag, CallerLocation.getCallerLocation ( ) + "OnCreate method called" );
	}

	public void onCreateOptionsMenu ( Menu mainMenu , MenuInflater menuInflater )
	{
		menuInflater.inflate ( R.menu.menu_favorites , mainMenu );
		this.menu = mainMenu;
	}

	/**
	 * Sets logTag, activity and database before initList uses them; editing starts false with each
	 * new view.
	 */
	public View onCreateView ( LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState )
	{
		logTag = getString ( R.string.tag4logs );
		this.activity = getActivity ( );
		this.database = new YabusDatabase ( this.activity );
		View result2Ret = inflater.inflate ( R.layout.layout_favorites , container , false );
		this.emptyView = ( TextView ) result2Ret.findViewById ( R.id.textFavoritesEmpty );
		this.view = result2Ret;
		initList( );
		this.editing = false;
		return result2Ret;
	}

	public boolean onOptionsItemSelected ( android.view.MenuItem item )
	{
		boolean processed = true;
		switch ( item.getItemId ( ) )
		{
			// processed stays true for the add and edit ids; only other ids return the superclass
			// result.
			default:
				processed = super.onOptionsItemSelected ( item );
        break;
			case R.id.fav_action_add_favorites:
				showAddFavoriteDialog ( );
				break;
			case R.id.fav_action_edit_favorites:
				// The icon follows the editing flag. With no favorites, refreshFavorites(true)
				// leaves editing false, so the edit icon is kept rather than switched to save.
				// Leaving edit mode with favorites restores the edit icon.
				if ( editing )
				{
					refreshFavorites ( false );
					item.setIcon ( R.drawable.ic_mode_edit_white_24dp );
				} else
				{
					refreshFavorites ( true );
					if ( editing )
					{
						item.setIcon ( R.drawable.ic_save_white_24dp );
					}
				}
				break;
		}
		return processed;
	}

	/**
	 * Asks for confirmation using confirm_delete_favorites formatted with the row's stop number.
	 * RemoveFavoriteListener receives that number view.
	 */
	public void removeFavorite ( View parent , View button )
	{
		final ImageButton buttonRemove = ( ImageButton ) button;

		if ( debug )
			Log.v ( "devlog", "entering deleteFavorite" );
		TextView numberTextView = ( TextView ) parent.findViewById ( R.id.textStopNumber );
		numberTextView.getText ( );

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder ( getActivity ( ) );
		LayoutInflater inflater = this.getActivity ( ).getLayoutInflater ( );
		String warningText = String.format ( this.getResources ( ).getString ( R.string.confirm_delete_favorites ),
																				 numberTextView.getText ( ) );
		alertDialogBuilder.setMessage ( warningText );
		alertDialogBuilder.setPositiveButton ( R.string.ok , new RemoveFavoriteListener ( this , numberTextView ) );
		alertDialogBuilder.setNegativeButton ( R.string.cancel , new CancelRemoveListener ( this ) );
		AlertDialog alertDialog = alertDialogBuilder.create ( );
		alertDialog.show ( );
	}
}
