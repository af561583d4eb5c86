/*
 * Carries the list of news categories: the envelope holds success, result code and error detail,
 * and data wraps categoryList, whose entries pair a String id with a name.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * News categories.
 */
public class NewsInfo {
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
        private List<CategoryListBean> categoryList;

        /**
         * Returns the stored list itself; it is null if no categoryList was set, and callers reach
         * it only through getData, which can itself be null.
         */
        public List<CategoryListBean> getCategoryList() {
            return categoryList;
        }

        public static class CategoryListBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
