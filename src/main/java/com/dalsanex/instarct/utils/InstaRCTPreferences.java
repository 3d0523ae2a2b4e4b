package com.dalsanex.instarct.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings: first-launch flag, push choice and GCM registration id.
 */
public class InstaRCTPreferences {

    private static final String PREFS_NAME = "instarct_preferences";
    private static final String KEY_FIRST_LAUNCH = "first_launch";
    private static final String KEY_PUSH_ENABLED = "push_enabled";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    private static InstaRCTPreferences sInstance;

    private final Context mContext;
    private final SharedPreferences mPreferences;

    private InstaRCTPreferences(Context context) {
        mContext = context;
        mPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** One instance per application context. */
    public static synchronized InstaRCTPreferences getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != appContext) {
            sInstance = new InstaRCTPreferences(appContext);
        }
        return sInstance;
    }

    /** True until setIsFirstLaunch(false). */
    public boolean isFirstLaunch() {
        return mPreferences.getBoolean(KEY_FIRST_LAUNCH, true);
    }

    public void setIsFirstLaunch(boolean firstLaunch) {
        mPreferences.edit().putBoolean(KEY_FIRST_LAUNCH, firstLaunch).apply();
    }

    /** False until the user turns push on. */
    public boolean hasPushEnabled() {
        return mPreferences.getBoolean(KEY_PUSH_ENABLED, false);
    }

    public void setPushEnabled(boolean enabled) {
        mPreferences.edit().putBoolean(KEY_PUSH_ENABLED, enabled).apply();
    }

    /** The stored GCM registration id, "" when none. */
    public String getRegistrationId() {
        return mPreferences.getString(KEY_REGISTRATION_ID, "");
    }

    public void storeRegistrationId(String registrationId) {
        mPreferences.edit().putString(KEY_REGISTRATION_ID, registrationId).apply();
    }

    public void unstoreRegistrationId() {
        mPreferences.edit().remove(KEY_REGISTRATION_ID).apply();
    }
}
