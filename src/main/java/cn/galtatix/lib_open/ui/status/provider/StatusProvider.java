/*
 * Supplies the content and button of a status page from the shared open flow. Title and message
 * are read from OpenFlowManager's flow-callback state each time they are asked for, and the single
 * button carries the platform's OK label. Pressing that button opens Input4XInfoFragment through
 * ShowActivity. There is no second button, since its label and action are both null.
 */
package cn.galtatix.lib_open.ui.status.provider;

import android.app.Activity;

import cn.galtatix.lib_open.R;
import cn.galtatix.lib_open.ui.Input4XInfoFragment;
import cn.galtatix.lib_open.ui.ShowActivity;
import cn.galtatix.lib_open.ui.flow.OpenFlowManager;
import cn.galtatix.lib_open.ui.status.StatusCallback;
import cn.galtatix.lib_open.ui.status.StatusSource;

public class StatusProvider implements StatusSource {

    /** The icon of the result. */
    @Override public int getIcon() {
        return R.drawable.ctid_status_info;
    }

    /** The flow's state text. */
    @Override public String getTitle() {
        // Read on every call, never cached, so the page shows whatever state the flow holds at the
        // moment it asks.
        return OpenFlowManager.getInstance().flowCallback.getState().status;
    }

    /** The result's message. */
    @Override public String getText() {
        return OpenFlowManager.getInstance().flowCallback.getState().message;
    }

    /** The button's label. */
    @Override public String getFirstLabel() {
        // The label is resolved through the session's context, so getSession() must hold a session
        // with a context when the page asks for it.
        return OpenFlowManager.getInstance().getSession().context.getString(android.R.string.ok);
    }

    /**
     * No second button: this label and getSecondAction() both return null.
     */
    @Override public String getSecondLabel() {
        return null;
    }

    @Override public StatusCallback getFirstAction() {
        // A new callback is made on each call; it carries no state that its onClick reads.
        return new OpenForm(this);
    }

    @Override public StatusCallback getSecondAction() {
        return null;
    }

    private static class OpenForm implements StatusCallback {
        final StatusProvider provider;

        OpenForm(StatusProvider provider) {
            this.provider = provider;
        }

        /** Opens the CTID: the four-element form comes first. */
        @Override
        public void onClick(Activity activity) {
            ShowActivity.show(activity, Input4XInfoFragment.class);
        }
    }
}
