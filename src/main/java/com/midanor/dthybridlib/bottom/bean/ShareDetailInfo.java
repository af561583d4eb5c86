/*
 * Gathers what a page shares as nine independent properties: a HybridInfo.Type, three addresses
 * (serviceUrl, url, shareUrl), three names (serviceName, title, name), an intro and an image.
 * Nothing here ties which ones are filled to the type. Every field stays null until its setter is
 * called.
 */
package com.midanor.dthybridlib.bottom.bean;

import com.midanor.dtbase.utils.HybridInfo;

/** What a page shares: the news, special or service details. */
public class ShareDetailInfo {
    /**
     * Null until set, so code that branches on the type has to allow for a missing value.
     */
    private HybridInfo.Type type;
    private String serviceUrl;
    private String serviceName;
    private String url;
    private String title;
    private String shareUrl;
    private String name;
    private String intro;
    /**
     * Stored as a plain string; no format is checked.
     */
    private String img;

    public HybridInfo.Type getType() {
        return type;
    }

    public void setType(HybridInfo.Type type) {
        this.type = type;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
