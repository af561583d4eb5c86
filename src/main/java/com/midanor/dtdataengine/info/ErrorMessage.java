/*
 * Describes a failed request: a detail text plus an optional numeric code or expiry flag, chosen
 * by which constructor is used. Fields a constructor leaves out keep Java defaults, so errorCode
 * reads 0 and isExpired false unless set.
 */
package com.midanor.dtdataengine.info;

public class ErrorMessage {
    private String privateMobilePhone;
    private String ticket;
    private int errorCode;
    private String errorDetail;
    private boolean isExpired;

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    public void setExpired(boolean expired) {
        isExpired = expired;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setPrivateMobilePhone(String privateMobilePhone) {
        this.privateMobilePhone = privateMobilePhone;
    }

    public ErrorMessage(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    public ErrorMessage(int errorCode, String errorDetail) {
        this.errorCode = errorCode;
        this.errorDetail = errorDetail;
    }

    /**
     * The Boolean is unboxed into the primitive field, so passing null throws
     * NullPointerException.
     */
    public ErrorMessage(String errorDetail, Boolean isExpired) {
        this.isExpired = isExpired;
        this.errorDetail = errorDetail;
    }

    public boolean isExpired() {
        return isExpired;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
