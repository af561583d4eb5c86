/*
 * Server reply for child regions. Its data is a single object holding a list of ChildrenBeanXX,
 * each with a code and a display text. Reaching the regions takes getData().getChildren(), with a
 * null check at each step.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * Child regions of a region code.
 */
public class CityLocationInfo {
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
         * children has no setter and reads null until the field is written, so an empty result may
         * show as null rather than as an empty list.
         */
        private List<ChildrenBeanXX> children;

        public List<ChildrenBeanXX> getChildren() {
            return children;
        }

        public static class ChildrenBeanXX {
            private String code;
            private String text;

            public String getCode() {
                return code;
            }

            public String getText() {
                return text;
            }
        }
    }
}
