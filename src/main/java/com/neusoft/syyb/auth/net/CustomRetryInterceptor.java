/*
 * Fills in the hooks of the retry interceptor base class. It adds common headers to every request
 * and, when showReqInfo is on, logs the outgoing request and the incoming response in full. The
 * base class drives the hooks. This class supplies the header values, passes token refresh, IO
 * errors and body decryption through untouched, and reads bodies only through copies so the real
 * call can still use them.
 */
package com.neusoft.syyb.auth.net;

import android.content.Context;
import android.util.Log;

import com.neusoft.si.base.net.interceptor.BaseRetry2Interceptor;

import java.io.IOException;
import java.net.HttpCookie;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 网络请求拦截器
 * 1.注入公共请求头
 * 2.打印服务请求报文
 * 3.打印服务响应报文
 *
 */
public class CustomRetryInterceptor extends BaseRetry2Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private Context context;

    private HttpCookie httpCookie;

    /**
     * cookie标识
     */
    private static final String COOKIE_HEADER = "Cookie";

    private boolean refreshSyToken = false;
    private boolean showReqInfo = false;

    /**
     * Logging stays off with this constructor because showReqInfo keeps its false default.
     */
    CustomRetryInterceptor(Context context, HttpCookie cookie) {
        super(cookie);
        this.context = context;
        this.httpCookie = cookie;
    }

    CustomRetryInterceptor(Context context, HttpCookie cookie,boolean showReqInfo) {
        super(cookie);
        this.context = context;
        this.httpCookie = cookie;
        this.showReqInfo = showReqInfo;
    }

    /**
     * Hands back the response unchanged, so this class attempts no token refresh.
     */
    @Override
    public Response refreshToken(Request request, Response response, Interceptor.Chain chain) throws IOException {
        return response;
    }

    @Override
    public void onIOException(IOException ioe, Request request){

    }

    @Override
    public Map<String,String> injectHeaderValueMap() {
        Map<String,String> header = new HashMap<>();
        try {
            // If the package lookup throws, the exception is swallowed and the app header is left
            // out; the other headers are still added.
            header.put("app",String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode));
        }catch (Exception e){
        }
        header.put("api","v2");
        header.put("serialid", "");
        header.put("spn", context.getPackageName());
        return  header;
    }

    @Override
    public void decryptBody(Response response) {

    }

    @Override
    public void beforeRequstSend(Request request) {
        if(showReqInfo){
            RequestBody requestBody = request.body();
            String rspBody = null;
            if(requestBody!=null){
                // Writes the body into a fresh buffer that is used only to build the log line.
                okio.Buffer buffer = new Buffer();

                try {
                    requestBody.writeTo(buffer);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Charset charset = UTF8;
                MediaType contentType = requestBody.contentType();
                // The charset falls back to UTF-8 when the body declares no content type or no
                // charset.
                if (contentType != null) {
                    charset = contentType.charset(UTF8);
                }
                rspBody = buffer.readString(charset);
            }
            Log.i("walnut", "=\n=======自己服务发送请求========\n" +
                    "method：" + request.method()+"\n" +
                    "url："+ request.url() + "\n" +
                    "headers:\n "+request.headers()+"\n" +
                    "body："+ "\n" + rspBody);
        }
    }

    @Override
    public void afterRsponseReceived(Response response) {

        if(showReqInfo){
            try{
                ResponseBody responseBody = response.body();
                String rspBody;
                BufferedSource source = responseBody.source();
                // Asks the source to load the whole body into its buffer so it can be printed.
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                okio.Buffer buffer = source.buffer();

                Charset charset = UTF8;
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    try {
                        charset = contentType.charset(UTF8);
                    } catch (UnsupportedCharsetException e) {
                        // An unsupported declared charset ends the method without logging.
                        return;
                    }
                }

                // Reads from a clone so the buffered bytes stay in place for whatever consumes the
                // response body after this hook.
                rspBody = buffer.clone().readString(charset);
                Log.i("walnut", String.format("=\n收到响应code: %s \nMessage:%s \n响应body：\n%s",response.code(),response.message(),rspBody));
            }catch(Exception exception){
                exception.printStackTrace();
            }

        }
    }
}
