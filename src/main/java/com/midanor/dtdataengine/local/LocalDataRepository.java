/*
 * Serves previously cached responses: each fetch method looks up a CacheData row by the request's
 * id, parses its stored JSON into the bean class for that method with Gson, and passes the result
 * to the request's callback. Arguments other than the ParamInfo (type, baseId, token, page, size,
 * param) play no part in the lookup, so they do not affect the result. On a cache miss nothing is
 * called back, neither success nor failure. DataRepository.sDaoSession must be set up before any
 * fetch, because every lookup goes through it.
 */
package com.midanor.dtdataengine.local;

import com.midanor.dtdataengine.DataRepository;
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
import com.midanor.dtdataengine.inter.LocalData;
import com.midanor.dtdataengine.local.entity.CacheData;
import com.midanor.dtdataengine.local.greendao.CacheDataDao;
import com.google.gson.Gson;

public class LocalDataRepository implements LocalData {

    /**
     * Created on the first cache hit and reused for later hits, so a run with no hits never builds
     * a Gson.
     */
    private Gson mGson;


    @Override
    public void fetchBannerData(ParamInfo<BannerInfo> paramInfo, String type) {
        getDataObject(paramInfo, BannerInfo.class);
    }

    @Override
    public void fetchHotServiceData(ParamInfo<ExhibitionInfo> paramInfo, String baseId, String type) {
        getDataObject(paramInfo, ExhibitionInfo.class);
    }

    @Override
    public void fetchNewsBannerData(ParamInfo<NewsBannerInfo> paramInfo) {
        getDataObject(paramInfo, NewsBannerInfo.class);
    }

    @Override
    public void fetchAllServiceData(ParamInfo<ServiceInfo> paramInfo, String baseId, String type) {
        getDataObject(paramInfo, ServiceInfo.class);
    }

    @Override
    public void getFeedback(ParamInfo<FeedbackInfo> paramInfo, String baseId, String type, int page, int size) {
        getDataObject(paramInfo, FeedbackInfo.class);
    }

    @Override
    public void fetchLifeData(ParamInfo<LifeInfo> paramInfo, String token) {
        getDataObject(paramInfo, LifeInfo.class);
    }

    @Override
    public void fetchUserInfo(ParamInfo<UserInfo> paramInfo) {
        getDataObject(paramInfo, UserInfo.class);
    }


    @Override
    public void fetchAllServiceDataList(ParamInfo<NestedServiceInfo> paramInfo, ServiceDataListParam param) {
        getDataObject(paramInfo, NestedServiceInfo.class);
    }

    @Override
    public void getLegalUserInfo(ParamInfo<LegalPersonalInfo> paramInfo) {
        getDataObject(paramInfo, LegalPersonalInfo.class);

    }

    /**
     * Shared by every fetch method; w must match the type parameter of paramInfo, since the parsed
     * object goes straight to that callback without a check.
     */
    private void getDataObject(ParamInfo paramInfo, Class w) {
        CacheData cacheData = getCacheData(paramInfo.getId());

        // A row whose data column is null counts as a miss, so the callback stays silent, the same
        // as when there is no row.
        if (cacheData != null && cacheData.getData() != null) {
            if (mGson == null) {
                mGson = new Gson();
            }
            // Gson throws on stored text that is not valid JSON, and that exception reaches the
            // caller instead of a failure callback.
            paramInfo.getRequestCallback().onFetchSuccess(mGson.fromJson(cacheData.getData(), w));
        }
    }

    private CacheData getCacheData(String id) {
        CacheDataDao cacheDataDao = DataRepository.sDaoSession.getCacheDataDao();
        // unique() yields null when no row has this id, and that null is the miss case handled by
        // the caller.
        return cacheDataDao.queryBuilder().where(CacheDataDao.Properties.Id.eq(id)).build().unique();
    }

}
