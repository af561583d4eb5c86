package cn.galtatix.common.lib.b;

import android.os.Build;

public class DeviceSerial {
    private DeviceSerial() {
    }

    /** The device's serial number, or the build's serial when the device does not give it. */
    @SuppressWarnings("deprecation")
    public static String getSerial() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return Build.SERIAL;
        }
        try {
            return Build.getSerial();
        } catch (SecurityException e) {
            return Build.SERIAL;
        }
    }
}
