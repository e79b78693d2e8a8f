// Stand-in for the Google User Messaging Platform SDK (not served here): no network, no consent form is ever required.
package com.google.android.ump;

/**
 * A consent form. The stand-in never has one to show; it only holds the dismissal listener type.
 */
public interface ConsentForm {
    /**
     * Called when the form is dismissed, with a null error on success.
     */
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
