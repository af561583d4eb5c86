/*
 * Server reply listing authentication channels. Each entry pairs a channel int with a result int,
 * and both are readable only through getters.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * Authentication channels of the user; authenticationResult 1 means passed.
 */
public class ChannelInfo {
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
        /**
         * Both values are plain ints that read 0 when unset. Only an authenticationResult of 1 has
         * a stated meaning, and any other value is passed through unchecked.
         */
        private int authenticationChannel;
        private int authenticationResult;

        public int getAuthenticationChannel() {
            return authenticationChannel;
        }

        public int getAuthenticationResult() {
            return authenticationResult;
        }
    }
}
