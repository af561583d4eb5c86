/*
 * Server reply whose data is a plain list of strings. All four fields have getters and setters and
 * nothing is checked, so data may be null or empty and callers must tell these apart.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * Reply of the data secretary option request; data is the option list.
 */
public class DataSecretarySelectInfo {
    /**
     * success is false on a new instance, so a reply that has not been filled looks like a
     * failure.
     */
    private boolean success;
    private int resultCode;
    private String errorDetail;
    private List<String> data;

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

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
