/*
 * Checks ActivityDefinitions through synthetic touch input. Flings move one name forward or back
 * and stop at both ends of the list. The instruction box shows on a first visit and stays hidden
 * once it has been dismissed. Names are told apart by the transliteration in the view switcher's
 * current child.
 */
package com.renbefen.names;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import org.junit.Test;

public class DefinitionsTest extends AppTest {

    @Test
    public void swipesStepThroughTheNamesAndStopAtTheFirstAndTheLast() {
        ActivityDefinitions definitions = open(launchApp());
        definitions.findViewById(R.id.instruction_box).performClick();
        assertEquals("Ar-Rahman", shownName(definitions));

        swipe(definitions, 100, 600); // rightwards: the next name
        assertEquals("Ar-Raheem", shownName(definitions));
        swipe(definitions, 600, 100); // leftwards: the name before
        assertEquals("Ar-Rahman", shownName(definitions));
        // A leftward fling on the first name leaves that name in place.
        swipe(definitions, 600, 100);
        assertEquals("Ar-Rahman", shownName(definitions));

        // 98 rightward flings from the first name reach the 99th, the last one, and the fling
        // after that keeps it there.
        for (int i = 2; i <= 99; i++) swipe(definitions, 100, 600);
        assertEquals("As-Sabur", shownName(definitions));
        swipe(definitions, 100, 600);
        assertEquals("As-Sabur", shownName(definitions));
    }

    @Test
    public void theInstructionBoxShowsOnTheFirstVisitUntilItIsTapped() {
        HomeActivity home = launchApp();
        View box = open(home).findViewById(R.id.instruction_box);
        assertEquals(View.VISIBLE, box.getVisibility());
        box.performClick();
        assertEquals(View.GONE, box.getVisibility());
        idle(100);
        // The second visit starts a fresh screen, so the hidden box shows that dismissal outlives
        // the first screen.
        assertEquals(View.GONE, open(home).findViewById(R.id.instruction_box).getVisibility());
    }

    private static ActivityDefinitions open(HomeActivity home) {
        home.findViewById(R.id.btn_definations).performClick();
        return follow(home, ActivityDefinitions.class);
    }

    /** The transliteration in the switcher's shown child ("<Arabic> - <roman>"). */
    private static String shownName(ActivityDefinitions definitions) {
        ViewSwitcher switcher = definitions.findViewById(R.id.view_switcher);
        View shown = switcher.getCurrentView();
        // The switcher's two children use different text ids, so the id to read depends on which
        // child is shown.
        int id = switcher.indexOfChild(shown) == 0 ? R.id.txt_roman : R.id.txt_roman2;
        String text = ((TextView) shown.findViewById(id)).getText().toString();
        // Skips past the three-character " - " separator to keep only the romanized part.
        return text.substring(text.indexOf(" - ") + 3);
    }

    /** A quick horizontal fling across the screen's main area, as a finger makes it. */
    private static void swipe(ActivityDefinitions definitions, float fromX, float toX) {
        View area = definitions.findViewById(R.id.main_outer);
        long down = SystemClock.uptimeMillis();
        // All three events share one down time and a fixed y, so the move is purely horizontal:
        // 500 px in 50 ms makes a fast fling.
        send(area, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        send(area, MotionEvent.obtain(down, down + 25, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
        send(area, MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, toX, 300, 0));
    }

    private static void send(View view, MotionEvent event) {
        view.dispatchTouchEvent(event);
        // Each event is recycled after dispatch, since obtain hands out pooled objects.
        event.recycle();
    }
}
