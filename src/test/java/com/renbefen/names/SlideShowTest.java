/*
 * Tests the slide show. Starting it hides the button panel, fills the view flipper with the ayet
 * slide and 99 name slides, and starts the sound. Each slide change moves the flipper, the change
 * after the last slide brings the panel back, and a second start rebuilds the slides and plays
 * from the beginning. A second test checks the mute warning against the music stream volume. Each
 * screen is kept as a controller so it can be paused, stopped and destroyed at the end.
 */
package com.renbefen.names;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

public class SlideShowTest extends AppTest {

    @Test
    public void startShowsTheAyetThenTheNamesWithSoundAndAStartAfterTheEndRunsAgain() throws Exception {
        // A 60 s media length keeps the player running through the whole test, so its position can
        // be checked after idling.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ActivityController<ActivitySlideShow> screen = openSlideShow();
        ActivitySlideShow show = screen.get();
        View panel = show.findViewById(R.id.btn_panel);
        ViewFlipper flipper = show.findViewById(R.id.view_flipper);

        show.findViewById(R.id.btn_start).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        // There are 100 children: slot 0 for the ayet and one for each of the 99 names, the same
        // count as TimeController's durations.
        assertEquals(100, flipper.getChildCount());
        assertEquals(0, shown(flipper));
        // Child 1 is the first name and child 99 the last.
        assertEquals("Ar-Rahman", name(flipper, 1));
        assertEquals("As-Sabur", name(flipper, 99));
        MediaPlayer player = player(show);
        assertTrue(player.isPlaying());

        for (int slide = 1; slide < 100; slide++) {
            // onSlideChanged is called directly instead of waiting out each slide's duration.
            show.onSlideChanged(slide);
            assertEquals(slide, shown(flipper));
        }
        // Index 100 is one past the last slide and ends the show.
        show.onSlideChanged(100);
        assertEquals(View.VISIBLE, panel.getVisibility());
        idle(5000);
        // After 5000 ms of idling the player has advanced at least that far, so the sound kept
        // playing past the last slide.
        assertTrue(player.getCurrentPosition() >= 5000);

        // The time of the restart caps how far a player that started from zero can have got.
        long restart = SystemClock.uptimeMillis();
        show.findViewById(R.id.btn_start).performClick();
        assertEquals(View.VISIBLE, flipper.getVisibility());
        assertEquals(100, flipper.getChildCount());
        assertEquals(0, shown(flipper));
        idle(0); // the player completes its seek on its own handler
        // The player field is read again, since the restart may have replaced the player.
        assertTrue(player(show).isPlaying());
        // Played from the start: no further than the time since the restart.
        assertTrue(player(show).getCurrentPosition() <= SystemClock.uptimeMillis() - restart);

        // Runs the screen through its closing lifecycle before the test ends.
        screen.pause().stop().destroy();
    }

    @Test
    public void lowVolumeShowsTheMuteWarningAndFullVolumeHidesIt() throws Exception {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.AUDIO_SERVICE);
        // Volume 0 is at or below thirty percent, so the warning must show.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        ActivityController<ActivitySlideShow> screen = openSlideShow();
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.audio_mute_warning).getVisibility());
        screen.pause().stop().destroy();

        // Full volume is above the low threshold, so the warning must be gone.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        screen = openSlideShow();
        assertEquals(View.GONE, screen.get().findViewById(R.id.audio_mute_warning).getVisibility());
        screen.pause().stop().destroy();
    }

    /** Like follow(), but keeps the controller so the screen can be paused at the end. */
    private static ActivityController<ActivitySlideShow> openSlideShow() {
        HomeActivity home = launchApp();
        home.findViewById(R.id.btn_slide_show).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivitySlideShow.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, so the screen is fully shown
        // before the test acts on it.
        return Robolectric.buildActivity(ActivitySlideShow.class, intent).setup();
    }

    /**
     * The one visible child. Robolectric's ShadowViewAnimator keeps its own getDisplayedChild index,
     * which removeAllViews does not reset, so the shown child is read from the children instead.
     */
    private static int shown(ViewFlipper flipper) {
        // -1 stands for no visible child, and the assertion in the loop fails as soon as a second
        // visible child turns up.
        int shown = -1;
        for (int i = 0; i < flipper.getChildCount(); i++) {
            if (flipper.getChildAt(i).getVisibility() == View.VISIBLE) {
                assertEquals("more than one slide shown", -1, shown);
                shown = i;
            }
        }
        return shown;
    }

    private static String name(ViewFlipper flipper, int child) {
        return ((TextView) flipper.getChildAt(child).findViewById(R.id.txt_name)).getText().toString();
    }

    private static MediaPlayer player(ActivitySlideShow show) throws Exception {
        // Reads the activity's private mediaPlayer field by reflection.
        Field field = ActivitySlideShow.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(show);
    }
}
