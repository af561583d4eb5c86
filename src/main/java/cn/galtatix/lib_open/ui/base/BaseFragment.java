package cn.galtatix.lib_open.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.tfd.sdk.Ld1CjU8gw;

/**
 * Both overrides are native; the static block loads the library before either can be called.
 */
public class BaseFragment extends cn.galtatix.common.lib.ui.base.BaseFragment {
    static {
        // 加载本地库并注册本地方法
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(844);
    }

    @Override
    public native void a();

    @Override
    public native void onViewCreated(View view, @Nullable Bundle savedInstanceState);
}
