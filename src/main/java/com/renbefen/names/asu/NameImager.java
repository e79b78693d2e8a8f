/*
 * Loads numbered images from app assets as Drawables and keeps them in a static cache that every
 * instance shares. Each image is decoded from two assets read back to back as one stream:
 * data/data.st, then nsdata/ism_<seqNo>.nd. The sized getImage, which getThumbnail calls, reads
 * the bounds first and picks a power-of-two sample size. It then decodes again from freshly opened
 * assets and scales to the exact request. The one-argument getImage buffers both assets in memory
 * and decodes at full size.
 */
package com.renbefen.names.asu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.renbefen.names.utils.KeyLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NameImager {
    /**
     * Static, so entries outlive onDestroy and new instances, and nothing removes them. Sized
     * images use keys "s_ism_<n>" and full-size images use "ism_<n>", so one number can be cached
     * in both forms.
     */
    private final static Map<String, Drawable> imageCache = new ConcurrentHashMap<>();
    private static NameImager mInstance;
    private final Context context;

    public NameImager(final Context context) {
        this.context = context;
    }

    /**
     * Lazy singleton: the first caller's context is kept and later contexts are ignored until
     * onDestroy clears the instance.
     */
    public static NameImager getInstance(final Context context) {
        if (mInstance == null) {
            mInstance = new NameImager(context);
        }
        return mInstance;
    }

    public Drawable getThumbnail(final int seqNo) {
        return getImage(250, 179, seqNo);
    }

    public Drawable getImage(int reqWidth, int reqHeight, final int seqNo) {
        String fileName = "ism_" + seqNo;
        String key = "s_" + fileName;
        // Only number 85 uses the asset ism_85a.nd, and only in this sized path; the one-argument
        // getImage still loads ism_85.nd.
        if(seqNo==85){
            fileName = "ism_" + seqNo + "a";
            key = "s_" + fileName;
            KeyLogger.showInfo("85 fileName:"+fileName);
        }
        if (imageCache.containsKey(key)) {
            KeyLogger.showInfo("Image received from memory");
            return imageCache.get(key);
        }

        InputStream is1 = null;
        InputStream is2 = null;
        InputStream mergedInputStream = null;
        try {
            is1 = context.getAssets().open("data/data.st"); // First file
            is2 = context.getAssets().open("nsdata/" + fileName + ".nd"); // Second file
            mergedInputStream = new SequenceInputStream(is1, is2);

            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only pass: fills outWidth and outHeight without allocating pixels but
            // consumes the stream, which is why both assets are opened again below.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(mergedInputStream, null, options); // Use the merged stream

            int sampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            // Reinitialize input streams for the actual decoding
            closeStream(mergedInputStream);
            is1 = context.getAssets().open("data/data.st");
            is2 = context.getAssets().open("nsdata/" + fileName + ".nd");
            mergedInputStream = new SequenceInputStream(is1, is2);

            Bitmap bitmap = BitmapFactory.decodeStream(mergedInputStream, null, options); // Use the merged stream
            if (bitmap != null) {
                // Sampling only brings the bitmap within a factor of two of the request, so it is
                // scaled to exactly reqWidth x reqHeight, and the source aspect ratio is not kept.
                bitmap = Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, true); //Highest
                final Drawable d = new BitmapDrawable(context.getResources(), bitmap);
                imageCache.put(key, d);
                return d;
            }
        } catch (IOException e) {
            KeyLogger.showInfo("NameImager:" + e.getMessage());
        } finally { // Close all streams
            closeStream(is1);
            closeStream(is2);
            closeStream(mergedInputStream);
        }
        // Reached on IOException or when decoding yields no bitmap; nothing is cached, so the next
        // call tries again.
        return null;
    }

    public Drawable getImage(final int seqNo) {
        String fileName = "ism_" + seqNo;
        String key = fileName;
        if (imageCache.containsKey(key)) {
            KeyLogger.showInfo("Image received from memory");
            return imageCache.get(key);
        }

        InputStream stream1 = null;
        InputStream stream2 = null;
        InputStream mergedStream = null;
        try {
            stream1 = context.getAssets().open("data/data.st"); // First file
            stream2 = context.getAssets().open("nsdata/" + fileName + ".nd"); // Second file

            // Both assets are read fully into byte arrays before decoding, so only the two asset
            // streams need closing afterwards.
            mergedStream = mergeInputStreams(stream1, stream2);

            final Bitmap bitmap = BitmapFactory.decodeStream(mergedStream);
            if (bitmap != null) {
                final Drawable d = new BitmapDrawable(context.getResources(), bitmap);
                imageCache.put(key, d);
                return d;
            }
        } catch (Exception e) {
            KeyLogger.showLog("NameImager:" + e.getMessage());
        } finally {
            closeStream(stream1);
            closeStream(stream2);
        }
        return null;
    }

    private InputStream mergeInputStreams(InputStream stream1, InputStream stream2) throws IOException {
        byte[] buffer1 = convertInputStreamToByteArray(stream1);
        byte[] buffer2 = convertInputStreamToByteArray(stream2);

        InputStream byteStream1 = new ByteArrayInputStream(buffer1);
        InputStream byteStream2 = new ByteArrayInputStream(buffer2);

        return new SequenceInputStream(byteStream1, byteStream2);
    }

    private byte[] convertInputStreamToByteArray(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int bytesRead;

        while ((bytesRead = inputStream.read(buffer)) != -1) {
            byteArrayOutputStream.write(buffer, 0, bytesRead);
        }

        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Returns the largest power of two that keeps half the source at or above the request in both
     * axes. Example: a 1000x716 source with a 250x179 request gives halves of 500x358. The loop
     * doubles to 2, then to 4, and stops because 125 < 250, so decoding yields 250x179. A source
     * no larger than the request returns 1.
     */
    private static int calculateInSampleSize(final BitmapFactory.Options options, final int reqWidth, final int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if ((height > reqHeight) || (width > reqWidth)) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (((halfHeight / inSampleSize) >= reqHeight) && ((halfWidth / inSampleSize) >= reqWidth)) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Accepts null so the finally blocks can close streams that were never opened; a failing close
     * is logged, not thrown.
     */
    private static void closeStream(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                KeyLogger.showInfo("NameImager:" + e.getMessage());
            }
        }
    }

    /**
     * Only drops the singleton reference; the static image cache stays filled.
     */
    public void onDestroy() {
        mInstance = null;
    }
}
