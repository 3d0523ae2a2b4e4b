// Stand-in for Google Play Services' GooglePlayServicesUtil. The served library only reports
// SUCCESS on a device that has Google's signed Play Services app, which no test host has; here
// availability is whether package com.google.android.gms is installed (PackageManager), so both
// branches of the callers can run.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;

public final class GooglePlayServicesUtil {

    private static final String GOOGLE_PLAY_SERVICES_PACKAGE = "com.google.android.gms";

    private GooglePlayServicesUtil() {
    }

    /** SUCCESS when the Play Services package is installed, SERVICE_MISSING otherwise. */
    public static int isGooglePlayServicesAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(GOOGLE_PLAY_SERVICES_PACKAGE, 0);
            return ConnectionResult.SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
    }

    /** A missing Play Services can be installed by the user. */
    public static boolean isUserRecoverableError(int errorCode) {
        return errorCode == ConnectionResult.SERVICE_MISSING;
    }

    /** A dialog saying Play Services is missing; null for codes that are not user-recoverable. */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        if (!isUserRecoverableError(errorCode)) return null;
        return new AlertDialog.Builder(activity)
                .setTitle("Google Play Services")
                .setMessage("This app needs Google Play Services, which is not installed on this device.")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
