package com.renbefen.names.asu;

import android.content.Context;
import android.media.AudioManager;

import com.renbefen.names.utils.KeyLogger;

public class AudioCheckUtil {
    /**
     * Returns true when the music stream is muted or at or below 30% of its maximum. A missing
     * AudioManager gives false, so callers treat it as audible.
     */
    public static boolean isAudioMutedOrLow(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            KeyLogger.showInfo("AudioManager is not available");
            return false;
        }
        int streamType = AudioManager.STREAM_MUSIC;

        // Check if the audio is muted
        if (audioManager.isStreamMute(streamType)) {
            KeyLogger.showInfo("Audio is muted.");
            return true;
        }

        // Check if the audio volume is low (at or below 30% of max volume)
        int currentVolume = audioManager.getStreamVolume(streamType);
        int maxVolume = audioManager.getStreamMaxVolume(streamType);
        // The cast truncates the threshold. With a maximum of 15, 4.5 becomes 4, so volumes 0 to 4
        // count as low.
        int quietThreshold = (int) (maxVolume * 0.3); // Consider audio low if at or below 30%

        if (currentVolume <= quietThreshold) {
            KeyLogger.showInfo("Audio volume is low: " + currentVolume);
            return true;
        }

        KeyLogger.showInfo("Audio is not muted and volume is adequate.");
        return false;
    }
}
