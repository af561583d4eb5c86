/*
 * Models the body of collection/insert: the record being collected, its numeric type, city code,
 * page URL, title and origin. Each field stays null, or 0 for type, until its setter is called,
 * and nothing here requires any of them.
 */
package com.midanor.dthybridlib.bottom.bean;

/** Body of collection/insert: the page to collect. */
public class Collection {
    private String recordId;
    /**
     * A plain int code whose values are not defined here; CollectionStatus carries the same
     * recordId and type pair.
     */
    private int type;
    private String recordCityCode;
    private String url;
    private String title;
    private String origin;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRecordCityCode() {
        return recordCityCode;
    }

    public void setRecordCityCode(String recordCityCode) {
        this.recordCityCode = recordCityCode;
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

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }
}
