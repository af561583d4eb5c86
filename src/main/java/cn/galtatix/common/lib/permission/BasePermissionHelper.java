package cn.galtatix.common.lib.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Permission request for one activity: e() names the permissions, f() the request code, d() runs
 * once all of them are granted.
 */
public abstract class BasePermissionHelper<A extends Activity> implements PermissionManager {

    protected final A activity;

    public BasePermissionHelper(A activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        List<String> missing = new ArrayList<>();
        for (String permission : e()) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            d();
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), f());
        }
    }

    @Override
    public void a(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != f() || grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        d();
    }

    /** All permissions are granted. */
    public abstract void d();

    public abstract String[] e();

    public abstract int f();
}
