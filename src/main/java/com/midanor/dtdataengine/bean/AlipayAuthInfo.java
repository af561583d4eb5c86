/*
 * Holds one server reply as four plain fields with a getter and setter each and no checks. A new
 * instance reads success false, resultCode 0 and null errorDetail and data until the setters run,
 * so callers should read success before handing data to anything else.
 */
package com.midanor.dtdataengine.bean;

/**
 * Reply of the Alipay auth-info request; data is the auth string for the Alipay SDK.
 */
public class AlipayAuthInfo {
    private boolean success;
    private int resultCode;
    private String errorDetail;
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
