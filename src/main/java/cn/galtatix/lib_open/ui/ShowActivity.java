package cn.galtatix.lib_open.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import cn.galtatix.common.lib.fragment.FragmentHelper;
import cn.galtatix.common.lib.ui.base.BaseFragment;
import cn.galtatix.lib_open.ShowPresenter;
import cn.galtatix.lib_open.ui.base.BaseFragmentActivity;
import cn.galtatix.lib_open.ui.contract.MessageSink;

import com.tfd.sdk.Ld1CjU8gw;

/**
 * Activity that keeps a fragment in currentFragment and receives messages through a(CharSequence)
 * as a MessageSink.
 */
public class ShowActivity extends BaseFragmentActivity implements MessageSink {
    private FragmentHelper headerBar;
    private FrameLayout contentContainer;
    private ShowPresenter presenter;
    private String pageTitle;
    private Fragment currentFragment;

    static {
        // Loads the library that backs the native methods below
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(822);
    }

    /**
     * Private, so only this class can build this Intent.
     */
    private static native Intent a(Context packageContext, String title, String fragmentClassName, int requestCode);

    public native void a();
    /**
     * The a overloads accept only common-lib BaseFragment subclasses. The b overloads accept any
     * support Fragment.
     */
    public static native void a(Context context, Class<? extends BaseFragment> fragmentClass);

    public static native void a(Context context, Class<? extends BaseFragment> fragmentClass, int i);

    public static native void b(Context context, Class<? extends Fragment> fragmentClass);

    public static native void b(Context context, Class<? extends Fragment> fragmentClass, int i);

    @Override
    public native void a(CharSequence message);

    public native void b();

    @Override
    public native void finish();
    /**
     * Adds nothing to FragmentHelper and only passes the resource id and manager through.
     */
    private static class PagerAdapter2 extends FragmentHelper {

        PagerAdapter2(int resId, FragmentManager fragmentManager) {
            super(resId, fragmentManager);
        }
    }

    @Override
    protected native void onCreate(@Nullable Bundle savedInstanceState);

    @Override
    public native void onBackPressed();

    @Override
    protected native void onDestroy();
}
