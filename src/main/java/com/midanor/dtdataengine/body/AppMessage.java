/*
 * Paging values for one app id, with all three values fixed by the constructor as strings.
 */
package com.midanor.dtdataengine.body;

public class AppMessage {
    private String appId;
    private String pageNo;
    private String pageSize;

    public AppMessage(String appId, String pageNo, String pageSize) {
        this.appId = appId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }
}
