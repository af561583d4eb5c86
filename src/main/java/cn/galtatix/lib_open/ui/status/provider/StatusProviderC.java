/*
 * Keeps every part of StatusProvider, including its info icon. Only the button changes: it ends
 * the open flow through OpenFlowManager.end() and then finishes the Activity showing the page.
 */
package cn.galtatix.lib_open.ui.status.provider;

import android.app.Activity;

import cn.galtatix.lib_open.ui.flow.OpenFlowManager;
import cn.galtatix.lib_open.ui.status.StatusCallback;

public class StatusProviderC extends StatusProvider {

    @Override public StatusCallback getFirstAction() {
        return new CloseFlow(this);
    }

    private static class CloseFlow implements StatusCallback {
        final StatusProviderC provider;

        CloseFlow(StatusProviderC provider) {
            this.provider = provider;
        }

        /** Closes the status page; the flow ends. */
        @Override
        public void onClick(Activity activity) {
            // End the flow first, then close the page.
            OpenFlowManager.end();
            activity.finish();
        }
    }
}
