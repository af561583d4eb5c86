/*
 * Token and a message type string, both fixed by the constructor.
 */
package com.midanor.dtdataengine.body;

public class SendMessage {
    private String token;
    private String type;

    public SendMessage(String token, String type) {
        this.token = token;
        this.type = type;
    }
}
