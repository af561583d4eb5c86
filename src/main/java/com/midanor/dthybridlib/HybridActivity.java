/*
 * Base activity that hosts a BridgeWebView for hybrid pages. setHybridConfig stores the
 * configuration and fills shared static state in Hybrid, initWebView configures the view and
 * registers the single JS entry point, and loadPage loads URLs, adding a refresh token for
 * configured sites or a Referer for payment pages. JS calls under "dd.native.call" go through
 * dispatchTask, which first offers them to onJsCall and otherwise resolves a class and method by
 * reflection from the dotted handler name. setHybridConfig must run before initWebView, and both
 * before loadPage, because later steps read mConfig and mWebView.
 */
package com.midanor.dthybridlib;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dthybridlib.bean.MenuItemBean;
import com.midanor.dthybridlib.bottom.EvaluateInfo;
import com.midanor.dthybridlib.bottom.FeatureInfo;
import com.midanor.dthybridlib.internal.bean.HybridConfig;
import com.midanor.dthybridlib.internal.bean.TransparentHeaderMode;
import com.midanor.dthybridlib.internal.jsbridge.BridgeHandler;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebView;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebViewClient;
import com.midanor.dthybridlib.internal.jsbridge.CallBackFunction;
import com.midanor.dthybridlib.internal.jsbridge.DefaultHandler;
import com.midanor.dthybridlib.internal.result.CallbackProvider;
import com.midanor.dthybridlib.internal.result.DefaultCallbackProvider;
import com.midanor.dthybridlib.internal.utils.Hybrid;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hybrid Activity基类
 */
public abstract class HybridActivity extends BaseActivity implements AuthProvider, BridgeWebViewClient.OnLoadPage {

    /**
     * Set only by setHybridConfig and read by loadPage and initWebViewSetting, so it is null until
     * that call.
     */
    protected HybridConfig mConfig;
    private static final int REQUECT_READ_PHONE = 666;
    // call callback function list
    private Map<String, CallBackFunction> mCallBackFunctionMap = new HashMap<>();
    /**
     * Assigned in initWebView; loadPage and the fallback callback built in dispatchTask both load
     * or call through it.
     */
    private BridgeWebView mWebView;
    /**
     * Scheme and host of the last page loaded through the plain branch of loadPage, sent as the
     * Referer when a payment URL is loaded; empty until such a page has been loaded.
     */
    private String mWechatReferer = "";

    private static final String TAG = "Hybrid";

    /**
     * Besides storing the config, copies its menu icons into the static Hybrid.MENU_ICON map
     * (existing keys are overwritten, none removed) and sets the static upload site, so these
     * values are shared process-wide and the last call wins.
     */
    protected void setHybridConfig(@NonNull HybridConfig config) {
        this.mConfig = config;
        Hybrid.MENU_ICON.putAll(config.menuIcons);
        Hybrid.UPLOAD_FILE_SITE = config.uploadSite;
    }

