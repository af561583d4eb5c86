/*
 * Loads the user's subscribed services and the catalogue of service apps, then pushes them into
 * whichever subscribe screen, activity or fragment, owns this controller. fetchSubscribeService
 * shows the cached list first, then replaces it with the server's list, which is also written back
 * to the cache. advanceSortSubscribeService sends a reordered list as comma-joined icon and id
 * strings. On success it refreshes the icons and overwrites the cache; on failure it restores the
 * cached list. The cache is one CacheData row keyed by SUBSCRIBE_SERVICE_DATA that holds the list
 * as Gson JSON.
 */
package com.midanor.dtsubscribe.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.ServiceAppInfo;
import com.midanor.dtdataengine.bean.SubscribeExhibitionInfo;
import com.midanor.dtdataengine.body.AdvanceSortSubscribe;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.local.entity.CacheData;
import com.midanor.dtdataengine.local.greendao.CacheDataDao;
import com.midanor.dtsubscribe.activity.SubscribeServiceActivity;
import com.midanor.dtsubscribe.fragment.SubscribeServiceFragment;
import com.midanor.dtview.bean.SubscribeInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;

/**
 * 用于数据服务以及数据管理的请求
 *
 * <ul>
 *     <li>
 *         从数据库当中获取订阅数据
 *     </li>
 *     <li>
 *         从服务器获取数据
 *     </li>
 * </ul>
 */
public class SubscribeController extends BaseController {
    /**
     * Key of the single cache row, shared by saveData2Database and getDataFromDatabase, so
     * changing it leaves earlier cached data unreachable.
     */
    public static final String SUBSCRIBE_SERVICE_DATA = "subscribe_service_data";

    /**
     * Reused across fetches and cleared at the start of every setServiceData call, even when the
     * response carries no data.
     */
    private Items mItems = new Items();

    public SubscribeController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public SubscribeController(BaseFragment baseFragment) {
        super(baseFragment);
    }


