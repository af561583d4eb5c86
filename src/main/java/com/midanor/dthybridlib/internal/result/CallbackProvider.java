package com.midanor.dthybridlib.internal.result;

/** Answers one call of the page; a String argument is an answer already in JSON. */
public interface CallbackProvider {
    void emitSuccessResult();

    void emitSuccessResult(String json);

    void emitFailResult();

    void emitFailResult(String json);
}
