/*
 * Checks that the recite counter stops at its target and that a completed count is not offered
 * again after a restart. It reuses the navigation helpers of ReciteIndexTest.
 */
package com.renbefen.names;

import static com.renbefen.names.ReciteIndexTest.openIndex;
import static com.renbefen.names.ReciteIndexTest.shown;
import static com.renbefen.names.ReciteIndexTest.startCounter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import org.junit.Test;

public class ReciteCounterTest extends AppTest {

    @Test
    public void tapsCountUpToTheTargetAndAFinishedCountIsNotOffered() throws Exception {
        ActivityRecite counter = startCounter(openIndex(), 3, "3");
        TextView count = counter.findViewById(R.id.txt_count);
        assertEquals("0 / 3", count.getText().toString());
        // Four taps against a target of 3 test that the extra tap does not push the count past the
        // target.
        for (int tap = 0; tap < 4; tap++) {
            counter.findViewById(R.id.btn_count).performClick();
        }
        assertEquals("3 / 3", count.getText().toString());

        newProcess();
        openIndex();
        // No dialog appears because the saved count already equals its target.
        assertNull(shown());
    }
}
