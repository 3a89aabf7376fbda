/*
 * Thin wrapper over the default SharedPreferences with fixed defaults: false for a missing boolean
 * and 0 for a missing int.
 */
package lib.prefs.store.shared;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's one preferences store: the settings screen, the themes screen and the keyboard all read
 * and write the default shared preferences through it.
 */
public final class AppPreferences {
    private final SharedPreferences preferences;

    private AppPreferences(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static AppPreferences getInstance(Context context) {
        // Each call makes a new wrapper, but all of them wrap the same default preferences, so a
        // value put through one wrapper is read by any other.
        return new AppPreferences(context);
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background.
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
