/*
 * Reads the SDK's switches from the application's manifest meta-data, fresh on each call with no
 * caching. It also derives a scan key and a description string from the package.
 */
package cn.veltanix.mobile.key.sdk.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.veltanix.mobile.key.utils.CryptoUtils;

/**
 * The SDK's environment settings, read from the application's meta-data
 * ({@code mokey.https_required}, {@code mokey.cert_required}, {@code mokey.finger_status}).
 */
public class EnvUtils {
    private static final EnvUtils INSTANCE = new EnvUtils();

    public static EnvUtils getInstance() {
        return INSTANCE;
    }

    private Bundle meta(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // An app with no meta-data, or a failed lookup below, yields an empty Bundle, so each
            // getter falls back to its default: false, false and 2.
            return ai.metaData == null ? new Bundle() : ai.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    public boolean isHttpsRequired(Context context) {
        return meta(context).getBoolean("mokey.https_required", false);
    }

    public boolean isCertRequired(Context context) {
        return meta(context).getBoolean("mokey.cert_required", false);
    }

    /** 1 = fingerprint on, 2 = off. */
    public String getFingerStatus(Context context) {
        return String.valueOf(meta(context).getInt("mokey.finger_status", 2));
    }

    /** Key of the scanned-code encryption, bound to the application. */
    public String getScanSecret(Context context) {
        // Takes the first 32 characters of the digest of the package name plus ":scan", for
        // example "com.example.app:scan". substring throws if the digest is shorter than 32
        // characters.
        return CryptoUtils.digest(context.getPackageName() + ":scan").substring(0, 32);
    }

    public String getAppInfo(Context context) throws PackageManager.NameNotFoundException {
        PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        // Gives a string such as "com.example.app;1.2;12". Unlike meta, this method lets
        // NameNotFoundException reach the caller.
        return context.getPackageName() + ";" + pi.versionName + ";" + pi.versionCode;
    }
}
