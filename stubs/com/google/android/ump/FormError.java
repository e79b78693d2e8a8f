// Stand-in for the Google User Messaging Platform SDK (not served here): no network, no consent form is ever required.
package com.google.android.ump;

/**
 * An error from a consent update or consent form: a numeric code and a message.
 */
public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
