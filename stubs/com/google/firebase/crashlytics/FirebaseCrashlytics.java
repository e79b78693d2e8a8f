// Stand-in for Firebase Crashlytics (not served here): custom keys are kept in memory and logged, never sent.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the custom keys set on it and writes them to Logcat.
 */
public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final Map<String, String> customKeys = new LinkedHashMap<>();

    private FirebaseCrashlytics() {
    }

    /**
     * Returns the one process-wide instance.
     */
    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /**
     * Adds the keys, replacing earlier values of the same keys, and logs them.
     */
    public void setCustomKeys(CustomKeysAndValues keysAndValues) {
        synchronized (customKeys) {
            customKeys.putAll(keysAndValues.values);
        }
        Log.d(TAG, "setCustomKeys " + keysAndValues.values);
    }
}
