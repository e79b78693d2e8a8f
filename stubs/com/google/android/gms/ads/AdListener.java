// Stand-in for the Google Mobile Ads SDK (not served here): no network, ads "load" locally.
package com.google.android.gms.ads;

/**
 * Receives banner load events; every method does nothing unless overridden.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
