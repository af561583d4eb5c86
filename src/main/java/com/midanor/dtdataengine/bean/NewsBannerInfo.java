/*
 * Carries the home news ticker reply: the envelope fields give success, result code and error
 * detail, and data is a flat list of ticker items. Each item exposes its id, title, excerpter,
 * publish time, counts and url through getters only.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * Home news ticker.
 */
public class NewsBannerInfo {
    private boolean success;
    private int resultCode;
    private String errorDetail;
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

    /**
     * Returns the stored list itself, not a copy; it is null until setData is called or the field
     * is otherwise filled.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        private String title;
        private String excerpter;
        private String publishTime;
        /**
         * commentNum and likeNum are ints, so a missing count reads as 0 and cannot be told apart
         * from a real zero.
         */
        private int commentNum;
        private int likeNum;
        private String url;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getExcerpter() {
            return excerpter;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public String getUrl() {
            return url;
        }
    }
}
