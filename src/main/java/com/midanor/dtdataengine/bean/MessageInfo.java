/*
 * Holds one page of messages from a reply. The outer class carries the success flag, result code
 * and error detail, and DataBeanX wraps a total count with the list of DataBean entries. Only the
 * outer fields and imgUrl can be changed through setters; every other message field is read-only
 * from outside the class. Unset int fields read as 0 and unset object fields as null, so data, its
 * list and any string should be checked before use.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * Message page; messageType is text, image, image-text, pay or process.
 */
public class MessageInfo {
    private boolean success;
    private int resultCode;
    private String errorDetail;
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
        /**
         * total is stored apart from the list and never compared with it here, so it need not
         * equal data.size().
         */
        private int total;
        private List<DataBean> data;

        public int getTotal() {
            return total;
        }

        /**
         * Returns the field itself rather than a copy, so changes to the returned list show up in
         * this object; it is null when no list was set.
         */
        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String appId;
            private String appName;
            private String appIcon;
            private String title;
            private String text;
            private String imgUrl;
            private String contentUrl;
            private String messageType;
            private String createTime;
            /**
             * isRead is an int flag rather than a boolean, and it reads 0 when never set.
             */
            private int isRead;
            /**
             * The two action name and URL pairs are independent fields, and nothing here requires
             * either pair to be present.
             */
            private String actionName1;
            private String actionUrl1;
            private String actionName2;
            private String actionUrl2;

            public String getAppId() {
                return appId;
            }

            public String getAppName() {
                return appName;
            }

            public String getAppIcon() {
                return appIcon;
            }

            public String getTitle() {
                return title;
            }

            public String getText() {
                return text;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            /**
             * imgUrl is the only message field with a setter, so it can be replaced after the
             * object is built while the other fields keep the values they were first given.
             */
            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getContentUrl() {
                return contentUrl;
            }

            public String getMessageType() {
                return messageType;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getIsRead() {
                return isRead;
            }

            public String getActionName1() {
                return actionName1;
            }

            public String getActionUrl1() {
                return actionUrl1;
            }

            public String getActionName2() {
                return actionName2;
            }

            public String getActionUrl2() {
                return actionUrl2;
            }
        }
    }
}
