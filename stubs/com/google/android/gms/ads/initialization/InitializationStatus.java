// Stand-in for the Google Mobile Ads SDK (not served here): no network, ads "load" locally.
package com.google.android.gms.ads.initialization;

/**
 * Result handed to {@link OnInitializationCompleteListener}; the stand-in has no adapters to
 * report on.
 */
public class InitializationStatus {
}
