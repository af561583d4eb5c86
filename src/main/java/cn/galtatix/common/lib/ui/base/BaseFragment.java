/*
 * Fragment base that, once its view exists, records this in a helper state and then calls the
 * onViewReady hook for subclasses.
 */
package cn.galtatix.common.lib.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.galtatix.common.lib.util.FragmentHelper;

public class BaseFragment extends Fragment {

    public FragmentHelper.HelperState helper;

    /** Hook for subclasses, run once the view is created. */
    public void onViewReady() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The helper is created only when absent, so a state assigned before the view exists is
        // kept, not replaced.
        if (helper == null) {
            helper = new FragmentHelper.HelperState();
        }
        helper.viewCreated = true;
        onViewReady();
    }
}
