/*
 * Generic envelope for backend answers: a success flag, a result code, an error detail and a
 * payload of type T.
 */
package com.midanor.dthybridlib.bottom.net;

/** The backend envelope {success, resultCode, errorDetail, data}. */
public class Response<T> {
    /**
     * False by default, so a Response whose flag was never set reads as failed.
     */
    private boolean success;
    private String resultCode;
    private String errorDetail;
    /**
     * Nothing here ties data to success: it may be null either way.
     */
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
