package com.midanor.dtdataengine.body;

public class ZhiMaLiveAuth {

    /**
     * authenticationChannel : zhimaAlipayFaceSdk
     * token : 用户的mportal userToken
     * returnUrl : 返回应用scheme
     * bizCode : 应用分配业务码
     */

    private String name;
    /**
     * Name, id card, the int isSelf flag, token, return URL and business code are all set by one
     * constructor, and no accessors exist.
     */
    private String idCard;
    /**
     * Set where it is declared and not a constructor parameter, so every instance carries this
     * same value.
     */
    private String authenticationChannel = "zhimaAlipayFaceSdk";
    private int isSelf;
    private String token;
    private String returnUrl;
    private String bizCode;

    public ZhiMaLiveAuth(String name, String idCard, int isSelf, String token, String returnUrl, String bizCode) {
        this.name = name;
        this.idCard = idCard;
        this.isSelf = isSelf;
        this.token = token;
        this.returnUrl = returnUrl;
        this.bizCode = bizCode;
    }

}
