/*
 * Abstract base for a typed request that holds its payload of type R, while each subclass produces
 * a result of type T through getResponse. A static initializer loads a native library before any
 * instance exists. The request string, the JSON serialization and the HTTP client builders are all
 * native methods.
 */
package cn.galtatix.common.lib.net.request;

import cn.anxin.a.u;
import cn.anxin.a.x;

import com.tfd.sdk.Ld1CjU8gw;

public abstract class Request<R, T> {
    protected final static int CONNECT_TIMEOUT_SECONDS = 20;
    protected final static int SOCKET_TIMEOUT_SECONDS  = 30;

    public final R reqData;

    public static boolean isLoggable = false;


    //是否加密请求
    public boolean isReqEnc = false;
    //是否加密响应
    public boolean isRespEnc = false;

    static {
        // Runs once when the class is initialized, so the native methods declared below are bound
        // before any of them can be called.
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(65);
    }

    public Request(R reqData) {
        this.reqData = reqData;
    }

    public native String getReqStr();

    public static native String getRequestJson(Object reqData);

    protected native static x createDefaultOkHttpClient();

    protected native static x createOkHttpClient(int connectTimeout, int socketTimeout, u handler);
    public abstract T getResponse() throws Exception;
}
