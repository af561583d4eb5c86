/*
 * One mobile number fixed at construction, with no accessor.
 */
package com.midanor.dtdataengine.body;

public class VerificationCode {
    private String mobile;

    public VerificationCode(String mobile) {
        this.mobile = mobile;
    }
}
