// Stand-in for the Google Mobile Ads SDK (not served here): no network, ads "load" locally.
package com.google.android.gms.ads;

/**
 * Receives full-screen ad events; every method does nothing unless overridden.
 */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
