/*
 * Request body for a paged card list query, filled through setters field by field. Nothing is
 * validated, so pageNo and pageSize stay 0 and both strings stay null unless they are set.
 */
package com.midanor.dtdataengine.bean;

/**
 * Request body of the card list.
 */
public class CardBanner {
    private String channel;
    private String cityCode;
    private int pageNo;
    private int pageSize;
    /**
     * showList is false until setShowList(true) is called, and it has no link here to the paging
     * values.
     */
    private boolean showList;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public boolean isShowList() {
        return showList;
    }

    public void setShowList(boolean showList) {
        this.showList = showList;
    }
}
