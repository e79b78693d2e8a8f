/*
 * Checks rules below the screens. These are the config table's defaults and boolean parsing, the
 * once-per-version fresh-launch flag, the approved-year check, a one-time update of stored config
 * versions below 11, and the banner id chosen per activity class. Database checks go either
 * through DBController or through a read-only query that counts rows in the ndb file.
 */
package com.renbefen.names;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.renbefen.names.admgr.AdsParam;
import com.renbefen.names.dbu.DBController;
import com.renbefen.names.utils.Constants;
import com.renbefen.names.utils.IConfig;
import com.renbefen.names.utils.KeyKeeper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

public class RulesTest extends AppTest {
    /**
     * Robolectric's application serves as the context for every helper here.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    private DBController installedDb() {
        // Installs the ndb database before DBController is used.
        IConfig.getInstance().installDatabase(ctx);
        return DBController.getInstance();
    }

    private long rows(String key, String value) {
        // Opened read-only and closed by try-with-resources, so counting never changes the data it
        // inspects.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(ctx.getDatabasePath("ndb").getPath(), null,
                SQLiteDatabase.OPEN_READONLY)) {
            // Counts config rows whose key and value both match, so a repeated insert of
            // forced_vcode "999" shows up as 2.
            return DatabaseUtils.queryNumEntries(db, "config", "_key_name=? AND _key_value=?", new String[]{key, value});
        }
    }

    @Test
    public void configTableDefaultsInsertsAndBooleans() {
        DBController db = installedDb();
        assertEquals(7, db.getInt("missing", 7));
        // The int lookup stored its default for the missing key, so the string lookup finds "7"
        // instead of its own default.
        assertEquals("7", db.getString("missing", "other"));

        db.addConfig("t", "true");
        db.addConfig("one", "1");
        db.addConfig("yes", "yes");
        assertTrue(db.getBoolean("t", false));
        assertTrue(db.getBoolean("one", false));
        // Only "true" and "1" read as true; "yes" reads as false, not as the default.
        assertFalse(db.getBoolean("yes", true));
        db.setBoolean("t", false);
        // setBoolean overwrites the row that addConfig created.
        assertFalse(db.getBoolean("t", true));
        // Keys with no row yet are stored by the setters too.
        db.setInt("count", 3);
        db.setString("title", "Ar-Rahman");
        db.setBoolean("flag", true);
        assertEquals(3, db.getInt("count", 0));
        assertEquals("Ar-Rahman", db.getString("title", ""));
        assertTrue(db.getBoolean("flag", false));
    }

    @Test
    public void freshLaunchOncePerVersionAndApprovedYear() throws Exception {
        // The first call reports a fresh launch and records it, so a second call in the same
        // process and a call after a restart both report false.
        assertTrue(KeyKeeper.appFreshLaunched(ctx));
        assertFalse(KeyKeeper.appFreshLaunched(ctx));
        newProcess();
        assertFalse(KeyKeeper.appFreshLaunched(ctx));
        // Raising the installed versionCode to 13 makes the next process count as fresh again.
        shadowOf(ctx.getPackageManager()).getInternalMutablePackageInfo(ctx.getPackageName()).versionCode = 13;
        newProcess();
        assertTrue(KeyKeeper.appFreshLaunched(ctx));

        int year = Calendar.getInstance().get(Calendar.YEAR);
        // APPROVED_YEAR is a public field, so the check is tested directly: the current year
        // counts as valid and the year before does not.
        IConfig.getInstance(ctx).APPROVED_YEAR = year;
        assertTrue(KeyKeeper.appLifeSpanValid(ctx));
        IConfig.getInstance(ctx).APPROVED_YEAR = year - 1;
        assertFalse(KeyKeeper.appLifeSpanValid(ctx));
    }

    @Test
    public void aStoredConfigVersionBelow11IsUpdatedOnce() throws Exception {
        // A stored version of exactly 11 is not below 11, so no update runs and no forced_vcode
        // row with 999 appears.
        installedDb().addConfig(Constants.config_version, "11");
        newProcess();
        IConfig.getInstance(ctx);
        assertEquals(0, rows(Constants.forced_vcode, "999"));

        // Lowered to 10, the next IConfig start runs the update, which writes forced_vcode 999.
        DBController.getInstance().setInt(Constants.config_version, 10);
        newProcess();
        IConfig.getInstance(ctx);
        assertEquals(1, rows(Constants.forced_vcode, "999"));
        // The next start finds the update done.
        newProcess();
        IConfig.getInstance(ctx);
        // Running the update again would add a second matching row and make the count 2.
        assertEquals("update ran again", 1, rows(Constants.forced_vcode, "999"));
    }

    @Test
    public void bannerIdsFollowTheScreen() {
        // buildActivity(...).get() creates the activity without running its lifecycle, which is
        // enough for a lookup by class.
        assertEquals("YOUR_BANNER_AD_UNIT_ID_1", AdsParam.getBannerID(Robolectric.buildActivity(HomeActivity.class).get()));
        assertEquals("YOUR_BANNER_AD_UNIT_ID_6", AdsParam.getBannerID(Robolectric.buildActivity(ActivitySlideShow.class).get()));
        SocializeActivity social = Robolectric.buildActivity(SocializeActivity.class).get();
        assertEquals("YOUR_BANNER_AD_UNIT_ID_7", AdsParam.getBannerID(social));
        // DEV_MODE is a static flag, so it is reset in finally to keep it from carrying into other
        // tests if the assertion fails.
        Constants.DEV_MODE = true;
        try {
            // In dev mode every screen gets this one fixed id instead of its own.
            assertEquals("ca-app-pub-3940256099942544/6300978111", AdsParam.getBannerID(social));
        } finally {
            Constants.DEV_MODE = false;
        }
    }
}
