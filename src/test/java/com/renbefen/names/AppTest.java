package com.renbefen.names;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renbefen.names.asu.NameImager;
import com.renbefen.names.dbu.DBController;
import com.renbefen.names.dbu.DatabaseManager;
import com.renbefen.names.utils.IConfig;
import com.renbefen.names.utils.ImageProvider;
import com.renbefen.names.utils.KeyKeeper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

/**
 * Base of the app's tests. Each test starts as a new process would: the app's singletons and
 * image caches are cleared and the remote config "server" is offline until a test serves a file.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String SERVER = "remoteconfig.file";

    @Before
    public void newProcess() throws Exception {
        clear(IConfig.class, "mInstance");
        clear(DatabaseManager.class, "instance");
        clear(DatabaseManager.class, "mDatabaseHelper");
        clear(DBController.class, "mInstance");
        clear(ImageProvider.class, "mInstance");
        clear(NameImager.class, "mInstance");
        for (Class<?> images : new Class<?>[]{ImageProvider.class, NameImager.class}) {
            Field cache = images.getDeclaredField("imageCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        }
        Field fresh = KeyKeeper.class.getDeclaredField("freshLaunched");
        fresh.setAccessible(true);
        fresh.set(null, true);
        System.clearProperty(SERVER);
    }

    @After
    public void offline() {
        System.clearProperty(SERVER);
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Serves these key=value lines from the remote config stand-in's file. */
    static void serve(String... lines) throws IOException {
        File file = File.createTempFile("remote", ".properties");
        file.deleteOnExit();
        Files.write(file.toPath(), String.join("\n", lines).getBytes());
        System.setProperty(SERVER, file.getPath());
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the screen that the activity started last, as the system would. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Lays out the list at a tall size and returns the row at this adapter position. */
    static View row(Activity screen, int listId, int position) {
        RecyclerView list = screen.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Starts the launcher activity and follows it to the home screen. */
    static HomeActivity launchApp() {
        SplashActivity splash = start(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        idle(1400);
        return follow(splash, HomeActivity.class);
    }
}
