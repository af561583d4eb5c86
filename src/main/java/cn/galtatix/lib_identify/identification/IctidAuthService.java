package cn.galtatix.lib_identify.identification;

import cn.galtatix.lib_identify.third.Result;

/** Identity services of the CTID SDK. */
public interface IctidAuthService {
    void getLocalCtid(OnCallBack callBack);

    interface OnCallBack {
        void callBack(Result<String> result);
    }
}
