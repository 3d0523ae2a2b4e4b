package com.dalsanex.instarct.utils;

import android.content.Context;

import com.dalsanex.android.Config;
import com.dalsanex.instarct.R;

/**
 * Settings of the current environment, read from res/values/configuration.xml (one string-array
 * per environment, item index = entry): 1 tracker URL, 2 tracker login, 3 tracker password,
 * 4 GCM sender id, 5 photo upload URL, 6 ad provider URL.
 */
public class Configuration {

    /** The environments; the value is the tracker mode of com.dalsanex.android.Config. */
    public enum Env {
        DEVELOPMENT(Config.MODE_DEV),
        RECETTE(Config.MODE_RECETTE),
        PRODUCTION(Config.MODE_PROD);

        private final int value;

        Env(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private static Env sEnv = Env.DEVELOPMENT;
    private static Configuration sInstance;

    private final Env mEnv;
    private final String[] mEntries;

    private Configuration(Context context, Env env) {
        mEnv = env;
        int arrayId;
        switch (env) {
            case PRODUCTION:
                arrayId = R.array.configuration_production;
                break;
            case RECETTE:
                arrayId = R.array.configuration_recette;
                break;
            default:
                arrayId = R.array.configuration_development;
                break;
        }
        mEntries = context.getResources().getStringArray(arrayId);
    }

    /** Sets the environment the next getInstance builds its configuration for. */
    public static synchronized void setEnv(Env env) {
        sEnv = env;
    }

    /** The configuration of the environment set last; built again when that environment changed. */
    public static synchronized Configuration getInstance(Context context) {
        if (sInstance == null || sInstance.mEnv != sEnv) {
            sInstance = new Configuration(context.getApplicationContext(), sEnv);
        }
        return sInstance;
    }

    /** The value of the given entry (1-6), or null when the entry does not exist. */
    public String get(int entry) {
        if (entry < 1 || entry >= mEntries.length) return null;
        return mEntries[entry];
    }

    public Env getCurrentEnv() {
        return mEnv;
    }
}
