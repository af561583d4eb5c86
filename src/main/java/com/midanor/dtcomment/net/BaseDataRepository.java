/*
 * Shared plumbing for the module's data repositories. It runs Retrofit calls in two ways:
 * synchronously, wrapped as an RxJava ObservableOnSubscribe, or asynchronously, reporting through
 * an IRequestCallback. Successful response bodies are stored as JSON in a greenDAO CacheData table
 * reached through DataRepository.sDaoSession. When caching is requested and a cache id is given,
 * each path reads that cache first, hands any cached copy out before the network answer, then
 * writes the fresh body back under the same id. Each failure becomes an ErrorMessage: a body whose
 * isSuccess() is false carries its result code and error detail, while a null body or a transport
 * failure carries NET_ERROR.
 */
package com.midanor.dtcomment.net;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.local.entity.CacheData;
import com.midanor.dtdataengine.local.greendao.CacheDataDao;
import com.google.gson.Gson;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @brief 数据访问基类
 */
class BaseDataRepository {
    /**
     * Text used whenever there is no usable body, whether the body was null or the call threw
     * IOException or failed.
     */
    static final String NET_ERROR = "网络异常，请先检查网络。";

    /**
     * 缓存数据
     *
     * @param id   Cache的ID
     * @param data JSON数据
     */
    void setCacheData(String id, String data) {
        // Written through the shared DAO session; insertOrReplace replaces a row with the same key
        // rather than raising a conflict.
        DataRepository.sDaoSession.insertOrReplace(new CacheData(id, data));
    }

    /**
     * 缓存数据 通过将Object对象转换成JSON
     *
     * @param id   Cache的ID
     * @param data Object对象
     */
    void setCacheData(String id, Object data) {
        // Serializes with a new default Gson, then stores the text through the String overload.
        setCacheData(id, new Gson().toJson(data));
    }

    /**
     * 获取缓存数据
     *
     * @param id Cache的ID
     * @return JSON数据
     */

    private String getCacheData(String id) {
        // Queries the single row whose Id equals the given id; unique() yields null when nothing
        // matches, and that null is passed on as "no cache".
        CacheData cacheData = DataRepository.sDaoSession.getCacheDataDao().queryBuilder().where(CacheDataDao
                .Properties.Id.eq(id)).build().unique();
        if (cacheData != null) {
            return cacheData.getData();
        } else {
            return null;
        }
    }

    /**
     * 同步访问网络
     */
    <R extends BaseResp> ObservableOnSubscribe<R> execute(Call<R> call) {
        // Caching is disabled here, so there is no cache read and no cache write.
        return execute(call, false, null, null);
    }

