package cn.veltanix.mobile.key.sdk.httpUtils;

/** Envelope of the key server's answers: errorCode 810000 means success. */
public class ResponseInfo<T> {
    public int errorCode;
    public String errorMsg;
    public T data;

    public T getData() {
        return data;
    }
}
