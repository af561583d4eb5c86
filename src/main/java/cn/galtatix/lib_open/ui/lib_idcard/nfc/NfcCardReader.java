package cn.galtatix.lib_open.ui.lib_idcard.nfc;

import android.content.Intent;

import com.tfd.sdk.Ld1CjU8gw;

/**
 * Extends the raw BaseNfcHelper type, so T is erased to ReadIDCardAbstractActivity here without
 * generic checks.
 */
public class NfcCardReader extends BaseNfcHelper {

    static {
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(1052);
    }

    @Override
    public native void a();

    @Override
    public native void a(Intent p0);

    @Override
    public native void d();
}
