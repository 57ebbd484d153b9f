// Stand-in for Google Play services' client: keeps whether it is connected and does nothing further.
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.List;

public final class n {
    public final Context context;
    public final List<Api> apis;
    public boolean connected;

    n(Context context, List<Api> apis) {
        this.context = context;
        this.apis = apis;
    }

    public void e() {
        connected = true;
    }

    public void g() {
        connected = false;
    }
}
