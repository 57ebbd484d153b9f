/*
 * Slide-in panel that shows a bus line's diagram image. loadSchema hides the image, shows the
 * progress layout and a waiting title, slides the panel in if it is hidden, and starts
 * ImageLoadTask with the built address. visible starts true, so the hideIfVisible call in onStart
 * hides the panel on first start. The close button gets a LineSchemaClickListener holding this
 * fragment.
 */
package com.pelsatec.yabus;

import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class FragmentLineSchema extends Fragment {
	boolean debug = false;
	private boolean visible = true;
	ImageView schemaImage;
	RelativeLayout progressLayout;
	ImageButton closeButton;
	ScaleGestureDetector scaleDetector;
	Animation outAnimation, inAnimation;
	Matrix matrix = new Matrix();
	float zoom = 1f;
	float panX = 0;

	int lastX = 0, lastY = 0;

	public void showSchema( )
	{
		this.inAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.translate_in_right);
		this.getView ( ).startAnimation(inAnimation);
	}

	public void setSchemaTitle(String text)
	{
		// Looked up through the activity, not this fragment's view.
		TextView message = (TextView) getActivity().findViewById(R.id.textResultSchema);
		message.setText(text);
	}

	public void hideSchema(){
			this.outAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.translate_out_right);
			this.getView().startAnimation( outAnimation );
	}

	public void loadSchema(String lineNumber)
	{
		schemaImage.setVisibility(View.GONE);
		progressLayout.setVisibility( View.VISIBLE);

		if ( this.debug )
			Log.v("devlog", this.getClass().getName() + "showSchematic:" + lineNumber);
		setSchemaTitle(this.getResources().getString(R.string.wait4EMTdata));
		// The format string can be replaced with the yabus.schema.url system property. It is
		// filled with the line number and then the letter A.
		String urlString = String.format(System.getProperty("yabus.schema.url", "http://www.emtmadrid.es/data/mapasLineas/linea%s%s.png"), lineNumber, (("1".equals("1")) ? "A" : "B") );
		if (! this.visible) {
			this.getView().bringToFront();
			this.getView().setVisibility(View.VISIBLE);
			showSchema( );
			this.visible = true;
		}
		// Clears any scroll left over from a previous diagram before the new one loads.
		this.schemaImage.scrollTo(0, 0);
		ImageLoadTask imageLoadTask = new ImageLoadTask(this);
		imageLoadTask.execute(new String[]{urlString});
	}

	/**
	 * The slide-out starts and the view is set GONE at once. Clearing visible makes a later
	 * loadSchema slide the panel back in.
	 */
	public void hideIfVisible() {
		if (this.visible) {
			hideSchema();
			this.visible = false;
			this.getView().setVisibility(View.GONE);
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_lineschema, container, false);
		this.schemaImage = (ImageView) view.findViewById(R.id.schemaImage);
		this.progressLayout = (RelativeLayout) view.findViewById(R.id.linearLayoutProgressResult);
		this.closeButton= (ImageButton) view.findViewById(R.id.imageButtonCloseStopTimeSrrive);

		this.closeButton.setOnClickListener(new LineSchemaClickListener(this));
		return view;
	}

	public void onStart() {
		super.onStart();
		hideIfVisible();
	}
}
