// Stand-in for Google Play Services' com.google.android.gms.gcm.GoogleCloudMessaging. GCM is not
// served any more and needs the device's Play Services; this one hands out a new registration id
// per register call and refuses an empty sender id with IOException; there is no server to tell
// on unregister.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    private static GoogleCloudMessaging sInstance;

    private final Context mContext;

    private GoogleCloudMessaging(Context context) {
        mContext = context;
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != appContext) {
            sInstance = new GoogleCloudMessaging(appContext);
        }
        return sInstance;
    }

    /** Registers this app for the sender ids and returns a new registration id. */
    public String register(String... senderIds) throws IOException {
        if (senderIds == null || senderIds.length == 0) {
            throw new IOException("MISSING_SENDER");
        }
        for (String senderId : senderIds) {
            if (senderId == null || senderId.isEmpty()) {
                throw new IOException("INVALID_SENDER");
            }
        }
        return mContext.getPackageName() + ":" + UUID.randomUUID();
    }

    /** Ends this app's registration. */
    public void unregister() throws IOException {
    }
}
