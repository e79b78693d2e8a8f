/*
 * Routes messages by Constants.DEV_MODE. Debug and info lines reach Logcat only in dev mode and
 * are dropped otherwise. Errors go to Logcat in dev mode and to Crashlytics otherwise.
 */
package com.renbefen.names.utils;

import android.util.Log;

import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class KeyLogger {
    public static void showLog(final String status) {
        if (Constants.DEV_MODE) {
            Log.d("Status", status);
        }
    }

    public static void logError(final String status) {
        if(Constants.DEV_MODE){
            Log.e("Status", status);
        }else{
            logRemoteError(status);
        }
    }

    public static void showInfo(final String status) {
        if (Constants.DEV_MODE) {
            Log.i("Status", status);
        }
    }

    /**
     * Stores the message as the custom key Status instead of recording an event, so each call
     * replaces the previous value, which travels with later reports.
     */
    private static void logRemoteError(final String error) {
        CustomKeysAndValues keys = new CustomKeysAndValues.Builder()
                .putString("Status", error)
                .build();
        FirebaseCrashlytics.getInstance().setCustomKeys(keys);
    }
}
