package com.midanor.dtdataengine.body;

/**
 * Holds a token, old and new passwords and an optional version; only the new password can be read
 * back, through getNewPassword.
 */
public class EditPwd {

    private String token;
    private String oldPassword;
    private String newPassword;
    private String version;

    /**
     * Argument order here is old, new, token, while the four-argument form takes token first; this
     * form leaves version null.
     */
    public EditPwd(String oldPassword, String newPassword, String token) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.token = token;
    }

    public EditPwd(String token, String oldPassword, String newPassword, String version) {
        this.token = token;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.version = version;
    }

    public String getNewPassword() {
        return newPassword;
    }
}
