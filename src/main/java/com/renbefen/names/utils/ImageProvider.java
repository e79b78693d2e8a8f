/*
 * Turns pairs of asset files into Drawables: the shared data/data.st bytes followed by the
 * data/<name>.nd bytes form one encoded image for BitmapFactory. Results go into a static map
 * keyed only by name, which all instances share and which survives onDestroy. A cached drawable is
 * therefore returned whatever size is asked for. The sized getImage decodes twice, with a
 * power-of-two sample size, then scales; the unsized one buffers both files and decodes at full
 * resolution.
 */
package com.renbefen.names.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ImageProvider {
    private static ImageProvider mInstance;
    private static final Map<String, Drawable> imageCache = new ConcurrentHashMap<>();
    private final Context context;

    public ImageProvider(Context context) {
        this.context = context;
    }

    /**
     * The first context passed here is the one kept; later contexts are ignored.
     */
    public static ImageProvider getInstance(Context ctx) {
        if (mInstance == null) {
            mInstance = new ImageProvider(ctx);
        }
        return mInstance;
    }

    public Drawable getImage(int reqWidth, int reqHeight, final String resName) {
        InputStream ddIStream = null, ndIStream = null;
        InputStream mergedStream = null;
        // A hit skips decoding entirely. Failures are never cached, so a missing asset is retried
        // on each call.
        if (imageCache.containsKey(resName)) {
            KeyLogger.showInfo("Image received from memory");
            return imageCache.get(resName);
        }
        try {
            // Image data is the shared data.st prefix followed by the per-image .nd part
            ddIStream = context.getAssets().open("data/data.st");
            ndIStream = context.getAssets().open("data/" + resName + ".nd");
            mergedStream = new SequenceInputStream(ddIStream, ndIStream);
            // First pass only reads the bounds to pick a sample size
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, this returns no bitmap and only fills outWidth and
            // outHeight.
            BitmapFactory.decodeStream(mergedStream, null, options);

            int inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            options.inSampleSize = inSampleSize;

            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // The bounds pass consumed the stream, so both assets are reopened. Closing the merged
            // stream also closes the parts it still holds, which releases the first-pass streams
            // before their variables are reused.
            closeStream(mergedStream);
            ddIStream = context.getAssets().open("data/data.st");
            ndIStream = context.getAssets().open("data/" + resName + ".nd");
            mergedStream = new SequenceInputStream(ddIStream, ndIStream);
            final Bitmap res = BitmapFactory.decodeStream(mergedStream, null, options);
            if (res != null) {
                // Stretches to exactly reqWidth by reqHeight, so the aspect ratio follows the
                // request, not the asset.
                final Bitmap bitmap = Bitmap.createScaledBitmap(res, reqWidth, reqHeight, true);
                final Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                imageCache.put(resName, drawable);
                return drawable;
            }
        } catch (IOException e) {
            KeyLogger.showInfo("ImageProvider:" + e.getMessage());
        } finally {
            closeStream(ddIStream);
            closeStream(ndIStream);
            closeStream(mergedStream);
        }
        // Reached after an IOException or when the data cannot be decoded.
        return null;
    }

    public Drawable getImage(final String resName) {
        InputStream ddIStream = null, ndIStream = null;
        InputStream inputStream;
        if (imageCache.containsKey(resName)) {
            KeyLogger.showInfo("Image received from memory");
            return imageCache.get(resName);
        }
        try {
            ddIStream = context.getAssets().open("data/data.st");
            ndIStream = context.getAssets().open("data/" + resName + ".nd");
            // Both files are read fully into memory before decoding.
            inputStream = mergeInputStreams(ddIStream, ndIStream);
            final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            if (bitmap != null) {
                final Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                imageCache.put(resName, drawable);
                return drawable;
            }
        } catch (Exception e) {
            KeyLogger.showLog("ImageProvider:" + e.getMessage());
        } finally {
            closeStream(ddIStream);
            closeStream(ndIStream);
        }
        return null;
    }

    private InputStream mergeInputStreams(InputStream iStream1, InputStream iStream2) throws IOException {
        byte[] byteArray1 = convertInputStreamToByteArray(iStream1);
        byte[] byteArray2 = convertInputStreamToByteArray(iStream2);
        ByteArrayInputStream byteArrayInputStream1 = new ByteArrayInputStream(byteArray1);
        ByteArrayInputStream byteArrayInputStream2 = new ByteArrayInputStream(byteArray2);
        return new SequenceInputStream(byteArrayInputStream1, byteArrayInputStream2);
    }

    /**
     * Reads in 1024-byte chunks until end of stream; the input is left open for the caller to
     * close.
     */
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
     * Doubles the sample size while both half dimensions divided by it still reach the request, so
     * the decoded image stays at least as large as requested. Example: a 1000 by 800 image
     * requested at 200 by 200 halves to 500 by 400. Sample 2 gives 250 and 200, still enough, so
     * the size doubles to 4. There 100 falls below 200 and the loop stops, returning 4 for a 250
     * by 200 decode.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    private static void closeStream(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                KeyLogger.showInfo("ImageProvider:" + e.getMessage());
            }
        }
    }

    /**
     * Drops only the singleton reference; the static cache keeps every drawable.
     */
    public void onDestroy() {
        mInstance = null;
    }
}
