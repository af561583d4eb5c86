package com.midanor.dtdataengine.local.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One cached response: the JSON of a whole response body under a caller-chosen key.
 */
@Entity
public class CacheData {
    @Id
    private String id;
    private String data;

    public CacheData(String id, String data) {
        this.id = id;
        this.data = data;
    }

    public CacheData() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
