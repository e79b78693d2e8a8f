/*
 * Keeps the app's settings in one process-wide instance. The Context constructor reads every
 * setting from the config store through DBController, using each field's initial value as the
 * fallback. It then rewrites stored values when the stored config version is below
 * NEW_CONFIG_VERSION. saveRemoteConfig writes most fields back, so callers change the public
 * fields first and then call it. The same object carries view layout helpers and forwards event
 * calls to the AsmaUlHusna singleton.
 */
package com.renbefen.names.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renbefen.names.AsmaUlHusna;
import com.renbefen.names.admgr.FSController;
import com.renbefen.names.dbu.DBController;
import com.renbefen.names.dbu.DatabaseHelper;
import com.renbefen.names.dbu.DatabaseManager;
import com.google.android.ump.ConsentInformation;

import java.util.concurrent.atomic.AtomicBoolean;

public class IConfig {
    private static IConfig mInstance;
    public boolean RC_DEV_MODE = false;

    public Drawable audio_icon;
    public Drawable imageBorder;

    /**
     * These initial values are the fallbacks passed to the store's getters, so they apply whenever
     * a key has no row.
     */
    public int APPROVED_YEAR = 2030;
    public int FORCED_VCODE = 1;
    public int NEW_CONFIG_VERSION = 11;
    public int CONFIG_VERSION = 11;
    public int UPDATE_VCODE = 12;
    public int INSTALLED_VCODE = 12;
    public String APP_VERSION_NAME = "2.5";
    public final AtomicBoolean mobileAdsInitialized = new AtomicBoolean(false);
    public boolean BANNER_ENABLE = true;
    public boolean FS_ADS_ENABLE = true;
    public int FS_ADS_DELAY = 6;
    public int BANNER_TYPE = 2;
    public String APP_PACKAGE = "com.renbefen.names";
    public String PRIVACY_URL = "https://privacy.appmaker.example/asma-ul-husna";
    public FSController FS_ADS_CONTROLLER;
    public Activity HOME_ACTIVITY;
    public ConsentInformation consentInformation;
    public int TapClicks = 0;
    public String NAME_TITLE = "";
    public int NAME_ID = 0;
    public int TARGET = 0;
    public int RECITE = 0;
    public boolean gdprConsentInitialized;
    public int screenWidth;
    public int screenHeight;
    private DBController db;
    private Context context;

    public IConfig() {
        KeyLogger.showInfo("IConfig()");
    }

    private IConfig(Context ctx) {
        context = ctx;
        getAllSettings();
        // Forced off after loading, so the log call below and later KeyLogger calls stay silent
        // unless something sets the flag again.
        Constants.DEV_MODE = false;
        KeyLogger.showInfo("Development mode: " + Constants.DEV_MODE);
    }

