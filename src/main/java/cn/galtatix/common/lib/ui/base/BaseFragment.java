package cn.galtatix.common.lib.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.galtatix.common.lib.util.FragmentHelper;

import com.tfd.sdk.Ld1CjU8gw;

public class BaseFragment extends Fragment {

    /**
     * Public, and no Java code in this class assigns it.
     */
    public FragmentHelper.HelperState helper;

    static {
        // Must load before onViewCreated runs, since that method has a native body.
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(70);
    }

    public native void a();

    @Override
    public native void onViewCreated(View view, @Nullable Bundle savedInstanceState);
}
