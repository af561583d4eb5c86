package com.midanor.dtdataengine.body;

/**
 * 芝麻认证
 */

public class ZhiMaAuth {
    /**
     * All five values are fixed by the only constructor, and no accessors or setters exist, so
     * ordinary code cannot read or change an instance after creation.
     */
    private String token;
    private String name;
    private String idCard;
    private String returnUrl;
    private String bizCode;

    public ZhiMaAuth(String token, String name, String idCard, String returnUrl, String bizCode) {
        this.token = token;
        this.name = name;
        this.idCard = idCard;
        this.returnUrl = returnUrl;
        this.bizCode = bizCode;
    }
}
