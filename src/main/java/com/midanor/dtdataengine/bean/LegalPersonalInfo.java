/*
 * Holds one result record: a success flag, an integer result code, an error text, two failure
 * flags, an untyped pointData slot and a nested DataBean of person and enterprise details. Every
 * field is private and reached through a plain getter and setter pair with no checks, so any
 * value, null included, is stored and returned as given. Fields never set keep Java defaults:
 * false for the flags, 0 for resultCode and the DataBean ints, and null for every reference.
 */
package com.midanor.dtdataengine.bean;

public class LegalPersonalInfo {

    /**
     * Defaults to false, so a freshly built instance reads as unsuccessful until setSuccess(true)
     * is called.
     */
    private boolean success;
    /**
     * Plain int with no range check; 0 is both the default and a value a caller could set, so an
     * unset code cannot be told apart from an explicit 0.
     */
    private int resultCode;
    private String errorDetail;
    /**
     * Null until setData is called, so callers reading nested fields through getData() must handle
     * that case first.
     */
    private DataBean data;
    /**
     * Declared as Object, so it accepts a value of any type and readers must check or cast what
     * getPointData returns.
     */
    private Object pointData;
    /**
     * Kept apart from success and interfaceFail; setting one flag never changes another, so any
     * combination of the three can be stored.
     */
    private boolean loginFail;
    private boolean interfaceFail;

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

    public Object getPointData() {
        return pointData;
    }

    public void setPointData(Object pointData) {
        this.pointData = pointData;
    }

    public boolean isLoginFail() {
        return loginFail;
    }

    public void setLoginFail(boolean loginFail) {
        this.loginFail = loginFail;
    }

    public boolean isInterfaceFail() {
        return interfaceFail;
    }

    public void setInterfaceFail(boolean interfaceFail) {
        this.interfaceFail = interfaceFail;
    }

    /**
     * Static nested class, so it can be created and filled without a LegalPersonalInfo instance
     * and then attached with setData. It keeps personal fields and enterprise fields side by side
     * in one flat object, and unlike UserInfo.DataBean every field here has a setter.
     */
    public static class DataBean {

        private String originalName;
        private String nickName;
        private String homeaddress;
        private String headpicture;
        private String userid;
        private String loginname;
        private String mobilephone;
        private String idnum;
        private String authlevel;
        /**
         * The original-prefixed fields are stored independently of idnum, mobilephone and
         * loginname; no setter copies one into another, so each must be set on its own.
         */
        private String originalIdnum;
        private String originalPhone;
        private String originalLoginname;
        private String username;

        /**
         * Starts the enterprise group. legalType and legalGender are ints that read 0 when never
         * set, while the String fields around them read null.
         */
        private int legalType;
        private String enterpriseName;
        private String creditCode;
        private String legalRepresentative;
        private int legalGender;
        private String legalNation;
        private String legalIdCode;
        private String legalMobile;

        public String getOriginalName() {
            return originalName;
        }

        public void setOriginalName(String originalName) {
            this.originalName = originalName;
        }

        public String getLoginname() {
            return loginname;
        }

        public void setLoginname(String loginname) {
            this.loginname = loginname;
        }

        public String getHomeaddress() {
            return homeaddress;
        }

        public void setHomeaddress(String homeaddress) {
            this.homeaddress = homeaddress;
        }

        public String getHeadpicture() {
            return headpicture;
        }

        public void setHeadpicture(String headpicture) {
            this.headpicture = headpicture;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getMobilephone() {
            return mobilephone;
        }

        public void setMobilephone(String mobilephone) {
            this.mobilephone = mobilephone;
        }

        public String getAuthlevel() {
            return authlevel;
        }

        public void setAuthlevel(String authlevel) {
            this.authlevel = authlevel;
        }

        public String getIdnum() {
            return idnum;
        }

        public void setIdnum(String idnum) {
            this.idnum = idnum;
        }


        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getLegalType() {
            return legalType;
        }

        public void setLegalType(int legalType) {
            this.legalType = legalType;
        }

        public String getEnterpriseName() {
            return enterpriseName;
        }

        public void setEnterpriseName(String enterpriseName) {
            this.enterpriseName = enterpriseName;
        }

        public String getCreditCode() {
            return creditCode;
        }

        public void setCreditCode(String creditCode) {
            this.creditCode = creditCode;
        }

        public String getLegalRepresentative() {
            return legalRepresentative;
        }

        public void setLegalRepresentative(String legalRepresentative) {
            this.legalRepresentative = legalRepresentative;
        }

        public int getLegalGender() {
            return legalGender;
        }

        public void setLegalGender(int legalGender) {
            this.legalGender = legalGender;
        }

        public String getLegalNation() {
            return legalNation;
        }

        public void setLegalNation(String legalNation) {
            this.legalNation = legalNation;
        }

        public String getOriginalIdnum() {
            return originalIdnum;
        }

        public void setOriginalIdnum(String originalIdnum) {
            this.originalIdnum = originalIdnum;
        }

        public String getOriginalPhone() {
            return originalPhone;
        }

        public void setOriginalPhone(String originalPhone) {
            this.originalPhone = originalPhone;
        }

        public String getOriginalLoginname() {
            return originalLoginname;
        }

        public void setOriginalLoginname(String originalLoginname) {
            this.originalLoginname = originalLoginname;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getLegalIdCode() {
            return legalIdCode;
        }

        public void setLegalIdCode(String legalIdCode) {
            this.legalIdCode = legalIdCode;
        }

        public String getLegalMobile() {
            return legalMobile;
        }

        public void setLegalMobile(String legalMobile) {
            this.legalMobile = legalMobile;
        }
    }
}
