/*
 * greenDAO entity stored by SearchDataDao in SEARCH_DATA. A null id on insert lets SQLite generate
 * the key, which is written back afterwards.
 */
package com.midanor.dtdataengine.local.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One search-history word.
 */
@Entity
public class SearchData {
    @Id(autoincrement = true)
    private Long id;
    private String data;

    public SearchData(Long id, String data) {
        this.id = id;
        this.data = data;
    }

    public SearchData() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
