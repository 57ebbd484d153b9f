// Stand-in for Google Play services' app indexing entry point: the API (a) and its calls (c).
package com.google.android.gms.a;

import com.google.android.gms.common.api.Api;

public final class d {
    public static final Api a = new Api("AppIndex");
    public static final AppIndexApi c = new AppIndexApi();
}
