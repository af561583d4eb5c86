package cn.veltanix.mobile.key.api.client;

import android.content.Context;
import android.content.pm.PackageManager;

/** Checks whether fingerprint verification can be used: 0 when it can. */
public class DeviceStateChecker {
    private final Context context;

    public DeviceStateChecker(Context context) {
        this.context = context;
    }

    public int check() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT) ? 0 : 1;
    }
}
