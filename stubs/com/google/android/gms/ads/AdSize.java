// Stand-in for the Google Mobile Ads SDK (not served here): no network, ads "load" locally.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Width and height of a banner, in dp.
 */
public final class AdSize {
    /** The classic 320x50 banner. */
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * An anchored adaptive banner of the given width: 90 dp high for widths of 728 dp or more,
     * else 50 dp.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, width >= 728 ? 90 : 50);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