    public void fetchSubscribeService() {

        // The cached list is shown before the network request so the screen has content while
        // waiting; a successful response then replaces it.
        setSubscribeData(getDataFromDatabase());

        String token = SharedPreferencesUtil.getString("access_token", "");
        // Fallback used when no city code has been stored.
        String cityCode = SharedPreferencesUtil.getString("cityCode", "210199");

        DataRepository.sRemoteSubscribeDataRepository.getSubscribeService(token, cityCode, new IRequestCallback<SubscribeExhibitionInfo>() {
            @Override
            public void onFetchSuccess(SubscribeExhibitionInfo subscribeExhibitionInfo) {

                // If the response data is null, setSubscribeData returns early and the cached list
                // stays on screen.
                setSubscribeData(subscribeExhibitionInfo);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                // Failure only shows a toast; the cached list pushed earlier remains displayed.
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });

    }

    public void fetchServiceData() {
        String cityCode = SharedPreferencesUtil.getString("cityCode", "210199");
        ParamInfo<ServiceAppInfo> paramInfo = new ParamInfo<>(true, new IRequestCallback<ServiceAppInfo>() {
            @Override
            public void onFetchSuccess(ServiceAppInfo serviceApplicationInfo) {

                setServiceData(serviceApplicationInfo);

            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Tools.showToast(errorMessage.getErrorDetail());
            }
        }, "");
        // The result reaches the screen through setServiceData in the callback above.
        DataRepository.sRemoteBusinessDataRepository.fetchServiceAppData(paramInfo, cityCode);
    }

    /**
     * The parameter is final because the success callback reuses the same list for the icons and
     * the cache.
     */
    public void advanceSortSubscribeService(final List<SubscribeInfo> subscribeInfo) {
        String token = SharedPreferencesUtil.getString("access_token", "");

        DataRepository.sRemoteSubscribeDataRepository.advanceSortSubscribeService(token, getSortSubscribeInfo(subscribeInfo), new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                Tools.showToast("保存成功");
                setImageViewData(subscribeInfo);
                // Saving the new order means the next fetchSubscribeService shows it from cache
                // before the server answers.
                saveData2Database(subscribeInfo);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                // On failure the last cached order is pushed back to the screen, replacing the
                // unsaved reorder.
                setSubscribeData(getDataFromDatabase());
            }
        });
    }

    private AdvanceSortSubscribe getSortSubscribeInfo(List<SubscribeInfo> list) {
        // An empty list sends an AdvanceSortSubscribe built with no arguments instead of empty
        // strings.
        if (list.size() == 0) {
            return new AdvanceSortSubscribe();
        }

        StringBuilder sbIcon = new StringBuilder();
        StringBuilder sbId = new StringBuilder();
        // For two items with image urls a and b and ids 1 and 2, this builds "a,b" and "1,2"; the
        // comma is skipped after the last index, and both strings keep the same item order.
        for (int i = 0; i < list.size(); i++) {
            sbIcon.append(list.get(i).getImgUrl());
            if (i != list.size() - 1) {
                sbIcon.append(",");
            }
            sbId.append(list.get(i).getServiceId());
            if (i != list.size() - 1) {
                sbId.append(",");
            }
        }
        return new AdvanceSortSubscribe(sbIcon.toString(), sbId.toString());
    }


    /**
     * 预存头布局的数据
     */
    private void setSubscribeData(SubscribeExhibitionInfo subscribeExhibitionInfo) {
        // With no data, nothing is pushed to the screen and the cache is left untouched.
        if (subscribeExhibitionInfo.getData() == null) {
            return;
        }

        // data2SubscribeInfo also writes the converted list to the cache, so each server response
        // replaces the cached copy.
        List<SubscribeInfo> subscribeInfoList = data2SubscribeInfo(subscribeExhibitionInfo.getData());
        setImageViewData(subscribeInfoList);
        setSubscribeData(subscribeInfoList);
    }

    private void setSubscribeData(List<SubscribeInfo> subscribeInfoList) {
        // Delivery happens only if the owner is a SubscribeServiceActivity or
        // SubscribeServiceFragment; for any other owner the list is dropped.
        if (mBaseActivity instanceof SubscribeServiceActivity) {
            ((SubscribeServiceActivity) mBaseActivity).setSubscribeData(subscribeInfoList);
        }

        if (mBaseFragment instanceof SubscribeServiceFragment) {
            ((SubscribeServiceFragment) mBaseFragment).setSubscribeData(subscribeInfoList);
        }
    }

    /**
     * 添加订阅服务之后设置图标的数据
     */
    private void setImageViewData(List<SubscribeInfo> subscribeInfoList) {
        if (mBaseActivity instanceof SubscribeServiceActivity) {
            ((SubscribeServiceActivity) mBaseActivity).initImageView(subscribeInfoList);
        }

        if (mBaseFragment instanceof SubscribeServiceFragment) {
            ((SubscribeServiceFragment) mBaseFragment).initImageView(subscribeInfoList);
        }
    }

    /**
     * 转型
     */
    private List<SubscribeInfo> data2SubscribeInfo(List<SubscribeExhibitionInfo.DataBean> subscribeInfo) {
        List<SubscribeInfo> subscribeInfoList = new ArrayList<>();
        for (int i = 0; i < subscribeInfo.size(); i++) {
            SubscribeInfo info = new SubscribeInfo();
            info.setName(subscribeInfo.get(i).getServiceName());
            info.setImgUrl(subscribeInfo.get(i).getServiceImg());
            info.setServiceId(subscribeInfo.get(i).getServiceId());
            // The socked value decides in SubscribeAdapter whether the delete icon shows: it is
            // hidden when socked is 1.
            info.setSocked(subscribeInfo.get(i).getSocked());
            subscribeInfoList.add(info);
        }
        saveData2Database(subscribeInfoList);
        return subscribeInfoList;
    }

    /**
     * 保存进数据库
     */

    private void saveData2Database(List<SubscribeInfo> subscribeInfo) {
        // insertOrReplace with the fixed key keeps a single row, overwriting the previously stored
        // list.
        CacheData cacheData = new CacheData(SUBSCRIBE_SERVICE_DATA, new Gson().toJson(subscribeInfo));
        DataRepository.sDaoSession.getCacheDataDao().insertOrReplace(cacheData);
    }

    /**
     * 从数据库当中获取数据
     */
    public List<SubscribeInfo> getDataFromDatabase() {
        List<SubscribeInfo> subscribeInfoList;
        CacheData cacheData = DataRepository.sDaoSession.getCacheDataDao().queryBuilder().
                where(CacheDataDao.Properties.Id.eq(SUBSCRIBE_SERVICE_DATA)).build().unique();
        // The TypeToken gives Gson the generic List<SubscribeInfo> type so the JSON is rebuilt as
        // SubscribeInfo objects.
        Type collectionType = new TypeToken<List<SubscribeInfo>>() {
        }.getType();

        // A missing row or null JSON yields an empty list, never null, so callers can use the
        // result directly.
        if (cacheData == null || cacheData.getData() == null) {
            subscribeInfoList = new ArrayList<>();

        } else {
            subscribeInfoList = new Gson().fromJson(cacheData.getData(), collectionType);
        }

        return subscribeInfoList;
    }

    private void setServiceData(ServiceAppInfo serviceApplicationInfo) {
        mItems.clear();
        // Clearing before this check means an empty response also leaves no stale items in mItems.
        if (serviceApplicationInfo == null || serviceApplicationInfo.getData() == null) {
            return;
        }
        mItems.addAll(serviceApplicationInfo.getData());
        if (mBaseActivity instanceof SubscribeServiceActivity) {
            ((SubscribeServiceActivity) mBaseActivity).setServiceData(mItems);
        }

        if (mBaseFragment instanceof SubscribeServiceFragment) {

            ((SubscribeServiceFragment) mBaseFragment).setServiceData(mItems);
        }

    }
}
