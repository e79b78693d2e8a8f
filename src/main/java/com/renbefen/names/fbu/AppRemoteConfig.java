/*
 * Pulls remote settings from Firebase Remote Config into the shared IConfig singleton and tells a
 * listener whether that worked. The constructor sets the fetch interval, registers the current
 * IConfig values as defaults, then starts an asynchronous fetch-and-activate. On success,
 * applyRetrievedConfig copies each key back into IConfig and persists it before the listener gets
 * true. On failure, IConfig is left untouched and the listener gets false.
 */
package com.renbefen.names.fbu;

import com.renbefen.names.utils.IConfig;
import com.renbefen.names.utils.KeyLogger;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;

public class AppRemoteConfig {
    private final RemoteListener listener;
    private final IConfig config;
    private final FirebaseRemoteConfig remoteConfig;

    public AppRemoteConfig(RemoteListener listener) {
        this.listener = listener;
        this.config = IConfig.getInstance();
        // In dev mode a zero minimum interval lets every launch fetch; otherwise results younger
        // than 3600 seconds come from the cache.
        long cacheExpiration = config.RC_DEV_MODE ? 0 : 3600;
        remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(cacheExpiration).build());
        remoteConfig.setDefaultsAsync(getDefaultValues());
        // Runs later on completion, so callers must rely on the listener, not on the constructor
        // returning, to know the values are in place.
        remoteConfig.fetchAndActivate().addOnCompleteListener(task -> {
            if(task.isSuccessful()){
                applyRetrievedConfig();
                listener.OnRemoteConfigReceived(true);
                KeyLogger.showLog("ApprovedYear:"+remoteConfig.getLong("approved_year"));
                KeyLogger.showLog("Remote Config Received");
            }else {
                listener.OnRemoteConfigReceived(false);
                KeyLogger.showLog("Remote Config NOT Received");
            }
        });
    }

    private void applyRetrievedConfig(){
        KeyLogger.showLog("applyRetrievedConfig()");
        config.FS_ADS_ENABLE = remoteConfig.getBoolean("fs_enabled");
        config.BANNER_ENABLE = remoteConfig.getBoolean("banner_enabled");
        // Remote numbers arrive as long and are narrowed to int; a key absent remotely yields the
        // default registered from IConfig.
        config.BANNER_TYPE = (int) remoteConfig.getLong("banner_type");
        config.APPROVED_YEAR = (int) remoteConfig.getLong("approved_year");
        config.UPDATE_VCODE = (int) remoteConfig.getLong("update_vcode");
        config.FORCED_VCODE = (int) remoteConfig.getLong("forced_vcode");
        config.FS_ADS_DELAY = (int) remoteConfig.getLong("fs_ads_delay");
        config.PRIVACY_URL = remoteConfig.getString("privacy_url");
        config.APP_PACKAGE = remoteConfig.getString("app_package");
        // Saving comes after every field is assigned, so the persisted snapshot is complete.
        config.saveRemoteConfig();
    }

    private HashMap<String,Object> getDefaultValues(){
        KeyLogger.showLog("getDefaultValues()");
        HashMap<String, Object> defaults = new HashMap<>();

        // Keys must match those read in applyRetrievedConfig; a key with neither a remote value
        // nor a default reads as false, 0 or an empty string.
        defaults.put("fs_enabled", config.FS_ADS_ENABLE);
        defaults.put("banner_enabled", config.BANNER_ENABLE);
        defaults.put("banner_type", config.BANNER_TYPE);
        defaults.put("approved_year", config.APPROVED_YEAR);
        defaults.put("update_vcode", config.UPDATE_VCODE);
        defaults.put("forced_vcode", config.FORCED_VCODE);
        defaults.put("fs_ads_delay", config.FS_ADS_DELAY);
        defaults.put("privacy_url", config.PRIVACY_URL);
        defaults.put("app_package", config.APP_PACKAGE);

        return defaults;
    }
}
