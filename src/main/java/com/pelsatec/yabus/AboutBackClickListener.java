/*
 * Click listener that sends any click on its view to the held AboutActivity's onBackPressed, so it
 * acts like the system back key.
 */
package com.pelsatec.yabus;

import android.view.View;

class AboutBackClickListener implements View.OnClickListener {
    final AboutActivity aboutActivity;
    AboutBackClickListener(AboutActivity inAboutActivity){
        this.aboutActivity=inAboutActivity;
    }
    @Override
    public void onClick(View inView) {
        this.aboutActivity.onBackPressed();
    }
}
