// Stand-in for OkGo 2.x's request builder (com.lzy.net:okgo): GET and POST over OkHttp.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class BaseRequest {
    private final String url;
    private final String method;
    private Object tag;
    private RequestBody requestBody;
    private final HttpParams params = new HttpParams();
    private final HttpHeaders headers = new HttpHeaders();

    public BaseRequest(String url, String method) {
        this.url = url;
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public BaseRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public BaseRequest params(String key, String value) {
        params.put(key, value);
        return this;
    }

    public BaseRequest headers(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public BaseRequest requestBody(RequestBody body) {
        this.requestBody = body;
        return this;
    }

    Request build() {
        Request.Builder b = new Request.Builder();
        HttpHeaders all = new HttpHeaders();
        all.put(OkGo.getInstance().getCommonHeaders());
        all.put(headers);
        for (Map.Entry<String, String> e : all.headersMap.entrySet()) {
            b.header(e.getKey(), e.getValue());
        }
        if ("GET".equals(method)) {
            HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
                u.addQueryParameter(e.getKey(), e.getValue());
            }
            b.url(u.build()).get();
        } else {
            RequestBody body = requestBody;
            if (body == null) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
                    form.add(e.getKey(), e.getValue());
                }
                body = form.build();
            }
            b.url(url).method(method, body);
        }
        if (tag != null) {
            b.tag(Object.class, tag);
        }
        return b.build();
    }

    /**
     * OkGo's cache mode and retry count are not consulted here, so each call goes to the network
     * exactly once.
     */
    public <T> void execute(final AbsCallback<T> callback) {
        callback.onBefore(this);
        final Call call;
        try {
            call = OkGo.getInstance().getOkHttpClient().newCall(build());
        } catch (RuntimeException e) {
            callback.onError(null, null, e);
            callback.onAfter(null, e);
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                fail(callback, c, null, e);
            }

            @Override
            public void onResponse(final Call c, final Response response) {
                if (!response.isSuccessful()) {
                    fail(callback, c, response, new IllegalStateException("HTTP " + response.code()));
                    return;
                }
                try {
                    final T result = callback.convertSuccess(response);
                    OkGo.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result, c, response);
                            callback.onAfter(result, null);
                        }
                    });
                } catch (Exception e) {
                    fail(callback, c, response, e);
                }
            }
        });
    }

    private static <T> void fail(final AbsCallback<T> callback, final Call call, final Response response, final Exception e) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, response, e);
                callback.onAfter(null, e);
            }
        });
    }
}
