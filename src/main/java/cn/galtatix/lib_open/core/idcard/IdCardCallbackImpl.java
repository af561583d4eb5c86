/*
 * Registers itself as the flow manager's ID-card view when constructed, then serves the reading
 * screen a main-thread handler, a lazily made IdCardReader and an NFC check against the attached
 * activity; attach must run first for that check to report true.
 */
package cn.galtatix.lib_open.core.idcard;

import android.nfc.NfcAdapter;
import android.os.Handler;
import android.os.Looper;

import cn.galtatix.lib_open.ui.flow.OpenFlowManager;
import cn.galtatix.lib_open.ui.lib_idcard.IdCardPresenter;
import cn.galtatix.lib_open.ui.lib_idcard.ReadIDCardAbstractActivity;
import cn.galtatix.lib_open.ui.lib_idcard.nfc.IdCardController;

/** 身份验证回调 */
public class IdCardCallbackImpl implements IdCardPresenter {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ReadIDCardAbstractActivity activity;
    private IdCardReader reader;

    public IdCardCallbackImpl() {
        OpenFlowManager.getInstance().idCardView = this;
    }

    /** The main thread's handler. */
    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void attach(ReadIDCardAbstractActivity activity) {
        this.activity = activity;
    }

    /** The NFC reader of the screen, one per screen. */
    @Override
    public IdCardController getController() {
        // The reader is made on the first call and reused afterwards, so later calls get the same
        // object.
        if (reader == null) {
            reader = new IdCardReader();
        }
        return reader;
    }

    /** Whether the device has NFC and it is on. */
    @Override
    public boolean isNfcEnabled() {
        // Before attach the activity is null, so this gives false without asking for an adapter.
        NfcAdapter adapter = activity == null ? null : NfcAdapter.getDefaultAdapter(activity);
        return adapter != null && adapter.isEnabled();
    }

}
