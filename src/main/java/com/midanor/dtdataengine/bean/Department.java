/*
 * Server reply of recommended departments that also carries a type int with its own setter, so one
 * object can hold the list and be tagged with a row kind. Each DataBean gives an id, name, image,
 * link and urlType through getters only.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * Recommended departments; type marks the row kind in the list.
 */
public class Department {
    private boolean success;
    private int resultCode;
    private String errorDetail;
    private List<DataBean> data;
    /**
     * type sits beside the envelope fields and is 0 until setType runs. A row built from this
     * object must therefore set it, or it cannot be told apart from the default kind.
     */
    private int type;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static class DataBean {
        private String departmentId;
        private String name;
        private String recommendImg;
        private String url;
        private int urlType;

        public String getDepartmentId() {
            return departmentId;
        }

        public String getName() {
            return name;
        }

        public String getRecommendImg() {
            return recommendImg;
        }

        public String getUrl() {
            return url;
        }

        public int getUrlType() {
            return urlType;
        }
    }
}
