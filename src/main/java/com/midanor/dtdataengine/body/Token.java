/*
 * Wraps one token, fixed at construction with no getter.
 */
package com.midanor.dtdataengine.body;

public class Token {
    private String token;

    public Token(String token) {
        this.token = token;
    }
}
