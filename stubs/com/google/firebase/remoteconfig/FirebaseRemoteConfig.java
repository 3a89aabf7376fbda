// Stand-in for Firebase Remote Config: no server, so only the in-app defaults are ever active.
package com.google.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfigSettings settings;
    private final Map<String, Object> defaults = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    /**
     * Needs no FirebaseApp here; the real getInstance throws if the default app was never
     * initialized.
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public void setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    /**
     * Applied at once here, while the real call applies the defaults asynchronously.
     */
    public void setDefaultsAsync(Map<String, Object> defaults) {
        this.defaults.putAll(defaults);
    }

    // Completes later on the main looper; nothing new is activated, so the result is false.
    public Task<Boolean> fetchAndActivate() {
        final TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                source.setResult(false);
            }
        });
        return source.getTask();
    }

    public FirebaseRemoteConfigValue getValue(String key) {
        Object value = defaults.get(key);
        final String text = value == null ? "" : String.valueOf(value);
        return new FirebaseRemoteConfigValue() {
            @Override
            public String asString() {
                return text;
            }
        };
    }
}
