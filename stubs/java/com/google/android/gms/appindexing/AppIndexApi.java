// Stand-in for Google Play services' app indexing: records which actions a client has started and not yet ended.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

public final class AppIndexApi {
    public final List<Action> started = new ArrayList<Action>();

    /**
     * Returns void; the library's start and end return a PendingResult.
     */
    public void start(GoogleApiClient client, Action action) {
        started.add(action);
    }

    public void end(GoogleApiClient client, Action action) {
        for (Action each : started) {
            if (each.type.equals(action.type) && each.object.name.equals(action.object.name)) {
                started.remove(each);
                return;
            }
        }
    }
}
