package com.renbefen.names.admgr;

import android.os.Handler;

class LocalRefresher {
    static final int delayMilisecond = 1000 * 60; //1000 means 1 second | 60 sec = 1 Min

    /**
     * Handler() binds to the calling thread's Looper, so call it from the main thread. The delay
     * is 60,000 ms.
     */
    static void delay(DelayCallback callback) {
        // Run the callback after the delay
        new Handler().postDelayed(callback::afterDelay, delayMilisecond);
    }

    public interface DelayCallback {
        void afterDelay();
    }
}
