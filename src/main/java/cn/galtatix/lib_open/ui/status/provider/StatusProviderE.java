package cn.galtatix.lib_open.ui.status.provider;

import cn.galtatix.lib_open.R;
import cn.galtatix.lib_open.ui.status.StatusCallback;

public class StatusProviderE extends StatusProvider {

    /** The icon of the result. */
    @Override public int a() {
        return R.drawable.ctid_status_fail;
    }

    @Override public StatusCallback f() {
        return new StatusProviderE$1(this);
    }
}
