package cn.galtatix.lib_open.ui.status.provider;

import cn.galtatix.lib_open.ui.status.StatusCallback;

public class StatusProviderD extends StatusProvider {

    /** The button's label. */
    @Override public String d() {
        return null;
    }

    @Override public StatusCallback f() {
        return null;
    }
}
