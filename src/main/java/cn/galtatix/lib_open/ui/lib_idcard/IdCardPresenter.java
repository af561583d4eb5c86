package cn.galtatix.lib_open.ui.lib_idcard;

import android.os.Handler;

import cn.galtatix.lib_open.ui.lib_idcard.nfc.IdCardController;

/** The flow's side of the ID-card screen: its handler, the screen attached, the NFC controller. */
public interface IdCardPresenter {

    Handler getHandler();

    void attach(ReadIDCardAbstractActivity activity);

    IdCardController getController();

    boolean isNfcEnabled();
}
