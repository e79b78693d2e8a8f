/*
 * Runs the app through three simulated process starts in one test: the first install, a launch
 * that receives a past approved year from the served configuration, and a splash start that must
 * then route onward as expired. The third start depends on the year that the second one stored.
 */
package com.renbefen.names;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.renbefen.names.dbu.DBController;

import org.junit.Test;

import java.util.Calendar;

public class LaunchTest extends AppTest {

    @Test
    public void freshLaunchInstallsNamesThenAnExpiredYearOpensHomeAsExpired() throws Exception {
        HomeActivity home = launchApp();
        assertEquals("NORMAL_LAUNCH", home.getIntent().getAction());
        assertTrue(home.getDatabasePath("ndb").exists());
        // Id 1 must return a romanized name, which proves that the installed file holds the names
        // rows and is not just an empty database.
        assertEquals("Ar-Rahman", DBController.getInstance().getNameDetails(1).getRoman());

        // A second launch reads the config table; the server then brings last year, and it is saved.
        newProcess();
        serve("approved_year=" + (Calendar.getInstance().get(Calendar.YEAR) - 1));
        launchApp();
        // Idling lets the fetch deliver last year and store it before the process is replaced.
        idle(500);

        newProcess();
        SplashActivity splash = start(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        // Runs the looper long enough for the splash to start its next screen.
        idle(1400);
        assertEquals("EXPIRED", shadowOf(splash).getNextStartedActivity().getAction());
    }
}
