/*
 * Thin wrapper over one private SharedPreferences file that holds string values under string keys.
 */
package cn.veltanix.mobile.key.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's private key-value store (its own preferences file). */
public class SecureStore {
    private final SharedPreferences prefs;

    private SecureStore(Context context) {
        // The application context keeps no activity alive; every instance opens the same file, so
        // they all see the same data.
        prefs = context.getApplicationContext().getSharedPreferences("veltanix_mokey_store", Context.MODE_PRIVATE);
    }

    public static SecureStore getInstance(Context context) {
        // Builds a new wrapper on each call rather than caching one; the platform caches the
        // preferences object per file name.
        return new SecureStore(context);
    }

    public void put(String key, String value) {
        // apply writes to disk in the background; get sees the new value at once.
        prefs.edit().putString(key, value).apply();
    }

    public String get(String key) {
        // Returns null when the key was never stored.
        return prefs.getString(key, null);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }
}
