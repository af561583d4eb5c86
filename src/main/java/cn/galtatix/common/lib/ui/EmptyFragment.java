package cn.galtatix.common.lib.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galtatix.common.lib.util.Logger2;
import cn.galtatix.common.lib.ui.base.BaseFragment;

import com.tfd.sdk.Ld1CjU8gw;

public class EmptyFragment extends BaseFragment {

    static {
        // Loaded before any instance exists, because every lifecycle method below has a native
        // body.
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(766);
    }

    /**
     * Logs on every construction, including when the framework rebuilds the fragment through this
     * no-arg constructor.
     */
    public EmptyFragment() {
        Logger2.debug("dev-ctc", getClass().getName() + " init...");
    }

    private static native String b();

    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public native void onDestroyView();

    @Override
    public native void onDestroy();
}
