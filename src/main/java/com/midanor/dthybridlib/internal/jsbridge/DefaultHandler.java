package com.midanor.dthybridlib.internal.jsbridge;

import com.midanor.dthybridlib.internal.result.FailResult;

/** Answers the calls that name no registered handler. */
public class DefaultHandler implements BridgeHandler {
    @Override
    public void handle(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack(new FailResult<>("no handler").toJson());
        }
    }
}
