// Stand-in for Google Play Services' com.google.android.gms.common.ConnectionResult (the codes
// only). Play Services is a device service and is not served in a usable form for this build
// (see GooglePlayServicesUtil); the values are those of the published API.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
}
