// Stand-in for the Neusoft base net library (com.neusoft.si.base.net): adds the cookie and headers, runs the hooks.
package com.neusoft.si.base.net.interceptor;

import java.io.IOException;
import java.net.HttpCookie;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRetry2Interceptor implements Interceptor {
    private final HttpCookie cookie;

    public BaseRetry2Interceptor(HttpCookie cookie) {
        this.cookie = cookie;
    }

    public abstract Response refreshToken(Request request, Response response, Interceptor.Chain chain) throws IOException;

    public abstract void onIOException(IOException ioe, Request request);

    public abstract Map<String, String> injectHeaderValueMap();

    public abstract void decryptBody(Response response);

    public abstract void beforeRequstSend(Request request);

    public abstract void afterRsponseReceived(Response response);

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        if (cookie != null) {
            builder.header("Cookie", cookie.getName() + "=" + cookie.getValue());
        }
        Map<String, String> headers = injectHeaderValueMap();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue() == null ? "" : header.getValue());
            }
        }
        Request request = builder.build();
        beforeRequstSend(request);
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            onIOException(e, request);
            throw e;
        }
        afterRsponseReceived(response);
        decryptBody(response);
        return refreshToken(request, response, chain);
    }
}
