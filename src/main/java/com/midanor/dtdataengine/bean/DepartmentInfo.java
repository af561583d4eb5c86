/*
 * Server reply for a department ranking. Its data is a single DataBeanX wrapping a list of
 * DataBean rows, so the rows sit two levels down at getData().getData(). Each row gives ids,
 * names, images, a score pair, pageView, a url and urlType through getters only.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * Department ranking page.
 */
public class DepartmentInfo {
    private boolean success;
    private int resultCode;
    private String errorDetail;
    /**
     * Unlike Department, data here is an object that wraps the list rather than the list itself,
     * so both the wrapper and its list need null checks.
     */
    private DataBeanX data;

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

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String departmentId;
            private String name;
            private String logo;
            private String img;
            private int departAllScore;
            private float departCurrentScore;
            /**
             * pageView is a String here, whereas DepartmentDetails keeps pageView as an int, so
             * the same name needs different handling in the two classes.
             */
            private String pageView;
            private String url;
            private int urlType;

            public String getDepartmentId() {
                return departmentId;
            }

            public String getName() {
                return name;
            }

            public String getLogo() {
                return logo;
            }

            public String getImg() {
                return img;
            }

            public int getDepartAllScore() {
                return departAllScore;
            }

            public float getDepartCurrentScore() {
                return departCurrentScore;
            }

            public String getPageView() {
                return pageView;
            }

            public String getUrl() {
                return url;
            }

            public int getUrlType() {
                return urlType;
            }
        }
    }
}
