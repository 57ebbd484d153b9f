/*
 * Slide-in panel of arrival times for one stop. showStop stores the number, updates the favorite
 * star, slides the panel in if hidden and calls loadStop. loadStop shows a waiting message and the
 * progress bar and starts ArrivalTimesTask with this fragment. The close and refresh buttons get
 * listeners holding this fragment. visible starts true, so hideStop in onStart hides the panel on
 * first start.
 */
package com.pelsatec.yabus;

import android.content.ContentValues;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelsatec.yabus.log.CallerLocation;

import java.util.ArrayList;

import org.json.JSONArray;

public class FragmentStopTime extends Fragment {
	boolean debug = false;
	private boolean visible = true;

	TextView stopNameView;
	JSONArray arrivals ;
	private Button favoriteButton;
	private String stopNumber;
	private ListView arrivalList;

	Animation outAnimation ;
	Animation inAnimation;
	String logTag;

	public FragmentLineSchema lineSchema;

		/**
		 * Exactly one stored row counts as a favorite: it shows the filled star with
		 * ConfirmDeleteFavoriteListener. Zero or several rows show the outlined star with
		 * FavoriteAddClickListener. Both listeners share the database instance made here.
		 */
		final void checkFavorite(final  String stopNumber )
		{
			final YabusDatabase database = new YabusDatabase(this.getActivity());
			ArrayList favorite = database.getFavorite( stopNumber);
			if (favorite.size() == 1)
			{
				if (debug) Log.v(logTag, CallerLocation.getCallerLocation() + " Favorite Found " + ((ContentValues) favorite.get(0)).getAsString("DESC"));

				Drawable image = this.getContext().getResources().getDrawable(R.drawable.ic_star_white_24dp);
				image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
				this.favoriteButton.setCompoundDrawables(image, null, null, null);
				this.favoriteButton.setOnClickListener(new ConfirmDeleteFavoriteListener(this, stopNumber, database));
			}
			else
			{
				if (debug) Log.v(logTag, CallerLocation.getCallerLocation() + " Favorite Not Found ");
				Drawable image = this.getContext().getResources().getDrawable(R.drawable.ic_star_border_white_24dp);
				image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
				this.favoriteButton.setCompoundDrawables(image, null, null, null);
				this.favoriteButton.setOnClickListener(new FavoriteAddClickListener(this, stopNumber, database));
			}
		}

		/**
		 * Relies on stopNumber set by showStop. The title is the stopNumber string followed
		 * directly by the number, with no separator.
		 */
		final void loadStop( )
		{
			stopNameView.setText(getResources().getString(R.string.stopNumber) + this.stopNumber);
			setResultText(getResources().getString(R.string.wait4EMTdata));
			this.arrivalList.setVisibility(View.GONE );

			ArrivalTimesTask task = new ArrivalTimesTask(this);
			task.execute( this.stopNumber);

			ProgressBar progressBar = (ProgressBar) getView().findViewById(R.id.progressBar1);
			progressBar.setVisibility(View.VISIBLE);
			((MainActivity) getActivity()).refreshArriveTimes();
		}

		public void animateIn() {
			this.inAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.translate_in);
			this.getView().startAnimation(inAnimation);
		}
	    public void showStop(String stopNumber) {
				// Records an entry named after this class on the child fragment manager's back
				// stack; the transaction holds no fragment operations.
				this.getChildFragmentManager ( ).beginTransaction ( ).addToBackStack ( this.getClass ( ).getSimpleName() ).commit();
				this.stopNumber = stopNumber;
				checkFavorite(this.stopNumber);
				// Slides in only when hidden; a panel that is already open just reloads for the
				// new stop.
				if (! this.visible) {
					this.getView().bringToFront();
					this.getView().setVisibility(View.VISIBLE);
					this.animateIn();
					this.visible = true;
				}
			loadStop( );
	    }

	    public void animateOut() {
	    	outAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.translate_out);
		        this.getView().startAnimation( outAnimation);
	    }

	    public void setResultText(String text) {
				// Found through the activity rather than this fragment's view.
				TextView message = (TextView) getActivity().findViewById(R.id.textResult);
				message.setText(text);
		}

		/**
		 * Does nothing when already hidden. Otherwise it starts the slide-out, sets the list and
		 * the panel GONE at once, and clears visible so showStop animates in again.
		 */
		public void hideStop(){
			if (this.visible) {
      this.animateOut();
      this.visible = false;
			( ( ListView ) this.getView().findViewById(R.id.arriveTimeList) ).setVisibility( View.GONE );
			this.getView().setVisibility( View.GONE );
  	}
		}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView;
		rootView = inflater.inflate(R.layout.layout_stop_fragment, container, false);
		logTag = getString(R.string.tag4logs);
		this.stopNameView = (TextView) rootView.findViewById(R.id.stopName);
		ImageButton closeButton = (ImageButton) rootView.findViewById(R.id.imageButtonCloseStopTimeSrrive);
		Button refreshButton = (Button) rootView.findViewById(R.id.imageButtonRefresh);
		this.favoriteButton = (Button) rootView.findViewById(R.id.imageButtonAdd2Favorites);
		this.arrivalList = (ListView) rootView.findViewById(R.id.arriveTimeList);
		closeButton.setOnClickListener(new StopTimeCloseListener(this));
		refreshButton.setOnClickListener(new StopTimeRefreshListener(this));
		return rootView;
	}

	public void onStart() {
		super.onStart();

		DisplayMetrics metrics = new DisplayMetrics();
		this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// 95% of the screen width less five scaled margins. With width 1080, margin 32 px and
		// scaledDensity 2: 32 × 5 / 2 = 80, and 0.95 × (1080 − 80) = 950.
		this.getView().getLayoutParams().height = (int) (0.95 * (metrics.widthPixels - getResources().getDimension(R.dimen.slide_fragment_horizontal_margin) * 5 / metrics.scaledDensity));

		hideStop();
	}
}
