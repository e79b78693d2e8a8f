/*
 * Checks that the audio button on a row of the learn screen plays that row's sound asset.
 * Robolectric's MediaPlayer shadow compares data sources built from descriptors, so the test makes
 * each descriptor describe itself by the file it points to and its offset. It then builds the
 * expected source from the same asset through AssetFileDescriptor and compares the two. The player
 * is read from the activity's private field by reflection.
 */
package com.renbefen.names;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileDescriptor;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

public class LearnTest extends AppTest {

    @After
    public void defaultDescriptors() {
        // Resets Robolectric's data source state, including the descriptor transform set below, so
        // it does not carry into later tests.
        DataSource.reset();
    }

    @Test
    public void tappingARowsAudioButtonPlaysThatNamesSound() throws Exception {
        // A descriptor is told by the file behind it and the offset of the sound in that file.
        DataSource.setFileDescriptorTransform((fd, offset) -> file(fd) + "@" + offset);
        // Gives every source a 2000 ms length, so the shadow player knows the media and can start
        // playing it.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        HomeActivity home = launchApp();
        home.findViewById(R.id.btn_learn).performClick();
        ActivityLearn learn = follow(home, ActivityLearn.class);
        // Row 3 shows Al-Malik, whose sound is the asset sdata/3.mp3.
        View row = row(learn, R.id.indexPan, 3);
        assertEquals("Al-Malik", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
        row.findViewById(R.id.btn_audio).performClick();

        MediaPlayer player = player(learn);
        assertTrue(player.isPlaying());
        DataSource playing = shadowOf(player).getDataSource();
        assertEquals(asset(learn, "sdata/3.mp3"), playing);
        // The neighbouring asset must compare unequal, which shows that equality really depends on
        // the file and offset.
        assertNotEquals(asset(learn, "sdata/4.mp3"), playing);
    }

    private static DataSource asset(ActivityLearn learn, String name) throws Exception {
        try (AssetFileDescriptor descriptor = learn.getAssets().openFd(name)) {
            // Uses the same descriptor, start offset and length that openFd gives, so with the
            // transform above it equals the player's source only when the file and offset match.
            return DataSource.toDataSource(descriptor.getFileDescriptor(),
                    descriptor.getStartOffset(), descriptor.getLength());
        }
    }

    private static String file(FileDescriptor fd) {
        try {
            // Reads the descriptor's OS number through FileDescriptor's private "fd" field.
            Field number = FileDescriptor.class.getDeclaredField("fd");
            number.setAccessible(true);
            // On Linux, /proc/self/fd/N is a symbolic link to the open file, so for example
            // descriptor 42 resolves to the path of the file it opened.
            return Files.readSymbolicLink(Paths.get("/proc/self/fd/" + number.getInt(fd))).toString();
        } catch (Exception e) {
            // Rethrowing as AssertionError lets the transform lambda fail the test without
            // declaring a checked exception.
            throw new AssertionError(e);
        }
    }

    private static MediaPlayer player(ActivityLearn learn) throws Exception {
        // Reads the activity's private mediaPlayer field, which is the player the button click is
        // expected to use.
        Field field = ActivityLearn.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(learn);
    }
}
