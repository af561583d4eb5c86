/*
 * Holds the id and title of one entry in the header's menu popup, each null until its plain setter
 * is called.
 */
package com.midanor.dthybridlib.bean;

/** One entry of the header's menu popup. */
public class MenuItemBean {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
