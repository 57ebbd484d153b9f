// Stand-in for Google Play services' client API handle: names an API that a client is built with.
package com.google.android.gms.common.api;

public final class Api {
    public final String name;

    public Api(String name) {
        this.name = name;
    }
}
