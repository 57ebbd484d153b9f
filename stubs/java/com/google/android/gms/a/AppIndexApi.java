// Stand-in for Google Play services' app indexing: records which actions a client has started and not yet ended.
package com.google.android.gms.a;

import com.google.android.gms.common.api.n;

import java.util.ArrayList;
import java.util.List;

public final class AppIndexApi {
    public final List<a> started = new ArrayList<a>();

    public void a(n client, a action) {
        started.add(action);
    }

    public void b(n client, a action) {
        for (a each : started) {
            if (each.type.equals(action.type) && each.object.name.equals(action.object.name)) {
                started.remove(each);
                return;
            }
        }
    }
}
