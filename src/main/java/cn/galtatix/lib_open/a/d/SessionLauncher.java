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
     * Overloads differ only by argument list; keep the signatures exactly as declared, since the
     * flow calls them.
     */
    @Override
    public void a(Context context) {
        ShowActivity.show(context, StatusFragment.class);
    }

    public void a(Context context, Bundle bundle) {
        context.startActivity(new Intent(context, ReadIDCardActivity.class).putExtras(bundle));
    }

    @Override
    public void a(Context context, String str) {
        OpenFlowManager.startAtStatus((Activity) context, str);
    }

    @Override
    public void a(Context context, String str, String str2) {
        a(context, str + ":" + str2);
    }

    @Override
    public void b(Context context) {
        a(context, new Bundle());
    }
}
