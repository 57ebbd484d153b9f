// Stand-in for Google Play services' app indexing entry point: the API and its calls.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;

public final class AppIndex {
    public static final Api API = new Api("AppIndex");
    public static final AppIndexApi AppIndexApi = new AppIndexApi();
}
