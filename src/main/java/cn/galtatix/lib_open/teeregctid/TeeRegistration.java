/*
 * Sets up an NFC registration from RegInitPara: a shared cache path, an NfcRegSession over the
 * given NFC handler, the native library path for sdtVerify, and a key from CertSource. readCard
 * forwards to the session and attaches the matching NFC message.
 */
package cn.galtatix.lib_open.teeregctid;

import android.app.Activity;
import android.content.Intent;

import cn.galtatix.common.lib.b.UiUtils;
import cn.galtatix.lib_open.c.CtidMessages;
import cn.galtatix.lib_open.core.cert.CertSource;
import cn.galtatix.lib_open.teeregctid.bean.RegInitPara;
import cn.galtatix.lib_open.teeregctid.bean.RetData;

import com.example.sdtverify.sdtVerify;

public class TeeRegistration {

    private static String cacheDir;
    private final boolean ready = false;
    private final boolean initialized = false;
    private byte[] key;
    NfcRegSession session;
    String libraryDir;
    String lastResult;
    String command;
    byte[] receiveBuffer = new byte[2048];
    byte[] sendBuffer = new byte[44];
    private Activity activity;

    public TeeRegistration(RegInitPara para) {
        // cacheDir is static and set by the first construction that succeeds. getExternalCacheDir
        // can return null, and the resulting exception is caught, so cacheDir stays null and a
        // later instance tries again.
        if (cacheDir == null) {
            try {
                cacheDir = para.activity.getExternalCacheDir().getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The session gets para.activity as given, not the Activity that UiUtils resolves below.
        session = new NfcRegSession(para.activity, para.readNfcHandler);
        libraryDir = para.activity.getApplicationInfo().nativeLibraryDir;
        // Unlike the signer classes, this sets the native path with no API-level check.
        sdtVerify.setEnvPath(libraryDir);
        activity = UiUtils.resolveActivity(para.activity);
        command = para.cmd;
        CertSource certSource = new CertSource(activity.getApplicationContext());
        key = certSource.getCertificate();
    }

    /** Reads the ID card of this NFC intent; on success dnData holds the card's data. */
    public RetData readCard(Intent intent) {
        // The permission that gates the read is always READ_PHONE_STATE.
        NfcRegResult read = session.readCard(intent, android.Manifest.permission.READ_PHONE_STATE);
        RetData ret = new RetData();
        ret.code = read.code;
        // Null for codes with no entry, such as 12.
        ret.msg = CtidMessages.nfcErrorMessages.get(read.code);
        ret.dnData = read.data;
        return ret;
    }
}
