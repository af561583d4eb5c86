package cn.galtatix.lib_open.ui.lib_idcard.nfc;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcB;

/**
 * Extends the raw BaseNfcHelper type, so T is erased to ReadIDCardAbstractActivity here without
 * generic checks.
 */
public class NfcCardReader extends BaseNfcHelper {

    /** Ready and listening at once. */
    @Override
    public void init() {
        super.init();
        resume();
    }

    /** A tag came: no card found (7), not an ID card (13), else the card is being read. */
    @Override
    public void onTag(Intent intent) {
        if (activity == null) {
            return;
        }
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag == null) {
            activity.showNfcMessage(7);
        } else if (IsoDep.get(tag) == null && NfcB.get(tag) == null) {
            activity.showNfcMessage(13);
        } else {
            activity.showWaiting();
        }
    }

    @Override
    public void release() {
        if (activity != null) {
            pause();
        }
        super.release();
    }
}
