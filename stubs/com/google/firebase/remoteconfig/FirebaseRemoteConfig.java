// Stand-in for Firebase Remote Config (not served here): the "server" is a local properties file.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * A working Remote Config replacement. Fetching reads the Java properties file named by the
 * system property {@link #SERVER_FILE_PROPERTY}; its values become the active ones. Getters
 * return the active value, else the default, else 0 / false / "".
 */
public class FirebaseRemoteConfig {
    /** System property naming the properties file that plays the Remote Config server. */
    public static final String SERVER_FILE_PROPERTY = "remoteconfig.file";

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Object lock = new Object();
    private FirebaseRemoteConfigSettings settings;
    private Map<String, String> defaults = new HashMap<>();
    private Map<String, String> active = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    /**
     * Returns the one process-wide instance.
     */
    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the settings; returns a completed task.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        synchronized (lock) {
            this.settings = settings;
        }
        return Tasks.forResult(null);
    }

    /**
     * Replaces the defaults with the given map, each value turned into a string.
     */
    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        Map<String, String> copy = new HashMap<>();
        if (defaults != null) {
            for (Map.Entry<String, Object> e : defaults.entrySet()) {
                copy.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        synchronized (lock) {
            this.defaults = copy;
        }
        return Tasks.forResult(null);
    }

    /**
     * Loads the server file and activates its values. Fails, leaving the active values as they
     * were, when the property is unset or the file cannot be read.
     */
    public Task<Boolean> fetchAndActivate() {
        String path = System.getProperty(SERVER_FILE_PROPERTY);
        if (path == null || path.isEmpty()) {
            return Tasks.forException(new IOException(
                    "Remote Config fetch failed: no server (system property "
                            + SERVER_FILE_PROPERTY + " is not set)"));
        }
        Properties props = new Properties();
        try (InputStream in = new FileInputStream(new File(path))) {
            props.load(in);
        } catch (IOException | RuntimeException e) {
            return Tasks.forException(new IOException(
                    "Remote Config fetch failed: cannot read " + path, e));
        }
        Map<String, String> fetched = new HashMap<>();
        for (String key : props.stringPropertyNames()) {
            fetched.put(key, props.getProperty(key));
        }
        synchronized (lock) {
            active = fetched;
        }
        return Tasks.forResult(true);
    }

    /**
     * The value as a long; 0 when missing or not a number.
     */
    public long getLong(String key) {
        String value = lookup(key);
        if (value == null) return 0L;
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * True for "1", "true", "t", "yes", "y" or "on" (any case); false otherwise or when missing.
     */
    public boolean getBoolean(String key) {
        String value = lookup(key);
        if (value == null) return false;
        switch (value.trim().toLowerCase(Locale.ROOT)) {
            case "1":
            case "true":
            case "t":
            case "yes":
            case "y":
            case "on":
                return true;
            default:
                return false;
        }
    }

    /**
     * The value as a string; "" when missing.
     */
    public String getString(String key) {
        String value = lookup(key);
        return value == null ? "" : value;
    }

    /** The active value of the key, else its default, else null. */
    private String lookup(String key) {
        synchronized (lock) {
            String value = active.get(key);
            return value != null ? value : defaults.get(key);
        }
    }
}
