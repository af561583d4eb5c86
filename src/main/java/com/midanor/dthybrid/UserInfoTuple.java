package com.midanor.dthybrid;

/** What getUserInfo answers the page: the signed-in user's token, id and auth level. */
public class UserInfoTuple {
    private final String token;
    private final String userId;
    private final String authLevel;

    public UserInfoTuple(String token, String userId, String authLevel) {
        this.token = token;
        this.userId = userId;
        this.authLevel = authLevel;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getAuthLevel() {
        return authLevel;
    }
}
