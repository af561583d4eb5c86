/*
 * Keeps an SDK device secret in a private SharedPreferences file and builds a device description
 * from Build fields.
 */
package cn.veltanix.mobile.key.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.UUID;

/** This device's description and its SDK identity (a random secret made on first use). */
public class DeviceConfig {
    private final SharedPreferences prefs;

    private DeviceConfig(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("veltanix_mokey_device", Context.MODE_PRIVATE);
    }

    public static DeviceConfig getInstance(Context context) {
        // Each call makes a new object, but every one opens the same preferences file, so they
        // share the stored secret.
        return new DeviceConfig(context);
    }

    /** 0: hardware-backed key storage may be used. */
    public int getMode() {
        return 0;
    }

    public String getDeviceSecret() {
        String secret = prefs.getString("deviceSecret", null);
        // The first call stores a random UUID string; later calls read that stored value back.
        if (secret == null) {
            secret = UUID.randomUUID().toString();
            prefs.edit().putString("deviceSecret", secret).apply();
        }
        return secret;
    }

    public String getDeviceInfo() {
        return Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE;
    }
}
