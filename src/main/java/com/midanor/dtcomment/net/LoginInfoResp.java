package com.midanor.dtcomment.net;

/**
 * @brief 登录信息请求返回信息类
 */
public class LoginInfoResp extends BaseResp<UserInfo> {
}
