/*
 * Retrofit declarations of the business HTTP endpoints: each method maps to one GET or POST path
 * and returns a Call that sends nothing until it is executed or enqueued. Query arguments become
 * URL parameters, and @Body arguments go through the configured converter, except the
 * MultipartBody, which is sent as given. Paths with a leading slash resolve from the host root of
 * the base URL, while those without one resolve against the base URL's path.
 */
package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.bean.AddressBookInfo;
import com.midanor.dtdataengine.bean.AppInfo;
import com.midanor.dtdataengine.bean.BannerInfo;
import com.midanor.dtdataengine.bean.CityLocationInfo;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.dtdataengine.bean.FeedbackInfo;
import com.midanor.dtdataengine.bean.LifeInfo;
import com.midanor.dtdataengine.bean.MessageInfo;
import com.midanor.dtdataengine.bean.NestedServiceInfo;
import com.midanor.dtdataengine.bean.NewsBannerInfo;
import com.midanor.dtdataengine.bean.ReadMessage;
import com.midanor.dtdataengine.bean.SearchAddressBookInfo;
import com.midanor.dtdataengine.bean.ServiceAppInfo;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtdataengine.bean.SplashPicInfo;
import com.midanor.dtdataengine.bean.VersionInfo;
import com.midanor.dtdataengine.bean.WeatherInfo;
import com.midanor.dtdataengine.body.AllMessage;
import com.midanor.dtdataengine.body.AppMessage;
import com.midanor.dtdataengine.body.SendMessage;
import com.midanor.dtdataengine.body.ServiceDataListParam;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BusinessService {
    /**
     * The token travels as a URL query parameter here and elsewhere in this interface, unlike
     * CardService, which sends it as a header; a null query value is left out of the URL.
     */
    @GET("/app_api/selectService")
    Call<ExhibitionInfo> fetchExhibitionData(@Query("cityId") String cityId, @Query
            ("token") String token, @Query("exhibitionCode") String exhibitionCode);

    @POST("/app_api/home/messageList")
    Call<MessageInfo> fetchMessageByAppId(@Query("token") String token, @Body AppMessage appMessageInfo);

    @GET("/app_api/selectServiceGroupByCategoryId")
    Call<ServiceAppInfo> fetchServiceAppData(@Query("cityId") String cityId);

    /**
     * Without a leading slash this path resolves relative to the base URL's path; it is a POST
     * that sends only a query parameter and no body.
     */
    @POST("app_api/citizenTel/groupCitizenTelInfoByCityCode")
    Call<AddressBookInfo> getCitizenTel(@Query("cityCode") String cityCode);

    @POST("app_api/citizenTel/groupInheritedCitizenTelInfoByCityCodeAndName")
    Call<SearchAddressBookInfo> searchCitizenTel(@Query("cityCode") String cityCode, @Query("name") String searchContent);

    /**
     * MultipartBody is an OkHttp RequestBody, so Retrofit sends it unchanged with its own
     * multipart content type instead of passing it through a converter.
     */
    @POST("/app_api/feedback/addFeedback")
    Call<CommonInfo> addFeedback(@Body MultipartBody requestBody, @Query("token") String token);

    /**
     * The argument order is type then token, the reverse of BusinessData.getSybmjfUrl's token then
     * appId.
     */
    @GET(value = "/app_api/getSybmjfUrl")
    Call<CommonInfo> getSybmjfUrl(@Query("type") String type, @Query("token") String token);

    @GET("city/listChildren")
    Call<CityLocationInfo> getLocation(@Query("parentCode") String parentCode);

    @POST(value = "/app_api/home/message")
    Call<MessageInfo> fetchMessage(@Query("token")String token,@Body AllMessage message);

    @POST(value = "/app_api/home/readMessage")
    Call<CommonInfo> readMessage(@Query("token")String token,@Body ReadMessage readMessageInfo);

    @GET(value = "/app_api/home/unReadMessageNum")
    Call<CommonInfo> getUnreadMessageNum(@Query("token") String token);

    /**
     * idArray is a single string query value, so any list of ids must already be joined by the
     * caller.
     */
    @POST("app_api/selectServiceInfoByIdArr")
    Call<AppInfo> getAppInfo(@Query("idArray") String idArray, @Query("exhibitionId") String exhibitionId,
                             @Query("cityCode") String cityCode);

    /**
     * Same path as fetchExhibitionData but with exhibitionId instead of token and exhibitionCode,
     * so the two calls differ only in which query keys they send.
     */
    @GET("/app_api/selectService")
    Call<ExhibitionInfo> fetchHotServiceData(@Query("cityId") String cityId, @Query("exhibitionId") String exhibitionId);

    @GET("/app_api/selectSpecial")
    Call<LifeInfo> fetchLifeData(@Query("cityId") String cityId);

    @GET("/app_api/home/HotNewsList")
    Call<NewsBannerInfo> fetchNewsBannerData(@Query("cityCode") String cityInfo);

    /**
     * Has no parameters, so every call requests the same URL.
     */
    @GET("/appHome/selectStartPic")
    Call<SplashPicInfo> fetchSplashData();

    /**
     * The int platform is written into the query string as its decimal text.
     */
    @GET("/verSetting/checkNewVersion")
    Call<VersionInfo> updateApp(@Query("platform") int platform, @Query("userVersion") String appVersion);

    @GET("/weather_mini")
    Call<WeatherInfo> fetchWeatherData(@Query("city") String city);

    @POST(value = "/app_api/home/messageTask")
    Call<CommonInfo> sendMessage(@Body SendMessage sendMessageInfo);

    @GET(value = "/app_api/selectServiceByExhibitionCategoryId")
    Call<ServiceInfo> fetchAllServiceData(@Query("cityId") String cityId, @Query
            ("exhibitionCategoryId") String exhibitionCategoryId);

    /**
     * A POST with only a body, so every filter value travels inside the ServiceDataListParam
     * object.
     */
    @POST(value = "/app_api/selectServiceByExhibitionCategoryIdList")
    Call<NestedServiceInfo> fetchAllServiceDataList(@Body ServiceDataListParam fetchAllServiceDataListParam);
    /**
     * Paging uses pageNum then pageSize as positional ints, so swapping the two arguments still
     * compiles but requests the wrong page.
     */
    @GET("/app_api//feedback/getFeedback")
    Call<FeedbackInfo> getFeedback(@Query("token") String token, @Query("userId") String userId, @Query
            ("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * Filters by cityCode alone, whereas BusinessData.fetchBannerData takes a token.
     */
    @GET(value = "/bannerContent/searchBannerContent")
    Call<BannerInfo> fetchBannerData(@Query("cityCode") String cityCode);
}
