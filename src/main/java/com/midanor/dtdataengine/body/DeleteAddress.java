/*
 * Address id and token, fixed by the constructor in that order.
 */
package com.midanor.dtdataengine.body;

public class DeleteAddress {
    private String id;
    private String token;

    public DeleteAddress(String id, String token) {
        this.id = id;
        this.token = token;
    }
}
