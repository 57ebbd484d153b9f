package com.pelsatec.yabus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FractionalLinearLayout extends LinearLayout {

    private int height;
    private float yFraction;
    public FractionalLinearLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public FractionalLinearLayout(Context context)
    {
        super(context);
    }


    public float getYFraction()
    {
        return this.yFraction;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        this.height = h;
        // Y follows the current fraction at the new height. At fraction 0, the start, the layout
        // is shifted down by its own height.
        setY(this.height - (this.height * this.yFraction));
    }

    public void setYFraction(float fraction)
    {
        this.yFraction = fraction;
        // Y runs from height at fraction 0 to 0 at fraction 1; height 800 and fraction 0.25 give
        // 600. Before the first layout, height is 0 and Y stays 0.
        setY( (height > 0) ? (height - (height * fraction)) : 0 );
    }
}
