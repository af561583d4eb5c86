/*
 * Retrofit endpoints for news categories and a news list, both filtered by city code.
 */
package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.bean.NewsInfo;
import com.midanor.dtdataengine.bean.NewsListInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface NewsService {

    /**
     * 获取新闻分类
     */
    @GET("app_api/home/getNewsCategory")
    Call<NewsInfo> fetchNewsCategoryData(@Query("cityCode") String cityCode);

    /**
     * These paths have no leading slash, so they are appended to the base URL's own path instead
     * of replacing it.
     */
    @GET("app_api/home/newsList")
    Call<NewsListInfo> fetchNewsListData(@Query("categoryId") String categoryId,
                                         @Query("cityCode") String cityCode);

}
