// Stand-in for the Google User Messaging Platform SDK (not served here): no network, no consent form is ever required.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Process-wide consent state. Every update succeeds, after which ads may be requested.
 */
public class ConsentInformation {
    private volatile boolean updated;

    ConsentInformation() {
    }

    /**
     * Called when a consent info update succeeds.
     */
    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    /**
     * Called when a consent info update fails.
     */
    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    /**
     * Marks consent as gathered and posts the success callback to the main looper.
     */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener successListener,
                                         OnConsentInfoUpdateFailureListener failureListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            updated = true;
            successListener.onConsentInfoUpdateSuccess();
        });
    }

    /**
     * False until the first successful update, true after it.
     */
    public boolean canRequestAds() {
        return updated;
    }
}
