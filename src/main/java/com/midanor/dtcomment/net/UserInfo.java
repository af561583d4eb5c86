/*
 * Holds one user's account profile as string fields plus one boolean flag. Every field has a
 * getter, and credit is the only field with a declared setter.
 */
package com.midanor.dtcomment.net;

public class UserInfo {
    private String userid;
    private String mobilephone;
    private String username;
    private String loginname;
    private String idnum;
    private String originalName;
    private String originalIdnum;
    private String originalPhone;
    private String originalLoginname;
    private String authlevel;
    private String status;
    private String nation;
    private String email;
    private String sex;
    private String credit;
    private String nickName;
    /**
     * The only non-string field; it stays false unless it is set by means this class does not
     * declare.
     */
    private boolean canChangeAccount;
    private String headpicture;
    private String token;
    private String refreshToken;
    private String openId;
    private String ticket;
    private String privateMobilePhone;

    public String getStatus() {
        return status;
    }

    public String getNation() {
        return nation;
    }

    public String getLoginname() {
        return loginname;
    }

    public String getSex() {
        return sex;
    }

    public String getHeadpicture() {
        return headpicture;
    }

    public String getUserid() {
        return userid;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public String getEmail() {
        return email;
    }

    public String getAuthlevel() {
        return authlevel;
    }

    public String getIdnum() {
        return idnum;
    }

    public String getUsername() { return username; }

    public String getNickName() {
        return nickName;
    }

    public String getOriginalName() {
        return originalName;
    }

    public String getOriginalIdnum() {
        return originalIdnum;
    }

    public String getOriginalPhone() {
        return originalPhone;
    }

    public String getOriginalLoginname() {
        return originalLoginname;
    }

    /**
     * A boolean getter takes the is prefix, so the accessor is isCanChangeAccount rather than
     * getCanChangeAccount.
     */
    public boolean isCanChangeAccount() {
        return canChangeAccount;
    }

    public String getToken() {
        return token;
    }

    /**
     * Returns whatever refreshToken holds, which is null until it is filled, since no setter or
     * constructor here assigns it.
     */
    public String getRefreshToken() { return refreshToken; }

    public String getOpenId() {
        return openId;
    }

    public String getTicket() {
        return ticket;
    }

    public String getPrivateMobilePhone() {
        return privateMobilePhone;
    }

    public String getCredit() {
        return credit;
    }

    /**
     * Stores the given value as is, with no check; null or an empty string is kept unchanged.
     */
    public void setCredit(String credit){
        this.credit = credit;
    }
}
