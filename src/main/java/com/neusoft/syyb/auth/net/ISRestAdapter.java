/*
 * Adapts the shared Retrofit base adapter for these services. It shows a short toast when there is
 * no network, routes cookies through CustomRetryInterceptor with this adapter's logging flag, and
 * lets callers append extra OkHttp interceptors.
 */
package com.neusoft.syyb.auth.net;

import android.content.Context;
import android.widget.Toast;

import com.neusoft.si.base.net.adapter.BaseRest2Adapter;
import com.neusoft.syyb.auth.R;

import java.net.HttpCookie;

import okhttp3.Interceptor;

/**
 * 网络请求Adapter
 */
public class ISRestAdapter<T> extends BaseRest2Adapter<T> {
    private Context context;

    private boolean showReqInfo = false;

    public ISRestAdapter(Context context, String baseUrl, Class<T> clazz, boolean showReqInfo) {
        super(context, baseUrl, clazz);
        this.context = context;
        this.showReqInfo = showReqInfo;
    }

    /**
     * Request and response logging stays disabled with this constructor.
     */
    public ISRestAdapter(Context context, String baseUrl, Class<T> clazz) {
        super(context, baseUrl, clazz);
        this.context = context;
    }

    @Override
    public void initConfig() {
    }

    @Override
    public void noNetwork(android.content.Context context) {
        Toast.makeText(context, R.string.auth_msg_error_check_net, Toast.LENGTH_SHORT).show();
    }

    @Override
    public BaseRest2Adapter<T> setCookie(HttpCookie cookie) {
        return setCookie(new CustomRetryInterceptor(this.context,cookie,showReqInfo));
    }

    public BaseRest2Adapter<T> setIntercepter(Interceptor interceptor){
        // Adds the interceptor to the client builder's interceptor list and returns this adapter
        // so calls can be chained.
        this.getOkHttpClientBuilder().interceptors().add(interceptor);
        return this;
    }


}
