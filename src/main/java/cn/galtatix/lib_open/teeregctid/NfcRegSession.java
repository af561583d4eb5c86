package cn.galtatix.lib_open.teeregctid;

import android.app.Activity;
import android.content.Intent;

import cn.galtatix.common.lib.b.DeviceSerial;

import com.lz.nfc.handler.ReadNfcHandler;
import com.tfd.sdk.Ld1CjU8gw;

public class NfcRegSession {

    static {
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(162);
    }

    /**
     * Constant false; it can never change.
     */
    private final boolean verified = false;
    private String[] permissions = new String[]{android.Manifest.permission.READ_PHONE_STATE};
    /**
     * Static final, so every session shares these arrays; writing into one changes it for all.
     */
    static final byte[] selectApdu = new byte[]{(byte) 0x00, (byte) 0xA4, (byte) 0x00, (byte) 0x00, (byte) 0x02, (byte) 0x60, (byte) 0x02};
    static final byte[] readBinaryApdu = new byte[]{(byte) 0x80, (byte) 0xB0, (byte) 0x00, (byte) 0x00, (byte) 0x20};
    static final byte[] challengeApdu = new byte[]{(byte) 0x00, (byte) 0x36, (byte) 0x00, (byte) 0x00, (byte) 0x08};
    private String serialNumber;
    private Activity activity;
    private ReadNfcHandler nfcHandler;
    String deviceId;
    /**
     * retryCount, errorCount and timeoutCount all start at zero for each new session.
     */
    int retryCount;
    int errorCount = 0;
    int timeoutCount = 0;

    public NfcRegSession(Activity activity, ReadNfcHandler nfcHandler) {
        this.activity = activity;
        this.nfcHandler = nfcHandler;
        // The serial is read once per session and must be handed to the handler before the server
        // is set.
        serialNumber = DeviceSerial.getSerial();
        nfcHandler.setSerial(serialNumber);
        nfcHandler.setTheServer("203.0.113.10", 7018);
    }

    public native NfcRegResult a(Intent intent, String devicePermissionString);
}
