/*
 * Generic reply envelope with getters and setters. Several reply classes extend it without adding
 * members and share these four fields, so callers must check the runtime type of getData() before
 * casting it.
 */
package com.midanor.dtdataengine.bean;

/**
 * Server reply envelope whose data is any JSON value (String, Double, map or list).
 */
public class CommonInfo {
    private boolean success;
    private int resultCode;
    private String errorDetail;
    /**
     * The field is typed as Object so that any reply shape fits; a null here means nothing was
     * set.
     */
    private Object data;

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

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
