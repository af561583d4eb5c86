/*
 * Opens the open-CTID flow's pages and starts the flow, on behalf of OpenFlowManager through the
 * LaunchCallback and DataSource interfaces. The status page goes through ShowActivity with
 * StatusFragment, and the ID-card page is ReadIDCardActivity with the given extras. The two-string
 * start joins its arguments and reuses the one-string form.
 */
package cn.galtatix.lib_open.a.d;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.galtatix.lib_open.ui.ReadIDCardActivity;
import cn.galtatix.lib_open.ui.ShowActivity;
import cn.galtatix.lib_open.ui.StatusFragment;
import cn.galtatix.lib_open.ui.flow.OpenFlowManager;

public class SessionLauncher implements LaunchCallback, DataSource {

    /**
     * The two start overloads differ only by argument list; keep the signatures exactly as
     * declared, since the flow calls them.
     */
    @Override
    public void showStatusPage(Context context) {
        ShowActivity.show(context, StatusFragment.class);
    }

    public void showIdCardPage(Context context, Bundle bundle) {
        context.startActivity(new Intent(context, ReadIDCardActivity.class).putExtras(bundle));
    }

    @Override
    public void start(Context context, String str) {
        // The context must be an Activity, otherwise the cast throws ClassCastException.
        OpenFlowManager.startAtStatus((Activity) context, str);
    }

    @Override
    public void start(Context context, String str, String str2) {
        // The strings are joined with a colon, so "a" and "b" reach startAtStatus as "a:b".
        start(context, str + ":" + str2);
    }

    @Override
    public void showIdCardPage(Context context) {
        // An empty Bundle, so ReadIDCardActivity starts with no extras.
        showIdCardPage(context, new Bundle());
    }
}
