/*
 * Tests the home screen's message box for forced updates, optional updates and an expired approval
 * year. Each case sets the served values, launches the app and idles so the fetched values are
 * applied before the box is checked. The expiry cases first store last year's approval in one
 * process and then start a new one, so the home screen opens from the stored value.
 */
package com.renbefen.names;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import java.util.Calendar;

public class NoticesTest extends AppTest {
    /**
     * The year is read once when the class loads, so every test compares against the same year.
     */
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

    private static int visibility(HomeActivity home, int id) {
        return home.findViewById(id).getVisibility();
    }

    @Test
    public void forcedUpdateOffersOnlyTheStoreAndBackCloses() throws Exception {
        // Serving a forced version code is enough to show the box with no way to postpone the
        // update.
        serve("forced_vcode=12");
        HomeActivity home = launchApp();
        idle(500);
        assertEquals(View.VISIBLE, visibility(home, R.id.mb_layout));
        // The check is "not visible" rather than GONE, so either INVISIBLE or GONE passes.
        assertTrue(visibility(home, R.id.btn_later) != View.VISIBLE);

        home.findViewById(R.id.btn_play_store).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.renbefen.names", store.getDataString());

        home.getOnBackPressedDispatcher().onBackPressed();
        // While the forced box is up, a single back press finishes the activity.
        assertTrue(home.isFinishing());
    }

    @Test
    public void optionalUpdateCanBeDismissed() throws Exception {
        // update_vcode marks an optional update, which is shown together with the later button.
        serve("update_vcode=13");
        HomeActivity home = launchApp();
        idle(500);
        assertEquals(View.VISIBLE, visibility(home, R.id.mb_layout));
        assertEquals(View.VISIBLE, visibility(home, R.id.btn_later));

        home.findViewById(R.id.btn_later).performClick();
        idle(500);
        assertEquals(View.GONE, visibility(home, R.id.mb_layout));
        // Dismissing the box hides it but keeps the home screen running.
        assertFalse(home.isFinishing());
    }

    @Test
    public void expiryNoticeIsLiftedByAValidYearFromTheServer() throws Exception {
        // A first run saves last year's approval; the next start is offline and expired.
        serve("approved_year=" + (YEAR - 1));
        launchApp();
        idle(500);
        newProcess();
        // The EXPIRED action is given directly and nothing is served, so the box comes from the
        // stored year alone.
        HomeActivity home = start(HomeActivity.class, new Intent("EXPIRED"));
        assertEquals(View.VISIBLE, visibility(home, R.id.mb_layout));

        // The value changes while the screen is open; idling lets the fetch deliver next year,
        // which is valid.
        serve("approved_year=" + (YEAR + 1));
        idle(500);
        assertEquals(View.GONE, visibility(home, R.id.mb_layout));
        // With the notice gone, back asks for confirmation like on a normal start.
        home.getOnBackPressedDispatcher().onBackPressed();
        assertFalse("one back closed the app after the notice was lifted", home.isFinishing());
    }

    @Test
    public void anUpdateOfferedAfterTheExpiryIsLiftedShowsItsOwnText() throws Exception {
        serve("approved_year=" + (YEAR - 1));
        launchApp();
        idle(500);
        newProcess();
        // Both values are served before the launch: the stored year still sends the launch down
        // the expired path, but the fetched year then lifts the expiry and the update offer takes
        // its place.
        serve("approved_year=" + (YEAR + 1), "update_vcode=14");
        HomeActivity home = launchApp();
        assertEquals("EXPIRED", home.getIntent().getAction());
        idle(500);
        assertEquals(View.VISIBLE, visibility(home, R.id.mb_layout));
        assertEquals(View.VISIBLE, visibility(home, R.id.btn_later));
        // The message must be the update text, not the expiry text the box held first.
        assertEquals(home.getText(R.string.update_message).toString(),
                ((TextView) home.findViewById(R.id.txt_message)).getText().toString());
    }
}
