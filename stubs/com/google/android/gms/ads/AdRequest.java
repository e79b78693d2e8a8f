// Stand-in for the Google Mobile Ads SDK (not served here): no network, ads "load" locally.
package com.google.android.gms.ads;

/**
 * An ad request; the stand-in carries no targeting data.
 */
public class AdRequest {
    private AdRequest() {
    }

    /**
     * Builds an {@link AdRequest}.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
