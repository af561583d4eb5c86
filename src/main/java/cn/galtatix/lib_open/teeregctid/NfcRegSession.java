/*
 * Drives one NFC ID-card read through a ReadNfcHandler. The constructor gives the handler this
 * device's serial and the card server's address. Each readCard checks a permission before reading,
 * then counts attempts and failures.
 */
package cn.galtatix.lib_open.teeregctid;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import cn.galtatix.common.lib.b.DeviceSerial;
import cn.galtatix.lib_open.R;

import com.lz.nfc.handler.ReadNfcHandler;

public class NfcRegSession {

    private final boolean verified = false;
    private String[] permissions = new String[]{android.Manifest.permission.READ_PHONE_STATE};
    static final byte[] selectApdu = new byte[]{(byte) 0x00, (byte) 0xA4, (byte) 0x00, (byte) 0x00, (byte) 0x02, (byte) 0x60, (byte) 0x02};
    static final byte[] readBinaryApdu = new byte[]{(byte) 0x80, (byte) 0xB0, (byte) 0x00, (byte) 0x00, (byte) 0x20};
    static final byte[] challengeApdu = new byte[]{(byte) 0x00, (byte) 0x36, (byte) 0x00, (byte) 0x00, (byte) 0x08};
    private String serialNumber;
    private Activity activity;
    private ReadNfcHandler nfcHandler;
    String deviceId;
    int retryCount;
    int errorCount = 0;
    int timeoutCount = 0;

    public NfcRegSession(Activity activity, ReadNfcHandler nfcHandler) {
        this.activity = activity;
        this.nfcHandler = nfcHandler;
        serialNumber = DeviceSerial.getSerial();
        nfcHandler.setSerial(serialNumber);
        // The host comes from system property ctid.nfc.host, then app.server.host, then the string
        // resource. The port comes from ctid.nfc.port, and Integer.getInteger falls back to the
        // resource when that property is missing or not a number.
        nfcHandler.setTheServer(System.getProperty("ctid.nfc.host",
                        System.getProperty("app.server.host", activity.getString(R.string.ctid_nfc_server_host))),
                Integer.getInteger("ctid.nfc.port", activity.getResources().getInteger(R.integer.ctid_nfc_server_port)));
    }

    /**
     * Reads the ID card of this NFC intent through the card server, once the device permission is
     * held; the code is one of CtidMessages.nfcErrorMessages.
     */
    public NfcRegResult readCard(Intent intent, String devicePermissionString) {
        NfcRegResult result = new NfcRegResult();
        // A missing permission returns code 10 before any read, so retryCount and errorCount stay
        // unchanged.
        if (activity.checkSelfPermission(devicePermissionString) != PackageManager.PERMISSION_GRANTED) {
            // 获取设备序列号失败
            result.code = 10;
            return result;
        }
        // Counts only reads that actually reach the handler.
        retryCount++;
        result.code = nfcHandler.readCard(intent);
        // Only a zero code carries card data. Any other code leaves data unset and increments
        // errorCount.
        if (result.code == 0) {
            result.data = nfcHandler.getDnData();
        } else {
            errorCount++;
        }
        return result;
    }
}
