/*
 * Passes any click on the view it is attached to into the fragment's hideIfVisible; the clicked
 * view itself is ignored.
 */
package com.pelsatec.yabus;

import android.view.View;

class LineSchemaClickListener implements android.view.View.OnClickListener {
    final FragmentLineSchema fragment;
    LineSchemaClickListener(FragmentLineSchema m) {
        this.fragment = m;
    }
    
    @Override
    public void onClick(View v) {
    	fragment.hideIfVisible();
    }

}
