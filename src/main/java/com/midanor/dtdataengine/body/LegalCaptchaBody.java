/*
 * Only a mobile number, set by its setter and null until then.
 */
package com.midanor.dtdataengine.body;

public class LegalCaptchaBody {
    private String mobile;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
