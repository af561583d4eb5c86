// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent, umeng-common SDK, not served by any registry); records page visits and events in memory, sends nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    private static final List<String> sRecords = Collections.synchronizedList(new ArrayList<String>());

    public static void onResume(Context context) {
        sRecords.add("resume:" + context.getClass().getName());
    }

    public static void onPause(Context context) {
        sRecords.add("pause:" + context.getClass().getName());
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        sRecords.add("event:" + eventId + (map == null ? "" : new HashMap<>(map).toString()));
    }

    /** What was recorded so far, oldest first. */
    public static List<String> getRecords() {
        synchronized (sRecords) {
            return new ArrayList<>(sRecords);
        }
    }
}
