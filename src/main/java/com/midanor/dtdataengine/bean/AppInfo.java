/*
 * Carries a server reply whose data is a list of service entries. The envelope fields have getters
 * and setters, while the nested DataBean offers getters only. None of this class's methods fills
 * the entry fields, so their values come from whatever writes the fields directly.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * Service apps found by id.
 */
public class AppInfo {
    private boolean success;
    private int resultCode;
    private String errorDetail;
    /**
     * data stays null until setData runs, and null is distinct from an empty list, so code
     * iterating it needs a null check first.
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

    /**
     * Unset int fields read 0 and unset strings read null, so a status, type or level of 0 cannot
     * be told apart from one never set.
     */
    public static class DataBean {
        private int serviceId;
        private String serviceName;
        private String serviceImg;
        private String url;
        private int status;
        private int type;
        private int level;
        private String serviceAuthenticationStr;

        public int getServiceId() {
            return serviceId;
        }

        public String getServiceName() {
            return serviceName;
        }

        public String getServiceImg() {
            return serviceImg;
        }

        public String getUrl() {
            return url;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public int getLevel() {
            return level;
        }

        public String getServiceAuthenticationStr() {
            return serviceAuthenticationStr;
        }
    }
}
