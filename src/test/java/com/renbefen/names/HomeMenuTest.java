/*
 * Checks the home screen: each of the six menu entries starts its matching screen. Back leaves
 * only when pressed a second time within about a second, and a snack view shows after the first
 * press.
 */
package com.renbefen.names;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;

public class HomeMenuTest extends AppTest {
    /**
     * ENTRIES and SCREENS are parallel arrays: the entry at index i must open the screen at index
     * i.
     */
    private static final int[] ENTRIES = {R.id.btn_slide_show, R.id.btn_names, R.id.btn_definations,
            R.id.btn_learn, R.id.btn_benefits, R.id.btn_socialize};
    private static final Class<?>[] SCREENS = {ActivitySlideShow.class, IndexNames.class,
            ActivityDefinitions.class, ActivityLearn.class, ReciteIndex.class, SocializeActivity.class};

    @Test
    public void eachMenuEntryOpensItsScreen() {
        HomeActivity home = launchApp();
        idle(500);
        for (int i = 0; i < ENTRIES.length; i++) {
            home.findViewById(ENTRIES[i]).performClick();
            Activity screen = follow(home, SCREENS[i].asSubclass(Activity.class));
            assertFalse(SCREENS[i].getSimpleName(), screen.isFinishing());
        }
    }

    @Test
    public void backTwiceWithinASecondLeaves() {
        HomeActivity home = launchApp();
        View snack = home.findViewById(R.id.snack_view);
        home.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(View.VISIBLE, snack.getVisibility());
        assertFalse(home.isFinishing());

        // After 1.1 s the first press has expired, so the next press counts as a first press
        // again. A press 0.9 s after that one leaves.
        idle(1100);
        assertEquals(View.GONE, snack.getVisibility());
        home.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(home.isFinishing());
        idle(900);
        home.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(home.isFinishing());
    }
}
