/*
 * Checks how ImageProvider and NameImager load images, reaching their private cache and
 * sample-size method through reflection. Images come back at the requested size. The cache key is
 * the name alone, so a later request at another size returns the first drawable. A missing image
 * returns null and adds no cache entry. NameImager caches a name's thumbnail and its full picture
 * under separate keys.
 */
package com.renbefen.names;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.renbefen.names.asu.NameImager;
import com.renbefen.names.utils.ImageProvider;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public class ImageRulesTest extends AppTest {

    @Test
    public void imagesComeAtTheAskedSizeAndAreCachedByNameOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ImageProvider images = ImageProvider.getInstance(app);

        Drawable star = images.getImage(40, 30, "star");
        Bitmap bitmap = ((BitmapDrawable) star).getBitmap();
        assertEquals(40, bitmap.getWidth());
        assertEquals(30, bitmap.getHeight());
        // Asking for the same name at 80 x 60 returns the 40 x 30 drawable, because the size is
        // not part of the cache key.
        assertSame(star, images.getImage(80, 60, "star"));

        assertNull(images.getImage(40, 30, "no_such_image"));
        assertFalse(cache(ImageProvider.class).containsKey("no_such_image"));

        // Name 85 has its own picture for the sized images.
        NameImager names = NameImager.getInstance(app);
        assertNotNull(names.getThumbnail(85));
        assertNotNull(names.getImage(85));
        // Two entries show that the thumbnail and the full image are stored as separate drawables.
        assertEquals(2, cache(NameImager.class).size());
        assertTrue(cache(NameImager.class).containsKey("s_ism_85a"));
        assertTrue(cache(NameImager.class).containsKey("ism_85"));
    }

    @Test
    public void sampleSizeIsTheLargestPowerOfTwoKeepingTheAskedSize() throws Exception {
        // For 1000 x 800 toward 200 x 200, halving twice gives 250 x 200, still at least the asked
        // size, while a third halving gives 125 x 100, so the answer is 4. For 1000 x 700 toward
        // 250 x 179, a factor of 4 would give a height of 175, below 179, so the answer is 2.
        assertEquals(4, sampleSize(ImageProvider.class, 1000, 800, 200, 200));
        assertEquals(1, sampleSize(ImageProvider.class, 100, 80, 200, 200));
        assertEquals(2, sampleSize(NameImager.class, 1000, 700, 250, 179));
    }

    private static int sampleSize(Class<?> type, int width, int height, int reqWidth, int reqHeight)
            throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = width;
        options.outHeight = height;
        // The method is private and static, so it is found by its exact parameter types and
        // invoked with a null receiver.
        Method method = type.getDeclaredMethod("calculateInSampleSize",
                BitmapFactory.Options.class, int.class, int.class);
        method.setAccessible(true);
        return (int) method.invoke(null, options, reqWidth, reqHeight);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Drawable> cache(Class<?> type) throws Exception {
        // The cache field is static, so get(null) returns the shared map that AppTest clears
        // before each test.
        Field field = type.getDeclaredField("imageCache");
        field.setAccessible(true);
        return (Map<String, Drawable>) field.get(null);
    }
}
