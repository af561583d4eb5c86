package com.midanor.dthybridlib.internal.jsbridge;

/** Native handler of a call from the page. */
public interface BridgeHandler {
    void handle(String data, CallBackFunction function);
}
