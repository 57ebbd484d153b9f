// Stand-in for Google's mobile ads SDK: the interstitial. A load marks it loaded; showing shows nothing and
// at once tells the listener that the ad closed.
package com.google.android.gms.ads;

import android.content.Context;

public final class i {
    public final Context context;
    public String unitId;
    public int loads;
    public int shows;
    private a_2 listener;
    private boolean loaded;

    public i(Context context) {
        this.context = context;
    }

    public void a(String unitId) {
        this.unitId = unitId;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public void a(d request) {
        loads++;
        loaded = true;
    }

    public boolean a() {
        return loaded;
    }

    public void b() {
        shows++;
        loaded = false;
        if (listener != null) {
            listener.a();
        }
    }
}
