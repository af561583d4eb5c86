/*
 * Fragment that shows a blank page: its view is a bare View made from the inflater's context. Its
 * lifecycle overrides only call the superclass, so the view-ready handling in BaseFragment still
 * runs.
 */
package cn.galtatix.common.lib.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galtatix.common.lib.util.Logger2;
import cn.galtatix.common.lib.ui.base.BaseFragment;

public class EmptyFragment extends BaseFragment {

    public EmptyFragment() {
        // Logs the runtime class name, so a subclass shows its own name in the debug output rather
        // than EmptyFragment.
        Logger2.debug("dev-ctc", getClass().getName() + " init...");
    }

    /** The fragment's tag. */
    private static String tag() {
        return EmptyFragment.class.getName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /** An empty page. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(inflater.getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
