/*
 * Carries the latest app version inside the usual envelope; the nested DataBean holds version,
 * description, downloadUrl and mustUpdate, all as Strings with getters only.
 */
package com.midanor.dtdataengine.bean;

/**
 * Latest app version; mustUpdate "1" forces the update.
 */
public class VersionInfo {
    private boolean success;
    private int resultCode;
    private String errorDetail;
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
         * version is a String, so comparing two versions directly orders them by character, not
         * number: "1.10" sorts before "1.9".
         */
        private String version;
        private String description;
        private String downloadUrl;
        /**
         * mustUpdate is a String, so it is compared as text, and it is null when never set.
         */
        private String mustUpdate;

        public String getVersion() {
            return version;
        }

        public String getDescription() {
            return description;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getMustUpdate() {
            return mustUpdate;
        }
    }
}
