/*
 * Hosts a BridgeWebView in a fragment and routes calls from the web page to native code. A
 * subclass is expected to call setHybridConfig, then initWebView, then loadPage, because the last
 * two read mConfig. Each call arriving on the "dd.native.call" bridge handler goes to
 * dispatchTask. There it is offered first to the onJsCall hook, and otherwise resolved by
 * reflection to a class under com.midanor.dthybridlib. The abstract methods are the native actions
 * a subclass supplies, and putCallback, getCallback and clearCallback keep callbacks by identifier
 * in one map for the fragment's lifetime.
 */
package com.midanor.dthybridlib.fragment;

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

import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dthybridlib.AuthProvider;
import com.midanor.dthybridlib.HybridActivity;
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

import org.json.JSONException;
import org.json.JSONObject;

public abstract class HybridFragment extends BaseFragment implements AuthProvider,
        BridgeWebViewClient.OnLoadPage {

    private static final String TAG = "Hybrid";
    private static final int REQUECT_READ_PHONE = 666;

    protected HybridConfig mConfig;
    /**
     * Putting a second callback under the same identifier replaces the first. Entries stay until
     * clearCallback removes them.
     */
    private Map<String, CallBackFunction> mCallBackFunctionMap = new HashMap<>();
    /**
     * Assigned only in initWebView, so loadPage and dispatchTask must not run before it.
     */
    private BridgeWebView mWebView;

    abstract public void watchShake();

    abstract public void clearShake();

    abstract public void fetchToken(CallBackFunction callBackFunction);

    abstract public void zhimaRealAuthentication(CallBackFunction callBackFunction);

    /**
     * set mConfig
     *
     * @param config Hybrid config
     */
    protected void setHybridConfig(@NonNull HybridConfig config) {
        // Stored first, since initWebViewSetting reads debuggable and customUserAgent, and
        // loadPage reads uaaSites.
        mConfig = config;
        // Merges into static state on Hybrid, so icons from an earlier config stay unless the same
        // key is put again.
        Hybrid.MENU_ICON.putAll(config.menuIcons);
        Hybrid.UPLOAD_FILE_SITE = config.uploadSite;
    }

    /**
     * load url
     *
     * @param url url
     */
    protected void loadPage(final String url) {
        // A null or empty url loads nothing.
        if (!TextUtils.isEmpty(url)) {
            // For a url matched against mConfig.uaaSites, loading waits for appendRefreshToken to
            // report a token or a failure.
            if (HybridActivity.shouldOverride(url, mConfig.uaaSites)) {
                appendRefreshToken(new SingleResult<String>() {
                    @Override
                    public void onSuccess(@NonNull String result) {
                        // Joins with '&' if the url already has a query, else with '?'. For
                        // example, "page?a=1" with token T becomes "page?a=1&refresh_token=T", and
                        // "page" becomes "page?refresh_token=T".
                        mWebView.loadUrl(url + (url.contains("?") ? "&" : "?") + "refresh_token=" + result);
                    }

                    @Override
                    public void onFail() {
                        // Without a token the page still loads, just without the extra parameter.
                        mWebView.loadUrl(url);
                    }
                });
            } else {
                mWebView.loadUrl(url);
            }
        }
    }

    /**
     * get BridgeWebView and setting
     *
     * @param webView BridgeWebView
     */
    protected void initWebView(BridgeWebView webView) {
        mWebView = webView;
        // Must follow the mWebView assignment and a prior setHybridConfig, since the settings read
        // mConfig.
        initWebViewSetting(mWebView);
        mWebView.setDefaultHandler(new DefaultHandler());
        // Every native call from the page uses this one handler name; the real target is named
        // inside the JSON data.
        mWebView.registerHandler("dd.native.call", new BridgeHandler() {
            @Override
            public void handle(String data, final CallBackFunction function) {
                dispatchTask(data, function);
            }
        });
        // A download is handed to whatever app can view its url; if no app can, the
        // ActivityNotFoundException is caught and the download is dropped.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                Log.d(TAG, "Download file: " + url);
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.getMessage();
                }
            }
        });
    }

    /**
     * Expects data such as {"handlerName":"x.y","params":"..."}. A missing key or bad JSON raises
     * JSONException, which is handled by the catch at the end.
     */
    private void dispatchTask(String data, final CallBackFunction function) {
        try {
            JSONObject jsonData = new JSONObject(data);
            final String handlerName = jsonData.getString("handlerName");
            String params = jsonData.getString("params");

            Log.d(TAG, "# ============ ");
            Log.d(TAG, "# request call ---> " + handlerName);
            Log.d(TAG, "# request params ---> " + params);

            CallBackFunction finalFunction = function;
            // When the page supplied no callback, the reply is sent back by calling the page-side
            // handler of the same name.
            if (function == null) {
                finalFunction = new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        mWebView.callHandler(handlerName, data, null);
                    }
                };
            }

            // A subclass claims a call by returning true from onJsCall, which skips the reflective
            // lookup.
            if (onJsCall(handlerName, params, DefaultCallbackProvider.newInstance(finalFunction))) {
                return;
            }

            // "a.b.Class.method" -> class com.midanor.dthybridlib.a.b.Class, method "method"
            String[] paths = handlerName.split("\\.");
            // A name without any dot cannot name both a class and a method, so failure is reported
            // at once.
            if (paths.length < 2) {
                onCallback(finalFunction, false);
                return;
            }
            // For "ui.header.setTitle", paths is [ui, header, setTitle]. The class becomes
            // com.midanor.dthybridlib.ui.Header and the method becomes setTitle. Only the class
            // segment's first letter is upper-cased.
            String requestClass = paths[paths.length - 2];
            String requestMethod = paths[paths.length - 1];
            String basePackage = "com.midanor.dthybridlib";
            for (int i = 0; i < paths.length - 2; ++i) {
                basePackage = basePackage + "." + paths[i];
            }
            Class<?> clazz = Class.forName(
                    basePackage + '.' + Character.toUpperCase(requestClass.charAt(0)) + requestClass.substring(1));
            // The target class needs a public (BridgeWebView, Context) constructor. A fresh
            // instance is built for each call and given the host activity.
            Object object = clazz.getConstructor(BridgeWebView.class, Context.class).newInstance(mWebView,
                    mActivity);
            // getMethod finds only a public method taking (String, CallBackFunction); any other
            // signature ends in NoSuchMethodException.
            Method method = clazz.getMethod(requestMethod, String.class, CallBackFunction.class);
            method.invoke(object, params, finalFunction);
        } catch (JSONException | IllegalAccessException | InvocationTargetException | NoSuchMethodException | ClassNotFoundException | java.lang.InstantiationException e) {
            e.printStackTrace();
            // Failure is reported only through the page's own callback; when the page gave none,
            // nothing is sent back.
            if (function != null) {
                onCallback(function, false);
            }
        }
    }

    /**
     * Default hook that handles nothing. Override it and return true to answer a handler name
     * natively through the callback provider.
     */
    protected boolean onJsCall(String handlerName, String params, CallbackProvider callbackFunction) {
        return false;
    }

    private void initWebViewSetting(BridgeWebView webView) {
        WebSettings webSettings = webView.getSettings();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // setWebContentsDebuggingEnabled is static, so the flag applies to every WebView in
            // the app process, not just this one.
            WebView.setWebContentsDebuggingEnabled(mConfig.debuggable);
        }

        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);

        webSettings.setUseWideViewPort(true);
        // 设置允许访问文件数据
        webSettings.setAllowFileAccess(true);
        // 自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        // 支持自动加载图片
        webSettings.setLoadsImagesAutomatically(true);

        // set cache
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Turns on DOM storage, so pages can use localStorage and sessionStorage.
        webSettings.setDomStorageEnabled(true);
        webSettings.setSavePassword(false);
        // add user agent
        webSettings.setUserAgentString(
                webSettings.getUserAgentString() + " midanor/1.0.0 " + mConfig.customUserAgent);

        // Mixed-content and third-party cookie settings exist only from Lollipop on, so older
        // devices keep their defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // set mixed content
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            // Third-party cookies are accepted for this WebView only.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
    }

    /**
     * Call JS function set menu items
     *
     * @param items menu items
     * @deprecated
     */
    @Deprecated
    abstract public void setMenuGroup(String groupTitle, String nickname, List<MenuItemBean> items);

    /**
     * Call JS function set menu item
     *
     * @deprecated
     */
    @Deprecated
    abstract public void setTextMenu(String title, boolean titlePermanent, boolean disable);

    /**
     * Call JS function scan
     */
    abstract public void scan();

    /**
     * Call JS function select city
     */
    abstract public void selectLocalCity();

    /**
     * Call JS function set header color by Hexadecimal
     *
     * @param color color value
     */
    abstract public void setHeaderBackgroundColor(String color);

    abstract public void setDiyMenuFeatures(List<FeatureInfo> features);

    abstract public void setOptionalMenuFeatures(List<FeatureInfo> features);

    abstract public void setCloseIconVisible(boolean isVisible);

    abstract public void share(String content, String title, String url, String iconUrl);

    abstract public void plain(String content, String title);

    abstract public void openInNewWindow(String url);

    abstract public void chooseImage(boolean mutiSelect);

    abstract public void chooseVideo(boolean mutiSelect);

    abstract public void shoot(boolean isShort);

    abstract public void capture(boolean isCompress);

    abstract public void getUserInfo(CallBackFunction callBackFunction);

    abstract public void selectCity(CallBackFunction callBackFunction);

    /**
     * Call JS function set transparent header by opacity
     *
     * @param headerTransparentMode transparent mode
     * @param percent top color opacity
     */
    abstract public void setHeaderTransparent(@Nullable TransparentHeaderMode headerTransparentMode, int percent);

    abstract public void setHeaderBackground(String url);

    abstract public void setHeaderVisible(boolean isVisible);

    /**
     * Call JS function set segmented titles
     * @param titles List of titles
     * @param activeIndex Checked title index
     */
    abstract public void setSegmentedTitles(List<String> titles, int activeIndex);

    abstract public void setMoreIconVisible(boolean isVisible);

    /**
     * The failure paths in dispatchTask call the two-argument form with false.
     */
    abstract public void onCallback(CallBackFunction callBckFunction, Object params, boolean nextAfterCallback);

    abstract public void onCallback(CallBackFunction callBckFunction, boolean nextAfterCallback);

    abstract public void setHeadTitle(String title);

    abstract public void doEvaluate(EvaluateInfo info);

    abstract public void turnToEvaluateDetail(EvaluateInfo info);

    /**
     * monitor permissions
     */
    public void checkPermission() {
        // Requests phone state, fine location and external storage writing together. The results
        // come back through onRequestPermissionsResult.
        AndPermission.with(this)
                .requestCode(REQUECT_READ_PHONE)
                .permission(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .send();
    }

    /**
     * listen permissions change
     *
     * @param requestCode  requestCode
     * @param permissions  permissions
     * @param grantResults granted results
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only request code 11 gets this extra check. If the first result was denied and a
        // rationale should be shown for RECORD_AUDIO, a short toast is shown.
        if (requestCode == 11) {
            // check whether need to show the reminder dialog
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity,
                        Manifest.permission.RECORD_AUDIO)) {
                    Toast.makeText(mActivity, "录音功能需要使用手机的录音权限，拒绝后将无法正常使用", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }
        // Every result, whatever its code, is passed on so AndPermission can call the annotated
        // method for that request code.
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    // authorize permission
    @PermissionYes(REQUECT_READ_PHONE)
    private void getCameraYes(List<String> grantedPermissions) {
    }

    // refuse permission
    @PermissionNo(REQUECT_READ_PHONE)
    private void getCameraNo(List<String> deniedPermissions) {
        // Shown when any permission of the REQUECT_READ_PHONE request is refused. The dialog
        // cannot be dismissed by back or outside taps; one button opens settings and the other
        // only closes it.
        new AlertDialog.Builder(mActivity)
                .setTitle("友好提醒")
                .setMessage("拒绝授予相关权限，可能会导致应用无法正常使用。")
                .setPositiveButton("去设置",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // jump to permission setting
                                Intent intent = new Intent(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // A "package" URI with this app's package name makes the settings
                                // intent open this app's own details page.
                                Uri uri = Uri.fromParts("package", mActivity.getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * The callback stays retrievable through getCallback with the same identifier until
     * clearCallback is called.
     */
    public void putCallback(String identifier, CallBackFunction function) {
        mCallBackFunctionMap.put(identifier, function);
    }

    public CallBackFunction getCallback(String identifier) {
        // Returns null when nothing was stored under the identifier or it was already cleared.
        return mCallBackFunctionMap.get(identifier);
    }

    public void clearCallback(String identifier) {
        mCallBackFunctionMap.remove(identifier);
    }
}
