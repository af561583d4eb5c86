package cn.galtatix.lib_open.ui;

import android.os.Bundle;

import cn.galtatix.lib_open.ui.lib_idcard.IdCardPresenter;
import cn.galtatix.lib_open.ui.lib_idcard.ReadIDCardAbstractActivity;

import com.tfd.sdk.Ld1CjU8gw;

/**
 * Supplies its presenter through a() and overrides onCreate, finish and onDestroy, all in native
 * code.
 */
public class ReadIDCardActivity extends ReadIDCardAbstractActivity {
    static {
        // Loads the library that backs the native methods below
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(818);
    }

    @Override
    public native IdCardPresenter a();
    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    public native void finish();

    @Override
    protected native void onDestroy();
}