    /**
     * Chooses one of three ways to load: URLs on a uaa site get a refresh token, the payment host
     * gets the remembered Referer header, and everything else loads as is and records its origin
     * for later Referer use. Empty or null URLs are ignored.
     */
    protected void loadPage(final String url) {
        if (TextUtils.isEmpty(url)) return;
        if (shouldOverride(url, mConfig.uaaSites)) {
            appendRefreshToken(new SingleResult<String>() {

                @Override
                public void onSuccess(@NonNull String result) {
                    // Adds the token as a query parameter: a.com/p becomes
                    // a.com/p?refresh_token=T, while a.com/p?x=1 becomes
                    // a.com/p?x=1&refresh_token=T.
                    mWebView.loadUrl(url + (url.contains("?") ? "&" : "?") + "refresh_token=" + result);
                }

                @Override
                public void onFail() {
                    // If the token cannot be obtained the page still loads, just without it.
                    mWebView.loadUrl(url);
                }
            });
        } else if(url.contains("https://wx.tenpay.com")) {
            // 微信支付，加Referer
            Map<String, String> map = new HashMap<>(1);
            map.put("Referer", mWechatReferer);
            mWebView.loadUrl(url, map);
        } else {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                // Only scheme and host are kept, so any port, path and query are dropped from the
                // stored Referer.
                mWechatReferer = uri.getScheme() + "://" + uri.getHost();
            }
            mWebView.loadUrl(url);
        }
    }

    /** Whether url lies on one of the sites, whose pages get the refresh token appended. */
    public static boolean shouldOverride(@NonNull String url, @NonNull Set<String> sites) {
        //去除头部
        url = url.replaceFirst("^(http|https)://", "");
        // After the http or https prefix is stripped, the authority ends at the first '/', '?' or
        // '#', or at the end of the string if none occurs.
        int authorityEnd = url.length();
        for (char c : new char[]{'/', '?', '#'}) {
            int index = url.indexOf(c);
            if (index >= 0 && index < authorityEnd) {
                authorityEnd = index;
            }
        }
        String authority = url.substring(0, authorityEnd);
        if (authority.indexOf('@') >= 0) {
            return false;
        }
        // hostEnd marks where the host stops: before a ':' port, or at the end of the authority.
        int hostEnd = authority.indexOf(':');
        if (hostEnd < 0) {
            hostEnd = authorityEnd;
        }
        // A site matches when the URL starts with it and the site is at least as long as the host,
        // so it must cover the whole host rather than a prefix. Example: a.com:8080/x gives
        // hostEnd 5 and site a.com (length 5) matches; a.com.b/x gives hostEnd 7, so the same site
        // is too short and is rejected.
        for (String site : sites) {
            if (url.startsWith(site) && site.length() >= hostEnd)
                return true;
        }
        return false;
    }

    /**
     * Stores the view for later loads and callbacks, applies settings from mConfig, and registers
     * "dd.native.call" as the handler through which JS reaches dispatchTask.
     */
    protected void initWebView(BridgeWebView webView) {
        mWebView = webView;
        initWebViewSetting(webView);
        webView.setDefaultHandler(new DefaultHandler());
        webView.registerHandler("dd.native.call", new BridgeHandler() {
            @Override
            public void handle(String data, CallBackFunction function) {
                dispatchTask(data, function);
            }
        });
        // Downloads are not handled inside the WebView: the URL is handed to whatever app can view
        // it, and a toast is shown when none can.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url,
                                        String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                Log.d(TAG, "Download file: " + url);
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    ex.getMessage();
                    Toast.makeText(HybridActivity.this, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 分发JS调用
     */
    private void dispatchTask(String data, CallBackFunction function) {
        // Expects data to be a JSON object with string fields handlerName and params; malformed
        // JSON or a missing field ends in the catch block below.
        try {
            JSONObject jsonObject = new JSONObject(data);
            final String handlerName = jsonObject.getString("handlerName");
            final String params = jsonObject.getString("params");

            Log.d(TAG, "# ============ ");
            Log.d(TAG, "# request call ---> " + handlerName);
            Log.d(TAG, "# request params ---> " + params);

            // When JS supplied no callback, replies are sent by calling a JS handler with the same
            // name as the request.
            if (function == null) {
                function = new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        mWebView.callHandler(handlerName, data, null);
                    }
                };
            }

            //先判断上层是否已处理此任务
            if (onJsCall(handlerName, params, DefaultCallbackProvider.newInstance(function))) {
                // A subclass that returns true from onJsCall owns the call, including replying to
                // it.
                return;
            }
            //子类没处理，则内部根据规则判断处理
            String[] names = handlerName.split("\\.");
            // A name needs at least a module and a method, so a single segment such as "scan" is
            // answered with failure.
            if (names.length < 2) {
                onCallback(function, false);
                return;
            }

            //点号分隔的倒数第二段为类名，首字母大写后使用
            String moduleName = names[names.length - 2];

            //点号分隔的最后一段为方法名
            String methodName = names[names.length - 1];

            //获取类名
            String className = "com.midanor.dthybridlib";
            // Leading segments become the package under com.midanor.dthybridlib:
            // "a.b.header.setTitle" resolves to class com.midanor.dthybridlib.a.b.Header and
            // method setTitle.
            for (int i = 0; i < names.length - 2; i++) {
                className += ("." + names[i]);
            }
            className += ("." + Character.toUpperCase(moduleName.charAt(0)) + moduleName.substring(1));
            // The target class needs a public constructor taking (BridgeWebView, Context) and a
            // public method taking (String, CallBackFunction); each call creates a new instance.
            Class<?> cls = Class.forName(className);

            //获取实例对象
            Object proxy = cls.getConstructor(BridgeWebView.class, Context.class).newInstance(mWebView, this);

            //方法签名为(String, CallBackFunction)
            Method method = cls.getMethod(methodName, String.class, CallBackFunction.class);

            //执行反射方法
            method.invoke(proxy, params, function);
        } catch (JSONException | IllegalAccessException | InvocationTargetException | NoSuchMethodException | ClassNotFoundException | InstantiationException e) {
            // Parse and reflection failures, including an exception thrown by the invoked method
            // (wrapped in InvocationTargetException), are reported to JS as failure. If parsing
            // failed before a fallback was built and JS gave no callback, no reply is sent.
            e.printStackTrace();
            if (function != null) {
                onCallback(function, false);
            }
        }
    }

    private void initWebViewSetting(BridgeWebView wv) {
        WebSettings ws = wv.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging follows mConfig.debuggable and is only set on KitKat and later.
            WebView.setWebContentsDebuggingEnabled(mConfig.debuggable);
        }
        // enable Javascript
        ws.setJavaScriptEnabled(true);
        // enable auto fill width
        ws.setUseWideViewPort(true);

        ws.setAllowFileAccess(true);

        ws.setLoadWithOverviewMode(true);

        ws.setLoadsImagesAutomatically(true);

        ws.setCacheMode(WebSettings.LOAD_DEFAULT);

        ws.setDomStorageEnabled(true);

        ws.setSavePassword(false);
        // The result is the WebView default string, then " midanor/1.0.0 ", then
        // mConfig.customUserAgent.
        ws.setUserAgentString(ws.getUserAgentString() + " midanor/1.0.0 " + mConfig.customUserAgent);

        // Mixed content mode and third-party cookies are only configured on Lollipop and later;
        // older versions keep their defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            // 支持第三方Cookie
            CookieManager.getInstance().setAcceptThirdPartyCookies(wv, true);

        }
    }

    /**
     * 检测权限
     */
    public void checkPermission() {
        // Requests three permissions under REQUECT_READ_PHONE; the outcome arrives through
        // onRequestPermissionsResult and is routed to getCameraNo or getCameraYes.
        AndPermission.with(this)
                .requestCode(REQUECT_READ_PHONE)
                .permission(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .send();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // When request code 11 comes back with its first result denied and the system suggests a
        // rationale for RECORD_AUDIO, a toast explains that recording needs the permission.
        if (requestCode == 11 && (grantResults[0] == PackageManager.PERMISSION_DENIED)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                Toast.makeText(this, "录音功能需要使用手机的录音权限，拒绝后将无法正常使用", Toast.LENGTH_SHORT).show();
            }
        }
        // Forwarding every result lets AndPermission call the annotated methods for its own
        // request codes.
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 申请权限，授权失败。
     */
    @PermissionNo(REQUECT_READ_PHONE)
    private void getCameraNo(List<String> deniedPermissions) {
        // 申请权限失败后展示对话框
        new AlertDialog.Builder(this).setTitle("友好提醒").setMessage("拒绝授予相关权限，可能会导致应用无法正常使用。")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's system settings page so denied permissions can be
                        // granted by hand.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", HybridActivity.this.getPackageName(), null));
                        startActivity(intent);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setCancelable(false).show();

    }

    /**
     * 申请权限，授权成功。
     */
    @PermissionYes(REQUECT_READ_PHONE)
    private void getCameraYes(List<String> grantedPermissions) {
    }


    /**
     * 给activity添加回调函数
     *
     * @param key      key
     * @param function callbackFunction
     */
    public void putCallback(String key, CallBackFunction function) {
        // A later put with the same key replaces the earlier function.
        mCallBackFunctionMap.put(key, function);
    }

    /**
     * 获取callback function
     *
     * @param key key
     * @return CallBackFunction
     */
    public CallBackFunction getCallback(String key) {
        // Returns null when no function is stored under key.
        return mCallBackFunctionMap.get(key);
    }

    public void clearCallback(String key) {
        mCallBackFunctionMap.remove(key);
    }

    /**
     * Hook checked before reflective dispatch. This default claims nothing, so every call falls
     * through to the class lookup; overrides return true when they have handled methodName.
     */
    protected boolean onJsCall(String methodName, String params, CallbackProvider callback) {
        return false;
    }

    /**
     * 拍照
     *
     * @param needCrop 是否需要裁剪
     */
    public abstract void shoot(boolean needCrop);

    /**
     * 相册选取图片
     *
     * @param needCrop 是否需要裁剪
     */
    public abstract void chooseImage(boolean needCrop);

    /**
     * 相册选取视频
     *
     * @param needClip 是否需要切片
     */
    public abstract void chooseVideo(boolean needClip);

    /**
     * 录制视频
     *
     * @param needClip 是否需要切片
     */
    public abstract void capture(boolean needClip);

    /**
     * 设置页头是否可见。
     */
    public abstract void setHeaderVisible(boolean visible);

    /**
     * 修改标题
     */
    public abstract void setHeadTitle(String content);

    /**
     * 获取登录信息，包含了TokenId
     *
     * @param callBackFunction 回调函数
     */
    public abstract void fetchToken(CallBackFunction callBackFunction);

    public abstract void getUserInfo(CallBackFunction callBackFunction);

    /**
     * Zhima实人认证。
     *
     * @param callBackFunction 回调函数
     */
    public abstract void zhimaRealAuthentication(CallBackFunction callBackFunction);

    /**
     * Qrcode
     */
    public abstract void scan();

    /***
     * 在新窗口中打开网页
     * @param url 网页地址
     */
    public abstract void openInNewWindow(String url);

    /**
     * 回馈给JS原始数据
     *
     * @param callBackFunction 回调函数
     * @param data             回调数据参数，务必是JSON格式
     * @param status           status true代表执行成功  false代表执行失败
     */
    public abstract void onCallback(CallBackFunction callBackFunction, Object data, boolean status);

    /**
     * 设置单选切换标题
     */
    @Deprecated
    public abstract void setMenuGroup(String identity, String activeIdentity, List<MenuItemBean> items);

    /**
     * 设置顶部栏（标题出右上角）文本按钮。
     *
     * @param text    文本内容，如果用智能识别时，除已知的用图标表示，其余用文本。
     * @param enable  可用性
     * @param visible 可见性
     */
    @Deprecated
    public abstract void setTextMenu(String text, boolean enable, boolean visible);

    /**
     * 回馈给JS处理结果
     *
     * @param callBackFunction 回调函数
     * @param status           status true代表执行成功  false代表执行失败
     */
    public abstract void onCallback(CallBackFunction callBackFunction, boolean status);


    public abstract void turnToEvaluateDetail(EvaluateInfo evaluateInfo);

    /**
     * 设置顶部栏背景。
     *
     * @param background 背景，可以是16进制色值或存在的本地图片资源名
     */
    public abstract void setHeaderBackground(String background);

    public abstract void watchShake();

    /**
     * 清除摇一摇监听
     */
    public abstract void clearShake();

    /**
     * 设置标签
     */
    public abstract void plain(String identity, String plain);

    /**
     * 选取当前市
     */
    public abstract void selectLocalCity();

    /**
     * 选取城市
     */
    public abstract void selectCity(CallBackFunction callBackFunction);

    /**
     * 评价
     */
    public abstract void doEvaluate(EvaluateInfo evaluateInfo);

    /**
     * 设置背景色
     */
    public abstract void setHeaderBackgroundColor(String hexString);

    /**
     * 设置分段标题
     */
    public abstract void setSegmentedTitles(List<String> titles, int showIndex);

    /**
     * 分享
     */
    public abstract void share(String title,String description,String imgUrl,String url);

    /**
     * 设置自定义Menu
     * 靠右显示
     */
    public abstract void setOptionalMenuFeatures(List<FeatureInfo> featureInfos);

    /**
     * 设置自定义Menu
     * 靠底显示
     */
    public abstract void setDiyMenuFeatures(List<FeatureInfo> featureInfos);

    public abstract void setHeaderTransparent(@Nullable TransparentHeaderMode mode, int value);
}
