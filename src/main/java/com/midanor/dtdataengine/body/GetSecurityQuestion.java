/*
 * Single mobile number, set by its setter and left null otherwise.
 */
package com.midanor.dtdataengine.body;

public class GetSecurityQuestion {
    private String mobile;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
