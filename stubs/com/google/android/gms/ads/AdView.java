// Stand-in for the Google Mobile Ads SDK (not served here): no network, ads "load" locally.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * A banner view. It shows nothing; loadAd only reports success or failure to its listener.
 */
public class AdView extends FrameLayout {
    /** Error code reported when the request is invalid (no size or unit id). */
    private static final int ERROR_CODE_INVALID_REQUEST = 1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Posts onAdLoaded to the main looper when a size and unit id are set, else
     * onAdFailedToLoad. Nothing is reported after {@link #destroy()}.
     */
    public void loadAd(AdRequest request) {
        final boolean ok = adSize != null && adUnitId != null && !adUnitId.isEmpty();
        mainHandler.post(() -> {
            AdListener listener = adListener;
            if (destroyed || listener == null) return;
            if (ok) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(new LoadAdError(ERROR_CODE_INVALID_REQUEST,
                        "Invalid request: ad size and ad unit id must be set"));
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    /**
     * Stops any further listener callbacks.
     */
    public void destroy() {
        destroyed = true;
        adListener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
