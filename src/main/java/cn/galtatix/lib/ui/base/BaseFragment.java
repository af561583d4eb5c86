package cn.galtatix.lib.ui.base;

import sdk.core.ui.fragment.SupportHelper;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

public class BaseFragment extends Fragment
{
    public SupportHelper.FragmentState                 helper;

    static
    {
        // Loads jade1, which is a different library from the one the common BaseFragment loads.
        System.loadLibrary("jade1");
    }

    public native void a();

    @Override
    public native void onViewCreated(View view, @Nullable Bundle savedInstanceState);
}
