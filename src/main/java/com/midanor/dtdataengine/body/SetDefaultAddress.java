/*
 * Address id and token fixed by the constructor, the same shape as DeleteAddress.
 */
package com.midanor.dtdataengine.body;

public class SetDefaultAddress {
    private String id;
    private String token;

    public SetDefaultAddress(String id, String token) {
        this.id = id;
        this.token = token;
    }
}
