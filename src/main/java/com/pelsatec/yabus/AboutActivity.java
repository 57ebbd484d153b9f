/*
 * Sets up the about screen: inflates its layout, makes the toolbar the action bar, tints the
 * status bar with the theme's dark primary colour and hands the floating back button an
 * AboutBackClickListener holding this activity.
 */
package com.pelsatec.yabus;

import android.content.res.Resources.Theme;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;

public class AboutActivity  extends AppCompatActivity
{

	Toolbar toolbar;

	@Override
	protected void onCreate ( Bundle savedInstanceState )
	{
		super.onCreate ( savedInstanceState );
		setContentView ( R.layout.activity_about );

		toolbar = ( Toolbar ) findViewById ( R.id.toolbar );
		setSupportActionBar ( toolbar );
		TypedValue typedValue = new TypedValue ( );
		Theme theme = this.getTheme ( );
		// With resolveRefs true, any reference is followed, so typedValue.data holds the final
		// colour value rather than a resource id.
		theme.resolveAttribute (  R.attr.colorPrimaryDark, typedValue ,true );
		final int color = typedValue.data;
		// setStatusBarColor exists only from API 21, so older devices keep the default status bar.
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP )
		{
			this.getWindow ( ).setStatusBarColor ( color );
		}
		FloatingActionButton fab = ( FloatingActionButton ) findViewById ( R.id.floatingBackButton );
		fab.setOnClickListener ( new AboutBackClickListener ( this ) );
	}

	@Override
	public boolean onCreateOptionsMenu ( Menu menu )
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater ( ).inflate ( R.menu.menu_inbox, menu );
		return true;
	}

	@Override
	public boolean onOptionsItemSelected ( MenuItem item )
	{
		// Handle action bar item clicks here.
		int id = item.getItemId ( );

		//noinspection SimplifiableIfStatement
		if ( id == R.id.action_about )
		{
			// The about item is reported as handled with no further action; every other id goes to
			// the superclass.
			return true;
		}

		return super.onOptionsItemSelected ( item );
	}
}
