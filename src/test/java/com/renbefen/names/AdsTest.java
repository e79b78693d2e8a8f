/*
 * Tests ad behaviour through the real activities, on top of AppTest. They cover which banner size
 * a screen gets, whether a returning user sees a banner, where the house banner shown offline
 * leads, and when an interstitial appears as taps build up. Remote settings are served before
 * launching, and idle lets the main looper run ad loads and timers.
 */
package com.renbefen.names;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.renbefen.names.utils.IConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AdsTest extends AppTest {

    /** The banner the screen's ads controller shows: the newest view in the container. */
    private static AdView banner(Activity screen) {
        ViewGroup container = screen.findViewById(R.id.adView);
        // The last child is the newest view in the container, and the cast fails if that child is
        // not an AdView.
        return (AdView) container.getChildAt(container.getChildCount() - 1);
    }

    @Test
    public void homeShowsTheAdaptiveBannerAndAfterBannerType1ScreensShowTheClassicOne() throws Exception {
        // With banner_type=1 served, the home screen is still expected to get an adaptive size,
        // and the next screen to get AdSize.BANNER.
        serve("banner_type=1");
        HomeActivity home = launchApp();
        idle(500);
        AdSize adaptive = banner(home).getAdSize();
        assertNotNull(adaptive);
        // An adaptive size is a computed object, so assertNotSame against the BANNER constant
        // tells the two kinds apart.
        assertNotSame(AdSize.BANNER, adaptive);

        home.findViewById(R.id.btn_socialize).performClick();
        SocializeActivity social = follow(home, SocializeActivity.class);
        idle(500);
        assertSame(AdSize.BANNER, banner(social).getAdSize());
    }

    /** The AdMob banners in the screen's ad container. */
    private static int banners(Activity screen) {
        ViewGroup container = screen.findViewById(R.id.adView);
        int count = 0;
        for (int i = 0; i < container.getChildCount(); i++)
            if (container.getChildAt(i) instanceof AdView) count++;
        return count;
    }

    @Test
    public void aReturningUserGetsOneBannerAndNoneOnceBannersAreDisabled() throws Exception {
        // The first launch is followed by newProcess, which clears the singletons, so the second
        // launch acts as a returning user.
        launchApp();
        idle(500);
        newProcess();
        HomeActivity home = launchApp();
        idle(500);
        assertEquals(1, banners(home));

        // The setting is served and fetched by one launch, then checked only after another
        // simulated restart.
        serve("banner_enabled=false");
        launchApp();
        idle(500);
        newProcess();
        home = launchApp();
        idle(500);
        assertEquals(0, banners(home));
    }

    @Test
    public void offlineTheHouseBannerOpensTheStore() {
        Context app = RuntimeEnvironment.getApplication();
        // Clears the active network so the device appears offline, and sets the network country to
        // pk before the app starts.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("pk");
        HomeActivity home = launchApp();
        idle(500);

        ViewGroup container = home.findViewById(R.id.adView);
        assertNotNull(container.findViewById(R.id.btn_install));
        container.findViewById(R.id.btn_install).performClick();
        // The store intent is taken from the application's record of started activities.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The data string doubles as the assertion message, so a failure shows the address that
        // was actually opened.
        assertTrue(store.getDataString(), store.getDataString().startsWith("market://details?id=com.renbefen."));
    }

    @Test
    public void anInterstitialShowsOnceTheTapsReachTheDelay() {
        HomeActivity home = launchApp();
        idle(500);
        IConfig config = IConfig.getInstance();
        // Clicks one fewer time than FS_ADS_DELAY. With a delay of 5, four clicks leave TapClicks
        // at 4 and an interstitial loaded but not yet shown.
        for (int i = 1; i < config.FS_ADS_DELAY; i++)
            home.findViewById(R.id.btn_names).performClick();
        assertEquals(config.FS_ADS_DELAY - 1, config.TapClicks);
        assertNotNull("no interstitial loaded", config.FS_ADS_CONTROLLER.mInterstitialAd);

        // The click that reaches the delay shows the interstitial, which resets TapClicks to 0 and
        // clears the loaded ad. Idling afterwards lets the next one load.
        home.findViewById(R.id.btn_names).performClick();
        assertEquals(0, config.TapClicks);
        assertNull("the interstitial was not shown", config.FS_ADS_CONTROLLER.mInterstitialAd);
        idle(500);
        assertNotNull("no next interstitial", config.FS_ADS_CONTROLLER.mInterstitialAd);
    }
}
