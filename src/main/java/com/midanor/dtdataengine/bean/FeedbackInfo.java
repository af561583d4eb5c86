/*
 * Server reply of a feedback page. Its data holds a total count and a list of FeedbackDoListBean
 * entries, each with text, two timestamps, image paths, a reply and a status.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * Feedback page of the user.
 */
public class FeedbackInfo {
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
         * total is not derived from feedbackDoList, and nothing here keeps the two equal; for
         * example, a total of 25 with a list of 10 entries can be represented.
         */
        private int total;
        private List<FeedbackDoListBean> feedbackDoList;

        public int getTotal() {
            return total;
        }

        public List<FeedbackDoListBean> getFeedbackDoList() {
            return feedbackDoList;
        }

        /**
         * One feedback; image holds the picture paths joined by ';', status 0 means not replied.
         */
        public static class FeedbackDoListBean {
            private String content;
            /**
             * createTime and replyTime are longs with no unit shown here, and an unset value reads
             * 0L.
             */
            private long createTime;
            /**
             * Splitting on ';' yields the paths: "a.png;b.png".split(";") gives two elements, but
             * "".split(";") gives one empty element, so callers must skip blank paths.
             */
            private String image;
            private long replyTime;
            private String response;
            private int status;

            public String getContent() {
                return content;
            }

            public long getCreateTime() {
                return createTime;
            }

            public String getImage() {
                return image;
            }

            public long getReplyTime() {
                return replyTime;
            }

            public String getResponse() {
                return response;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
