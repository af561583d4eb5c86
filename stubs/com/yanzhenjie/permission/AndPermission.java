// Stand-in for AndPermission's 1.0.x result-forwarding API (the served builds lack it): requests runtime
// permissions from an activity or fragment, which forwards onRequestPermissionsResult here; the result
// goes to the target's @PermissionYes / @PermissionNo method for the request code, or to a listener.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class AndPermission {

    public static Request with(Activity activity) {
        return new Request(activity);
    }

    public static Request with(Fragment fragment) {
        return new Request(fragment);
    }

    public static boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void onRequestPermissionsResult(Object target, int requestCode, String[] permissions, int[] grantResults) {
        List<String> denied = denied(permissions, grantResults);
        Class<? extends Annotation> type = denied.isEmpty() ? PermissionYes.class : PermissionNo.class;
        for (Method method : target.getClass().getDeclaredMethods()) {
            Annotation annotation = method.getAnnotation(type);
            int code = annotation instanceof PermissionYes ? ((PermissionYes) annotation).value()
                    : annotation instanceof PermissionNo ? ((PermissionNo) annotation).value() : -1;
            if (annotation != null && code == requestCode) {
                try {
                    method.setAccessible(true);
                    if (method.getParameterTypes().length == 0) {
                        method.invoke(target);
                    } else {
                        method.invoke(target, denied.isEmpty() ? granted(permissions) : denied);
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  PermissionListener listener) {
        List<String> denied = denied(permissions, grantResults);
        if (denied.isEmpty()) {
            listener.onSucceed(requestCode, granted(permissions));
        } else {
            listener.onFailed(requestCode, denied);
        }
    }

    private static List<String> denied(String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        return denied;
    }

    private static List<String> granted(String[] permissions) {
        List<String> granted = new ArrayList<>();
        for (String permission : permissions) {
            granted.add(permission);
        }
        return granted;
    }

    /** One permission request: sent through the activity or fragment, which gets the result back. */
    public static class Request {
        private final Object target;
        private int requestCode;
        private String[] permissions = new String[0];

        Request(Object target) {
            this.target = target;
        }

        public Request requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Request permission(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public void send() {
            if (target instanceof Fragment) {
                ((Fragment) target).requestPermissions(permissions, requestCode);
            } else {
                ActivityCompat.requestPermissions((Activity) target, permissions, requestCode);
            }
        }
    }
}
