/*
 * Fetches news category data and news list pages through RetrofitUtil.getNewsService() and reports
 * through the callback held in ParamInfo. A reply succeeds only when the body is present,
 * isSuccess() is true and getData() is non-null; the body then goes to the callback and is cached
 * as JSON under paramInfo.getId(). Any other outcome, including a server-reported error, becomes
 * NET_ERROR. DataRepository.sDaoSession must be set up before a reply arrives.
 */
package com.midanor.dtdataengine.remote;

import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.NewsInfo;
import com.midanor.dtdataengine.bean.NewsListInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.NewsData;
import com.midanor.dtdataengine.local.entity.CacheData;
import com.midanor.dtdataengine.utils.RetrofitUtil;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RemoteNewsDataRepository implements NewsData {
    private static final String NET_ERROR = "网络开了个小差~请检查网络设置";

    /**
     * insertOrReplace replaces any existing row with the same primary key instead of failing on
     * it.
     */
    private void setCacheData(String id,String data){
        DataRepository.sDaoSession.insertOrReplace(new CacheData(id, data));
    }

    @Override
    public void fetchNewsData(final ParamInfo<NewsInfo> paramInfo, String id){
        RetrofitUtil.getNewsService().fetchNewsCategoryData(id).enqueue(new Callback<NewsInfo>() {
            @Override
            public void onResponse(Call<NewsInfo> call, Response<NewsInfo> response) {
                // A present, successful body whose data is null still counts as a failure.
                if(response.body()!=null && response.body().isSuccess() && response.body().getData()!=null){
                    paramInfo.getRequestCallback().onFetchSuccess(response.body());
                    // Caching runs after the callback, and its key is paramInfo.getId(), not the
                    // id sent to the server. A new Gson serialises the whole body, not just
                    // getData().
                    setCacheData(paramInfo.getId(),new Gson().toJson(response.body()));
                } else {
                    paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<NewsInfo> call, Throwable e) {
                paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }


    @Override
    public void fetchNewsList(final ParamInfo<NewsListInfo> paramInfo, String id, String pageId){
        RetrofitUtil.getNewsService().fetchNewsListData(id,pageId).enqueue(new Callback<NewsListInfo>() {
            @Override
            public void onResponse(Call<NewsListInfo> call, Response<NewsListInfo> response) {
                if(response.body()!=null && response.body().isSuccess() && response.body().getData()!=null){
                    paramInfo.getRequestCallback().onFetchSuccess(response.body());
                    // Caches the same way as fetchNewsData, so pageId is not part of the key
                    // unless the caller builds it into that id.
                    setCacheData(paramInfo.getId(),new Gson().toJson(response.body()));
                } else {
                    paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<NewsListInfo> call, Throwable e) {
                paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }
}
