// Stand-in for Google Play services' availability check: here the services always count as available (0).
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class d {
    public static int a(Context context) {
        return 0;
    }

    /** Whether the user can mend the error: any error but success. */
    public static boolean b(int errorCode) {
        return errorCode != 0;
    }

    public static Dialog a(int errorCode, Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services error " + errorCode)
                .create();
    }
}
