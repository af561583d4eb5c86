/*
 * Wraps the three result kinds so a caller gets JSON text in one call. A null data or message is
 * left out of the output; for example onFailResult(null) gives {"status":"fail"}.
 */
package com.midanor.dthybridlib.internal.utils;

import com.midanor.dthybridlib.internal.result.CancelResult;
import com.midanor.dthybridlib.internal.result.FailResult;
import com.midanor.dthybridlib.internal.result.SuccessResult;

import org.json.JSONObject;

/** Builds the JSON answers of the device modules. */
public class ResultCallBack {
    public String onSuccessResult(JSONObject data) {
        return new SuccessResult<>(data).toJson();
    }

    public String onFailResult(String message) {
        return new FailResult<>(message).toJson();
    }

    public String onCancelResult(String message) {
        return new CancelResult(message).toJson();
    }
}
