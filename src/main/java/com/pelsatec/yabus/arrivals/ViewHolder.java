/*
 * Caches a group row's child views in the row's tag, so findViewById runs only when the row is
 * inflated.
 */
package com.pelsatec.yabus.arrivals;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder {
	public TextView lineNumber;
    public TextView route;
    public TextView firstTime;
    public TextView secondTime;
    public ImageView firstImage;
    public ImageView secondImage;
    public LinearLayout groupLayout;
}
