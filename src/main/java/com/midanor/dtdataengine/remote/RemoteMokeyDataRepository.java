/*
 * Implements the MokeyData operations by sending each request through
 * RetrofitUtil.getMokeyService() and enqueuing it, so every method returns at once and reports
 * later through the caller's IRequestCallback. Every method applies the same result rule: a
 * non-null body whose isSuccess() is true goes to onFetchSuccess, a present but unsuccessful body
 * becomes an ErrorMessage carrying the server's getErrorDetail(), and a missing body or a
 * transport failure becomes the fixed NET_ERROR text. No state is kept between calls, so requests
 * may be made in any order and may overlap.
 */
package com.midanor.dtdataengine.remote;

import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.body.LegalMokeySealBody;
import com.midanor.dtdataengine.body.MokeyActiveResultBody;
import com.midanor.dtdataengine.body.MokeyCompanyInfo;
import com.midanor.dtdataengine.body.MokeyPdfStampBody;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.inter.MokeyData;
import com.midanor.dtdataengine.resp.MokeyIdResp;
import com.midanor.dtdataengine.utils.RetrofitUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RemoteMokeyDataRepository implements MokeyData {
    /**
     * Fixed user-facing message used when there is no body to read an error from, or when the call
     * failed before any response arrived.
     */
    private static final String NET_ERROR = "网络开了个小差~请检查网络设置";

    /**
     * Builds the shared result handler for calls whose reply is CommonInfo. synActiveResult uses
     * it, while the other CommonInfo methods below repeat the same logic inline, so a change to
     * result handling has to be made in each place to keep the methods consistent.
     */
    private Callback<CommonInfo> getCommonCallback(final IRequestCallback<CommonInfo> requestCallback){
        return new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                // Retrofit calls onResponse for any HTTP reply, including error statuses. For a
                // non-2xx status body() is null, so such replies take the else branch and reach
                // the caller as NET_ERROR rather than as a server message.
                if(response.body()!=null && response.body().isSuccess()){
                    requestCallback.onFetchSuccess(response.body());
                } else {
                    // Example: a 200 reply whose body has isSuccess() false passes its
                    // getErrorDetail() text through, while a 500 reply has no parsed body and
                    // yields NET_ERROR.
                    requestCallback.onFetchFail(new ErrorMessage(response.body()!=null?response.body().getErrorDetail():NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable e) {
                // Reached on I/O errors, on cancellation or when the body cannot be converted. The
                // Throwable is dropped, so callers only ever see NET_ERROR here.
                requestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        };
    }

    @Override
    public void getKeyId(String key,final IRequestCallback<MokeyIdResp> callback){
        // The key goes to the service unchanged, and the callback receives one of onFetchSuccess
        // or onFetchFail for the call.
        RetrofitUtil.getMokeyService().getKeyId(key).enqueue(new Callback<MokeyIdResp>() {
            @Override
            public void onResponse(Call<MokeyIdResp> call, Response<MokeyIdResp> response) {
                if(response.body()!=null && response.body().isSuccess()){
                    callback.onFetchSuccess(response.body());
                } else {
                    callback.onFetchFail(new ErrorMessage(response.body()!=null?response.body().getErrorDetail():NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<MokeyIdResp> call, Throwable e) {
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void activeMokey(String sspt_token, final IRequestCallback<MokeyIdResp> callback){
        // Token-only request whose result handling matches getKeyId.
        RetrofitUtil.getMokeyService().activeMokey(sspt_token).enqueue(new Callback<MokeyIdResp>() {
            @Override
            public void onResponse(Call<MokeyIdResp> call, Response<MokeyIdResp> response) {
                if(response.body()!=null && response.body().isSuccess()){
                    callback.onFetchSuccess(response.body());
                } else {
                    callback.onFetchFail(new ErrorMessage(response.body()!=null?response.body().getErrorDetail():NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<MokeyIdResp> call, Throwable e) {
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void getUpdateCertData(String sspt_token, final IRequestCallback<MokeyIdResp> callback){
        // Token-only request with the same MokeyIdResp success and error rules as getKeyId.
        RetrofitUtil.getMokeyService().getUpdateCertData(sspt_token).enqueue(new Callback<MokeyIdResp>() {
            @Override
            public void onResponse(Call<MokeyIdResp> call, Response<MokeyIdResp> response) {
                if(response.body()!=null && response.body().isSuccess()){
                    callback.onFetchSuccess(response.body());
                } else {
                    callback.onFetchFail(new ErrorMessage(response.body()!=null?response.body().getErrorDetail():NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<MokeyIdResp> call, Throwable e) {
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void getResetCertData(String sspt_token, final IRequestCallback<MokeyIdResp> callback){
        // Same shape as getUpdateCertData, differing only in the service endpoint it calls.
        RetrofitUtil.getMokeyService().getResetCertData(sspt_token).enqueue(new Callback<MokeyIdResp>() {
            @Override
            public void onResponse(Call<MokeyIdResp> call, Response<MokeyIdResp> response) {
                if(response.body()!=null && response.body().isSuccess()){
                    callback.onFetchSuccess(response.body());
                } else {
                    callback.onFetchFail(new ErrorMessage(response.body()!=null?response.body().getErrorDetail():NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<MokeyIdResp> call, Throwable e) {
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void synActiveResult(String sspt_token, MokeyActiveResultBody body, final IRequestCallback<CommonInfo> callback){
        // Result handling comes from getCommonCallback, which applies the same rules as the inline
        // handlers.
        RetrofitUtil.getMokeyService().synActiveResult(sspt_token,body).enqueue(getCommonCallback(callback));
    }

    @Override
    public void getPdfStampEventData(String sspt_token, MokeyPdfStampBody body,final IRequestCallback<MokeyIdResp> callback){
        // Sends the token with the stamp body and, on success, passes the MokeyIdResp on
        // unchanged.
        RetrofitUtil.getMokeyService().getPdfStampEventData(sspt_token,body).enqueue(new Callback<MokeyIdResp>() {
            @Override
            public void onResponse(Call<MokeyIdResp> call, Response<MokeyIdResp> response) {
                if(response.body()!=null && response.body().isSuccess()){
                    callback.onFetchSuccess(response.body());
                } else {
                    callback.onFetchFail(new ErrorMessage(response.body()!=null?response.body().getErrorDetail():NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<MokeyIdResp> call, Throwable e) {
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void postSign(String sspt_token, MokeyPdfStampBody body, final IRequestCallback<CommonInfo> callback){
        // Takes the same MokeyPdfStampBody type as getPdfStampEventData but expects a CommonInfo
        // reply.
        RetrofitUtil.getMokeyService().postSign(sspt_token,body).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if(response.body()!=null && response.body().isSuccess()){
                    callback.onFetchSuccess(response.body());
                } else {
                    callback.onFetchFail(new ErrorMessage(response.body()!=null?response.body().getErrorDetail():NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable e) {
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void importCompanyInfo(String sspt_token, MokeyCompanyInfo info,final IRequestCallback<MokeyIdResp> callback){
        // The company info object is sent as given, and the reply is handled like the other
        // MokeyIdResp calls.
        RetrofitUtil.getMokeyService().importCompanyInfo(sspt_token,info).enqueue(new Callback<MokeyIdResp>() {
            @Override
            public void onResponse(Call<MokeyIdResp> call, Response<MokeyIdResp> response) {
                if(response.body()!=null && response.body().isSuccess()){
                    callback.onFetchSuccess(response.body());
                } else {
                    callback.onFetchFail(new ErrorMessage(response.body()!=null?response.body().getErrorDetail():NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<MokeyIdResp> call, Throwable e) {
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void activeCompany(String sspt_token, MokeyActiveResultBody body,final IRequestCallback<CommonInfo> callback){
        // Shares the MokeyActiveResultBody type with synActiveResult but uses its own inline
        // handler.
        RetrofitUtil.getMokeyService().activeCompany(sspt_token,body).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if(response.body()!=null && response.body().isSuccess()){
                    callback.onFetchSuccess(response.body());
                } else {
                    callback.onFetchFail(new ErrorMessage(response.body()!=null?response.body().getErrorDetail():NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable e) {
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void createCompanySealImg(String sspt_token, LegalMokeySealBody body,final IRequestCallback<CommonInfo> callback){
        // This service method takes the body first and the token second, unlike the other service
        // calls here, so the argument order must follow that method's declaration when editing.
        RetrofitUtil.getMokeyService().createCompanySealImg(body,sspt_token).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if(response.body()!=null && response.body().isSuccess()){
                    callback.onFetchSuccess(response.body());
                } else {
                    callback.onFetchFail(new ErrorMessage(response.body()!=null?response.body().getErrorDetail():NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable e) {
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void getCompanyPdfStampEventData(String sspt_token, MokeyPdfStampBody body,final IRequestCallback<MokeyIdResp> callback){
        // Company variant of getPdfStampEventData, with the same arguments and result handling.
        RetrofitUtil.getMokeyService().getCompanyPdfStampEventData(sspt_token,body).enqueue(new Callback<MokeyIdResp>() {
            @Override
            public void onResponse(Call<MokeyIdResp> call, Response<MokeyIdResp> response) {
                if(response.body()!=null && response.body().isSuccess()){
                    callback.onFetchSuccess(response.body());
                } else {
                    callback.onFetchFail(new ErrorMessage(response.body()!=null?response.body().getErrorDetail():NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<MokeyIdResp> call, Throwable e) {
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

}
