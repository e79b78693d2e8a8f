/*
 * A manual probe with no assertions. It resolves the package's launcher activity through the
 * package manager, starts it, and runs the main looper until that activity starts another screen.
 * It then builds that screen and prints its class, action, title, menu labels and any visible
 * notice. It does not extend AppTest, so no singletons are reset and no remote config is served.
 */
package com.renbefen.names;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app as a launcher does and prints the screen it reaches. Run it with
 * mvn -q test -Dtest=AppLauncher (its name keeps it out of the plain test run).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    private static final int[] MENU = {R.id.btn_slide_show, R.id.btn_names, R.id.btn_definations,
            R.id.btn_learn, R.id.btn_benefits, R.id.btn_socialize};

    @Test
    public void launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) needs the manifest to declare a launcher activity; with none, the list is empty
        // and this throws.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity first = Robolectric.buildActivity(launcher, main).setup().get();
        Intent next = null;
        // Polls in 100 ms steps for at most 50 rounds, about five seconds of looper time, and
        // stops at the first started intent.
        for (int i = 0; i < 50 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(first).getNextStartedActivity();
        }
        // If nothing was started within those rounds, next is still null and this line throws a
        // NullPointerException.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("Launcher activity: " + launcher.getSimpleName());
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " (" + next.getAction() + ")");
        // The cast requires the reached screen to be an AppCompatActivity that has an action bar.
        System.out.println("Title: " + ((AppCompatActivity) screen).getSupportActionBar().getTitle());
        for (int id : MENU) {
            LinearLayout entry = screen.findViewById(id);
            System.out.println("  - " + label(entry));
        }
        View board = screen.findViewById(R.id.mb_layout);
        // The notice is printed only while its board is visible.
        if (board.getVisibility() == View.VISIBLE)
            System.out.println("Notice: " + ((TextView) screen.findViewById(R.id.txt_message)).getText());
    }

    /**
     * Returns the text of the first direct TextView child, or an empty string when there is none;
     * nested views are not searched.
     */
    private static String label(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++)
            if (group.getChildAt(i) instanceof TextView) return ((TextView) group.getChildAt(i)).getText().toString();
        return "";
    }
}
