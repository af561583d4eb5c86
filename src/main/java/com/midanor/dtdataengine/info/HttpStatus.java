/*
 * Mutable holder for a result code and error text; getCode returns the value last passed to
 * setResultCode, or 0 if it was never set.
 */
package com.midanor.dtdataengine.info;

public class HttpStatus {
    private int resultCode;
    private String errorDetail;
    private Object data;
    private boolean success;

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getCode() {
        return resultCode;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

}
