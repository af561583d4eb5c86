package cn.galtatix.lib_open.ui.lib_idcard.nfc;

import android.content.Intent;

import cn.galtatix.lib_open.ui.lib_idcard.ReadIDCardAbstractActivity;

/** NFC lifecycle of the ID-card screen: init, attach, the tag intent, resume, pause, release. */
public interface IdCardController<T extends ReadIDCardAbstractActivity> {

    void init();

    void attach(T activity);

    void onTag(Intent intent);

    void resume();

    void pause();

    void release();
}
