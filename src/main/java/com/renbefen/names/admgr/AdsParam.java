/*
 * Selects the ad unit IDs. In DEV_MODE, getBannerID returns the test_banner_id constant.
 * Otherwise, it returns one banner constant for each known activity and banner_7 for all other
 * activities. The two interstitial constants are public because FSController chooses between them
 * itself.
 */
package com.renbefen.names.admgr;

import android.app.Activity;

import com.renbefen.names.utils.Constants;

public class AdsParam {
    private static final String test_banner_id = "ca-app-pub-3940256099942544/6300978111";

    public static final String test_interstitial_id = "ca-app-pub-3940256099942544/1033173712";

    private static final String banner_1 = "YOUR_BANNER_AD_UNIT_ID_1";

    private static final String banner_2 = "YOUR_BANNER_AD_UNIT_ID_2";
    private static final String banner_3 = "YOUR_BANNER_AD_UNIT_ID_3";
    private static final String banner_4 = "YOUR_BANNER_AD_UNIT_ID_4";
    private static final String banner_5 = "YOUR_BANNER_AD_UNIT_ID_5";
    private static final String banner_6 = "YOUR_BANNER_AD_UNIT_ID_6";
    private static final String banner_7 = "YOUR_BANNER_AD_UNIT_ID_7";

    public static final String fs_unitID = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    public static String getBannerID(Activity activity) {
        // Test banner in dev mode
        if (Constants.DEV_MODE) return test_banner_id;

        // Ads Unit ID | KEY -> Activity Name
        String key = activity.getLocalClassName();
        // The key is the activity's class name relative to the app package, so an activity in a
        // subpackage carries a dotted prefix, never matches these cases and receives banner_7.
        switch (key) {
            case "HomeActivity":
                return banner_1;
            case "ActivityDefinitions":
                return banner_2;
            case "ActivityDetails":
                return banner_3;
            case "ActivityLearn":
                return banner_4;
            case "ActivityRecite":
                return banner_5;
            case "ActivitySlideShow":
                return banner_6;
            default:
                return banner_7;
        }
    }

}
