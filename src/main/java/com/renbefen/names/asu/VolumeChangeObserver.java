/*
 * Watches the system settings provider and passes the current music-stream volume to a listener
 * when any setting under it changes; register and unregister must be called as a pair.
 */
package com.renbefen.names.asu;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

public class VolumeChangeObserver extends ContentObserver {
    private static final String TAG = "VolumeChangeObserver";
    private final Context context;
    private final AudioManager audioManager;
    private final VolumeChangeListener listener;

    public VolumeChangeObserver(Handler handler, Context context, VolumeChangeListener listener) {
        super(handler);
        this.context = context;
        this.listener = listener;
        // If the audio service is unavailable this is null, and onChange then does nothing.
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        if (audioManager != null) {
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            Log.i(TAG, "Volume changed: " + currentVolume);
            if (listener != null) {
                listener.onVolumeChanged(currentVolume);
            }
        }
    }

    public void register() {
        context.getContentResolver().registerContentObserver(
                Settings.System.CONTENT_URI, true, this);
        Log.i(TAG, "Volume observer registered.");
    }

    public void unregister() {
        context.getContentResolver().unregisterContentObserver(this);
        Log.i(TAG, "Volume observer unregistered.");
    }

    public interface VolumeChangeListener {
        void onVolumeChanged(int newVolume);
    }
}
