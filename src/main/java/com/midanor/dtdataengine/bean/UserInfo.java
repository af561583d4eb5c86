/*
 * Holds a loaded user-info result: a success flag, a result code, an error text and a nested
 * DataBean of user fields. The outer class has getters and setters, while the nested class exposes
 * getters only.
 */
package com.midanor.dtdataengine.bean;

/**
 * 从服务加载的用户信息实体
 */

public class UserInfo {

    /**
     * Reads false, like resultCode reads 0, until a setter is called, so a new instance looks like
     * a failed result.
     */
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


    /**
     * Has no setters and no constructor beyond the default one, so every field stays null unless
     * something writes private fields directly, such as reflection-based mapping. Ordinary Java
     * code can only read it.
     */
    public static class DataBean {

        /**
         * Every field here is a String, including status and sex, so callers compare or parse text
         * rather than numbers.
         */
        private String status;
        private String nation;
        private String loginname;
        private String sex;
        private String headpicture;
        private String userid;
        private String mobilephone;
        private String email;
        private String authlevel;
        private String idnum;
        private String username;
        private String nickName;
        /**
         * Shares names with the original-prefixed fields of LegalPersonalInfo.DataBean, but the
         * two classes are unrelated types and values must be copied field by field.
         */
        private String originalName;
        private String originalIdnum;
        private String originalPhone;
        private String originalLoginname;

        public String getStatus() {
            return status;
        }

        public String getNation() {
            return nation;
        }

        public String getLoginname() {
            return loginname;
        }

        public String getSex() {
            return sex;
        }

        public String getHeadpicture() {
            return headpicture;
        }

        public String getUserid() {
            return userid;
        }

        public String getMobilephone() {
            return mobilephone;
        }

        public String getEmail() {
            return email;
        }

        public String getAuthlevel() {
            return authlevel;
        }

        public String getIdnum() {
            return idnum;
        }

        public String getUsername() {
            return username;
        }

        public String getNickName() {
            return nickName;
        }

        public String getOriginalName() {
            return originalName;
        }

        public String getOriginalIdnum() {
            return originalIdnum;
        }

        public String getOriginalPhone() {
            return originalPhone;
        }

        public String getOriginalLoginname() {
            return originalLoginname;
        }
    }
}
