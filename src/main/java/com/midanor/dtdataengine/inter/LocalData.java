/*
 * Declares callback-based fetches, each returning void, for services, feedback, legal and ordinary
 * user info, hot services, life data, news banners and banners, with every result delivered
 * through the ParamInfo's IRequestCallback. Several signatures match BusinessData's, while others
 * drop or reorder arguments.
 */
package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.bean.BannerInfo;
import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.dtdataengine.bean.FeedbackInfo;
import com.midanor.dtdataengine.bean.LegalPersonalInfo;
import com.midanor.dtdataengine.bean.LifeInfo;
import com.midanor.dtdataengine.bean.NestedServiceInfo;
import com.midanor.dtdataengine.bean.NewsBannerInfo;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtdataengine.body.ServiceDataListParam;
import com.midanor.dtdataengine.info.ParamInfo;

public interface LocalData {
    void fetchAllServiceData(ParamInfo<ServiceInfo> paramInfo, String cityId,
                             String exhibitionCategoryId);

    void fetchAllServiceDataList(ParamInfo<NestedServiceInfo> paramInfo,
                                 ServiceDataListParam serviceDataListParam);

    /**
     * pageNum comes before pageSize here, the reverse of BusinessData.getFeedback's order.
     */
    void getFeedback(ParamInfo<FeedbackInfo> paramInfo, String postId, String userId, int pageNum, int pageSize);

    void getLegalUserInfo(ParamInfo<LegalPersonalInfo> paramInfo);

    /**
     * The order is token then city, the reverse of BusinessData.fetchHotServiceData's cityId then
     * token; both are Strings, so a swap still compiles.
     */
    void fetchHotServiceData(ParamInfo<ExhibitionInfo> paramInfo, String token, String city);

    void fetchLifeData(ParamInfo<LifeInfo> paramInfo, String cityInfo);

    void fetchNewsBannerData(ParamInfo<NewsBannerInfo> paramInfo);

    void fetchUserInfo(ParamInfo<UserInfo> paramInfo);

    void fetchBannerData(ParamInfo<BannerInfo> paramInfo, String cityCode);
}
