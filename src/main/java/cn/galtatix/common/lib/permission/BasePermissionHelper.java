/*
 * Checks an activity's runtime permissions and runs the subclass's granted step. request()
 * collects the permissions not yet held. When none are missing it calls onGranted at once;
 * otherwise it asks the system with requestCode(). The activity must forward its permission result
 * to onResult, which calls onGranted only for the matching request code and only when every result
 * is granted.
 */
package cn.galtatix.common.lib.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Permission request for one activity: permissions() names them, requestCode() the request code, onGranted() runs
 * once all of them are granted.
 */
public abstract class BasePermissionHelper<A extends Activity> implements PermissionManager {

    protected final A activity;

    public BasePermissionHelper(A activity) {
        this.activity = activity;
    }

    @Override
    public void request() {
        // Only the missing permissions are asked for, so permissions that are already held never
        // show a prompt again.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions()) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            onGranted();
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode());
        }
    }

    @Override
    public void onResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for another request code are ignored. An empty result array, which the system
        // gives when the request is interrupted, counts as no answer.
        if (requestCode != requestCode() || grantResults.length == 0) {
            return;
        }
        // A single denial returns without any callback, so a refusal reaches the subclass as
        // silence.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        onGranted();
    }

    /** All permissions are granted. */
    public abstract void onGranted();

    public abstract String[] permissions();

    public abstract int requestCode();
}
