package com.neusoft.syyb.auth.inf;

import java.util.Map;

/**
 * 结果回调方法
 *
 */
public interface ICallback {
    /**
     * 业务成功
     * @param userInfo 用户信息
     */
    void onSuccess(Map<String,String> userInfo);

    /**
     * 业务取消
     */
    void onCancel();

    /**
     * 业务失败或异常
     * @param result 结果
     */
    void onFail(String result);
}
