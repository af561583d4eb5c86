/*
 * Sends HTTP GET requests and JSON POST requests through one shared OkHttp client and hands each
 * parsed reply to a caller's Callback on the Android main thread. doGet and doPost only build the
 * Request; handleNetRequest enqueues it, and OkHttp's callback threads route the outcome to
 * handleSuccess or handleFailure. Those two parse the reply or build an empty Response, then post
 * the callback call through MainThreadExecutor. Caller code therefore runs on the UI thread rather
 * than on OkHttp's worker threads.
 */
package com.midanor.dthybridlib.bottom.net;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.midanor.dtbase.app.App;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OkHttpManager {

    /**
     * Volatile so that the double-checked locking in getSingleton publishes a fully constructed
     * instance to other threads.
     */
    private static volatile OkHttpManager sOkHttpManager;
    private static final String TOKEN_ACTION = App.sContext.getPackageName() + ".action.token";
    private MainThreadExecutor mMainThreadExecutor;
    private OkHttpClient mOkHttpClient;

    /**
     * Lazily creates the single instance. The second null check inside the lock stops two threads
     * that both saw null from each constructing one.
     */
    public static OkHttpManager getSingleton() {
        if (null == sOkHttpManager) {
            synchronized (OkHttpManager.class) {
                if (null == sOkHttpManager) {
                    sOkHttpManager = new OkHttpManager();
                }
            }
        }
        return sOkHttpManager;
    }

    private OkHttpManager() {
        mMainThreadExecutor = new MainThreadExecutor();
        mOkHttpClient = OkHttpClientUtil.getOkHttpClient();
    }


    public <T> void doGet(String url, Callback<T> callback) {
        Request request = new Request.Builder().url(url).build();
        handleNetRequest(request, callback);
    }

    public <T> void doPost(String url, Object params, Callback<T> callback) {
        // params is serialized with Gson into the JSON body, so a Map or a plain object becomes
        // its JSON form, and a null params becomes the literal null.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (new Gson()).toJson(params));
        Request request = new Request.Builder().url(url).post(requestBody).build();
        handleNetRequest(request, callback);
    }

    private <T> void handleNetRequest(Request request, final Callback<T> callback) {
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handleFailure(e, callback);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                handleSuccess(response, callback);
            }
        });
    }

    private <T> void handleSuccess(okhttp3.Response response, final Callback<T> callback) {
        try {
            // A null callback skips parsing entirely; the finally block still closes the body.
            if (null != callback && null != response.body()) {
                Gson gson = new Gson();
                // Parsing against the raw Response class leaves the data field in Gson's generic
                // form (maps, lists, numbers), because the type argument T is not available at
                // runtime here.
                final Response<T> result = gson.fromJson(response.body().string(), Response.class);
                // Only successful envelopes are re-typed. The type comes from the first generic
                // interface of the callback's class, so the callback must be a class, such as an
                // anonymous one, that directly implements a parameterized Callback; otherwise the
                // cast or lookup throws and the catch path reports failure.
                if (result.isSuccess()) {
                    // Re-parse the data into the callback's generic type argument
                    result.setData((T) gson.fromJson(gson.toJson(result.getData()),
                            ((ParameterizedType) callback.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0]));

                }
                mMainThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(result);
                    }
                });
            }
        } catch (Exception e) {
            // Any exception while reading, parsing or re-typing the body, including malformed
            // JSON, becomes an empty Response delivered through onFailure.
            final Response<T> failureResponse = new Response();
            mMainThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(failureResponse);
                }
            });
        } finally {
            // Closing the body releases the connection back to OkHttp. This runs after both the
            // success path and the failure path.
            if (null != response.body()) {
                response.body().close();
            }
        }
    }


    private <T> void handleFailure(IOException e, final Callback<T> callback) {
        if (null == callback) {
            return;
        }
        // The IOException is not passed on; the caller only receives an empty Response.
        final Response<T> failureResponse = new Response();
        mMainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(failureResponse);
            }
        });
    }

    /**
     * Runs each task by posting it to a Handler on the main looper, so execute returns at once and
     * the task runs later on the UI thread.
     */
    static class MainThreadExecutor implements Executor {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable runnable) {
            handler.post(runnable);
        }
    }
}
