/*
 * Page number and page size as strings, set by setters; unset values stay null.
 */
package com.midanor.dtdataengine.body;

public class Apas {
    private String pageNo;
    private String pageSize;

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
