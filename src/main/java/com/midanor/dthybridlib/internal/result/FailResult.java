/*
 * Answer with status "fail", optionally with a message; data is never set.
 */
package com.midanor.dthybridlib.internal.result;

public class FailResult<T> extends BridgeResult {
    public FailResult() {
        super("fail", null, null);
    }

    public FailResult(String message) {
        super("fail", message, null);
    }
}
