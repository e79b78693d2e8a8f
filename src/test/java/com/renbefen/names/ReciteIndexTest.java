/*
 * Tests the recite index. Tapping a row opens a target dialog, a valid target starts the counter
 * with START_OVER, and progress saved in the database is offered again after a restart through a
 * resume-or-skip dialog. The static helpers here are also used by ReciteCounterTest, so changes to
 * them affect both classes.
 */
package com.renbefen.names;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.renbefen.names.dbu.DBController;
import com.renbefen.names.utils.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ReciteIndexTest extends AppTest {

    /**
     * Opens the index through the home screen's benefits button and returns the activity that
     * started.
     */
    static ReciteIndex openIndex() {
        HomeActivity home = launchApp();
        home.findViewById(R.id.btn_benefits).performClick();
        return follow(home, ReciteIndex.class);
    }

    static void tapRow(ReciteIndex index, int row) {
        // Tapping the row's audio button, not the row itself, is what opens the target dialog.
        row(index, R.id.indexPan, row).findViewById(R.id.btn_audio).performClick();
    }

    /** The dialog on screen, or null. */
    static Dialog shown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog can return a dialog that was already dismissed, so isShowing decides
        // whether it counts as on screen.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Taps the row, asks for this target and returns the counter it starts. */
    static ActivityRecite startCounter(ReciteIndex index, int row, String target) {
        tapRow(index, row);
        // Expects a showing dialog; if there is none, the lookup below throws a
        // NullPointerException and fails the calling test.
        Dialog dialog = shown();
        ((EditText) dialog.findViewById(R.id.target_input)).setText(target);
        dialog.findViewById(R.id.btn_recite).performClick();
        return follow(index, ActivityRecite.class);
    }

    @Test
    public void aRowAsksForATargetAndStartsTheCounterFromZero() {
        ReciteIndex index = openIndex();
        // A fresh index shows no dialog, because there is no saved progress.
        assertNull(shown());
        tapRow(index, 3);
        Dialog dialog = shown();
        EditText input = dialog.findViewById(R.id.target_input);
        // An empty target is refused: the dialog stays open and the field carries an error.
        dialog.findViewById(R.id.btn_recite).performClick();
        assertTrue(dialog.isShowing());
        assertNotNull(input.getError());

        input.setText("3");
        dialog.findViewById(R.id.btn_recite).performClick();
        assertFalse(dialog.isShowing());
        Intent intent = shadowOf(index).getNextStartedActivity();
        assertEquals(ActivityRecite.class.getName(), intent.getComponent().getClassName());
        assertEquals(Constants.START_OVER, intent.getAction());
        assertEquals(3, intent.getIntExtra(Constants.name_id, -1));
        assertTrue(intent.getStringExtra(Constants.name_title)
                .endsWith(DBController.getInstance().getNameDetails(3).getRoman()));
        assertEquals(3, intent.getIntExtra(Constants.target, -1));
        // The counter starts from 0 recitations.
        assertEquals(0, intent.getIntExtra(Constants.recite, -1));
    }

    @Test
    public void anUnfinishedCountIsOfferedAfterARestartAndResumesOrIsSkipped() throws Exception {
        // Two taps toward a target of 5 leave 2 done, which is what the resume intent must carry.
        ActivityRecite counter = startCounter(openIndex(), 7, "5");
        counter.findViewById(R.id.btn_count).performClick();
        counter.findViewById(R.id.btn_count).performClick();

        newProcess();
        ReciteIndex index = openIndex();
        shown().findViewById(R.id.btn_resume).performClick();
        assertNull(shown());
        Intent intent = shadowOf(index).getNextStartedActivity();
        assertEquals(Constants.RESUME, intent.getAction());
        assertEquals(7, intent.getIntExtra(Constants.name_id, -1));
        assertEquals(5, intent.getIntExtra(Constants.target, -1));
        assertEquals(2, intent.getIntExtra(Constants.recite, -1));
        // Starting the counter from the resume intent shows the carried count.
        counter = start(ActivityRecite.class, intent);
        assertEquals("2 / 5", ((TextView) counter.findViewById(R.id.txt_count)).getText().toString());

        // Progress is still saved, so opening the index again shows the dialog; skipping closes
        // it.
        index = openIndex();
        shown().findViewById(R.id.btn_skip).performClick();
        assertNull(shown());
        tapRow(index, 4);
        // After a skip, tapping another row opens the target dialog rather than the resume dialog.
        assertNotNull(shown().findViewById(R.id.target_input));
    }

    @Test
    public void savedProgressIsOfferedOnlyWithATitleAndCountsLeft() {
        // Launching the app first gives DBController a database to write to; the index is then
        // closed so it can be restarted over the values set below.
        openIndex().finish();
        DBController db = DBController.getInstance();
        db.setInt(Constants.name_id, 2);
        db.setInt(Constants.target, 5);
        db.setInt(Constants.recite, 4);
        start(ReciteIndex.class, new Intent());
        // Without a saved title, no resume dialog appears.
        assertNull(shown());

        db.setString(Constants.name_title, "Ar-Raheem");
        db.setInt(Constants.recite, 5);
        start(ReciteIndex.class, new Intent());
        // With 5 of 5 done nothing is left, so again no dialog appears.
        assertNull(shown());

        db.setInt(Constants.recite, 4);
        start(ReciteIndex.class, new Intent());
        // Only with a title and 4 of 5 done does the resume dialog show.
        assertNotNull(shown().findViewById(R.id.btn_resume));
    }
}
