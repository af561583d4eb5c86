/*
 * Implements SubscribeData by sending each subscription request through the SubscribeService proxy
 * that RetrofitUtil builds on its base-port Retrofit. The outcome comes back asynchronously and is
 * turned into exactly one call on the caller's IRequestCallback. All five methods follow one
 * pattern: build the Call, enqueue it, and call onFetchSuccess with the parsed body only when a
 * body exists and isSuccess() is true. A parsed body that reports failure passes on its own
 * getErrorDetail text, while a missing body or a transport failure both fall back to NET_ERROR.
 * Nothing is returned synchronously; callers must wait for the callback.
 */
package com.midanor.dtdataengine.remote;

import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.SubscribeExhibitionInfo;
import com.midanor.dtdataengine.body.AdvanceSortSubscribe;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.inter.SubscribeData;
import com.midanor.dtdataengine.utils.RetrofitUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RemoteSubscribeDataRepository implements SubscribeData {
    /**
     * User-facing text reported whenever the server gave no error detail: a null body or a failed
     * call.
     */
    private static final String NET_ERROR = "网络开了个小差~请检查网络设置";

    @Override
    public void getSubscribeService(String token, String type, IRequestCallback<SubscribeExhibitionInfo> requestCallback) {
        // A new proxy is created on every call from the shared base-port Retrofit, whose URL was
        // fixed when it was first built, using the ports set by RetrofitUtil.init.
        Call<SubscribeExhibitionInfo> subscribeExhibitionVoCall = RetrofitUtil.getSubscribeService().getSubscribeExhibition(token, type);
        subscribeExhibitionVoCall.enqueue(new Callback<SubscribeExhibitionInfo>() {
            @Override
            public void onResponse(Call<SubscribeExhibitionInfo> call, Response<SubscribeExhibitionInfo> response) {
                // body() is null for a non-2xx HTTP status, so a 500 reaches the else branch and
                // reports NET_ERROR. A 200 whose parsed body has isSuccess() false reports the
                // server's getErrorDetail instead.
                if (response.body() != null && response.body().isSuccess()) {
                    requestCallback.onFetchSuccess(response.body());
                } else {
                    requestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<SubscribeExhibitionInfo> call, Throwable t) {
                // Reached on connection errors, timeouts, cancellation and errors while converting
                // the body. The Throwable is discarded, so callers only ever see NET_ERROR here.
                requestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void addSubscribeService(String token, String subscribeId, String servicePlatForms, IRequestCallback<CommonInfo> requestCallback) {
        // subscribeId and servicePlatForms are forwarded exactly as given, and the result is
        // handled by the same success and failure rules as getSubscribeService.
        Call<CommonInfo> addSubscribeService = RetrofitUtil.getSubscribeService().addSubscribeService(token, subscribeId, servicePlatForms);
        addSubscribeService.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    requestCallback.onFetchSuccess(response.body());
                } else {
                    requestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                requestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void deleteSubscribeService(String token, String subscribeIds, IRequestCallback<CommonInfo> requestCallback) {
        // subscribeIds is a single String; whatever list format it holds is passed through
        // untouched.
        Call<CommonInfo> deleteSubscribeServiceCall = RetrofitUtil.getSubscribeService().deleteSubscribeService(token, subscribeIds);
        deleteSubscribeServiceCall.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    requestCallback.onFetchSuccess(response.body());
                } else {
                    requestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                requestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void sortSubscribeService(String token, String subscribeId, IRequestCallback<CommonInfo> requestCallback) {
        // Takes one subscribeId, unlike advanceSortSubscribeService, which takes a structured
        // body.
        Call<CommonInfo> sortSubscribeServiceCall = RetrofitUtil.getSubscribeService().sortSubscribeService(token, subscribeId);
        sortSubscribeServiceCall.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    requestCallback.onFetchSuccess(response.body());
                } else {
                    requestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                requestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void advanceSortSubscribeService(String token, AdvanceSortSubscribe subscribeIds, IRequestCallback<CommonInfo> requestCallback) {
        // The ids travel as an AdvanceSortSubscribe object rather than a String; the response
        // handling is identical to the other methods.
        Call<CommonInfo> advanceSortSubscribeServiceCall = RetrofitUtil.getSubscribeService().advanceSortSubscribeService(token, subscribeIds);
        advanceSortSubscribeServiceCall.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    requestCallback.onFetchSuccess(response.body());
                } else {
                    requestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                requestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }
}
