// Stand-in for the Google User Messaging Platform SDK (not served here): no network, no consent form is ever required.
package com.google.android.ump;

import android.content.Context;

/**
 * Debug settings for a consent request, such as a forced geography.
 */
public class ConsentDebugSettings {
    private final int debugGeography;

    private ConsentDebugSettings(int debugGeography) {
        this.debugGeography = debugGeography;
    }

    /**
     * Geographies a debug request can pretend to be in.
     */
    public static class DebugGeography {
        public static final int DEBUG_GEOGRAPHY_DISABLED = 0;
        public static final int DEBUG_GEOGRAPHY_EEA = 1;

        private DebugGeography() {
        }
    }

    /**
     * Builds {@link ConsentDebugSettings}; the geography defaults to disabled.
     */
    public static class Builder {
        private int debugGeography = DebugGeography.DEBUG_GEOGRAPHY_DISABLED;

        public Builder(Context context) {
        }

        public Builder setDebugGeography(int debugGeography) {
            this.debugGeography = debugGeography;
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings(debugGeography);
        }
    }
}
