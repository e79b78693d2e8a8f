/*
 * Checks that values served on the first launch land both in the IConfig fields and in the config
 * table. It then checks that a second process reads the same values back.
 */
package com.renbefen.names;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.renbefen.names.dbu.DBController;
import com.renbefen.names.utils.Constants;
import com.renbefen.names.utils.IConfig;

import org.junit.Test;

public class RemoteConfigTest extends AppTest {
    private static final String URL = "https://privacy.example.org/names";

    @Test
    public void valuesFetchedOnTheFirstLaunchReachTheTableAndSurviveAnOfflineStart() throws Exception {
        // Each served value differs from the default used in the checks below, such as
        // banner_enabled false against a default of true.
        serve("fs_ads_delay=3", "banner_type=1", "privacy_url=" + URL, "banner_enabled=false");
        launchApp();
        idle(500);
        assertFetched();

        newProcess();
        // Nothing is served again before this launch, so the values must come from what the first
        // launch saved.
        launchApp();
        idle(500);
        assertFetched();
    }

    private static void assertFetched() {
        IConfig config = IConfig.getInstance();
        assertEquals(3, config.FS_ADS_DELAY);
        assertEquals(1, config.BANNER_TYPE);
        assertEquals(URL, config.PRIVACY_URL);
        assertFalse(config.BANNER_ENABLE);
        DBController db = DBController.getInstance();
        // The defaults passed here (0, the empty string, true) differ from the expected values, so
        // a missing key fails the assertion.
        assertEquals(3, db.getInt(Constants.fs_ads_delay, 0));
        assertEquals(1, db.getInt(Constants.banner_type, 0));
        assertEquals(URL, db.getString(Constants.privacy_url, ""));
        assertFalse(db.getBoolean(Constants.banner_enabled, true));
    }
}
