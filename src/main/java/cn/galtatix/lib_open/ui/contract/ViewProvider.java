/*
 * Creates a view for an activity and sets its shown message.
 */
package cn.galtatix.lib_open.ui.contract;

import android.app.Activity;
import android.view.View;

public interface ViewProvider {
    View createView(Activity activity);

    void setMessage(CharSequence message);
}
