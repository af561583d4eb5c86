/*
 * Constants shared across the app: integer status and user-type codes, the string keys under which
 * user session and profile fields are stored or passed, and string codes that identify
 * authentication types. Being interface fields, they are implicitly public static final
 * compile-time constants, and AuthorityAlterDialog compares its user type against PERSON.
 */
package com.midanor.dtbase.common;

/**
 * 全局定义接口
 */
public interface GlobalConstant {

    int INTEGRATED_PAGE = 3;// 到达统一层
    int MAINTAIN = 4;// 升级维护
    /**
     * Shares the value 3 with INTEGRATED_PAGE, so a status of 3 can only be told apart by the
     * context in which it is read.
     */
    int REMOVED = 3;// 已注销
    /**
     * User-type codes; any code other than PERSON is routed to the legal-person path in
     * AuthorityAlterDialog.
     */
    int PERSON = 1;// 个人
    int LEGAL_PERSON = 2;// 法人

    String DEFAULT_CITY_CODE = "210199";
    String CITY_CODE = "cityCode";
    String LOGIN_OTHER_DEVICE = "loginOtherDevice";

    /**
     * 参数
     */
    // 用户token，唯一登录凭证，不可为空
    String U_ACCESS_TOKEN = "access_token";
    // 用于刷新的用户token，不可为空
    String U_REFRESH_TOKEN = "refresh_token";
    // 用户ID，不可为空
    String U_USER_ID = "user_id";
    // 用户类型，0：全部，1：个人，2：法人
    String U_USER_TYPE = "user_type";
    String U_REAL_PEOPLE = "real_people";
    // 用户名
    String U_USER_NAME = "user_name";
    // 真实姓名
    String U_NAME = "name";
    String U_ORIGINAL_NAME = "original_user_name";
    // 身份证号
    String U_ID_NUMBER = "id_number";
    String U_ORIGINAL_ID_NUMBER = "id_original_number";
    // 手机号
    String U_USER_PHONE = "phone";
    // 第三方登录
    String U_THIRD_LOGIN = "third_login";
    String U_AUTH_LEVEL = "auth_level";
    String OFFICERS = "officers";
    String PERMIT = "permit";

    /**
     * 认证类型
     */
    // Id 认证
    String ID_AUTH = "1";
    // 芝麻认证
    String SESAME_AUTH = "0";
    // 获取住房公积金信息
    String FUND_AUTH = "7";
    // 获取支付宝信息
    String ALI_AUTH = "8";
    // 获取警综接口信息
    String POLICE_AUTH = "9";
    //驾驶证
    String DRIVING_AUTH = "10";
    //社保认证
    String HEALTH_AUTH="11";
    String OLD_AUTH="12";
    String BANK_AUTH="13";
    String PRIVACY_AGREEMENT_URL="https://app.city-portal.example:8081/h5/statement/index.html";
    //护照
    String PASS_PORT="pass_port";
    //行驶证
    String DRIVING="driving";

}
