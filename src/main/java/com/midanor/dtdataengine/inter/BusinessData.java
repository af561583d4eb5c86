/*
 * Declares callback-driven operations for services, messages, the citizen phone directory,
 * feedback, location, splash, version, weather, news, banners and departments. Every method
 * returns void, so a result can reach the caller only through an IRequestCallback, passed directly
 * or carried in a ParamInfo with a cache flag and id. Argument lists largely parallel the
 * endpoints in BusinessService and DepartmentService, with the callback added, though several
 * differ in names, order or which values are taken.
 */
package com.midanor.dtdataengine.inter;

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
import com.midanor.dtdataengine.info.ParamInfo;

import okhttp3.MultipartBody;

public interface BusinessData {
    /**
     * The ParamInfo type argument fixes the callback's result type to ServiceInfo, the same type
     * the like-named BusinessService endpoint returns in its Call.
     */
    void fetchAllServiceData(ParamInfo<ServiceInfo> paramInfo, String cityId,
                             String exhibitionCategoryId);

    void fetchAllServiceDataList(ParamInfo<NestedServiceInfo> paramInfo,
                                 ServiceDataListParam serviceDataListParam);

    void fetchExhibitionData(ParamInfo<ExhibitionInfo> paramInfo, String
            cityId, String token, String exhibitionCode);

    /**
     * Parallels BusinessService.fetchMessageByAppId, which sends the token as a query parameter
     * and the AppMessage as the request body.
     */
    void fetchAppMessage(ParamInfo<MessageInfo> paramInfo, String token, AppMessage appMessageInfo);

    void fetchServiceAppData(ParamInfo<ServiceAppInfo> paramInfo, String cityId);

    void searchCitizenTel(String cityCode, String searchContent,
                          IRequestCallback<SearchAddressBookInfo> callBack);

    void getCitizenTel(String cityCode, IRequestCallback<AddressBookInfo> callBack);

    void addFeedback(ParamInfo<CommonInfo> paramInfo, MultipartBody requestBody, String cityCode);

    void getSybmjfUrl(String token, String appId, IRequestCallback<CommonInfo> callBack);

    void getLocation(String code, ParamInfo<CityLocationInfo> paramInfo);

    void fetchAllMessage(ParamInfo<MessageInfo> paramInfo, String token, AllMessage allMessage);

    /**
     * Takes no callback, so a caller gets neither a result nor a failure signal from this call.
     */
    void readMessage(String token, ReadMessage readMessageInfo);

    void getUnreadMessageNum(String token, IRequestCallback<CommonInfo> callBack);

    void getAppInfoWithAppId(String city, String exhibitionId, String token,
                             IRequestCallback<AppInfo> callBack);

    void fetchHotServiceData(ParamInfo<ExhibitionInfo> paramInfo, String cityId, String token);

    /**
     * Takes only a callback, since the splash endpoint in BusinessService has no parameters.
     */
    void fetchSplashData(IRequestCallback<SplashPicInfo> callBack);

    /**
     * deviceId is an int here, while BusinessService.updateApp names its int query parameter
     * platform.
     */
    void updateApp(ParamInfo<VersionInfo> paramInfo, int deviceId, String version);

    void fetchWeatherData(IRequestCallback<WeatherInfo> callBack, String city);

    void sendMessage(SendMessage sendMessageInfo, IRequestCallback<CommonInfo> callBack);

    void fetchLifeData(ParamInfo<LifeInfo> paramInfo, String cityId);

    void fetchNewsBannerData(ParamInfo<NewsBannerInfo> paramInfo, String cityId);

    void getDepartmentDetails(String pid, String cityId, String mark, IRequestCallback<DepartmentDetails> callBack);

    void fetchBannerData(ParamInfo<BannerInfo> paramInfo, String token);

    /**
     * pageSize precedes pageNum, the same order as DepartmentService.getDepartmentInfo's pageSize
     * and pageNo.
     */
    void getDepartmentInfo(int pageSize, int pageNum, IRequestCallback<DepartmentInfo> callBack);

    void getEvaluateStatus(int appid, IRequestCallback<EvaluateInfo> callBack);

    /**
     * pageSize comes before currentPage here, while LocalData.getFeedback and
     * BusinessService.getFeedback take the page number first; all are ints, so arguments must be
     * matched by name, not by position.
     */
    void getFeedback(ParamInfo<FeedbackInfo> paramInfo, String postId, String userId, int pageSize,
                     int currentPage);

    /**
     * pid is a long, like the type value in DepartmentService's three selectDepartmentByType
     * calls, which add a token, a deviceId or nothing.
     */
    void getDepartment(long pid, String token, String groupName,
                       IRequestCallback<Department> callBack);
}
