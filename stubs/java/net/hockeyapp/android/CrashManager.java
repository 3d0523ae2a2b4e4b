// Stand-in for HockeyApp's net.hockeyapp.android.CrashManager. The served SDK throws on the code's
// "YOUR_HOCKEYAPP_APP_ID" placeholder and its crash server is gone, so registering does nothing:
// no crash reports are looked for or sent.
package net.hockeyapp.android;

import android.content.Context;

public class CrashManager {

    public static void register(Context context, String appIdentifier) {
    }
}
