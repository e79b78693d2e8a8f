/*
 * Small static helpers for launch state, the installed version code and a year-based validity
 * check.
 */
package com.renbefen.names.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Calendar;

public class KeyKeeper {
    private static final String PREF_NAME = "asn_";
    private static final String PREF_FRESH_LAUNCH = "FRESH_LAUNCH";
    private static boolean freshLaunched = true;

    /**
     * The preferences file name includes the version code, so each installed version reports a
     * fresh launch once. Example: version 12 uses file asn_12; the first call reads the default
     * true, stores false and returns true, and later calls return false. Synchronized so two
     * threads cannot both see the first launch.
     */
    public static synchronized boolean appFreshLaunched(Context ctx) {
        SharedPreferences sharedPref = ctx.getSharedPreferences(PREF_NAME + getAppVersion(ctx), Context.MODE_PRIVATE);
        freshLaunched = sharedPref.getBoolean(PREF_FRESH_LAUNCH, freshLaunched);
        if (freshLaunched) {
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean(PREF_FRESH_LAUNCH, false);
            editor.apply();
        }
        return freshLaunched;
    }

    public static int getAppVersion(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            KeyLogger.logError(e.getMessage());
            // Falls back through the no-argument getInstance, which creates an unloaded IConfig if
            // none exists yet.
            return IConfig.getInstance().INSTALLED_VCODE;
        }
    }

    public static boolean appLifeSpanValid(Context context) {
        boolean appLifeSpanValid = false;
        IConfig iConfig = IConfig.getInstance(context);
        Calendar cal = Calendar.getInstance();
        if (Constants.DEV_MODE) {
            // After the +1 the month is 1 to 12, so both branches decide on the year alone. With
            // APPROVED_YEAR 2030, the year 2030 passes and any later year fails.
            int month = (cal.get(Calendar.MONTH)) + 1;
            int year = cal.get(Calendar.YEAR);
            if (month <= 12 && year <= iConfig.APPROVED_YEAR) {
                appLifeSpanValid = true;
            }
        } else {
            int year = cal.get(Calendar.YEAR);
            if (year <= iConfig.APPROVED_YEAR) {
                appLifeSpanValid = true;
            }
        }
        return appLifeSpanValid;
    }
}
