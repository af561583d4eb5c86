package cn.galtatix.lib_open.teeregctid.bean;

import android.app.Activity;

import com.lz.nfc.handler.ReadNfcHandler;

/** What a TeeRegistration is built from. */
public class RegInitPara {
    public Activity activity;
    public ReadNfcHandler readNfcHandler;
    public String cmd;
}
