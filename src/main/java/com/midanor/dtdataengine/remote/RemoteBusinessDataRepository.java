/*
 * Sends asynchronous Retrofit requests through service interfaces obtained from RetrofitUtil and
 * relays each outcome to a caller-supplied IRequestCallback, either passed directly or wrapped in
 * a ParamInfo. Most methods follow one shape: build a Call, enqueue it, and on response check for
 * a non-null body, a true success flag and usually non-null data before reporting success;
 * otherwise they report the server's error detail or the fixed network message. Several
 * ParamInfo-based fetches also serialize the successful body to JSON with Gson and store it
 * through the DAO session held statically in DataRepository, keyed by ParamInfo.getId(), so a
 * later read can restore it. Transport failures are reduced to the same fixed message, and the
 * throwable is not passed on.
 */
package com.midanor.dtdataengine.remote;

import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.AddressBookInfo;
import com.midanor.dtdataengine.bean.AppInfo;
import com.midanor.dtdataengine.bean.BannerInfo;
import com.midanor.dtdataengine.bean.CityLocationInfo;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.Department;
import com.midanor.dtdataengine.bean.DepartmentDetails;
import com.midanor.dtdataengine.bean.DepartmentInfo;
import com.midanor.dtdataengine.bean.EvaluateInfo;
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
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.BusinessData;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.local.entity.CacheData;
import com.midanor.dtdataengine.utils.RetrofitUtil;
import com.google.gson.Gson;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no instance state. The cache writes go to the static session in DataRepository, so that
 * session must be set up before any caching fetch delivers its response.
 */
public class RemoteBusinessDataRepository implements BusinessData {

    /**
     * Fallback text reported when no server-supplied detail is available: transport failures, null
     * bodies, and, for the endpoints that ignore the server detail, any unsuccessful reply.
     */
    private static final String NET_ERROR = "网络开了个小差~请检查网络设置";

    /**
     * Stores one row per id. Because of insertOrReplace, a later successful fetch under the same
     * id overwrites the earlier JSON instead of adding a row. If two requests share an id,
     * whichever response is handled last wins.
     */
    private void setCacheData(String id, String data) {
        DataRepository.sDaoSession.insertOrReplace(new CacheData(id, data));
    }

    private String getCacheData(String id) {
        return DataRepository.sDaoSession.getCacheDataDao().load(id).getData();
    }

