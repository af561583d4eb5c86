/*
 * Answer with status "success", carrying the given data when one is passed.
 */
package com.midanor.dthybridlib.internal.result;

public class SuccessResult<T> extends BridgeResult {
    public SuccessResult() {
        super("success", null, null);
    }

    public SuccessResult(T data) {
        super("success", null, data);
    }
}
