/*
 * Runs a timed sequence of up to 100 slides on one background thread and posts each slide number
 * to the listener on the main thread. The pause before each slide comes from TimeController.
 * stopSlideShow clears the loop flag and interrupts the worker.
 */
package com.renbefen.names.ssu;

import android.os.Handler;
import android.os.Looper;

import com.renbefen.names.exu.TimeController;
import com.renbefen.names.utils.KeyLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SlideShow {
    private final SlideShowListener listener;
    private final TimeController timeController;
    private final ExecutorService executorService;
    private final Handler handler;
    private boolean screenAvailable = true;

    public SlideShow(SlideShowListener listener) {
        this.listener = listener;
        this.timeController = new TimeController();
        this.executorService = Executors.newSingleThreadExecutor();
        handler = new Handler(Looper.getMainLooper());
        KeyLogger.showInfo("SlideShow created");
    }

    public void startSlideShow() {
        executorService.execute(() -> {
            for (int i = 1; i <= 100 && screenAvailable; i++) {
                KeyLogger.showInfo("SlideShow slide:" + i);
                try {
                    // Slide i waits on the zero-based entry i - 1, so slide 1 uses entry 0.
                    Thread.sleep(timeController.getDuration(i - 1));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                // Copied into an effectively final local so the posted lambda keeps this slide's
                // number.
                int slideNumber = i;
                handler.post(() -> {
                    KeyLogger.showInfo("SlideShow onListener");
                    listener.onSlideChanged(slideNumber);
                });
            }
        });
    }

    public void stopSlideShow() {
        // Cleared before shutdownNow, so the interrupted worker sees the flag and leaves the loop.
        screenAvailable = false;
        executorService.shutdownNow();
    }
}
