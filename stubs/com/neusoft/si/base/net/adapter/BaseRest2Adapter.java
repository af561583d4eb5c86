// Stand-in for the Neusoft base net library (com.neusoft.si.base.net): builds a Retrofit service with Gson.
package com.neusoft.si.base.net.adapter;

import android.content.Context;

import java.net.HttpCookie;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class BaseRest2Adapter<T> {
    private final Context context;
    private final String baseUrl;
    private final Class<T> clazz;
    private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

    public BaseRest2Adapter(Context context, String baseUrl, Class<T> clazz) {
        this.context = context;
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        this.clazz = clazz;
    }

    public abstract void initConfig();

    public abstract void noNetwork(Context context);

    public BaseRest2Adapter<T> setCookie(HttpCookie cookie) {
        return this;
    }

    public BaseRest2Adapter<T> setCookie(Interceptor interceptor) {
        builder.interceptors().add(interceptor);
        return this;
    }

    public OkHttpClient.Builder getOkHttpClientBuilder() {
        return builder;
    }

    public T create() {
        initConfig();
        return new Retrofit.Builder().baseUrl(baseUrl).client(builder.build())
                .addConverterFactory(GsonConverterFactory.create()).build().create(clazz);
    }
}
