/*
 * Paging values fixed at construction: page number and page size, both kept as strings.
 */
package com.midanor.dtdataengine.body;

public class AllMessage {
    private String pageNo;
    private String pageSize;

    public AllMessage(String pageNo, String pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }
}
