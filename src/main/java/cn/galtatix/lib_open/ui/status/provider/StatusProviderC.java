package cn.galtatix.lib_open.ui.status.provider;

import cn.galtatix.lib_open.ui.status.StatusCallback;

public class StatusProviderC extends StatusProvider {

    @Override public StatusCallback f() {
        return new StatusProviderC$1(this);
    }
}
