/*
 * Token and the new head picture value, both fixed at construction.
 */
package com.midanor.dtdataengine.body;

public class SetAvatar {
    private String token;
    private String headpicture;

    public SetAvatar(String token, String headpicture) {
        this.token = token;
        this.headpicture = headpicture;
    }
}
