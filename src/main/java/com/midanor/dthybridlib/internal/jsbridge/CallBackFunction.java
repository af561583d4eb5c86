package com.midanor.dthybridlib.internal.jsbridge;

/** Sends an answer back across the bridge. */
public interface CallBackFunction {
    void onCallBack(String data);
}
