/*
 * Adapts a bridge callback to CallbackProvider. The no-argument methods send a bare success or
 * fail status, and the string methods forward the given JSON unchanged.
 */
package com.midanor.dthybridlib.internal.result;

import com.midanor.dthybridlib.internal.jsbridge.CallBackFunction;

public class DefaultCallbackProvider implements CallbackProvider {
    private final CallBackFunction mFunction;

    /**
     * Instances come only from newInstance. The function must not be null, since each method calls
     * it directly.
     */
    private DefaultCallbackProvider(CallBackFunction function) {
        mFunction = function;
    }

    public static CallbackProvider newInstance(CallBackFunction function) {
        return new DefaultCallbackProvider(function);
    }

    @Override
    public void emitSuccessResult() {
        mFunction.onCallBack(new SuccessResult<>().toJson());
    }

    @Override
    public void emitSuccessResult(String json) {
        mFunction.onCallBack(json);
    }

    @Override
    public void emitFailResult() {
        mFunction.onCallBack(new FailResult<>().toJson());
    }

    @Override
    public void emitFailResult(String json) {
        mFunction.onCallBack(json);
    }
}
