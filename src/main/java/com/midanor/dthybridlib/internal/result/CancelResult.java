/*
 * Answer with status "cancel", optionally with a message and never with data.
 */
package com.midanor.dthybridlib.internal.result;

public class CancelResult extends BridgeResult {
    public CancelResult() {
        super("cancel", null, null);
    }

    public CancelResult(String message) {
        super("cancel", message, null);
    }
}
