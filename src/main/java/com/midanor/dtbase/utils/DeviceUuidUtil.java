/*
 * Returns one random UUID per installation. The first call stores it in a private preferences
 * file, and later calls read it back. The application context is kept when it is available.
 */
package com.midanor.dtbase.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** A random id made once per installation and kept in the app's preferences. */
public class DeviceUuidUtil {
    private static final String PREFS = "device_id.xml";
    private static final String KEY = "device_id";
    private final Context mContext;

    public DeviceUuidUtil(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public String getUuid() {
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The class-wide lock makes the read and the create one step across all instances, so two
        // threads cannot store different ids.
        synchronized (DeviceUuidUtil.class) {
            String id = prefs.getString(KEY, null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString(KEY, id).apply();
            }
            return id;
        }
    }
}
