package com.midanor.dtview.bean;

/**
 * Row model of a list footer; null content shows the footer's default text.
 */
public class FooterInfo {
    private String tvFooterContent;

    public String getTvFooterContent() {
        return tvFooterContent;
    }

    public void setTvFooterContent(String tvFooterContent) {
        this.tvFooterContent = tvFooterContent;
    }
}
