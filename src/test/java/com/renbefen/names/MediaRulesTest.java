/*
 * Checks two helpers directly: the low-volume rule of AudioCheckUtil against a shadowed
 * AudioManager, and the per-slide durations of TimeController.
 */
package com.renbefen.names;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;

import com.renbefen.names.asu.AudioCheckUtil;
import com.renbefen.names.exu.TimeController;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MediaRulesTest extends AppTest {

    @Test
    public void volumeAtOrBelowThirtyPercentOrMutedCountsAsLow() {
        Application app = RuntimeEnvironment.getApplication();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // With a maximum of 15, thirty percent is 4.5, so volume 4 counts as low and 5 does not;
        // this pins the boundary.
        shadowOf(audio).setStreamMaxVolume(15);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        assertTrue(AudioCheckUtil.isAudioMutedOrLow(app));
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        assertFalse(AudioCheckUtil.isAudioMutedOrLow(app));
        // Muting counts as low even at volume 5, the level that passed just before.
        shadowOf(audio).setIsStreamMute(AudioManager.STREAM_MUSIC, true);
        assertTrue(AudioCheckUtil.isAudioMutedOrLow(app));
    }

    @Test
    public void slideTimesHoldTheAyetAndOneTimePerName() {
        TimeController times = new TimeController();
        // Slot 0 is the opening ayet and is held for 9500 ms; slots 1 to 99 are the names.
        assertEquals(9500, times.getDuration(0));
        assertEquals(1800, times.getDuration(99));
        // There are exactly 100 slots, so index 100 throws instead of returning a default.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> times.getDuration(100));
    }
}
