// Stand-in for Google Play services' app indexing: a thing that an action is about.
package com.google.android.gms.a;

import android.net.Uri;

public final class g {
    public final String name;
    public final Uri url;

    g(String name, Uri url) {
        this.name = name;
        this.url = url;
    }
}
