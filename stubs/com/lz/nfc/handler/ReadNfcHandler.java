// Stand-in for the NFC ID-card reader SDK (com.lz.nfc.handler.ReadNfcHandler). There is no card
// reader here: the card's data comes on the NFC intent (EXTRA_CARD, as the device hands the tag
// over), and the reader has the card server at setTheServer decode it, as the SDK does.
package com.lz.nfc.handler;

import android.content.Intent;
import android.util.Base64;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class ReadNfcHandler {
    /** The card's data, on the NFC intent. */
    public static final String EXTRA_CARD = "com.lz.nfc.handler.extra.CARD";
    /** Codes of readCard. */
    public static final int OK = 0, NET_CONNECT = 1, NET_RECEIVE = 2, NET_SEND = 3, FIND_CARD = 7, SERIAL = 10, AUTH = 6;

    private String serial;
    private String host;
    private int port;
    private byte[] dnData;

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setTheServer(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /** Reads the card of this NFC intent; on OK, getDnData() holds what the server made of it. */
    public int readCard(Intent intent) {
        dnData = null;
        byte[] card = intent == null ? null : intent.getByteArrayExtra(EXTRA_CARD);
        if (card == null || card.length == 0) return FIND_CARD;
        if (serial == null || serial.isEmpty()) return SERIAL;
        HttpURLConnection c;
        try {
            c = (HttpURLConnection) new URL("http", host, port, "/ctid/nfc/read").openConnection();
            c.setConnectTimeout(20000);
            c.setReadTimeout(30000);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        } catch (Exception e) {
            return NET_CONNECT;
        }
        try (OutputStream os = c.getOutputStream()) {
            JSONObject body = new JSONObject();
            body.put("serial", serial);
            body.put("card", Base64.encodeToString(card, Base64.NO_WRAP));
            os.write(body.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            return NET_SEND;
        }
        try {
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; in != null && (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            JSONObject answer = new JSONObject(out.toString("UTF-8"));
            if (!answer.optBoolean("success")) return AUTH;
            dnData = answer.getString("data").getBytes(StandardCharsets.UTF_8);
            return OK;
        } catch (Exception e) {
            return NET_RECEIVE;
        } finally {
            c.disconnect();
        }
    }

    public byte[] getDnData() {
        return dnData;
    }
}
