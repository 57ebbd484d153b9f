// Stand-in for Google Play services' availability check. The services count as available (0) unless a test
// sets status to an error code, as a device without them would report.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {
    public static int status = 0;

    public static int isGooglePlayServicesAvailable(Context context) {
        return status;
    }

    /** Whether the user can mend the error: services missing (1), out of date (2) or disabled (3). */
    public static boolean isUserRecoverableError(int errorCode) {
        return errorCode >= 1 && errorCode <= 3;
    }

    /**
     * Ignores requestCode and only shows a message; the library's dialog offers to resolve the
     * error.
     */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services are not available (" + errorCode + ")")
                .create();
    }
}