    public static IConfig getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new IConfig(context);
        }
        return mInstance;
    }

    /**
     * Whichever getInstance runs first fixes the singleton: if this one wins, getInstance(context)
     * later returns the same unloaded instance and never reads the store.
     */
    public static IConfig getInstance() {
        if (mInstance == null) {
            mInstance = new IConfig();
        }
        return mInstance;
    }

    private void updateNewConfigValues() {
        // Stored versions up to 10 get new rows added as strings, but the in-memory fields keep
        // what getAllSettings just read, so these values take effect from the next load. Later
        // versions have their existing rows overwritten and the fields mirrored at once.
        if (CONFIG_VERSION <= 10) {
            db.addConfig(Constants.name_id, "0");
            db.addConfig(Constants.name_title, "");
            db.addConfig(Constants.recite, "0");
            db.addConfig(Constants.target, "0");
            db.addConfig(Constants.approved_year, "2030");
            db.addConfig(Constants.forced_vcode, "999");
            db.addConfig(Constants.fs_ads_delay, "4");
            db.addConfig(Constants.banner_enabled, "true");
            db.addConfig(Constants.fs_enabled, "true");
            db.addConfig(Constants.privacy_url, "https://privacy.appmaker.example/asma-ul-husna");
            // Recording the new version stops this migration from repeating on the next start.
            db.setInt(Constants.config_version, NEW_CONFIG_VERSION);
        } else {
            db.setInt(Constants.approved_year, 2030);
            db.setInt(Constants.forced_vcode, 999);
            db.setInt(Constants.update_vcode, 10);
            db.setString(Constants.privacy_url, "http://privacy.appmaker.example/asma-ul-husna");
            db.setInt(Constants.config_version, NEW_CONFIG_VERSION);

            APPROVED_YEAR = 2030;
            FORCED_VCODE = 999;
            UPDATE_VCODE = 10;
            PRIVACY_URL = "http://privacy.appmaker.example/asma-ul-husna";
            CONFIG_VERSION = NEW_CONFIG_VERSION;
        }
        KeyLogger.showInfo("New Config Values Updated");
    }

    /**
     * The field is null on the first call, so DatabaseManager is initialized before
     * DBController.getInstance is used.
     */
    private void getAllSettings() {
        if (db == null) {
            DatabaseManager.initializeInstance(new DatabaseHelper(context));
        }
        db = DBController.getInstance();
        INSTALLED_VCODE = KeyKeeper.getAppVersion(context);
        // Each getter receives the field's current value, so a missing key leaves the initial
        // value in place.
        UPDATE_VCODE = db.getInt(Constants.update_vcode, UPDATE_VCODE);
        FORCED_VCODE = db.getInt(Constants.forced_vcode, FORCED_VCODE);
        APPROVED_YEAR = db.getInt(Constants.approved_year, APPROVED_YEAR);
        FS_ADS_DELAY = db.getInt(Constants.fs_ads_delay, FS_ADS_DELAY);
        BANNER_TYPE = db.getInt(Constants.banner_type, BANNER_TYPE);
        BANNER_ENABLE = db.getBoolean(Constants.banner_enabled, BANNER_ENABLE);
        FS_ADS_ENABLE = db.getBoolean(Constants.fs_enabled, FS_ADS_ENABLE);
        APP_PACKAGE = db.getString(Constants.app_package, APP_PACKAGE);
        PRIVACY_URL = db.getString(Constants.privacy_url, PRIVACY_URL);
        NAME_TITLE = db.getString(Constants.name_title, NAME_TITLE);
        NAME_ID = db.getInt(Constants.name_id, NAME_ID);
        TARGET = db.getInt(Constants.target, TARGET);
        RECITE = db.getInt(Constants.recite, RECITE);
        CONFIG_VERSION = db.getInt(Constants.config_version, CONFIG_VERSION);
        KeyLogger.showInfo("UPDATE VERSION: " + UPDATE_VCODE);
        // A store without a config_version row falls back to 11, which equals NEW_CONFIG_VERSION,
        // so no migration runs. A stored 10 takes the first branch of updateNewConfigValues.
        if (CONFIG_VERSION < NEW_CONFIG_VERSION) {
            updateNewConfigValues();
        }
    }

    /**
     * Persists nine of the fields; name, target and recite values are not written here. Exceptions
     * are logged rather than thrown, so callers get no signal that a save failed.
     */
    public void saveRemoteConfig() {
        // Fetched again so the save also works on an instance whose db was never set by
        // getAllSettings.
        db = DBController.getInstance();
        try {
            db.setBoolean(Constants.fs_enabled, FS_ADS_ENABLE);
            db.setBoolean(Constants.banner_enabled, BANNER_ENABLE);
            db.setInt(Constants.banner_type, BANNER_TYPE);
            db.setInt(Constants.approved_year, APPROVED_YEAR);
            db.setInt(Constants.update_vcode, UPDATE_VCODE);
            db.setInt(Constants.forced_vcode, FORCED_VCODE);
            db.setInt(Constants.fs_ads_delay, FS_ADS_DELAY);
            db.setString(Constants.app_package, APP_PACKAGE);
            db.setString(Constants.privacy_url, PRIVACY_URL);
            KeyLogger.showLog("Remote Config saved " + APPROVED_YEAR);
        } catch (Exception e) {
            KeyLogger.logError(e.getMessage());
        }
    }

    public void installDatabase(Context ctx) {
        // The helper used for createDatabase is closed by try-with-resources. A separate new
        // helper is then registered with DatabaseManager, so creation finishes before the manager
        // is initialised.
        try (DatabaseHelper myDb = new DatabaseHelper(ctx)) {
            myDb.createDatabase();
        }
        DatabaseManager.initializeInstance(new DatabaseHelper(ctx));
    }

    public boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True whenever any active network entry exists; its connection state is not examined.
        return activeNetworkInfo != null;
    }

    public void setMargins(View v, int l, int t, int r, int b) {
        // Views whose layout params carry no margins are left unchanged, and no error is raised.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    public void setImageSize(View imageView, int width, int height) {
        // Replaces the view's existing layout params, so earlier margins or weights are dropped.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.gravity = Gravity.CENTER;
        imageView.setLayoutParams(layoutParams);
    }

    public void setLayoutSize(View layout, int height) {
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        layout.setLayoutParams(params);
        layout.requestLayout();
    }

    public void setRemoteEvent(String key, String value){
        // Forwards to the AsmaUlHusna singleton; the three remote methods hold no logic of their
        // own.
        AsmaUlHusna.getInstance().logEvent(key,value);
    }

    public void setRemoteScreen(String value){
        AsmaUlHusna.getInstance().logScreen(value);
    }

    public void setRemoteClickEvent(String value){
        AsmaUlHusna.getInstance().logClickEvent(value);
    }
}
