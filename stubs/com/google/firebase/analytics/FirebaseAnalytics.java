// Stand-in for Firebase Analytics (not served here): events are kept in memory and logged, never sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Records logged events in memory and writes each one to Logcat.
 */
public class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private final List<Bundle> events = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    /**
     * Names of standard event parameters.
     */
    public static class Param {
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String CONTENT_TYPE = "content_type";

        private Param() {
        }
    }

    /**
     * Names of standard events.
     */
    public static class Event {
        public static final String SELECT_CONTENT = "select_content";

        private Event() {
        }
    }

    /**
     * Returns the one process-wide instance.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Keeps the event (its name under the key "event_name" plus a copy of its parameters) and
     * logs it.
     */
    public void logEvent(String name, Bundle params) {
        Bundle event = params == null ? new Bundle() : new Bundle(params);
        event.putString("event_name", name);
        synchronized (events) {
            events.add(event);
        }
        Log.d(TAG, "logEvent " + name + " " + params);
    }
}
