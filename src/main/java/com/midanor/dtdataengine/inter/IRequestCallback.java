package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.info.ErrorMessage;

/**
 * Receives the outcome of one data request.
 */
public interface IRequestCallback<T> {
    void onFetchSuccess(T t);

    void onFetchFail(ErrorMessage errorMessage);
}
