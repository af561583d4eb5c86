/*
 * Holds what an H5 page needs as plain fields with getters and setters. Nothing is checked or
 * derived, so each field stays null or false until a caller sets it.
 */
package com.midanor.dtbase.utils;

/** What the H5 screen opens: the address, its kind and the ids the bottom menu works on. */
public class HybridInfo {
    public enum Type {SERVICE, INTEGRATE, URL, NEWS, ACTIVITY, SUBJECT, GUIDE}

    private String url;
    private Type type;
    /**
     * One field holds either a news id or a subject id, so its meaning depends on type.
     */
    private String newsOrSubjectId;
    /**
     * False until set, so collecting is off unless a caller turns it on.
     */
    private boolean canCollection;
    private String serviceId;
    private String title;
    private String origin;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getNewsOrSubjectId() {
        return newsOrSubjectId;
    }

    public void setNewsOrSubjectId(String newsOrSubjectId) {
        this.newsOrSubjectId = newsOrSubjectId;
    }

    public boolean isCanCollection() {
        return canCollection;
    }

    public void setCanCollection(boolean canCollection) {
        this.canCollection = canCollection;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }
}
