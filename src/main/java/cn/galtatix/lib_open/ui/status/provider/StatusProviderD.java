/*
 * A status page with no button: the first label and action are null, like the second, while the
 * icon and flow text are inherited.
 */
package cn.galtatix.lib_open.ui.status.provider;

import cn.galtatix.lib_open.ui.status.StatusCallback;

public class StatusProviderD extends StatusProvider {

    /** The button's label. */
    @Override public String getFirstLabel() {
        return null;
    }

    @Override public StatusCallback getFirstAction() {
        return null;
    }
}
