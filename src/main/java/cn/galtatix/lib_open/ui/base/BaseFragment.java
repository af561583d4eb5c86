package cn.galtatix.lib_open.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * The flow's page base: onViewReady() is the page's hook, run once its view is created (nothing by default).
 */
public class BaseFragment extends cn.galtatix.common.lib.ui.base.BaseFragment {
    @Override
    public void onViewReady() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
