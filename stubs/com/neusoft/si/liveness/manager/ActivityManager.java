// Stand-in for the Neusoft liveness SDK (com.neusoft.si.liveness): the SDK's own screen that is showing, if any.
package com.neusoft.si.liveness.manager;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ActivityManager {
    private static final ActivityManager INSTANCE = new ActivityManager();
    private WeakReference<Activity> current = new WeakReference<>(null);

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public Activity getCurrentActivity() {
        return current.get();
    }

    public void setCurrentActivity(Activity activity) {
        current = new WeakReference<>(activity);
    }
}
