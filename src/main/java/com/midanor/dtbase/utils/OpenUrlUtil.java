/*
 * Routes a URL from news lists, search hits, banners, departments, collections and service entries
 * to a target. The target is an external app via ACTION_VIEW, a share dialog, a server lookup that
 * yields the final URL, or the hybrid BridgeActivity. Each public entry runs a short-circuit chain
 * of dispatch checks, and the first one returning true ends the flow. Only when none claims the
 * URL does the entry record usage, build a HybridInfo through spliceUrl and transformType, and
 * start the bridge. The static mTitle and mName carry a caller's title and tracking name into that
 * flow. App lookups and payment URLs finish in async callbacks, and an app lookup may re-enter the
 * full openUrl.
 */
package com.midanor.dtbase.utils;

import android.app.Activity;
import android.app.Dialog;
import android.ccb.llbt.ccbgovpaylibrary.SDKWebViewActivity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.midanor.dtbase.app.App;
import com.midanor.dtbase.auth.ShenYangYiBaoBridgeFragment;
import com.midanor.dtbase.dialog.AppAuthorityAlterDialog;
import com.midanor.dtbase.dialog.AuthorityAlterDialog;
import com.midanor.dtbase.dialog.LoadingDialog;
import com.midanor.dtbase.dialog.ShareDialog;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.AppInfo;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.DepartmentDetails;
import com.midanor.dtdataengine.bean.NewsBannerInfo;
import com.midanor.dtdataengine.bean.NewsCollectionInfo;
import com.midanor.dtdataengine.bean.NewsListInfo;
import com.midanor.dtdataengine.bean.SearchInfo;
import com.midanor.dtdataengine.bean.YiBaoUrl;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtrouter.Routers;
import com.midanor.statistics.DtStatistic;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class OpenUrlUtil {
    private static final String ROUTER_URL = "router://BridgeActivity?url=";
    private static final String ZWFW_URL = "syzwfw://";
    private static final String ALI_URL = "alipays://";
    private static final String ALI_TIP = "无法跳转到支付宝，请检查您是否安装了支付宝！";
    private static final String WECHAT_TIP = "无法跳转到微信，请检查您是否安装了微信！";
    private static final String WECHAT_URL = "weixin://";
    /**
     * spliceUrl rewrites any URL containing this prefix: the text after the first "=" becomes the
     * integrated page id.
     */
    private static final String BANNER_PAGE = "syzwfw://pageexhibition?pageexhibitionid=";
    private static final String LOGIN_URL = "router://LoginActivity";
    private static final String DEV_TIP = "开发中";
    private static final String TIMES = "apply_use_times";
    private static final String NAME = "name";
    private static final String SYBMJF = "SYBMJF://";
    private static final String PAY_RECORD = "/app_api/user/shenYangYiBao";
    /**
     * Holds at most one loading dialog, shared by showDialog and dismissDialog.
     */
    private static Dialog mLoadingDialog;
    /**
     * Set by callers before opening and passed as the hybrid title only by the service openUrl.
     * Each dispatch branch that stops the flow resets it to null.
     */
    public static String mTitle;
    /**
     * Read and then cleared by umengTrack, so a name is reported once per successful open.
     */
    public static String mName;
    private static final String INTEGRATED_URL = App.INTEGRATED_URL;
    /**
     * Maps an auth code from a service's comma-separated auth string to the label shown in the
     * upgrade dialog. A code not listed here gives a null label.
     */
    private static final Map<String, String> AUTH_TYPE = new HashMap<>();
    static {
        AUTH_TYPE.put("0", "支付宝实人认证");
        AUTH_TYPE.put("7", "公积金认证");
        AUTH_TYPE.put("8", "支付宝实名认证");
        AUTH_TYPE.put("11", "医保认证");
        AUTH_TYPE.put("12", "养老认证");
        AUTH_TYPE.put("9", "可信身份平台认证");
    }


    /**
     * 打开新闻
     *
     * @param context
     * @param newsListInfo
     */
    public static void openNewsInNewsList(Context context, NewsListInfo.DataBean newsListInfo) {
        String url = newsListInfo.getUrl();
        // The token is appended with "&", so the news URL is expected to carry a query already.
        // Here it is added only when Tools.isLogin() holds, while the other news entries add it
        // whenever a stored token is non-empty.
        if (Tools.isLogin()) {
            url += "&token=" + SharedPreferencesUtil.getString("access_token", "");
        }
        mName = newsListInfo.getTitle();
        mTitle = newsListInfo.getTitle();
        openNewsUrl(context, url, newsListInfo.getId() + "");
    }

    /**
     * 搜索下打开专题或指南
     *
     * @param context
     * @param hitsBean
     */
    public static void openSubjectOrGuideInSearch(Context context, SearchInfo.DataBean.ResultsBean.HitsBean hitsBean) {
        int type = hitsBean.getType();
        // type drives both the URL rewrite in spliceUrl and the hybrid page type. status can stop
        // the open when the entry is delisted or under maintenance.
        openSubjectOrGuideUrl(context, hitsBean.getUrl(), hitsBean.getStatus(), type);
    }

    /**
     * 搜索筛选下打开新闻
     *
     * @param context
     * @param hitsBean
     */
    public static void openNewsInSearch(Context context, SearchInfo.DataBean.ResultsBean.HitsBean hitsBean) {
        String token = SharedPreferencesUtil.getString("access_token", "");
        String tokenPath = token.isEmpty() ? "" : "&token=" + token;
        mName = "新闻详情";
        mTitle = "新闻详情";
        openNewsUrl(context, hitsBean.getUrl() + tokenPath, hitsBean.getId());
    }

    /**
     * 广告banner，打开新闻详情页
     *
     * @param context
     * @param dataBean
     */
    public static void openNewsInBanner(Context context, NewsBannerInfo.DataBean dataBean) {
        mName = dataBean.getTitle();
        mTitle = dataBean.getTitle();
        String token = SharedPreferencesUtil.getString("access_token", "");
        String tokenPath = token.isEmpty() ? "" : "&token=" + token;
        openNewsUrl(context, dataBean.getUrl() + tokenPath, dataBean.getId() + "");
    }

    /**
     * 部门下打开新闻详情
     *
     * @param context
     * @param dataBean
     */
    public static void openNewsInDepartment(Context context, DepartmentDetails.DataBeanX.DataBean dataBean) {
        String token = SharedPreferencesUtil.getString("access_token", "");
        String tokenPath = token.isEmpty() ? "" : "&token=" + token;
        mName = dataBean.getTitle();
        mTitle = dataBean.getTitle();
        openNewsUrl(context, dataBean.getUrl() + tokenPath, dataBean.getId() + "");
    }

    /**
     * 在 我的收藏里 打开新闻详情
     */
    public static void openNewsInCollection(Context context, NewsCollectionInfo.DataBeanXX.DataBeanX dataBeanX) {
        String token = SharedPreferencesUtil.getString("access_token", "");
        String tokenPath = token.isEmpty() ? "" : "&token=" + token;
        // Collection entries leave mName and mTitle untouched, unlike the other news entries.
        openNewsUrl(context, dataBeanX.getData().getUrl() + tokenPath, dataBeanX.getData().getId() + "");
    }

    /**
     * 类型转换
     *
     * @param type
     * @return
     */
    private static HybridInfo.Type transformType(int type) {
        // Only 1 and 3 have their own page types. Every other value, including the -1 passed by
        // the plain entries, becomes URL.
        switch (type) {
            case 1:
                return HybridInfo.Type.SERVICE;
            case 3:
                return HybridInfo.Type.INTEGRATE;
            default:
                return HybridInfo.Type.URL;
        }
    }

    /**
     * 拼接url
     *
     * @param url
     * @return
     */
    private static String spliceUrl(String url, int type) {
        if (url.contains(BANNER_PAGE)) {
            String[] strings = url.split("=");
            String cityCode = SharedPreferencesUtil.getString("cityCode", "210199");
            if (strings.length > 1) {
                url = INTEGRATED_URL + "pageId=" + strings[1] + "&cityCode=" + cityCode;
            }
        }
        // For type 3 the whole incoming string is taken as the page id. This runs after the banner
        // rewrite, on whatever url holds by then.
        if (type == 3) {
            url = INTEGRATED_URL + "pageId=" + url + "&cityCode=" + SharedPreferencesUtil.getString("cityCode", "210199");
        }

        return url;
    }

    /**
     * url为空，直接返回
     */
    private static boolean dispatchException(String url) {
        // First link of every dispatch chain. An empty URL ends the open silently and drops the
        // pending title.
        if (Tools.isEmpty(url)) {
            mTitle = null;
            return true;
        }
        return false;
    }

    /**
     * 应用维护中，应用已下架
     *
     * @param status
     * @return
     */
    private static boolean dispatchMaintainUrl(int status) {
        // Status 3 and 4 block the open with a toast. Any other status lets the chain continue.
        if (status == 3) {
            Tools.showToast("应用已下架");
            mTitle = null;
            return true;
        } else if (status == 4) {
            Tools.showToast("应用维护中");
            mTitle = null;
            return true;
        }
        return false;
    }

    /**
     * 服务认证处理
     *
     * @param context
     * @param url
     * @param type
     * @return
     */
    private static boolean dispatchServiceAuth(Context context, String url, int type) {
        // The service openUrl passes its auth-code string here as url and the service level as
        // type. Checks run in order: login (level 1 needs none), user type, account auth level,
        // then per-code flags. Level 5 is for user type 2 only, and user type 2 may open only
        // levels 1 and 5. Level 3 is refused at auth level "1", and level 4 at "1" or "2".
        int userType = SharedPreferencesUtil.getInt("user_type", 1);//获取用户类型
        String authLevel = SharedPreferencesUtil.getString("auth_level", "");//获取认证信息
        if (type != 1 && !Tools.isLogin()) {
            Routers.open(context, LOGIN_URL);
            mTitle = null;
            return true;
        }

        if (userType == 2 && type != 5 && type != 1) {
            Tools.showToast("此应用不支持法人用户");
            mTitle = null;
            return true;
        }
        if (type == 5 && userType != 2) {
            Tools.showToast("此应用不支持个人用户");
            mTitle = null;
            return true;
        }

        if (type == 3 && authLevel.equals("1")) {
            // The dialog needs an Activity context. Without one the open is still stopped, just
            // without a prompt.
            if (context instanceof Activity) {
                AuthorityAlterDialog dialog = new AuthorityAlterDialog(context);
                dialog.setUserType(userType);
                dialog.show();
            }
            mTitle = null;
            return true;
        }
        if (type == 4 && (authLevel.equals("1") || authLevel.equals("2"))) {
            if (context instanceof Activity) {
                AuthorityAlterDialog dialog = new AuthorityAlterDialog(context);
                dialog.setUserType(userType);
                dialog.show();
            }
            mTitle = null;
            return true;
        }

        // For a personal user on a level-4 service, each code must have a true boolean stored
        // under its own key. Example: auth "8,11" with "8" true and "11" unset stops at "11" and
        // asks for the 医保认证 step.
        if (userType == 1 && type == 4 && !TextUtils.isEmpty(url)) {
            String[] split = TextUtils.split(url, ",");
            for (String s : split) {
                Boolean isAuthorized = SharedPreferencesUtil.getBoolean(s, false);
                if (!isAuthorized) {
                    showAlterDialog(context, AUTH_TYPE.get(s));
                    mTitle = null;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 特殊url处理
     */
    private static boolean dispatchSpecialUrl(Context context, String url) {
        // Both branches hand off to an async request whose callback opens the result, so the
        // caller's flow ends here.
        if (url.contains(PAY_RECORD)) {
            mTitle = null;
            getShenYangYiBaoUrl(context);
            return true;
        }
        if (url.contains(SYBMJF)) {
            mTitle = null;
            Uri uri = Uri.parse(url);
            String hostPath = uri.getHost();
            String accessToken = SharedPreferencesUtil.getString("access_token", "");
            getSybmUrl(context, hostPath, accessToken);
            return true;
        }
        return false;
    }

    /**
     * 特殊scheme处理
     */
    private static boolean dispatchScheme(Context context, String url) {
        // Prefixes are tried in order: Alipay or WeChat, then syzwfw, then anything starting with
        // "tel".
        if (url.startsWith(ALI_URL) || url.startsWith(WECHAT_URL)) {
            startWechatOrAlipayScheme(context, url);
            return true;
        }
        if (url.startsWith(ZWFW_URL)) {
            mTitle = null;
            // Returns the launcher's result, so a syzwfw URL that throws on launch is not claimed
            // and falls through to the bridge.
            return startZwfwScheme(context, url);
        }

        if (url.startsWith("tel")) {
            startTelScheme(context, url);
            return true;
        }
        return false;
    }

    /**
     * 尝试是否是安装
     * alipays://  支付宝
     * weixin://   微信
     *
     * @param context
     * @param url
     */
    private static void startWechatOrAlipayScheme(Context context, String url) {
        // If no app handles the scheme, startActivity throws, and the toast names the app by URL
        // prefix.
        try {
            Uri uri = Uri.parse(url);
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            Tools.showToast(url.startsWith(ALI_URL) ? ALI_TIP : WECHAT_TIP);
        }
    }

    /**
     * 处理syzwfw scheme
     *
     * @param context
     * @param url
     * @return
     */
    private static boolean startZwfwScheme(final Context context, String url) {
        try {
            if (url.contains("zwfw://share") && context instanceof Activity) {
                ShareDialog shareDialog = new ShareDialog(context);
                shareDialog.show();
                mTitle = null;
                return true;
            }
            // Returns true even when there is no appid, since the lookup result alone decides what
            // opens.
            if (url.contains("syzwfw://app")) {
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    openAppWithId(uri.getQueryParameter("appid"), context);
                }
                return true;
            }
            // Any other syzwfw URL goes to the system as a view intent, and a failure here reports
            // it unclaimed.
            Uri uri = Uri.parse(url);
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 处理tel scheme
     *
     * @param context
     * @param url
     */
    private static void startTelScheme(Context context, String url) {
        try {
            Uri uri = Uri.parse(url);
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            // A failed dial launch shows only DEV_TIP.
            Tools.showToast(DEV_TIP);
        }
    }


    /**
     * 打开BridgeActivity
     *
     * @param context
     * @param hybridInfo
     */
    private static void startBridgeActivity(Context context, HybridInfo hybridInfo) {
        // The bridge class is looked up by name. If it is absent the stack trace is printed and
        // nothing opens.
        try {
            Class clazz = Class.forName("com.midanor.dthybrid.BridgeActivity");
            Intent intent = new Intent(context, clazz);
            // The whole HybridInfo travels as Gson JSON under "hybrid_info", and its URL is also
            // put separately under "url".
            intent.putExtra("hybrid_info", new Gson().toJson(hybridInfo));
            intent.putExtra("url", hybridInfo.getUrl());
            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the TIMES event with mName when one is set, then clears mName either way.
     */
    private static void umengTrack(Context context) {
        if (mName != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put(NAME, mName);
            MobclickAgent.onEvent(context, TIMES, map);
        }
        mName = null;
    }

    private static void midaNorTrack(String serviceId) {
        // Reports the service id under "app_use_times"; only the service openUrl calls this.
        HashMap<String, String> properties = new HashMap<>(1);
        properties.put("serviceId", serviceId);
        DtStatistic.Companion.customEvent("app_use_times", properties);
    }

    /**
     * News chain: no status or auth checks. The -1 type means only the banner-prefix rewrite
     * applies, and the page is marked collectable under the news id.
     */
    private static void openNewsUrl(Context context, String url, String newsOrSubjectId) {
        boolean complete = false;
        if (dispatchException(url) || dispatchSpecialUrl(context, url) || dispatchScheme(context, url)) {
            complete = true;
        }
        if (!complete) {
            umengTrack(context);
            HybridInfo hybridInfo = new HybridInfo();
            hybridInfo.setUrl(spliceUrl(url, -1));
            hybridInfo.setType(HybridInfo.Type.NEWS);
            hybridInfo.setNewsOrSubjectId(newsOrSubjectId);
            hybridInfo.setCanCollection(true);
            startBridgeActivity(context, hybridInfo);
        }
    }

    /**
     * Like the news chain but with the status check. type selects both the URL rewrite and the
     * hybrid page type, and collection is turned off.
     */
    private static void openSubjectOrGuideUrl(Context context, String url, int status, int type) {
        boolean complete = false;
        if (dispatchException(url) || dispatchMaintainUrl(status) || dispatchSpecialUrl(context, url) || dispatchScheme(context, url)) {
            complete = true;
        }
        if (!complete) {
            umengTrack(context);
            HybridInfo hybridInfo = new HybridInfo();
            hybridInfo.setUrl(spliceUrl(url, type));
            hybridInfo.setType(transformType(type));
            hybridInfo.setCanCollection(false);
            startBridgeActivity(context, hybridInfo);
        }
    }

    /**
     * 统一H5,原生页面入口
     *
     * @param context
     * @param url
     */
    public static void openUrl(Context context, String url) {
        // Plain chain with neither status nor auth checks. The page opens as type URL with no id
        // or title.
        boolean complete = false;
        if (dispatchException(url) || dispatchSpecialUrl(context, url) || dispatchScheme(context, url)) {
            complete = true;
        }
        if (!complete) {
            umengTrack(context);
            HybridInfo hybridInfo = new HybridInfo();
            hybridInfo.setUrl(spliceUrl(url, -1));
            hybridInfo.setType(transformType(-1));
            startBridgeActivity(context, hybridInfo);
        }
    }

    /**
     * 服务中心，我的服务相关页面入口
     *
     * @param context
     * @param url
     * @param auth
     * @param type
     * @param status
     */
    public static void openUrl(Context context, String url, String auth, int level, int type, int status, int serviceId) {
        // Full chain: empty, status, auth, special URL, scheme. Because auth runs before the
        // special-URL and scheme checks, those targets also need the required login and auth level
        // here.
        boolean complete = false;
        if (dispatchException(url) || dispatchMaintainUrl(status) ||
                dispatchServiceAuth(context, auth, level) || dispatchSpecialUrl(context, url) || dispatchScheme(context, url)) {
            complete = true;
        }
        if (!complete) {
            umengTrack(context);
            midaNorTrack(serviceId + "");
            HybridInfo hybridInfo = new HybridInfo();
            hybridInfo.setUrl(spliceUrl(url, type));
            hybridInfo.setType(HybridInfo.Type.SERVICE);
            // The raw URL, before spliceUrl, doubles as the page id.
            hybridInfo.setNewsOrSubjectId(url);
            hybridInfo.setCanCollection(false);
            hybridInfo.setServiceId(serviceId + "");
            hybridInfo.setTitle(mTitle);
            startBridgeActivity(context, hybridInfo);
        }
    }

    private static void showAlterDialog(Context context, String authName) {
        // With an authName of null, String.format writes the text "null" into the message.
        String content = String.format("当前认证等级不足，请完成【%s】才能访问", authName);
        AppAuthorityAlterDialog dialog = new AppAuthorityAlterDialog(context);
        dialog.setContent(content);
        dialog.setAuthName(authName);
        // The dialog is left only through its own controls, not by touching outside.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * 根据appinfo的appId 跳转
     */
    private static void openAppWithId(String appId, final Context context) {
        // Queries the app by id with the stored city code. Only the first result is used, and an
        // empty or failed reply does nothing.
        String cityCode = SharedPreferencesUtil.getString("cityCode", "210199");
        DataRepository.sRemoteBusinessDataRepository.getAppInfoWithAppId(appId, "2", cityCode, new IRequestCallback<AppInfo>() {
            @Override
            public void onFetchSuccess(AppInfo data) {
                if (data.getData() != null && data.getData().size() > 0) {
                    String url = data.getData().get(0).getUrl();
                    int level = data.getData().get(0).getLevel();
                    int type = data.getData().get(0).getType();
                    int status = data.getData().get(0).getStatus();
                    int serviceId = data.getData().get(0).getServiceId();
                    String serviceAuthentication = data.getData().get(0).getServiceAuthenticationStr();
                    String authLevel = SharedPreferencesUtil.getString("auth_level", "");//获取认证信息
                    int userType = SharedPreferencesUtil.getInt("user_type", 1);//获取用户类型
                    // These repeat the user-type and auth-level checks of dispatchServiceAuth
                    // before re-entering openUrl. openUrl then runs them again, together with the
                    // login and per-code checks.
                    if (userType == 2 && level != 5 && level != 1) {
                        Tools.showToast("此应用不支持法人用户");
                        return;
                    }
                    if (level == 5 && userType != 2) {
                        Tools.showToast("此应用不支持个人用户");
                        return;
                    }
                    if (level == 3 && "1".equals(authLevel)) {
                        AuthorityAlterDialog dialog = new AuthorityAlterDialog(context);
                        dialog.setUserType(userType);
                        dialog.show();
                        return;
                    }
                    if (level == 4 && ("1".equals(authLevel) || "2".equals(authLevel))) {
                        AuthorityAlterDialog dialog = new AuthorityAlterDialog(context);
                        dialog.setUserType(userType);
                        dialog.show();
                        return;
                    }
                    // Sets the title that the service openUrl copies into the hybrid page.
                    mTitle = data.getData().get(0).getServiceName();
                    openUrl(context, url, serviceAuthentication, level, type, status, serviceId);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
            }
        });
    }

    /**
     * 请求接口得到url
     *
     * @param context
     * @param path
     * @param token
     */
    private static void getSybmUrl(final Context context, String path, String token) {
        // The reply's data is cast to String and opened in SDKWebViewActivity. A failure is
        // ignored.
        DataRepository.sRemoteBusinessDataRepository.getSybmjfUrl(path, token, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo data) {
                if (data != null && data.getData() != null) {
                    String url = (String) data.getData();
                    Intent intent = new Intent();
                    intent.putExtra("url", url);
                    intent.setClass(context, SDKWebViewActivity.class);
                    context.startActivity(intent);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {

            }
        });
    }


    /**
     * 获取沈阳医保缴费的url
     */
    private static void getShenYangYiBaoUrl(final Context context) {
        // The loading dialog is shown before the request and dismissed in both callbacks.
        showDialog(context, "正在加载中...");
        DataRepository.sRemoteUserDataRepository.getShenYangYiBaoUrl(SharedPreferencesUtil.getToken(), new IRequestCallback<YiBaoUrl>() {
            @Override
            public void onFetchSuccess(YiBaoUrl data) {
                dismissDialog();
                if (data != null && data.getData() != null) {
                    // The URL is handed to a fragment with no container, added under the
                    // "shenyangyibao" tag. commitAllowingStateLoss lets the commit run even after
                    // the activity saved its state, at the cost of that state.
                    FragmentTransaction ft = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                    ShenYangYiBaoBridgeFragment fragment = new ShenYangYiBaoBridgeFragment();
                    Bundle b = new Bundle();
                    b.putString("url", data.getData().getUrl());
                    fragment.setArguments(b);
                    ft.add(fragment, "shenyangyibao");
                    ft.commitAllowingStateLoss();
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                // A failure shows the server's error detail.
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });

    }

    private static void showDialog(Context context, String content) {
        // Dismisses any earlier dialog first, so only one is tracked.
        dismissDialog();
        mLoadingDialog = new LoadingDialog(context, content);
        mLoadingDialog.show();
    }

    private static void dismissDialog() {
        // The reference is cleared even when the dialog was not showing.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }
}
