// Stand-in for Google Play services' app indexing: an action of a type on a thing, with its status.
package com.google.android.gms.a;

public final class a {
    public final String type;
    public final g object;
    public final String status;

    a(String type, g object, String status) {
        this.type = type;
        this.object = object;
        this.status = status;
    }
}
