/*
 * Name and id code, set separately and carried without a token.
 */
package com.midanor.dtdataengine.body;

public class Param {
    private String name;
    private String idCode;

    public void setName(String name) {
        this.name = name;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }
}
