/*
 * Generic carrier for the envelope fields, with a payload type T that varies by endpoint. A field
 * never set keeps its Java default, so success reads false, resultCode 0, and errorDetail and data
 * null.
 */
package com.midanor.dtdataengine.resp;

/**
 * Response envelope: {"success":…,"resultCode":…,"errorDetail":…,"data":…}.
 */
public class BaseResp<T> {
    private boolean success;
    private int resultCode;
    private String errorDetail;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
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
