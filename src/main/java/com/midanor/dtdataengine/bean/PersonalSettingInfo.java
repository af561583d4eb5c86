/*
 * Carries the user record shown on the personal pages inside the usual envelope of success flag,
 * result code and error detail. The nested DataBean holds only String fields, among them the head
 * picture, authlevel, nick name, user name, mobile phone and idnum, plus originalName and
 * originalIdnum, and it has no setters.
 */
package com.midanor.dtdataengine.bean;

/**
 * User record as shown on the personal pages.
 */
public class PersonalSettingInfo {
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
        private String headpicture;
        /**
         * authlevel is kept as a String, not a number, so comparisons against it need string
         * equality.
         */
        private String authlevel;
        private String nickName;
        private String username;
        private String mobilephone;
        private String idnum;
        /**
         * originalName and originalIdnum are stored beside nickName and idnum as separate fields;
         * nothing here copies one into the other.
         */
        private String originalName;
        private String originalIdnum;

        public String getHeadpicture() {
            return headpicture;
        }

        public String getAuthlevel() {
            return authlevel;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUsername() {
            return username;
        }

        public String getMobilephone() {
            return mobilephone;
        }

        public String getIdnum() {
            return idnum;
        }

        public String getOriginalName() {
            return originalName;
        }

        public String getOriginalIdnum() {
            return originalIdnum;
        }
    }
}
