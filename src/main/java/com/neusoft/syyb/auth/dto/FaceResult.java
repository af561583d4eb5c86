/*
 * A plain holder of three text fields that callers set and read through getters and setters, with
 * no checks and no defaults.
 */
package com.neusoft.syyb.auth.dto;

/** The face-check outcome handed to the H5 page (postFaceResult). */
public class FaceResult {
    private String message;
    private String status;
    private String url;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
