package cn.galtatix.lib_open.ui.status.provider;

import cn.galtatix.lib_open.R;
import cn.galtatix.lib_open.ui.flow.OpenFlowManager;
import cn.galtatix.lib_open.ui.status.StatusCallback;
import cn.galtatix.lib_open.ui.status.StatusSource;

public class StatusProviderC implements StatusSource {

    /** The icon of the result. */
    @Override public int a() {
        return R.drawable.ctid_status_info;
    }

    /** The flow's state text. */
    @Override public String b() {
        return OpenFlowManager.getInstance().flowCallback.g().status;
    }

    /** The result's message. */
    @Override public String c() {
        return OpenFlowManager.getInstance().flowCallback.g().message;
    }

    /** The button's label. */
    @Override public String d() {
        return OpenFlowManager.getInstance().c().context.getString(android.R.string.ok);
    }

    @Override public String e() {
        return null;
    }

    @Override public StatusCallback f() {
        return new StatusProviderC$1(this);
    }

    @Override public StatusCallback g() {
        return null;
    }
}
