/*
 * Server reply listing data secretary entries. Each DataBean is one flat record of thirteen
 * strings, among them address, college, educationLevel, email, cardNum, licensePlate and
 * certificateNum, with its kind given by infoType. Every field is read through getters only.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * Data secretary entries of the user, one per infoType.
 */
public class DataSecretaryInfo {
    private boolean success;
    private int resultCode;
    private String errorDetail;
    /**
     * data is null on a new instance, which differs from an empty list; callers must handle both
     * before iterating.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * infoType is a String, not an int, so compare it with equals rather than ==, because ==
         * on strings checks identity.
         */
        private String infoType;
        private String disText;
        private String address;
        private String college;
        private String state;
        private String educationLevel;
        /**
         * time is kept as a raw string; nothing here parses or formats it, so any date handling
         * falls to the caller.
         */
        private String time;
        private String email;
        private String cardNum;
        private String licensePlate;
        private String colour;
        private String brand;
        private String certificateNum;

        public String getInfoType() {
            return infoType;
        }

        public String getDisText() {
            return disText;
        }

        public String getAddress() {
            return address;
        }

        public String getCollege() {
            return college;
        }

        public String getState() {
            return state;
        }

        public String getEducationLevel() {
            return educationLevel;
        }

        public String getTime() {
            return time;
        }

        public String getEmail() {
            return email;
        }

        public String getCardNum() {
            return cardNum;
        }

        public String getLicensePlate() {
            return licensePlate;
        }

        public String getColour() {
            return colour;
        }

        public String getBrand() {
            return brand;
        }

        public String getCertificateNum() {
            return certificateNum;
        }
    }
}
