package cn.galtatix.lib_open.core.idcard;

import android.os.Handler;

import cn.galtatix.lib_open.ui.flow.OpenFlowManager;
import cn.galtatix.lib_open.ui.lib_idcard.IdCardPresenter;
import cn.galtatix.lib_open.ui.lib_idcard.ReadIDCardAbstractActivity;
import cn.galtatix.lib_open.ui.lib_idcard.nfc.IdCardController;

import com.tfd.sdk.Ld1CjU8gw;

/** 身份验证回调 */
public class IdCardCallbackImpl implements IdCardPresenter {

    // Load the native library that implements this class's methods
    static {
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(793);
    }

    public IdCardCallbackImpl() {
        // Each construction overwrites the shared idCardView with the new instance, so an earlier
        // callback stops being the registered one.
        OpenFlowManager.getInstance().idCardView = this;
    }

    @Override
    public native Handler a();

    @Override
    public native void a(ReadIDCardAbstractActivity activity);

    @Override
    public native IdCardController b();

    @Override
    public native boolean c();

}
