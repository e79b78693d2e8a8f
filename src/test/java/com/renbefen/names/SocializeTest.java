/*
 * Tests the socialize screen. Sharing goes through a chooser with the store page in the text, and
 * the store and feedback entries open market links or, when only a browser can handle them, the
 * matching web pages. The policy entry loads the configured privacy address in a WebView, and the
 * screen shows the version. open() taps an entry and asserts that exactly one VIEW intent was
 * started in a new task.
 */
package com.renbefen.names;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.webkit.WebView;
import android.widget.TextView;

import com.renbefen.names.utils.IConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SocializeTest extends AppTest {
    /**
     * This app's web store page is expected both inside the share text and as the browser fallback
     * for feedback.
     */
    private static final String PAGE = "https://play.google.com/store/apps/details?id=com.renbefen.names";

    private static SocializeActivity openSocialize() {
        HomeActivity home = launchApp();
        home.findViewById(R.id.btn_socialize).performClick();
        return follow(home, SocializeActivity.class);
    }

    /** Taps the entry and returns the address the screen opened in a new task. */
    private static String open(SocializeActivity screen, int box) {
        screen.findViewById(box).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Each opened link must carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // A second started intent would mean the entry opened two pages, for example both the
        // market link and the web page.
        assertNull(shadowOf(screen).getNextStartedActivity());
        return intent.getDataString();
    }

    @Test
    public void shareOffersTheStoreLinkThroughAChooser() {
        SocializeActivity screen = openSocialize();
        screen.findViewById(R.id.share_box).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue((chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The chooser carries the SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(PAGE));
    }

    @Test
    public void storeEntriesOpenTheStoreAppOrElseTheWebStore() {
        SocializeActivity screen = openSocialize();
        // Robolectric does not check activities by default, so the market links start as they are.
        assertEquals("market://search?q=pub:renbefen", open(screen, R.id.store_box));
        assertEquals("market://details?id=com.renbefen.names", open(screen, R.id.feedback_box));

        // No store app, only a browser.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        // The filter accepts only https VIEW intents, so market links still find no handler.
        web.addDataScheme("https");
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(browser, web);
        // The fallback replaces the market link with the https web store address and keeps the
        // same query.
        assertEquals("https://play.google.com/store/search?q=pub:renbefen", open(screen, R.id.store_box));
        assertEquals(PAGE, open(screen, R.id.feedback_box));
    }

    @Test
    public void policyShowsThePrivacyPageAndTheScreenShowsTheVersion() throws Exception {
        SocializeActivity screen = openSocialize();
        assertEquals("Version 2.5", ((TextView) screen.findViewById(R.id.version_text)).getText().toString());
        screen.findViewById(R.id.policy_box).performClick();
        ActivityPolicy policy = follow(screen, ActivityPolicy.class);
        WebView page = policy.findViewById(R.id.web_view);
        // The WebView must load exactly the address held in IConfig.
        assertEquals(IConfig.getInstance().PRIVACY_URL, shadowOf(page).getLastLoadedUrl());
    }
}