    @Override
    public void fetchBannerData(final ParamInfo<BannerInfo> paramInfo, String url) {
        Call<BannerInfo> callBanner = RetrofitUtil.getUpdateService().fetchBannerData(url);
        callBanner.enqueue(new Callback<BannerInfo>() {
            @Override
            public void onResponse(Call<BannerInfo> call, Response<BannerInfo> response) {

                // All three conditions must hold. A body with a true success flag but null data
                // counts as a failure and is reported with the server's error detail.
                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {

                    // The callback runs before the cache write, so the caller receives the data
                    // even if persisting it then throws.
                    paramInfo.getRequestCallback().onFetchSuccess(response.body());
                    // An empty list is delivered but not cached, so an earlier non-empty copy
                    // under this id survives. Example: 3 banners are cached and the server returns
                    // an empty list; the caller gets the empty list and the cache still holds the
                    // 3.
                    if (!response.body().getData().isEmpty()){
                        setCacheData(paramInfo.getId(), new Gson().toJson(response.body()));
                    }

                } else {
                    // Retrofit leaves body() null for non-2xx HTTP statuses and unparseable
                    // replies, so those cases fall back to the network message. A parsed body with
                    // a false flag or null data carries its own error detail.
                    paramInfo.getRequestCallback().onFetchFail(
                            new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<BannerInfo> call, Throwable t) {
                // Reached for connection, timeout and conversion errors. The throwable is dropped,
                // so the caller cannot tell these apart.
                paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void fetchServiceAppData(final ParamInfo<ServiceAppInfo> paramInfo, String isHot) {
        Call<ServiceAppInfo> callServiceAppInfo = RetrofitUtil.getBusinessService().fetchServiceAppData(isHot);
        callServiceAppInfo.enqueue(new Callback<ServiceAppInfo>() {
            @Override
            public void onResponse(Call<ServiceAppInfo> call, Response<ServiceAppInfo> response) {
                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                    paramInfo.getRequestCallback().onFetchSuccess(response.body());
                    if (!response.body().getData().isEmpty()) {
                        setCacheData(paramInfo.getId(), new Gson().toJson(response.body()));
                    }
                } else {
                    paramInfo.getRequestCallback().onFetchFail(
                            new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<ServiceAppInfo> call, Throwable t) {
                paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void fetchHotServiceData(final ParamInfo<ExhibitionInfo> paramInfo, String url, String adCode) {
        Call<ExhibitionInfo> call = RetrofitUtil.getBusinessService().fetchHotServiceData(url, adCode);
        call.enqueue(new Callback<ExhibitionInfo>() {
            @Override
            public void onResponse(Call<ExhibitionInfo> call, Response<ExhibitionInfo> response) {
                if (response.body() != null && response.body().getSuccess() && response.body().getData() != null) {
                    paramInfo.getRequestCallback().onFetchSuccess(response.body());
                    // As with banners, only a non-empty list is persisted under the ParamInfo id.
                    if (!response.body().getData().isEmpty()) {
                        setCacheData(paramInfo.getId(), new Gson().toJson(response.body()));
                    }
                } else {
                    paramInfo.getRequestCallback().onFetchFail(
                            new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<ExhibitionInfo> call, Throwable t) {
                paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void fetchExhibitionData(final ParamInfo<ExhibitionInfo> paramInfo, String id, String adCode, String singleExhibitionId) {
        Call<ExhibitionInfo> callBanner = RetrofitUtil.getBusinessService().fetchExhibitionData(id, adCode, singleExhibitionId);
        callBanner.enqueue(new Callback<ExhibitionInfo>() {
            @Override
            public void onResponse(Call<ExhibitionInfo> call, Response<ExhibitionInfo> response) {
                if (response.body() != null && response.body().getSuccess() && response.body().getData() != null) {
                    paramInfo.getRequestCallback().onFetchSuccess(response.body());
                    if (!response.body().getData().isEmpty()) {
                        setCacheData(paramInfo.getId(), new Gson().toJson(response.body()));
                    }
                } else {
                    paramInfo.getRequestCallback().onFetchFail(
                            new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<ExhibitionInfo> call, Throwable t) {
                paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void fetchNewsBannerData(final ParamInfo<NewsBannerInfo> paramInfo, String interfaceId) {
        // Goes to the message service rather than the business service, but is handled like the
        // other list fetches: an empty data list is delivered and not cached.
        Call<NewsBannerInfo> callBanner = RetrofitUtil.getMessageBusinessService().fetchNewsBannerData(interfaceId);
        callBanner.enqueue(new Callback<NewsBannerInfo>() {
            @Override
            public void onResponse(Call<NewsBannerInfo> call, Response<NewsBannerInfo> response) {
                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {

                    paramInfo.getRequestCallback().onFetchSuccess(response.body());
                    if (!response.body().getData().isEmpty()) {
                        setCacheData(paramInfo.getId(), new Gson().toJson(response.body()));
                    }
                } else {
                    paramInfo.getRequestCallback().onFetchFail(
                            new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<NewsBannerInfo> call, Throwable t) {
                paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void fetchAllServiceData(final ParamInfo<ServiceInfo> paramInfo, String url, String adCode) {
        Call<ServiceInfo> callAllService = RetrofitUtil.getBusinessService().fetchAllServiceData(url, adCode);
        callAllService.enqueue(new Callback<ServiceInfo>() {
            @Override
            public void onResponse(Call<ServiceInfo> call, Response<ServiceInfo> response) {

                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null){

                    paramInfo.getRequestCallback().onFetchSuccess(response.body());
                    if (!response.body().getData().isEmpty()) {
                        setCacheData(paramInfo.getId(), new Gson().toJson(response.body()));
                    }
                } else {
                    paramInfo.getRequestCallback().onFetchFail(
                            new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<ServiceInfo> call, Throwable t) {
                paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void fetchAllServiceDataList(final ParamInfo<NestedServiceInfo> paramInfo, ServiceDataListParam param) {
        // The ServiceDataListParam object is handed to the service method as it is. Any request
        // shaping happens in that object or the service interface.
        Call<NestedServiceInfo> callAllService = RetrofitUtil.getBusinessService().fetchAllServiceDataList(param);
        callAllService.enqueue(new Callback<NestedServiceInfo>() {
            @Override
            public void onResponse(Call<NestedServiceInfo> call, Response<NestedServiceInfo> response) {

                // Reads the body into a local once and reuses it in the success branch. The
                // failure branch still calls response.body() directly.
                NestedServiceInfo body = response.body();

                if (body != null && body.isSuccess() && body.getData() != null){

                    paramInfo.getRequestCallback().onFetchSuccess(body);
                    // No emptiness check here. Any successful reply with non-null data replaces
                    // the cached copy, even an empty collection.
                    setCacheData(paramInfo.getId(), new Gson().toJson(body));

                } else {
                    paramInfo.getRequestCallback().onFetchFail(
                            new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<NestedServiceInfo> call, Throwable t) {
                paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void fetchAllMessage(final ParamInfo<MessageInfo> paramInfo, String url, AllMessage allMessage) {
        // The url and AllMessage filter go to the message service. Every successful reply is
        // cached whatever its size, so an empty page replaces earlier cached messages under the
        // same id.
        Call<MessageInfo> message = RetrofitUtil.getMessageBusinessService().fetchMessage(url, allMessage);
        message.enqueue(new Callback<MessageInfo>() {
            @Override
            public void onResponse(Call<MessageInfo> call, Response<MessageInfo> response) {
                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {

                    paramInfo.getRequestCallback().onFetchSuccess(response.body());
                    setCacheData(paramInfo.getId(), new Gson().toJson(response.body()));
                } else {
                    paramInfo.getRequestCallback().onFetchFail(
                            new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<MessageInfo> call, Throwable t) {
                paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void fetchAppMessage(final ParamInfo<MessageInfo> paramInfo, String url, AppMessage appMessage) {
        // Same handling as fetchAllMessage but keyed by app. If both methods are called with the
        // same ParamInfo id, they overwrite each other's cached JSON.
        Call<MessageInfo> message = RetrofitUtil.getMessageBusinessService().fetchMessageByAppId(url, appMessage);
        message.enqueue(new Callback<MessageInfo>() {
            @Override
            public void onResponse(Call<MessageInfo> call, Response<MessageInfo> response) {

                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {

                    paramInfo.getRequestCallback().onFetchSuccess(response.body());
                    setCacheData(paramInfo.getId(), new Gson().toJson(response.body()));
                } else {
                    paramInfo.getRequestCallback().onFetchFail(
                            new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<MessageInfo> call, Throwable t) {
                paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void readMessage(String url, ReadMessage readMessage) {
        Call<CommonInfo> readCall = RetrofitUtil.getMessageBusinessService().readMessage(url, readMessage);
        readCall.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                // TODO: 设置消息已读状态成功
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                // TODO: 设置消息已读状态失败
            }
        });
    }

    @Override
    public void updateApp(final ParamInfo<VersionInfo> paramInfo, int versionCode, String appName) {
        Call<VersionInfo> remoteSplashData = RetrofitUtil.getUpdateService().updateApp(versionCode, appName);
        remoteSplashData.enqueue(new Callback<VersionInfo>() {
            @Override
            public void onResponse(Call<VersionInfo> call, Response<VersionInfo> response) {

                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {

                    paramInfo.getRequestCallback().onFetchSuccess(response.body());
                } else {
                    paramInfo.getRequestCallback()
                            .onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<VersionInfo> call, Throwable t) {
                paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void getFeedback(final ParamInfo<FeedbackInfo> paramInfo, String serviceId, String mobile, int page, int pageSize) {
        Call<FeedbackInfo> feedback = RetrofitUtil.getUpdateService().getFeedback(serviceId, mobile, page, pageSize);
        feedback.enqueue(new Callback<FeedbackInfo>() {
            @Override
            public void onResponse(Call<FeedbackInfo> call, Response<FeedbackInfo> response) {

                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {

                    paramInfo.getRequestCallback().onFetchSuccess(response.body());
                    setCacheData(paramInfo.getId(), new Gson().toJson(response.body()));
                } else {
                    paramInfo.getRequestCallback().onFetchFail(
                            new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<FeedbackInfo> call, Throwable t) {
                paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void addFeedback(final ParamInfo<CommonInfo> paramInfo, MultipartBody body, String id) {
        Call<CommonInfo> commonCall = RetrofitUtil.getUpdateService().addFeedback(body, id);
        commonCall.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {

                if (response.body() != null && response.body().isSuccess()) {
                    paramInfo.getRequestCallback().onFetchSuccess(response.body());
                } else {
                    paramInfo.getRequestCallback().onFetchFail(
                            new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void fetchLifeData(final ParamInfo<LifeInfo> paramInfo, String serviceId) {
        Call<LifeInfo> feedback = RetrofitUtil.getBusinessService().fetchLifeData(serviceId);
        feedback.enqueue(new Callback<LifeInfo>() {
            @Override
            public void onResponse(Call<LifeInfo> call, Response<LifeInfo> response) {

                paramInfo.getRequestCallback().onFetchSuccess(response.body());
            }

            @Override
            public void onFailure(Call<LifeInfo> call, Throwable t) {

                paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(NET_ERROR));

            }
        });

    }

    @Override
    public void fetchWeatherData(final IRequestCallback<WeatherInfo> callback, String apikey) {

        Call<WeatherInfo> weatherInfoCall = RetrofitUtil.getWeatherService().fetchWeatherData(apikey);
        weatherInfoCall.enqueue(new Callback<WeatherInfo>() {
            @Override
            public void onResponse(Call<WeatherInfo> call, Response<WeatherInfo> response) {

                if (response.body() != null && response.body().getData() != null) {
                    callback.onFetchSuccess(response.body());
                } else {
                    callback.onFetchFail(new ErrorMessage(NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<WeatherInfo> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void fetchSplashData(final IRequestCallback<SplashPicInfo> callback) {
        Call<SplashPicInfo> splashPicInfoCall = RetrofitUtil.getUpdateService().fetchSplashData();
        splashPicInfoCall.enqueue(new Callback<SplashPicInfo>() {
            @Override
            public void onResponse(Call<SplashPicInfo> call, Response<SplashPicInfo> response) {

                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                    callback.onFetchSuccess(response.body());
                } else {
                    callback.onFetchFail(
                            new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<SplashPicInfo> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void sendMessage(SendMessage sendMessage, final IRequestCallback<CommonInfo> callback) {
        Call<CommonInfo> call = RetrofitUtil.getMessageBusinessService().sendMessage(sendMessage);
        call.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                callback.onFetchSuccess(response.body());
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });

    }

    @Override
    public void getLocation(String cityCode, final ParamInfo<CityLocationInfo> paramInfo) {
        Call<CityLocationInfo> location = RetrofitUtil.getUpdateService().getLocation(cityCode);
        location.enqueue(new Callback<CityLocationInfo>() {
            @Override
            public void onResponse(Call<CityLocationInfo> call, Response<CityLocationInfo> response) {

                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {

                    paramInfo.getRequestCallback().onFetchSuccess(response.body());
                    // Caching is opt-in. Example: with isCache() false, a successful location
                    // reply reaches the caller but leaves the stored row for this id unchanged.
                    if (paramInfo.isCache()) {
                        setCacheData(paramInfo.getId(), new Gson().toJson(response.body()));
                    }
                } else {
                    paramInfo.getRequestCallback().onFetchFail(
                            new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<CityLocationInfo> call, Throwable t) {
                paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void getCitizenTel(String orgid, final IRequestCallback<AddressBookInfo> callback) {
        Call<AddressBookInfo> call = RetrofitUtil.getUpdateService().getCitizenTel(orgid);
        call.enqueue(new Callback<AddressBookInfo>() {
            @Override
            public void onResponse(Call<AddressBookInfo> call, Response<AddressBookInfo> response) {

                if (response.body() != null && response.body().isSuccess()) {

                    callback.onFetchSuccess(response.body());
                } else {
                    callback.onFetchFail(new ErrorMessage(NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<AddressBookInfo> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void searchCitizenTel(String orgid, String keyWord,
                                 final IRequestCallback<SearchAddressBookInfo> callback) {
        Call<SearchAddressBookInfo> call = RetrofitUtil.getUpdateService().searchCitizenTel(orgid, keyWord);
        call.enqueue(new Callback<SearchAddressBookInfo>() {
            @Override
            public void onResponse(Call<SearchAddressBookInfo> call, Response<SearchAddressBookInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    callback.onFetchSuccess(response.body());
                } else {
                    callback.onFetchFail(new ErrorMessage(NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<SearchAddressBookInfo> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void getAppInfoWithAppId(String url, String areaCode, String area_code,
                                    final IRequestCallback<AppInfo> callback) {

        Call<AppInfo> call = RetrofitUtil.getBusinessService().getAppInfo(url, areaCode, area_code);
        call.enqueue(new Callback<AppInfo>() {
            @Override
            public void onResponse(Call<AppInfo> call, Response<AppInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    callback.onFetchSuccess(response.body());
                } else {
                    callback.onFetchFail(
                            new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<AppInfo> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void getDepartment(long areaCode, String deviceId, String token,
                              final IRequestCallback<Department> callback) {

        Call<Department> call;

        // Selection rule: with no deviceId and no token, only the area code is sent. With a token,
        // the token variant is used even if a deviceId is also given. With only a deviceId, the
        // device variant is used. Example: deviceId "d1" and token "t1" go to
        // getDepartmentByToken.
        if (deviceId == null && token == null) {

            call = RetrofitUtil.getDepartmentService().getDepartment(areaCode);
        } else {

            if (token == null) {
                call = RetrofitUtil.getDepartmentService().getDepartmentByDeviceId(areaCode, deviceId);
            } else {
                call = RetrofitUtil.getDepartmentService().getDepartmentByToken(areaCode, token);
            }
        }

        // The call variable is assigned on every branch above, so one enqueue serves all three
        // endpoints with identical result handling.
        call.enqueue(new Callback<Department>() {
            @Override
            public void onResponse(Call<Department> call, Response<Department> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    callback.onFetchSuccess(response.body());
                } else {
                    callback.onFetchFail(
                            new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<Department> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void getDepartmentInfo(int page, int size, final IRequestCallback<DepartmentInfo> callback) {

        Call<DepartmentInfo> call = RetrofitUtil.getDepartmentService().getDepartmentInfo(page, size);
        call.enqueue(new Callback<DepartmentInfo>() {
            @Override
            public void onResponse(Call<DepartmentInfo> call, Response<DepartmentInfo> response) {

                if (response.body() != null && response.body().isSuccess()) {
                    callback.onFetchSuccess(response.body());
                } else {
                    callback.onFetchFail(
                            new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<DepartmentInfo> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });

    }

    @Override
    public void getDepartmentDetails(String departmentId, String requestId, String appId,
                                     final IRequestCallback<DepartmentDetails> callback) {
        Call<DepartmentDetails> call = RetrofitUtil.getDepartmentService().getDepartmentDetails(departmentId, requestId, appId);
        call.enqueue(new Callback<DepartmentDetails>() {
            @Override
            public void onResponse(Call<DepartmentDetails> call, Response<DepartmentDetails> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    callback.onFetchSuccess(response.body());
                } else {
                    callback.onFetchFail(
                            new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<DepartmentDetails> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void getEvaluateStatus(int queueId, final IRequestCallback<EvaluateInfo> callback) {
        Call<EvaluateInfo> evaluateInfo = RetrofitUtil.getDepartmentService().getEvaluateStatus(queueId);
        evaluateInfo.enqueue(new Callback<EvaluateInfo>() {
            @Override
            public void onResponse(Call<EvaluateInfo> call, Response<EvaluateInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    callback.onFetchSuccess(response.body());
                } else {
                    callback.onFetchFail(
                            new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<EvaluateInfo> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void getSybmjfUrl(String appKey, String serviceId,
                             final IRequestCallback<CommonInfo> callback) {
        Call<CommonInfo> sybmjfUrl = RetrofitUtil.getBusinessService().getSybmjfUrl(appKey, serviceId);
        sybmjfUrl.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {

                if (response.body() != null && response.body().isSuccess()) {

                    callback.onFetchSuccess(response.body());
                } else {
                    callback.onFetchFail(
                            new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void getUnreadMessageNum(String type, final IRequestCallback<CommonInfo> callback) {

        Call<CommonInfo> call = RetrofitUtil.getMessageBusinessService().getUnreadMessageNum(type);
        call.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {

                if (response.body() != null && response.body().isSuccess()) {

                    callback.onFetchSuccess(response.body());
                } else {
                    callback.onFetchFail(
                            new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }
}
