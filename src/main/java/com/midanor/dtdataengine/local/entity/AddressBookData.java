/*
 * greenDAO entity stored by AddressBookDataDao in ADDRESS_BOOK_DATA. The Long id stays null on new
 * rows so SQLite assigns one, and data holds free text.
 */
package com.midanor.dtdataengine.local.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One cached address-book entry, stored as JSON.
 */
@Entity
public class AddressBookData {
    @Id(autoincrement = true)
    private Long id;
    private String data;

    public AddressBookData(Long id, String data) {
        this.id = id;
        this.data = data;
    }

    public AddressBookData() {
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
