/*
 * Shared string keys and a global logging switch. The lowercase constants are row keys in the
 * config store, which IConfig reads in getAllSettings and writes in saveRemoteConfig and
 * updateNewConfigValues.
 */
package com.renbefen.names.utils;

public class Constants {
    /**
     * Not final: KeyLogger reads it on every call to decide whether to log, and the IConfig
     * context constructor sets it to false.
     */
    public static boolean DEV_MODE = false;

    public static final String RESUME = "RESUME";
    public static final String START_OVER = "START_OVER";
    public static final String NORMAL_LAUNCH = "NORMAL_LAUNCH";
    public static final String EXPIRED = "EXPIRED";
    public static final String emptyString = "";
    public static final String update_vcode = "update_vcode";
    public static final String forced_vcode = "forced_vcode";
    public static final String approved_year = "approved_year";
    public static final String privacy_url = "privacy_url";
    public static final String banner_enabled = "banner_enabled";
    public static final String fs_enabled = "fs_enabled";
    public static final String banner_type = "banner_type";
    public static final String fs_ads_delay = "fs_ads_delay";
    public static final String app_package = "app_package";
    public static final String config_version = "config_version";
    /**
     * The stored key differs from the constant's name.
     */
    public static final String ins_required = "ins_dialog_required";
    public static final String name_id = "name_id";
    public static final String name_title = "name_title";
    public static final String target = "target";
    public static final String recite = "recite";
}
