/*
 * Mobile and an int type fixed at construction; only the mobile has a getter.
 */
package com.midanor.dtdataengine.body;

public class ForgotVerificationCode {
    private String mobile;
    private int type;

    public ForgotVerificationCode(String mobile, int type) {
        this.mobile = mobile;
        this.type = type;
    }

    public String getMobile() {
        return mobile;
    }
}
