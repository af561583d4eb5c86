/*
 * Carries the user's collected news in three nested layers: DataBeanXX holds the list, each
 * DataBeanX pairs an int id with one DataBean, and that DataBean holds the news item's own String
 * id, title and url. The outer class adds the usual success flag, result code and error detail
 * with setters, while the nested classes offer getters only.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * Collected news of the user; DataBeanX.id is the collection id.
 */
public class NewsCollectionInfo {
    private boolean success;
    private int resultCode;
    private String errorDetail;
    private DataBeanXX data;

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

    public DataBeanXX getData() {
        return data;
    }

    public void setData(DataBeanXX data) {
        this.data = data;
    }

    public static class DataBeanXX {
        private List<DataBeanX> data;

        public List<DataBeanX> getData() {
            return data;
        }

        public static class DataBeanX {
            private int id;
            private DataBean data;

            public int getId() {
                return id;
            }

            public DataBean getData() {
                return data;
            }

            public static class DataBean {
                /**
                 * This id is a String while DataBeanX.id is an int, so the two are different keys
                 * and should not be mixed when looking an entry up.
                 */
                private String id;
                private String title;
                private String url;

                public String getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
