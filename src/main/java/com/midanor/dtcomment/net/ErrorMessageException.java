/*
 * Checked exception that wraps an ErrorMessage so a failure can travel through RxJava's onError,
 * which accepts only a Throwable; receivers unwrap it with getErrorMessage().
 */
package com.midanor.dtcomment.net;

import com.midanor.dtdataengine.info.ErrorMessage;

/**
 * @brief 封装ErrorMessage，用于将异常从OnError返回到外面
 */
public class ErrorMessageException extends Exception {
    private ErrorMessage mErrorMessage;

    public ErrorMessageException(ErrorMessage errorMessage) {
        mErrorMessage = errorMessage;
    }

    public void setErrorMessage(ErrorMessage errorMessage) {
        mErrorMessage = errorMessage;
    }

    public ErrorMessage getErrorMessage() {
        return mErrorMessage;
    }
}
