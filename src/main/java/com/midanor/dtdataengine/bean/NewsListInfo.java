/*
 * Carries one page of news items for a category: the envelope holds success, result code and error
 * detail, and data is a flat list of DataBean items. Each item offers an int id and type, text
 * fields for title, url, publish time and excerpter, three picture fields, and like and comment
 * counts, all read-only.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * One page of news of a category.
 */
public class NewsListInfo {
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        /**
         * type is a plain int whose meaning is not fixed here; it reads 0 when unset, so a real
         * type 0 and a missing one look the same.
         */
        private int type;
        private String title;
        private String url;
        private String publishTime;
        private String excerpter;
        /**
         * pic1, pic2 and pic3 are separate fields rather than a list, so each may be null
         * independently of the others.
         */
        private String pic1;
        private String pic2;
        private String pic3;
        private int likeNum;
        private int commentNum;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public String getExcerpter() {
            return excerpter;
        }

        public String getPic1() {
            return pic1;
        }

        public String getPic2() {
            return pic2;
        }

        public String getPic3() {
            return pic3;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public int getCommentNum() {
            return commentNum;
        }
    }
}
