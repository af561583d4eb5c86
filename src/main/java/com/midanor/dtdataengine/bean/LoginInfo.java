/*
 * Server reply of a login. Its data carries tokens, ids, a username, an authlevel, idnum with its
 * original id, name and phone fields, and a newRegister flag, all read through getters only.
 */
package com.midanor.dtdataengine.bean;

/**
 * Login reply with the account record.
 */
public class LoginInfo {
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
         * token and refreshToken are separate strings; nothing here links them or tracks expiry,
         * so storing and refreshing them is left to callers.
         */
        private String token;
        private String refreshToken;
        private String openId;
        private String userid;
        private String username;
        /**
         * authlevel is a String, not an int, so comparing levels needs equals or parsing, and
         * Integer.parseInt throws NumberFormatException on a null or non-numeric value.
         */
        private String authlevel;
        private String idnum;
        private String originalIdnum;
        private String originalName;
        private String originalPhone;
        /**
         * newRegister is false on any instance whose field was never written, so false alone does
         * not show that the account already existed.
         */
        private boolean newRegister;

        public String getToken() {
            return token;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public String getOpenId() {
            return openId;
        }

        public String getUserid() {
            return userid;
        }

        public String getUsername() {
            return username;
        }

        public String getAuthlevel() {
            return authlevel;
        }

        public String getIdnum() {
            return idnum;
        }

        public String getOriginalIdnum() {
            return originalIdnum;
        }

        public String getOriginalName() {
            return originalName;
        }

        public String getOriginalPhone() {
            return originalPhone;
        }

        public boolean isNewRegister() {
            return newRegister;
        }
    }
}
