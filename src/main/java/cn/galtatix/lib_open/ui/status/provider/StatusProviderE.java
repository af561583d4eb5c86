/*
 * A status page with the fail icon that keeps the inherited title, message and OK label. Its
 * button ends the open flow and then finishes the Activity showing the page, instead of opening
 * the form.
 */
package cn.galtatix.lib_open.ui.status.provider;

import android.app.Activity;

import cn.galtatix.lib_open.R;
import cn.galtatix.lib_open.ui.flow.OpenFlowManager;
import cn.galtatix.lib_open.ui.status.StatusCallback;

public class StatusProviderE extends StatusProvider {

    /** The icon of the result. */
    @Override public int getIcon() {
        return R.drawable.ctid_status_fail;
    }

    @Override public StatusCallback getFirstAction() {
        return new CloseFlow(this);
    }

    private static class CloseFlow implements StatusCallback {
        final StatusProviderE provider;

        CloseFlow(StatusProviderE provider) {
            this.provider = provider;
        }

        /** Closes the status page; the flow ends. */
        @Override
        public void onClick(Activity activity) {
            // The flow is ended before finish(), so it is already closed when the page goes away.
            OpenFlowManager.end();
            activity.finish();
        }
    }
}
