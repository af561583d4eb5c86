/*
 * Drives the page's bottom feature bar by calling remote collection, news, subject, evaluation and
 * subscription endpoints through the shared OkHttpManager, and turns each reply into a call on the
 * BottomFeaturesCallback given at construction. Calls that need a user read the access token from
 * shared preferences and append it to the query string. The collect, evaluate and subscribe status
 * checks return early when the user is not logged in. Results arrive only through asynchronous
 * callbacks: status checks change the passed FeatureInfo and hand it to featureOperateStatus,
 * share lookups fall back to getCommonShareDetail on any failure, and subscribing first counts the
 * user's existing subscriptions before sending the add request.
 */
package com.midanor.dthybridlib.bottom;

import com.midanor.dtbase.utils.HybridInfo;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dthybridlib.R;
import com.midanor.dthybridlib.bottom.bean.Collection;
import com.midanor.dthybridlib.bottom.bean.CollectionDelete;
import com.midanor.dthybridlib.bottom.bean.CollectionListInfo;
import com.midanor.dthybridlib.bottom.bean.EvaluateStatusInfo;
import com.midanor.dthybridlib.bottom.bean.ShareDetailInfo;
import com.midanor.dthybridlib.bottom.bean.Subscribe;
import com.midanor.dthybridlib.bottom.bean.SubscribeStatusInfo;
import com.midanor.dthybridlib.bottom.bean.Unsubscribe;
import com.midanor.dthybridlib.bottom.net.Callback;
import com.midanor.dthybridlib.bottom.net.OkHttpManager;
import com.midanor.dthybridlib.bottom.net.Response;
import com.midanor.dthybridlib.internal.bean.HybridConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class BottomController {

    /**
     * Process-wide HTTP helper from OkHttpManager.getSingleton(); every request made by this class
     * goes through it.
     */
    private OkHttpManager mOkHttpManager;
    /**
     * Receiver of all results. Only the share-detail paths check it for null, so the other methods
     * expect a non-null callback.
     */
    private BottomFeaturesCallback mBottomFeaturesCallback;

    public BottomController(BottomFeaturesCallback bottomFeaturesCallback) {
        mBottomFeaturesCallback = bottomFeaturesCallback;
        mOkHttpManager = OkHttpManager.getSingleton();
    }

    /**
     * Asks the collection service whether the current page is already collected, then writes the
     * name, icon, operate status and collection id onto featureInfo and reports it. No request is
     * made when there is no page info, no login, or collection is disabled for the page.
     */
    public void checkCollectStatus(final FeatureInfo featureInfo, HybridInfo hybridInfo) {
        if (hybridInfo == null || !Tools.isLogin() || !hybridInfo.isCanCollection()) {
            return;
        }
        String token = SharedPreferencesUtil.getString("access_token", "");
        // The token travels in the query string, while the POST body is built from hybridInfo by
        // RequestParamUtil.
        mOkHttpManager.doPost(HybridConfig.getInstance().collectSite + "/app_api/collection/select?token=" + token,
                RequestParamUtil.getCollectionStatusParam(hybridInfo), new Callback<CollectionListInfo>() {
                    @Override
                    public void onResponse(Response<CollectionListInfo> response) {
                        boolean isFeatureOperated = false;
                        String collectionId = "";
                        if (response.isSuccess() && response.getData() != null) {
                            // Collected means the server reports a non-zero total: a total of 3
                            // gives true, a total of 0 gives false. The id of the first returned
                            // entry is stored on featureInfo.
                            isFeatureOperated = response.getData().getTotal() == 0 ? false : true;
                            if (response.getData().getData() != null && response.getData().getData().size() > 0) {
                                collectionId = response.getData().getData().get(0).getId();
                            }
                        }
                        // When the response is unsuccessful or has no data, this resets the
                        // collection id to empty and the status to not collected.
                        featureInfo.setCollectionId(collectionId);
                        featureInfo.setOperateStatus(isFeatureOperated);
                        featureInfo.setName(isFeatureOperated ? "已收藏" : "收藏");
                        featureInfo.setImgResId(isFeatureOperated ? R.drawable.dthybrid_ic_feature_collected : R.drawable.dthybrid_ic_feature_collect);
                        mBottomFeaturesCallback.featureOperateStatus(featureInfo);
                    }

                    @Override
                    public void onFailure(Response<CollectionListInfo> response) {
                        // On failure the label and icon return to the uncollected state, but the
                        // collection id already on featureInfo is left as it was.
                        featureInfo.setName("收藏");
                        featureInfo.setOperateStatus(false);
                        featureInfo.setImgResId(R.drawable.dthybrid_ic_feature_collect);
                        mBottomFeaturesCallback.featureOperateStatus(featureInfo);
                    }
                });
    }

    /**
     * Posts the given Collection as the request body to the insert endpoint. A success toast
     * appears only when the response reports success; a response that arrives unsuccessful shows
     * no toast.
     */
    public void collectNewsOrSubject(Collection collection) {
        String token = SharedPreferencesUtil.getString("access_token", "");
        mOkHttpManager.doPost(HybridConfig.getInstance().collectSite + "/app_api/collection/insert?token=" + token, collection,
                new Callback<Object>() {
                    @Override
                    public void onResponse(Response<Object> response) {
                        if (response.isSuccess()) {
                            Tools.showToast("收藏成功");
                        }
                    }

                    @Override
                    public void onFailure(Response<Object> response) {
                        Tools.showToast("收藏失败");
                    }
                });
    }

    /**
     * Mirrors collectNewsOrSubject against the delete endpoint, sending the CollectionDelete
     * object as the body.
     */
    public void deleteCollectionNewsOrSubject(CollectionDelete collectionDelete) {
        String token = SharedPreferencesUtil.getString("access_token", "");
        mOkHttpManager.doPost(HybridConfig.getInstance().collectSite + "/app_api/collection/delete?token=" + token, collectionDelete,
                new Callback<Object>() {
                    @Override
                    public void onResponse(Response<Object> response) {
                        if (response.isSuccess()) {
                            Tools.showToast("取消收藏成功");
                        }
                    }

                    @Override
                    public void onFailure(Response<Object> response) {
                        Tools.showToast("取消收藏失败");
                    }
                });
    }

    /**
     * Fetches share data for a news page by its id. An unsuccessful reply, empty data or a
     * transport failure all fall back to sharing the page's own URL and title.
     */
    public void getNewsDetail(final HybridInfo hybridInfo) {
        mOkHttpManager.doGet(HybridConfig.getInstance().newsSite + "/app_api/home/getNewsInfoById?news_id=" + hybridInfo.getNewsOrSubjectId(),
                new Callback<ShareDetailInfo>() {
                    @Override
                    public void onResponse(Response<ShareDetailInfo> response) {
                        if (!response.isSuccess() || response.getData() == null) {
                            getCommonShareDetail(hybridInfo);
                        } else {
                            if (null != mBottomFeaturesCallback) {
                                // The type is forced to NEWS so that BottomDataUtil.initShareData
                                // takes the title and url fields from this object.
                                response.getData().setType(HybridInfo.Type.NEWS);
                                mBottomFeaturesCallback.shareDetail(response.getData());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Response<ShareDetailInfo> response) {
                        getCommonShareDetail(hybridInfo);
                    }
                });
    }

    /**
     * Builds share data from the page itself, with no network call, and is the fallback for both
     * detail lookups. Type, share URL and title are copied from hybridInfo.
     */
    public void getCommonShareDetail(HybridInfo hybridInfo) {
        ShareDetailInfo shareDetailInfo = new ShareDetailInfo();
        shareDetailInfo.setType(hybridInfo.getType());
        shareDetailInfo.setShareUrl(hybridInfo.getUrl());
        shareDetailInfo.setTitle(hybridInfo.getTitle());
        if (null != mBottomFeaturesCallback) {
            mBottomFeaturesCallback.shareDetail(shareDetailInfo);
        }
    }

    /**
     * Fetches share data for a subject page by its id from subscribeSite, falling back to
     * getCommonShareDetail on any failure or empty reply.
     */
    public void getSubjectDetail(final HybridInfo hybridInfo) {
        String token = SharedPreferencesUtil.getString("access_token", "");
        mOkHttpManager.doGet(HybridConfig.getInstance().subscribeSite + "/app_api/selectSpecialById?specialId=" + hybridInfo.getNewsOrSubjectId(),
                new Callback<ShareDetailInfo>() {
                    @Override
                    public void onResponse(Response<ShareDetailInfo> response) {
                        if (!response.isSuccess() || response.getData() == null) {
                            getCommonShareDetail(hybridInfo);
                        } else {
                            if (null != mBottomFeaturesCallback) {
                                // The share URL and type come from the page, not from the server
                                // reply, so the SUBJECT or INTEGRATE branch of initShareData
                                // shares the page's own URL.
                                response.getData().setShareUrl(hybridInfo.getUrl());
                                response.getData().setType(hybridInfo.getType());
                                mBottomFeaturesCallback.shareDetail(response.getData());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Response<ShareDetailInfo> response) {
                        getCommonShareDetail(hybridInfo);
                    }
                });
    }

    /**
     * Reports through shouldEvaluate whether the user may rate the service. The check runs only
     * for logged-in users on SERVICE pages; any failure reports false.
     */
    public void checkEvaluateStatus(HybridInfo hybridInfo) {
        if (hybridInfo == null || !Tools.isLogin() || (hybridInfo.getType() != HybridInfo.Type.SERVICE)) {
            return;
        }
        String token = SharedPreferencesUtil.getString("access_token", "");
        mOkHttpManager.doGet(HybridConfig.getInstance().evaluateSite + "/app_api/evaluate/canEvaluateService?token=" + token + "&appId=" + hybridInfo.getServiceId(),
                new Callback<EvaluateStatusInfo>() {
                    @Override
                    public void onResponse(Response<EvaluateStatusInfo> response) {
                        if (!response.isSuccess() || response.getData() == null) {
                            mBottomFeaturesCallback.shouldEvaluate(false);
                        } else {
                            // Only a value of exactly 1 enables rating; 0, 2 or any other value
                            // reports false.
                            boolean shouldEvaluate = response.getData().getCanEvaluateService() == 1 ? true : false;
                            mBottomFeaturesCallback.shouldEvaluate(shouldEvaluate);
                        }
                    }

                    @Override
                    public void onFailure(Response<EvaluateStatusInfo> response) {
                        mBottomFeaturesCallback.shouldEvaluate(false);
                    }
                });
    }

    /**
     * Checks whether the logged-in user has subscribed to the page's service and updates
     * featureInfo's label, icon and status. Pages that are not SERVICE pages are skipped.
     */
    public void checkSubscribeStatusWithServiceId(final FeatureInfo featureInfo, HybridInfo hybridInfo) {
        if (hybridInfo == null || !Tools.isLogin() || (hybridInfo.getType() != HybridInfo.Type.SERVICE)) {
            return;
        }
        String token = SharedPreferencesUtil.getString("access_token", "");
        mOkHttpManager.doGet(HybridConfig.getInstance().subscribeSite + "/app_api/selectServiceOrderStatus?token=" + token + "&serviceId="
                        + hybridInfo.getServiceId(),
                new Callback<SubscribeStatusInfo>() {
                    @Override
                    public void onResponse(Response<SubscribeStatusInfo> response) {
                        // Subscribed requires success, data and a count of exactly 1. A count of 0
                        // or of 2 both read as not subscribed.
                        boolean isFeatureOperated = (response.isSuccess() && response.getData() != null && response.getData().getCount() == 1) ? true : false;
                        featureInfo.setName(isFeatureOperated ? "已订阅" : "订阅");
                        featureInfo.setOperateStatus(isFeatureOperated);
                        featureInfo.setImgResId(isFeatureOperated ? R.drawable.dthybrid_ic_feature_subscribed : R.drawable.dthybrid_ic_feature_subscribe);
                        mBottomFeaturesCallback.featureOperateStatus(featureInfo);
                        // The raw status data is forwarded even when it is null or the response
                        // was unsuccessful.
                        mBottomFeaturesCallback.subscribeStatusInfo(response.getData());
                    }

                    // On transport failure only featureOperateStatus is called;
                    // subscribeStatusInfo is not.
                    @Override
                    public void onFailure(Response<SubscribeStatusInfo> response) {
                        featureInfo.setName("订阅");
                        featureInfo.setOperateStatus(false);
                        featureInfo.setImgResId(R.drawable.dthybrid_ic_feature_subscribe);
                        mBottomFeaturesCallback.featureOperateStatus(featureInfo);
                    }
                });
    }

    public void checkSubscribeStatusWithUrl(String serviceUrl) {
    }

    /**
     * Subscribing goes through getCollectionSize, which checks the subscription limit before the
     * add request is sent.
     */
    public void subscribeService(Subscribe subscribe) {
        getCollectionSize(subscribe);
    }

    /**
     * Removes the service from the user's subscriptions. On success it reports the service id
     * through unsubscribeSuccess; otherwise the server's error detail is shown as a toast.
     */
    public void unsubscribeService(final Unsubscribe unsubscribe) {
        String token = SharedPreferencesUtil.getString("access_token", "");
        mOkHttpManager.doGet(HybridConfig.getInstance().subscribeSite + "/app_api/deleteHotExhibitionService?token=" + token + "&serviceId=" + unsubscribe.getServiceId(), new Callback<Object>() {
            @Override
            public void onResponse(Response<Object> response) {
                if (response.isSuccess()) {
                    Tools.showToast("取消订阅成功");
                    mBottomFeaturesCallback.unsubscribeSuccess(unsubscribe.getServiceId());
                } else {
                    Tools.showToast(response.getErrorDetail());
                }
            }

            @Override
            public void onFailure(Response<Object> response) {
                Tools.showToast(response.getErrorDetail());
            }
        });
    }

    // Subscribes only while the user's subscribed services are below the configured limit
    private boolean getCollectionSize(final Subscribe subscribe) {
        // Declared final because the anonymous callback passes it on to subscribe.
        final String token = SharedPreferencesUtil.getString("access_token", "");
        // A fallback city code is used when none is stored.
        String cityCode = SharedPreferencesUtil.getString("cityCode", "500223");
        mOkHttpManager.doGet(HybridConfig.getInstance().subscribeSite + "/app_api/selectExhibitionServiceByUserId?token=" + token + "&cityCode=" + cityCode, new Callback<List>() {
            @Override
            public void onResponse(Response<List> response) {
                if (response.isSuccess()) {
                    // A null list counts as no subscriptions. With a limit of 8, a list of 7 goes
                    // on to subscribe, while a list of 8 shows the limit toast instead.
                    if (response.getData() == null || response.getData().size() < HybridConfig.getInstance().subscribeNum) {
                        subscribe(token, subscribe);
                    } else {
                        Tools.showToast("最多可订阅" + HybridConfig.getInstance().subscribeNum + "个应用");
                    }
                } else {
                    Tools.showToast("订阅失败");
                }
            }

            @Override
            public void onFailure(Response<List> response) {
                Tools.showToast("订阅失败");
            }
        });
        // Returns at once before the request completes; the outcome is delivered only through the
        // callbacks above, so the return value carries no result.
        return false;
    }

    /**
     * Sends the add-subscription request with the service id and image, then reports the service
     * id through subscribeSuccess when the server confirms.
     */
    private void subscribe(String token, final Subscribe subscribe) {
        String img = "";
        try {
            // The image URL is percent-encoded because it is passed as a query parameter. If the
            // UTF-8 charset is reported unsupported, the raw value is sent instead.
            img = URLEncoder.encode(subscribe.getImg(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            img = subscribe.getImg();
        }
        mOkHttpManager.doGet(HybridConfig.getInstance().subscribeSite + "/app_api/addHotExhibitionService?token=" + token + "&img=" + img
                        + "&serviceId=" + subscribe.getServiceId(),
                new Callback<Object>() {
                    @Override
                    public void onResponse(Response<Object> response) {
                        if (response.isSuccess()) {
                            Tools.showToast("订阅成功");
                            mBottomFeaturesCallback.subscribeSuccess(subscribe.getServiceId());
                        } else {
                            Tools.showToast("订阅失败");
                        }
                    }

                    @Override
                    public void onFailure(Response<Object> response) {
                        Tools.showToast("订阅失败");
                    }
                });
    }

    /**
     * Implemented by the bottom-bar UI. Every method is invoked from an asynchronous response
     * callback, not from the calling thread.
     */
    public interface BottomFeaturesCallback {

        void featureOperateStatus(FeatureInfo featureInfo);

        void subscribeSuccess(String subscribeServiceId);

        void unsubscribeSuccess(String subscribeServiceId);

        void shouldEvaluate(boolean shouldEvaluate);

        void subscribeStatusInfo(SubscribeStatusInfo subscribeStatusInfo);

        void shareDetail(ShareDetailInfo shareDetailInfo);
    }
}
