/*
 * A tag with an id and a name. Only select has a setter, so the selection mark is the one value
 * the app changes.
 */
package com.midanor.dtcomment.net;

/**
 * @brief 服务标签信息；select 只在本地记录是否被选中
 */
public class ServiceTagsInfo {
    private long id;
    private String name;
    private boolean select;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
