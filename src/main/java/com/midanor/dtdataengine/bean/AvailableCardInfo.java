/*
 * Wraps a server reply whose data is a single object of three strings. The envelope fields use
 * getters and setters, and DataBean exposes only getters.
 */
package com.midanor.dtdataengine.bean;

/**
 * Server reply envelope: success flag, result code, error detail and data.
 */
public class AvailableCardInfo {
    private boolean success;
    private int resultCode;
    private String errorDetail;
    /**
     * data is a single object, not a list, and it is null on a new instance, so
     * getData().getLicenseId() throws NullPointerException unless data was set.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * All three values are returned exactly as stored; nothing here formats them or checks
         * them for null.
         */
        private String licenseId;
        private String userNameDis;
        private String dataIdDis;

        public String getLicenseId() {
            return licenseId;
        }

        public String getUserNameDis() {
            return userNameDis;
        }

        public String getDataIdDis() {
            return dataIdDis;
        }
    }
}
