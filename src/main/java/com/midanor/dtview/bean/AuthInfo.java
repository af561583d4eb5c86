/*
 * Mutable holder for one authentication row's id, info text, drawable resource id, text and authed
 * flag. It has only getters and setters, and authed is false until set.
 */
package com.midanor.dtview.bean;

/**
 * Row model of an authentication list: icon, title, hint line and whether it is done.
 */
public class AuthInfo {
    private String id;
    private String info;
    private int resId;
    private String text;
    private boolean authed;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isAuthed() {
        return authed;
    }

    public void setAuthed(boolean authed) {
        this.authed = authed;
    }
}
