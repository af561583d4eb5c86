/*
 * Holds a server reply whose data is a list of banner entries, each an image address, a link and a
 * title. Unlike the other entries, this one also has setImgUrl, so the image address can be
 * replaced after the reply is read.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * Home banner list.
 */
public class BannerInfo {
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

    /**
     * Only imgUrl has a setter here; url and contentTitle can be read but not changed through this
     * class's methods.
     */
    public static class DataBean {
        private String imgUrl;
        private String url;
        private String contentTitle;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getUrl() {
            return url;
        }

        public String getContentTitle() {
            return contentTitle;
        }
    }
}
