// Stand-in for Google Play services' app indexing: the thing builder.
package com.google.android.gms.a;

import android.net.Uri;

public final class h {
    private String name;
    private Uri url;

    public h c(String name) {
        this.name = name;
        return this;
    }

    public h b(Uri url) {
        this.url = url;
        return this;
    }

    public g b() {
        return new g(name, url);
    }
}
