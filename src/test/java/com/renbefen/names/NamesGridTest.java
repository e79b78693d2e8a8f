/*
 * Follows the names grid to the details screen for one name and checks that each text view shows
 * that name's row. The text helper reads a view by id as a plain string.
 */
package com.renbefen.names;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;

public class NamesGridTest extends AppTest {

    @Test
    public void tappingANameInTheGridOpensItsDetails() {
        HomeActivity home = launchApp();
        home.findViewById(R.id.btn_names).performClick();
        IndexNames grid = follow(home, IndexNames.class);
        // The row at position 3 must carry id 3 in its intent, so positions and ids line up in
        // this grid.
        row(grid, R.id.recyclerView, 3).performClick();
        ActivityDetails details = follow(grid, ActivityDetails.class);
        assertEquals(3, details.getIntent().getIntExtra("id", 0));

        // Row 3 of the names table: Arabic, then the transliteration.
        assertEquals("\u0627\u0644\u0652\u0645\u064e\u0644\u0650\u0643\u064f - Al-Malik", text(details, R.id.txt_roman));
        assertEquals("al-MA-lik", text(details, R.id.txt_pronounciation));
        // The meaning view joins the short meaning and its explanation with a newline.
        assertEquals("The King\nAllah is the true Sovereign who owns and rules everything.",
                text(details, R.id.txt_meaning));
        assertEquals("Mentioned in the Quran, e.g. Surah Al-Hashr 59:23.", text(details, R.id.txt_reference));
        assertEquals("Reflecting on this name reminds the believer that all power and ownership belong to Allah alone.",
                text(details, R.id.txt_benifits));
    }

    /**
     * getText returns a CharSequence that may carry styling, so toString makes it comparable to a
     * plain string.
     */
    private static String text(ActivityDetails details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }
}
