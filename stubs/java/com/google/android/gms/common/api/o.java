// Stand-in for Google Play services' client builder: keeps the APIs that it is given.
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class o {
    private final Context context;
    private final List<Api> apis = new ArrayList<Api>();

    public o(Context context) {
        this.context = context;
    }

    public o a(Api api) {
        apis.add(api);
        return this;
    }

    public n b() {
        return new n(context, apis);
    }
}
