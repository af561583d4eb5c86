/*
 * Runs card-related server requests through Retrofit: each method builds a call from
 * RetrofitUtil's card service and enqueues it, so it returns at once and the result arrives later
 * on a callback. The two banner-list methods use getCardService2 instead. The same rules map each
 * result to one callback: a null body or an isSuccess() of false gives onFetchFail with the body's
 * errorDetail when a body exists, else NET_ERROR. A transport failure always gives NET_ERROR. The
 * first five methods also treat a successful body with null data as a failure, and the rest do
 * not. Only fetchCardInfo writes its response to the local cache through
 * DataRepository.sDaoSession.
 */
package com.midanor.dtdataengine.remote;

import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.AvailableCardInfo;
import com.midanor.dtdataengine.bean.AvailableCardListInfo;
import com.midanor.dtdataengine.bean.CardBanner;
import com.midanor.dtdataengine.bean.CardDetailInfo;
import com.midanor.dtdataengine.bean.CardInfo;
import com.midanor.dtdataengine.bean.CardStatusInfo;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.QrInfo;
import com.midanor.dtdataengine.body.CardSignBody;
import com.midanor.dtdataengine.body.CardStatus;
import com.midanor.dtdataengine.body.QrCode;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.CardData;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.local.entity.CacheData;
import com.midanor.dtdataengine.resp.CredentialsResp;
import com.midanor.dtdataengine.utils.RetrofitUtil;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RemoteCardDataRepository implements CardData {
    /**
     * User-facing text, used whenever the server sent no parsable body or the request never
     * completed.
     */
    private static final String NET_ERROR = "网络开了个小差~请检查网络设置";


    @Override
    public void fetchQrCode(QrCode qrCode, IRequestCallback<QrInfo> callback) {
        Call<QrInfo> codeCall = RetrofitUtil.getCardService().fetchQrCode(qrCode);
        codeCall.enqueue(new Callback<QrInfo>() {
            @Override
            public void onResponse(Call<QrInfo> call, Response<QrInfo> response) {

                // Retrofit leaves body() null for non-2xx HTTP codes. For example, a 500 reply
                // goes to the else branch of the next line and the user sees NET_ERROR, not a
                // server message.
                if (response.body() == null || !response.body().isSuccess() || response.body().getData() == null) {
                    // When a body is present, its errorDetail is used even if isSuccess() was true
                    // and only getData() was null.
                    callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
                    return;
                }
                callback.onFetchSuccess(response.body());
            }

            @Override
            public void onFailure(Call<QrInfo> call, Throwable t) {
                // Reached for transport errors such as no connection or a timeout, and also when
                // the response body cannot be converted, so each of these ends with the generic
                // message.
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void fetchCardInfo(Token token, final ParamInfo<CardInfo> paramInfo) {
        Call<CardInfo> call = RetrofitUtil.getCardService().fetchBindCard(token);
        call.enqueue(new Callback<CardInfo>() {
            @Override
            public void onResponse(Call<CardInfo> call, Response<CardInfo> response) {
                if (response.body() == null || !response.body().isSuccess() || response.body().getData() == null) {
                    paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
                    return;
                }

                // The callback runs before the cache write, so an exception thrown inside the
                // callback stops the cache from being written.
                paramInfo.getRequestCallback().onFetchSuccess(response.body());

                // Stores the whole response body as JSON under paramInfo's id. It is written again
                // on each success, so the cache keeps only the latest copy. A later read must
                // parse it back into CardInfo.
                setCacheData(paramInfo.getId(), new Gson().toJson(response.body()));
            }

            @Override
            public void onFailure(Call<CardInfo> call, Throwable t) {
                // A network failure does not fall back to the cached copy here; reading the cache
                // is left to the caller.
                paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void fetchCardStatus(CardStatus cardStatus, final IRequestCallback<CardStatusInfo> callback) {
        Call<CardStatusInfo> statusCall = RetrofitUtil.getCardService().fetchCardStatus(cardStatus);
        statusCall.enqueue(new Callback<CardStatusInfo>() {
            @Override
            public void onResponse(Call<CardStatusInfo> call, Response<CardStatusInfo> response) {

                if (response.body() == null || !response.body().isSuccess() || response.body().getData() == null) {
                    callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
                    return;
                }
                callback.onFetchSuccess(response.body());
            }

            @Override
            public void onFailure(Call<CardStatusInfo> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void fetchZJCardBannerList(String certificateType, String tag, CardBanner bodyParam, final IRequestCallback<CredentialsResp> callback) {
        // The certificateType and tag strings and bodyParam are passed to the service call without
        // any checks.
        Call<CredentialsResp> call = RetrofitUtil.getCardService2().fetchZJCardBannerList(certificateType, tag, bodyParam);
        call.enqueue(new Callback<CredentialsResp>() {
            @Override
            public void onResponse(Call<CredentialsResp> call, Response<CredentialsResp> response) {

                if (response.body() == null || !response.body().isSuccess() || response.body().getData() == null) {
                    callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
                    return;
                }
                callback.onFetchSuccess(response.body());
            }

            @Override
            public void onFailure(Call<CredentialsResp> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void fetchZJCardBannerPromotionList(String certificateType, CardBanner bodyParam, final IRequestCallback<CredentialsResp> callback) {
        Call<CredentialsResp> call = RetrofitUtil.getCardService2().fetchZJCardBannerPromotionList(certificateType, bodyParam);
        call.enqueue(new Callback<CredentialsResp>() {
            @Override
            public void onResponse(Call<CredentialsResp> call, Response<CredentialsResp> response) {

                if (response.body() == null || !response.body().isSuccess() || response.body().getData() == null) {
                    callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
                    return;
                }
                callback.onFetchSuccess(response.body());
            }

            @Override
            public void onFailure(Call<CredentialsResp> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void getAvailableCardData(final String type, final CardSignBody signBody, final IRequestCallback<AvailableCardInfo> callback) {

        Call<AvailableCardInfo> cardCall = RetrofitUtil.getCardService().getAvailableCardData(type, signBody);
        cardCall.enqueue(new Callback<AvailableCardInfo>() {
            @Override
            public void onResponse(Call<AvailableCardInfo> call, Response<AvailableCardInfo> response) {

                // Only the body and its isSuccess() decide the result, so for example a body with
                // isSuccess() true and null data counts as a success.
                if (response.body() == null || !response.body().isSuccess()) {
                    callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
                    return;
                }
                callback.onFetchSuccess(response.body());
            }

            @Override
            public void onFailure(Call<AvailableCardInfo> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void bindCard(String type, CardSignBody signBody, final IRequestCallback<CommonInfo> callback) {

        Call<CommonInfo> cardCall = RetrofitUtil.getCardService().bindCard(type, signBody);
        cardCall.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {

                if (response.body() == null || !response.body().isSuccess()) {
                    callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
                    return;
                }
                callback.onFetchSuccess(response.body());
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void unbindCard(String type, CardSignBody signBody, final IRequestCallback<CommonInfo> callback) {

        Call<CommonInfo> cardCall = RetrofitUtil.getCardService().unbindCard(type, signBody);
        cardCall.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {

                if (response.body() == null || !response.body().isSuccess()) {
                    callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
                    return;
                }
                callback.onFetchSuccess(response.body());
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void getCardDetail(String type, CardSignBody signBody, final IRequestCallback<CardDetailInfo> callback) {

        Call<CardDetailInfo> cardCall = RetrofitUtil.getCardService().getCardDetail(type, signBody);
        cardCall.enqueue(new Callback<CardDetailInfo>() {
            @Override
            public void onResponse(Call<CardDetailInfo> call, Response<CardDetailInfo> response) {

                if (response.body() == null || !response.body().isSuccess()) {
                    callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
                    return;
                }
                callback.onFetchSuccess(response.body());
            }

            @Override
            public void onFailure(Call<CardDetailInfo> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void checkAuthBefore(String type, CardSignBody signBody, final IRequestCallback<CommonInfo> callback) {

        Call<CommonInfo> cardCall = RetrofitUtil.getCardService().checkAuthBefore(type, signBody);
        cardCall.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {

                if (response.body() == null || !response.body().isSuccess()) {
                    callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
                    return;
                }
                callback.onFetchSuccess(response.body());
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void addCheckAuth(String type, CardSignBody signBody, final IRequestCallback<CommonInfo> callback) {

        Call<CommonInfo> cardCall = RetrofitUtil.getCardService().addCheckAuth(type, signBody);
        cardCall.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {

                if (response.body() == null || !response.body().isSuccess()) {
                    callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
                    return;
                }
                callback.onFetchSuccess(response.body());
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void getAvailableCardListData(final String type, final CardSignBody signBody, final IRequestCallback<AvailableCardListInfo> callback) {

        Call<AvailableCardListInfo> cardCall = RetrofitUtil.getCardService().getAvailableCardListData(type, signBody);
        cardCall.enqueue(new Callback<AvailableCardListInfo>() {
            @Override
            public void onResponse(Call<AvailableCardListInfo> call, Response<AvailableCardListInfo> response) {

                if (response.body() == null || !response.body().isSuccess()) {
                    callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
                    return;
                }
                callback.onFetchSuccess(response.body());
            }

            @Override
            public void onFailure(Call<AvailableCardListInfo> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }


    /**
     * Goes through the session's registered CacheDataDao, and runs on the thread that calls it,
     * which is the Retrofit callback thread here. insertOrReplace overwrites any row that
     * conflicts with the new one, so one key keeps a single entry.
     */
    private void setCacheData(String key, String data) {
        DataRepository.sDaoSession.insertOrReplace(new CacheData(key, data));
    }
}
