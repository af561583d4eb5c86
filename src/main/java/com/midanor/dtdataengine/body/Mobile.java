/*
 * Wraps one mobile number, fixed at construction with no accessor.
 */
package com.midanor.dtdataengine.body;

public class Mobile {
    private String mobile;

    public Mobile(String mobile) {
        this.mobile = mobile;
    }
}
