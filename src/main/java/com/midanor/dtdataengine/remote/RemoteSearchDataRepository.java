/*
 * Implements SearchData by sending each request through RetrofitUtil.getSearchService() and
 * turning the Retrofit result into one call on the caller's IRequestCallback. All three methods
 * share one pattern: a response with no body or with success false becomes onFetchFail, and a
 * transport failure becomes onFetchFail with NET_ERROR. Each method returns before its request
 * finishes.
 */
package com.midanor.dtdataengine.remote;

import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.SearchHotWordsInfo;
import com.midanor.dtdataengine.bean.SearchInfo;
import com.midanor.dtdataengine.body.CommitHotWord;
import com.midanor.dtdataengine.body.SearchBody;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.inter.SearchData;
import com.midanor.dtdataengine.utils.RetrofitUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Search calls on the search Retrofit instance. Every callback reports success only when the body
 * is present and reports isSuccess.
 */
public class RemoteSearchDataRepository implements SearchData {
    /**
     * Used both for a missing body and for a transport failure, so the caller gets the same text
     * for either.
     */
    private static final String NET_ERROR = "网络开了个小差~请检查网络设置";

    @Override
    public void search(SearchBody searchBody, IRequestCallback<SearchInfo> requestCallback) {
        RetrofitUtil.getSearchService().search(searchBody).enqueue(new Callback<SearchInfo>() {
            @Override
            public void onResponse(Call<SearchInfo> call, Response<SearchInfo> response) {
                // Retrofit gives a null body for a non-2xx status, so the null check must run
                // before isSuccess.
                if (response.body() != null && response.body().isSuccess()) {
                    requestCallback.onFetchSuccess(response.body());
                } else {
                    // A body with success false passes on the server's errorDetail, which may
                    // itself be null.
                    requestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<SearchInfo> call, Throwable t) {
                // Reached on I/O errors or when the body cannot be converted; the Throwable is not
                // passed on.
                requestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void searchHotWords(String regionCode, IRequestCallback<SearchHotWordsInfo> requestCallback) {
        // regionCode travels as a query parameter even though the request is a POST.
        RetrofitUtil.getSearchService().searchHotWords(regionCode).enqueue(new Callback<SearchHotWordsInfo>() {
            @Override
            public void onResponse(Call<SearchHotWordsInfo> call, Response<SearchHotWordsInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    requestCallback.onFetchSuccess(response.body());
                } else {
                    requestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<SearchHotWordsInfo> call, Throwable t) {
                requestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void commitHotWord(CommitHotWord commitHotWord, IRequestCallback<CommonInfo> requestCallback) {
        // Same success rule as search, applied to the CommonInfo reply.
        RetrofitUtil.getSearchService().commitHotWord(commitHotWord).enqueue(new Callback<CommonInfo>() {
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
