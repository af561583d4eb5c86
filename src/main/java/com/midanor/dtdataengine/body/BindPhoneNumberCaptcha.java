/*
 * Mobile and token fixed by the constructor, in that argument order.
 */
package com.midanor.dtdataengine.body;

public class BindPhoneNumberCaptcha {
    private String mobile;
    private String token;

    public BindPhoneNumberCaptcha(String mobile, String token) {
        this.mobile = mobile;
        this.token = token;
    }
}
