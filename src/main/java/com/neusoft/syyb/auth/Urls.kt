package com.neusoft.syyb.auth

/**
 * Description : Urls
 */
object Urls {
    //自定义域名
    const val CUSTOM_URL = "h5auth.example:8088"

    /**
     *人脸核对
     */
    const val face = "/provisional/h5model/face/{scope}/{hash} "

    /**
     * 用户身份审核
     */
    const val fAuth = "/passport2/pub/fauth"

    /**
     * 用户信息入库
     */
    const val fReg = "/passport2/pub/reg/face"

    /**
     * 用户是否注册建档
     */
    const val exist = "/passport2/pub/exist"

    /**
     * 用户绑定银行就诊卡
     */
    const val bind = "/mgwpay/api/open/v1/card/bind"
}