    /**
     * 同步访问网络，可带缓存。
     *
     * @param call       访问类
     * @param cache      是否需要缓存 OnNext时也会发送缓存数据
     * @param cacheId    缓存ID
     * @param bodyClass  Body数据类型的Class
     * @param <R>        同步返回类型
     * @return Rxjava对象
     */
    <R extends BaseResp> ObservableOnSubscribe<R> execute(@NonNull final Call<R> call, final boolean cache, final String
            cacheId, final Class bodyClass) {
        // Nothing runs until an observer subscribes; call.execute() then blocks the subscribing
        // thread, so the caller's choice of scheduler decides where the request runs.
        return new ObservableOnSubscribe<R>() {
            @Override
            public void subscribe(ObservableEmitter<R> e) {
                try {
                    // The cache is read only when all three hold: a class for Gson, caching on,
                    // and a non-empty id. A hit is emitted as an extra onNext before the network
                    // result, so a subscriber can receive two items.
                    if (bodyClass != null && cache && !TextUtils.isEmpty(cacheId)) {
                        String json = getCacheData(cacheId);
                        if (!TextUtils.isEmpty(json)) {
                            try {
                                // Cached JSON that fails to parse only prints the stack trace; the
                                // network request still goes ahead.
                                e.onNext(((R) new Gson().fromJson(json, bodyClass)));
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                    // Blocking call; an IOException from the transport lands in the catch below
                    // and is reported as NET_ERROR.
                    Response<R> response = call.execute();
                    if (response.body() != null) {
                        // On success the body is emitted, the stream completed, and only then is
                        // the cache written. The write needs only caching on and a non-empty id;
                        // bodyClass is not required.
                        if (response.body().isSuccess()) {
                            e.onNext(response.body());
                            e.onComplete();
                            if (cache && !TextUtils.isEmpty(cacheId)) {
                                setCacheData(cacheId, new Gson().toJson(response.body()));
                            }
                        } else {
                            ErrorMessage errorMessage = new ErrorMessage(response.body().getResultCode(),
                                    response.body().getErrorDetail());
                            // For login responses, the ticket and private phone number from the
                            // data are copied into the ErrorMessage as well.
                            if (response.body() instanceof LoginInfoResp) {
                                LoginInfoResp loginInfoResp = (LoginInfoResp) response.body();
                                if (loginInfoResp != null && loginInfoResp.getData() != null) {
                                    errorMessage.setTicket(loginInfoResp.getData().getTicket());
                                    errorMessage.setPrivateMobilePhone(loginInfoResp.getData()
                                            .getPrivateMobilePhone());
                                }
                            }
                            // An error is signalled only while the subscriber is still attached;
                            // after disposal the failure is dropped silently.
                            if (!e.isDisposed()) {
                                e.onError(new ErrorMessageException(errorMessage));
                                e.onComplete();
                            }
                        }
                    } else if (!e.isDisposed()) {
                        e.onError(new ErrorMessageException(new ErrorMessage(NET_ERROR)));
                        e.onComplete();
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                    if (!e.isDisposed()) {
                        e.onError(new ErrorMessageException(new ErrorMessage(NET_ERROR)));
                        e.onComplete();
                    }
                }
            }
        };

    }

    /**
     * 异步访问网络
     */
    <R extends BaseResp> void enqueue(@NonNull Call<R> call) {
        // No callback and no cache, so the response is discarded once it arrives.
        enqueue(call, new ParamInfo<R>(false, null, null));
    }

    <R extends BaseResp> void enqueue(@NonNull Call<R> call, IRequestCallback<R> requestCallback) {
        enqueue(call, new ParamInfo<>(false, requestCallback, null));
    }

    <R extends BaseResp> void enqueue(@NonNull Call<R> call, IRequestCallback<R> requestCallback, boolean cache, String
            cacheId) {
        ParamInfo<R> paramInfo = new ParamInfo<>(cache, requestCallback, cacheId);
        enqueue(call, paramInfo);
    }

    /**
     * 异步访问网络
     *
     * @param call      访问类
     * @param paramInfo 参数类 包括 回调接口，缓存信息
     * @param <R>       返回数据类型
     */
    <R extends BaseResp> void enqueue(@NonNull Call<R> call, @NonNull final ParamInfo<R> paramInfo) {
        // Retrofit runs the request in the background and calls onResponse or onFailure; on
        // Android these callbacks arrive on the main thread by default.
        call.enqueue(new Callback<R>() {
            @Override
            public void onResponse(Call<R> call, Response<R> response) {
                if (response.body() != null) {
                    if (response.body().isSuccess()) {
                        // The callback is optional; even without one, a successful body still
                        // updates the cache below.
                        if (paramInfo.getRequestCallback() != null) {
                            paramInfo.getRequestCallback().onFetchSuccess(response.body());
                        }
                        if (paramInfo.isCache() && !TextUtils.isEmpty(paramInfo.getId())) {
                            setCacheData(paramInfo.getId(), new Gson().toJson(response.body()));
                        }
                    } else if (paramInfo.getRequestCallback() != null) {
                        // A non-success body is reported only when a callback exists; with no
                        // callback nothing happens.
                        ErrorMessage errorMessage = new ErrorMessage(response.body().getResultCode(),
                                response.body().getErrorDetail());
                        if (response.body() instanceof LoginInfoResp) {
                            LoginInfoResp loginInfoResp = (LoginInfoResp) response.body();
                            if (loginInfoResp != null && loginInfoResp.getData() != null) {
                                errorMessage.setTicket(loginInfoResp.getData().getTicket());
                                errorMessage.setPrivateMobilePhone(loginInfoResp.getData().getPrivateMobilePhone());
                            }
                        }
                        paramInfo.getRequestCallback().onFetchFail(errorMessage);
                    }
                } else if (paramInfo.getRequestCallback() != null) {
                    // A null body, which Retrofit gives for non-2xx HTTP statuses (the payload
                    // then sits in errorBody()), is reported as NET_ERROR.
                    paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(NET_ERROR));
                }

            }

            @Override
            public void onFailure(Call<R> call, Throwable t) {
                if (paramInfo.getRequestCallback() != null) {
                    // Timeouts, missing connectivity and conversion errors all reach onFailure and
                    // map to the same NET_ERROR message.
                    paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(NET_ERROR));
                }
            }
        });
    }


    /**
     * 异步访问网络，带缓存，
     */
    <R extends BaseResp> void enqueue(@NonNull Call<R> call, @NonNull final ParamInfo<R> paramInfo, Class bodyClass) {
        // The cached copy is delivered synchronously on the calling thread before the request is
        // queued. onFetchSuccess can therefore fire twice: first with cached data, later with
        // fresh data from the network.
        if (paramInfo.isCache() && !TextUtils.isEmpty(paramInfo.getId())) {
            String cacheData = getCacheData(paramInfo.getId());
            if (paramInfo.getRequestCallback() != null && !TextUtils.isEmpty(cacheData)) {
                try {
                    R baseResponse = (R) new Gson().fromJson(cacheData, bodyClass);
                    paramInfo.getRequestCallback().onFetchSuccess(baseResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        enqueue(call, paramInfo);
    }

}
