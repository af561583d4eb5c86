/*
 * Hosts a bridged WebView page and answers the page's native requests: header styling and
 * transparency, file and media picking, QR scanning, shake watching, sharing, a plain-text input
 * card and a bottom menu with copy, refresh, evaluate, subscribe and collect features. initView
 * reads the target URL and HybridInfo from the Intent, builds the share, upload and bottom
 * controllers, wires the WebView clients and loads the page. The bridge then calls the overridden
 * request methods, which either answer a CallBackFunction fetched by name through getCallback or
 * start another activity whose result comes back through onActivityResult, keyed by request code.
 * Fields carry state from a request to its later result, such as the pending file-chooser
 * callbacks, the upload flag mNeedUploadImg and the capture file paths. Several non-final hooks,
 * such as doEvaluate, getUserInfo, fetchToken and the city methods, do nothing or answer with a
 * failure here and can be overridden by subclasses.
 */
package com.midanor.dthybridlib.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.annotation.CallSuper;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.PermissionChecker;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.midanor.dtbase.utils.HybridInfo;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dthybridlib.AuthProvider;
import com.midanor.dthybridlib.HybridActivity;
import com.midanor.dthybridlib.HybridConstant;
import com.midanor.dthybridlib.R;
import com.midanor.dthybridlib.bean.MenuItemBean;
import com.midanor.dthybridlib.bottom.BottomController;
import com.midanor.dthybridlib.bottom.BottomDataUtil;
import com.midanor.dthybridlib.bottom.BottomDialog;
import com.midanor.dthybridlib.bottom.EvaluateInfo;
import com.midanor.dthybridlib.bottom.FeatureEnum;
import com.midanor.dthybridlib.bottom.FeatureInfo;
import com.midanor.dthybridlib.bottom.RequestParamUtil;
import com.midanor.dthybridlib.bottom.ShareChannelInfo;
import com.midanor.dthybridlib.bottom.bean.CollectionDelete;
import com.midanor.dthybridlib.bottom.bean.ShareDetailInfo;
import com.midanor.dthybridlib.bottom.bean.Subscribe;
import com.midanor.dthybridlib.bottom.bean.SubscribeStatusInfo;
import com.midanor.dthybridlib.bottom.bean.Unsubscribe;
import com.midanor.dthybridlib.internal.bean.TransparentHeaderMode;
import com.midanor.dthybridlib.internal.controller.UploadFileController;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebChromeClient;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebView;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebViewClient;
import com.midanor.dthybridlib.internal.jsbridge.CallBackFunction;
import com.midanor.dthybridlib.internal.result.FailResult;
import com.midanor.dthybridlib.internal.result.SuccessResult;
import com.midanor.dthybridlib.internal.utils.ShareUtil;
import com.midanor.dthybridlib.internal.utils.ToastUtil;
import com.midanor.dthybridlib.internal.widget.MenuPopupWindow;
import com.midanor.dthybridlib.ui.ChooseImgAlert;
import com.google.gson.Gson;
import com.squareup.seismic.ShakeDetector;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import io.github.xudaojie.qrcodelib.CaptureActivity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DtHybridActivity extends HybridActivity implements View.OnClickListener, UploadFileController.UploadCallback,
        ShakeDetector.Listener, TextView.OnEditorActionListener,UMShareListener
        ,BridgeWebView.OnScrollChangedCallback, BridgeWebChromeClient.OnInputTagCallback,BottomDialog.OnFeatureClick,BottomController.BottomFeaturesCallback
        ,ChooseImgAlert.OnChooseImgItemClick{
    /**
     * Request code shared by every page file-chooser route (album and camera, new and old API).
     * onActivityResult answers the stored WebView callback for this code after its switch, because
     * no switch case matches it.
     */
    private static final int INPUT_FILE_REQUEST_CODE = 5555;

    private LinearLayout llPreloader;
    private ProgressBar pb;
    private BridgeWebView webView;
    private TextView tvMenu;
    private ImageView ivMore;
    private ImageView ivClose;
    private TextView tvTitle;
    private RelativeLayout rlBar;
    private ImageView ivIcon;
    /**
     * Fixed header title from getHeaderTitle. When it is empty, initHeadTitle lets the loaded
     * page's title fill the header instead.
     */
    private String mTitle = "";
    private ProgressBar pbPreLoader;
    private TextView tvLoad;
    private RelativeLayout llShared;
    private RelativeLayout rlShareWechat;
    private RelativeLayout rlShareWechatFriend;
    private RelativeLayout rlShareWeibo;
    private RelativeLayout rlShareLianjie;
    private TextView tvCancel;
    private View viewSharedBkg;
    private ShakeDetector mShakeDetector;
    private CardView cardPlain;
    private AppCompatEditText etPlain;
    /**
     * Pending multi-file answer for the page's file input on the newer WebView API. It is set in
     * onFileChooser and must be answered once, either with URIs or with null, and then cleared to
     * null.
     */
    private ValueCallback<Uri[]> mFilePathsCallback;
    private RadioGroup rgSegmentedTitle;
    private RadioButton rbtnLeft;
    private RadioButton rbtnMiddle;
    private RadioButton rbtnRight;
    private LinearLayout llMenus;
    private ImageView ivMenuFirst;
    private ImageView ivMenuSecond;
    /**
     * Entries for the header menu popup; clicking the menu button while this is empty shows a
     * toast instead of a popup.
     */
    private List<MenuItemBean> mMenuItemBeanList = new ArrayList<>();
    /**
     * Absolute path of target.jpg, set by capture and read back in onActivityResult for request
     * code 1.
     */
    private String mPhotoPath;
    /**
     * Set by capture, chooseImage, shoot and chooseVideo. onActivityResult reads it to decide
     * between uploading the picked media through mUploadController and handing the local path
     * straight to the page.
     */
    protected boolean mNeedUploadImg;
    private UploadFileController mUploadController;
    private RelativeLayout rlWeb;
    private String mVideoPath;
    /**
     * Starts as NONE. initTransparentHeader sets it from the URL and setHeaderTransparent sets it
     * from the bridge; onScroll fades the header only in AUTO.
     */
    private TransparentHeaderMode mHeaderMode = TransparentHeaderMode.NONE;
    /**
     * Scroll distance in dp, converted with Tools.dp2px before it is compared with pixel scroll
     * offsets.
     */
    private int mScrollDistance;
    private MenuPopupWindow mMenuPopupWindow;
    private String mMenuBackgroundColor;
    private String mTextColor;
    private ImageView ivMenuMore;
    private UMShareAPI mShareAPI;
    /**
     * Link last passed to share; the copy-link button prefers it over mUrl when it is not empty.
     */
    private String mShareUrl;
    private String mImgUrl = "";
    private View headerBottomDivider;
    /**
     * elapsedRealtime taken at the end of initView. shouldDoEvaluate measures the time spent on
     * the page from it.
     */
    protected long mEnterTime;
    /**
     * Set through shouldEvaluate by the bottom controller's status check; it gates the evaluation
     * prompt on close and back.
     */
    protected boolean mCanEvaluate;
    private BottomDialog mBottomDialog;
    /**
     * Id reported with the collection status; used to delete the collection when the collect
     * feature is toggled off.
     */
    private String mCollectionId;
    /**
     * Absolute path of the camera file for the page's file input. Used when the camera returns no
     * data Uri.
     */
    private String imagePath;
    private ValueCallback<Uri> mFilePathCallback;
    private String mAcceptType;
    /**
     * True when the pending file chooser came through the single-Uri callback, so
     * chooseImgItemClick routes to the low-API helpers.
     */
    private boolean isLowApi;
    private WebChromeClient.FileChooserParams mFileChooserParams;
    private boolean mShouldAddExtraPadding;
    private ShareChannelInfo mShareChannelInfo;
    private String mServiceId = "";
    private HybridInfo mHybridInfo;
    private BottomController mBottomController;
    private String mServiceName = "";
    private String mUrl;
    private ShareUtil mShareUtil;
    /**
     * True when the bottom dialog was opened by the page's share request. shareDetail then keeps
     * the page-supplied content in mShareUtil instead of overwriting it with server details.
     */
    private boolean isH5Share = false;

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    /**
     * Share-library success callback, reported to the page's pending "share" callback when there
     * is one.
     */
    @Override
    @CallSuper
    public void onResult(SHARE_MEDIA share_media) {
        if(getCallback("share") != null) {
            getCallback("share").onCallBack(new SuccessResult("分享成功").toJson());
        }
    }

    /**
     * Share-library error callback; the page gets a failure result and the throwable is not passed
     * on.
     */
    @Override
    @CallSuper
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        if(getCallback("share") != null) {
            getCallback("share").onCallBack(new FailResult("分享失败").toJson());
        }
    }

    /**
     * A cancelled share is reported to the page as a failure result, not as a distinct status.
     */
    @Override
    @CallSuper
    public void onCancel(SHARE_MEDIA share_media) {
        if(getCallback("share") != null) {
            getCallback("share").onCallBack(new FailResult("分享取消").toJson());
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.dthybrid_activity_bridge;
    }

    @Override
    protected void findView() {
        // Every view used later is looked up here, so this must run before initView and
        // initListener touch any of these fields.
        webView = findViewById(R.id.webView);
        pb = findViewById(R.id.pb);
        tvMenu = findViewById(R.id.tv_menu);
        ivClose = findViewById(R.id.iv_close);
        tvTitle = findViewById(R.id.tv_headerTitle);
        rlBar = findViewById(R.id.rl_bar);
        ivIcon = findViewById(R.id.iv_icon);
        llPreloader = findViewById(R.id.ll_preloader);
        pbPreLoader = findViewById(R.id.pb_load);
        tvLoad = findViewById(R.id.tv_text);
        llShared = findViewById(R.id.ll_shared);
        rlShareWechat = findViewById(R.id.rl_share_wechat);
        rlShareWechatFriend = findViewById(R.id.rl_share_wechat_friend);
        rlShareWeibo = findViewById(R.id.rl_share_weibo);
        rlShareLianjie = findViewById(R.id.rl_share_lianjie);
        tvCancel = findViewById(R.id.tv_cancel);
        viewSharedBkg = findViewById(R.id.view_background);
        rgSegmentedTitle = findViewById(R.id.rg_segmented_title);
        rbtnLeft = findViewById(R.id.rbtn_left);
        rbtnMiddle = findViewById(R.id.rbtn_middle);
        rbtnRight = findViewById(R.id.rbtn_right);
        llMenus = findViewById(R.id.ll_menus);
        ivMenuMore = findViewById(R.id.iv_menu_more);
        ivMenuFirst = findViewById(R.id.iv_menu_first);
        ivMenuSecond = findViewById(R.id.iv_menu_second);
        cardPlain = findViewById(R.id.card_plain);
        etPlain = findViewById(R.id.et_plain);
        headerBottomDivider = findViewById(R.id.header_bottom_divider);
        rlWeb = findViewById(R.id.rl_web_main);
        ivMore = findViewById(R.id.iv_more);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // getUrl reads the "url" extra first. getHybridInfo on the next line replaces mUrl with
        // the HybridInfo URL when a "hybrid_info" extra is present, so this order decides which
        // URL wins.
        mUrl = getUrl();
        mHybridInfo = getHybridInfo();
        mTitle = getHeaderTitle();
        mShareUtil = new ShareUtil(this, this);
        mShareAPI = UMShareAPI.get(this);
        mUploadController = new UploadFileController(this);
        mBottomController = new BottomController(this);

        // The share list and the feature list from getStatus are prepared before any dialog can be
        // opened.
        BottomDataUtil.initShareList();

        getStatus();

        setTag();
        // WebView clients are set before initWebView and loadPage so that title and progress
        // updates from the first load reach the header.
        initHeadTitle();
        initWebView(webView);
        // Header transparency is read from the original URL before the padding is applied, because
        // shouldAddHeaderExtraPadding lays out the web area according to mHeaderMode.
        initTransparentHeader(mUrl);
        shouldAddHeaderExtraPadding(true);
        loadPage(mUrl);
        // Starts the evaluation timer only after the page load has been issued.
        mEnterTime = SystemClock.elapsedRealtime();
    }

    private void initTransparentHeader(String url) {
        // Options travel inside the page URL behind a marker. Removing the marker turns the rest
        // into ordinary query parameters, e.g.
        // "...?__webview_options__=transparentTitle=auto&scrollDistance=100" becomes
        // "...?transparentTitle=auto&scrollDistance=100", which gives AUTO with 100 dp.
        if (url.contains("__webview_options__=")) {

            Uri uri = Uri.parse(url.replace("__webview_options__=", ""));
            String headerMode = uri.getQueryParameter("transparentTitle");
            // A missing parameter is mapped to the empty string so that the switch falls into
            // default and leaves mHeaderMode unchanged.
            switch (headerMode == null ? "" : headerMode) {
                case "always":
                    mHeaderMode = TransparentHeaderMode.ALWAYS;
                    setHeaderBackgroundAlpha(0);
                    break;
                case "auto":
                    mHeaderMode = TransparentHeaderMode.AUTO;
                    setHeaderBackgroundAlpha(0);
                    break;
                default:
                    break;
            }


            String scrollDistance = uri.getQueryParameter("scrollDistance");
            if (scrollDistance != null) {
                // A non-numeric value makes Integer.valueOf throw NumberFormatException here.
                mScrollDistance = Integer.valueOf(scrollDistance);
            }
        }else{
            mHeaderMode = TransparentHeaderMode.NONE;
            setHeaderBackgroundAlpha(1);
        }

    }

    private void setHeaderBackgroundAlpha(float alpha) {
        // Converts a 0..1 fraction to the drawable's 0..255 alpha, e.g. 0.5 gives
        // Math.round(127.5) = 128. The background drawable is changed in place, so a new
        // background set later starts from its own alpha.
        rlBar.getBackground().setAlpha(Math.round(alpha * 255.0f));
    }

    /**
     * Lays out the header and the web area together. The header gets 25 dp of top padding when
     * requested, and the web area is pushed below the header only when the header is opaque.
     */
    protected final void shouldAddHeaderExtraPadding(boolean shouldAddPadding) {
        mShouldAddExtraPadding = shouldAddPadding;
        int titleBarPadding = shouldAddPadding ? 25 : 0;
        rlBar.setPadding(0, Tools.dp2px(titleBarPadding), 0, 0);


        int margin = 0;
        if (mHeaderMode == TransparentHeaderMode.NONE) {
            // With an opaque header the web area starts under it: 43 dp plus the 25 dp padding, so
            // 68 dp, or 43 dp without padding. A transparent header keeps margin 0 so the page
            // draws beneath it.
            margin = 43 + titleBarPadding;
            setHeaderBackgroundAlpha(1);
        }else {
            // Here the raw scroll offset is compared with mScrollDistance converted from dp, as in
            // onScroll. Once the offset reaches that distance the alpha is left untouched.
            if (webView.getScrollY() < Tools.dp2px(mScrollDistance)) {
                setHeaderBackgroundAlpha(webView.getScrollY() * 1.0f / Tools.dp2px(mScrollDistance));
            }
        }

        // New layout params replace any earlier ones, so repeated calls do not stack margins.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.setMargins(0, Tools.dp2px(margin), 0, 0);
        rlWeb.setLayoutParams(lp);

    }

    /**
     * @param headerMode     透明标题栏模式：never/auto/always
     * @param scrollDistance 滚动距离，若headerMode为always，可以为0
     */
    @Override
    public final void setHeaderTransparent(@Nullable TransparentHeaderMode headerMode, int scrollDistance) {
        // A null mode is ignored and leaves the current header and layout untouched.
        if (headerMode == null) {
            return;
        }

        mHeaderMode = headerMode;
        mScrollDistance = scrollDistance;

        // Reapplies the layout with the padding choice that was already stored, so only the mode
        // and distance change.
        shouldAddHeaderExtraPadding(mShouldAddExtraPadding);
    }

    /**
     * 设置标题栏样式，参数为null时保持原样
     *
     * @param titleColor 标题字体颜色
     * @param bgColor    标题栏背景
     * @param controlColor   按钮颜色
     */
    public final void setHeaderStyle(@ColorInt Integer titleColor, Drawable bgColor, @ColorInt Integer controlColor ) {
        // Each argument is applied only when it is non-null, so callers can change one part and
        // keep the rest.
        if(titleColor != null){
            tvTitle.setTextColor(titleColor);
        }

        if(controlColor != null) {
            // SRC_IN tints the icon shapes with the single control color, so their original colors
            // are replaced.
            ivClose.setColorFilter(controlColor, PorterDuff.Mode.SRC_IN);
            ivMenuFirst.setColorFilter(controlColor, PorterDuff.Mode.SRC_IN);
            ivMenuSecond.setColorFilter(controlColor, PorterDuff.Mode.SRC_IN);
            ivMenuMore.setColorFilter(controlColor, PorterDuff.Mode.SRC_IN);
            tvMenu.setTextColor(controlColor);
        }

        if(bgColor != null){
            rlBar.setBackgroundDrawable(bgColor);
        }

    }

    /**
     * 设置标题栏样式，参数为null时保持原样
     *
     * @param titleColor 标题字体颜色
     * @param bgColor    标题栏背景
     * @param controlColor   按钮颜色
     * @param dividerColor   分割线颜色
     */
    public final void setHeaderStyle(@ColorInt Integer titleColor, Drawable bgColor, @ColorInt Integer controlColor,
                                     @ColorInt Integer dividerColor ) {
        // Applies the first three styles through the other overload, then the divider color when
        // one is given.
        setHeaderStyle(titleColor,bgColor,controlColor);
        if(dividerColor != null) {
            headerBottomDivider.setBackgroundColor(dividerColor);
        }

    }

    @Deprecated
    protected String getUrl(){
        // Reads the "url" extra, which openLink also uses to open links in a new instance of this
        // activity.
        return getIntent().getStringExtra("url");
    }

    public String getOriginalUrl() {
        return mUrl;
    }

    /**
     * Parses the "hybrid_info" extra as JSON into HybridInfo and, as a side effect, takes mUrl and
     * mServiceId from it. Without the extra it returns null and leaves both fields as they were.
     */
    protected HybridInfo getHybridInfo(){
        HybridInfo hybridInfo = null;
        String s = getIntent().getStringExtra("hybrid_info");
        if(s != null) {
            Log.d("HybridInfo","HybridInfo---->"+s);
            hybridInfo = new Gson().fromJson(s, HybridInfo.class);
            mUrl = hybridInfo.getUrl();
            mServiceId = hybridInfo.getServiceId();
        }
        return hybridInfo;
    }

    @Override
    public void appendRefreshToken(AuthProvider.SingleResult<String> result) {
        // Answers with the stored "refresh_token" preference, or with the empty string when none
        // is stored.
        result.onSuccess(SharedPreferencesUtil.getString("refresh_token",""));
    }

    /**
     * Builds the WebView clients. With no fixed title, both clients receive tvTitle so the page
     * title can be shown in it; with a fixed title the header shows mTitle and the view client
     * gets no title view.
     */
    private void initHeadTitle() {
        BridgeWebChromeClient client = new BridgeWebChromeClient(pb, this);
        client.setOnInputTagCallback(this);
        if (Tools.isEmpty(mTitle)) {
            client.setTitleView(tvTitle);
            webView.setWebChromeClient(client);
            webView.setWebViewClient(new BridgeWebViewClient(webView, tvTitle, this));
        } else {
            tvTitle.setText(mTitle);
            webView.setWebChromeClient(client);
            webView.setWebViewClient(new BridgeWebViewClient(webView, this));
        }
    }

    /**
     * Page file input on the newer WebView API. Stores the callback and params, then lets the user
     * pick camera or album; chooseImgItemClick continues from that choice.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onFileChooser(WebChromeClient.FileChooserParams fileChooserParams, ValueCallback<Uri[]> filePathCallback) {
        isLowApi = false;
        mFilePathsCallback = filePathCallback;
        mFileChooserParams = fileChooserParams;
        ChooseImgAlert dialog = new ChooseImgAlert();
        dialog.show(getSupportFragmentManager(),"chooseImg");
        dialog.setOnChooseImgItemClick(this);
    }

    /**
     * Same flow as onFileChooser for the single-Uri callback; the accept type is kept for the
     * album intent.
     */
    @Override
    public void onFileChooserForLowApi(String acceptType, String s1, ValueCallback<Uri> filePathCallback) {
        isLowApi = true;
        mFilePathCallback = filePathCallback;
        mAcceptType = acceptType;
        ChooseImgAlert dialog = new ChooseImgAlert();
        dialog.show(getSupportFragmentManager(),"chooseImg");
        dialog.setOnChooseImgItemClick(this);
    }

    /**
     * A null view means the picker dialog was dismissed without a choice. Both pending callbacks
     * are then answered with null so the page learns that nothing was chosen.
     */
    @Override
    public void chooseImgItemClick(View view) {
        if (view == null){
            if(mFilePathsCallback != null) {
                mFilePathsCallback.onReceiveValue(null);
                mFilePathsCallback = null;
            }

            if(mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(null);
                mFilePathCallback = null;
            }

            return;
        }

        // The dialog's item tags select the route: 1 opens the album and 0 opens the camera; any
        // other tag does nothing.
        if((int)view.getTag() == 1){
            if(isLowApi){
                fileChooserForLowApiAlbum(mAcceptType);
            }else {
                fileChooserForAlbum(mFileChooserParams);
            }
        }else if((int) view.getTag() == 0){
            if(isLowApi) {
                fileChooserForLowApiCapture();
            }else {
                fileChooserForCapture();
            }
        }
    }

    /**
     * Without camera permission the page gets null right away and a toast asks the user to grant
     * the permission in settings.
     */
    private void fileChooserForCapture() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ){
            mFilePathsCallback.onReceiveValue(null);
            mFilePathsCallback=null;
            Tools.showToast("请在设置里面开启相机和读写权限");
            return;
        }
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Uri uri;
            // The photo goes to a fixed file in the external storage root, so each capture
            // overwrites the previous one. imagePath is kept because camera apps that write to
            // EXTRA_OUTPUT may return no data Uri.
            File file = new File(Environment.getExternalStorageDirectory(), "intput.jpg");
            imagePath = file.getAbsolutePath();
            uri = Uri.fromFile(file);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this, this.getApplicationInfo().packageName + ".myprovider", file);
            }
            Intent intent = new Intent();
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, INPUT_FILE_REQUEST_CODE);
        }else{
            // Without mounted external storage no capture is started; the page gets null and a
            // toast.
            mFilePathsCallback.onReceiveValue(null);
            mFilePathsCallback = null;
            ToastUtil.showToast(this,"SD卡不可用");
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void fileChooserForAlbum(WebChromeClient.FileChooserParams fileChooserParams) {
        Intent intent;
        try {
            intent = fileChooserParams.createIntent();
            startActivityForResult(intent, INPUT_FILE_REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
            if (mFilePathsCallback != null) {
                mFilePathsCallback.onReceiveValue(null);
                mFilePathsCallback = null;
            }
        }

    }

    /**
     * Same camera flow as fileChooserForCapture, but it answers the single-Uri callback.
     */
    private void fileChooserForLowApiCapture() {
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ){
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
            Tools.showToast("请在设置里面开启相机和读写权限");
            return;
        }
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Uri uri;
            File file = new File(Environment.getExternalStorageDirectory(), "intput.jpg");
            imagePath = file.getAbsolutePath();
            uri = Uri.fromFile(file);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this, this.getApplicationInfo().packageName + ".myprovider", file);
            }
            Intent intent = new Intent();
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, INPUT_FILE_REQUEST_CODE);
        }else{
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
            ToastUtil.showToast(this,"SD卡不可用");
        }
    }

    private void fileChooserForLowApiAlbum(String acceptType) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if(Tools.isEmpty(acceptType)){
            intent.setType("file/*");
        }else{
            intent.setType(acceptType);
        }
        startActivityForResult(Intent.createChooser(intent, "选择文件"), INPUT_FILE_REQUEST_CODE);
    }

    /**
     * Attaches the progress bar, preloader and icon to the WebView under resource-id keys, so code
     * that holds only the WebView can reach them.
     */
    private void setTag() {
        webView.setTag(R.string.dthybrid_key_pb, pb);
        webView.setTag(R.string.dthybrid_key_preloader, llPreloader);
        webView.setTag(R.string.dthybrid_key_ivIcon, ivIcon);
    }

    /**
     * Registers the header, input-card and scroll listeners; findView must have run first.
     */
    @Override
    protected void initListener() {
        ivClose.setOnClickListener(this);
        ivMenuMore.setOnClickListener(this);
        etPlain.setOnEditorActionListener(this);
        webView.setScrollChangedCallback(this);
        ivMore.setOnClickListener(this);
        shareListener();
    }

    /**
     * Click handlers for the older share panel. The channel buttons act only when mConfig allows
     * that channel and hide the panel before sharing.
     */
    private void shareListener() {
        rlShareWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfig.shareWeiXin) {
                    llShared.setVisibility(View.GONE);
                    mShareUtil.shareNow(SHARE_MEDIA.WEIXIN);
                }
            }
        });

        rlShareWechatFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mConfig.shareWeiXin) {
                    llShared.setVisibility(View.GONE);
                    mShareUtil.shareNow(SHARE_MEDIA.WEIXIN_CIRCLE);
                }
            }
        });

        rlShareWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mConfig.shareWeiBo) {
                    llShared.setVisibility(View.GONE);
                    mShareUtil.shareNow(SHARE_MEDIA.SINA);

                }
            }
        });

        rlShareLianjie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                ClipData mClipData = ClipData.newPlainText(null, TextUtils.isEmpty(mShareUrl) ? mUrl :mShareUrl);
                if(cm != null) {
                    cm.setPrimaryClip(mClipData);
                    ToastUtil.showToast(DtHybridActivity.this, "复制链接成功");
                }
            }
        });

        // Tapping the dimmed background or cancel only hides the panel; no share callback is sent.
        viewSharedBkg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llShared.setVisibility(View.GONE);
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llShared.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Close: if the user stayed long enough and evaluation is allowed, the evaluation hook
        // runs instead of finishing. The base doEvaluate is empty, so a subclass must finish the
        // activity itself in that case.
        if (v.getId() == R.id.iv_close) {
            if (shouldDoEvaluate()){
                EvaluateInfo info = new EvaluateInfo();
                info.setImgUrl(mImgUrl);
                info.setServiceId(mServiceId);
                info.setServiceName(mServiceName);
                doEvaluate(info);
            }else{
                finish();
            }
        } else if (v.getId() == R.id.iv_menu_more) {
            // The menu button toggles the popup. A new popup is built on each show, so it uses the
            // current menu list and colors.
            if (mMenuPopupWindow != null && mMenuPopupWindow.isPopupWindowShow()) {
                mMenuPopupWindow.hidePopupWindow();
            } else {
                if (mMenuItemBeanList.isEmpty()) {
                    ToastUtil.showToast(this, "还没有添加Menu");
                } else {
                    mMenuPopupWindow = new MenuPopupWindow(this, ivMenuMore, mMenuItemBeanList, mMenuBackgroundColor, mTextColor);
                    mMenuPopupWindow.showPopupWindow();
                }
            }
        }else if(v.getId() == R.id.iv_more){
            onIvMoreClick(false);
        }
    }

    /**
     * Opens the bottom feature dialog and marks whether it was opened by the page's share request.
     * It then refreshes evaluate, subscribe and collect status for the dialog.
     */
    private void onIvMoreClick(boolean isShare){
        isH5Share =isShare;
        mBottomDialog = new BottomDialog();
        mBottomDialog.setOnFeatureClick(this);
        mBottomDialog.show(getSupportFragmentManager(),"bottomDialog");

        getStatus();
    }

    /**
     * initFeatureList must run first, because the subscribe and collect checks look up their
     * FeatureInfo entries in the list it builds.
     */
    private void getStatus(){
         BottomDataUtil.initFeatureList(mHybridInfo);
         mBottomController.checkEvaluateStatus(mHybridInfo);
         mBottomController.checkSubscribeStatusWithServiceId(BottomDataUtil.getFeatureInfoByEnum(FeatureEnum.SUBSCRIBE)
                 ,mHybridInfo);
         mBottomController.checkCollectStatus(BottomDataUtil.getFeatureInfoByEnum(FeatureEnum.COLLECTION),mHybridInfo);
    }
    @Override
    public final void onScroll(int dx, int dy) {
        if (mHeaderMode == TransparentHeaderMode.AUTO
                && dy <= Tools.dp2px((mScrollDistance))) {

            setHeaderBackgroundAlpha((1.0f * dy / Tools.dp2px(mScrollDistance)));

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Permissions are checked again each time the activity becomes visible.
        checkPermission();
    }

    @Override
    protected void onDestroy() {
        // Stops the shake detector so it no longer listens to the sensor after the activity is
        // gone.
        if (mShakeDetector != null) {
            mShakeDetector.stop();
        }
        super.onDestroy();
    }

    @Override
    public final void onCallback(CallBackFunction function, boolean isSuccess) {
        if (isSuccess) {
            function.onCallBack(new SuccessResult().toJson());
        } else {
            function.onCallBack(new FailResult().toJson());
        }
    }

    @Override
    public final void onCallback(CallBackFunction function, Object data, boolean isSuccess) {
        if (isSuccess) {
            function.onCallBack(new SuccessResult(data).toJson());
        } else {
            // A failure sends data.toString() as the message, so data must be non-null on this
            // path.
            function.onCallBack(new FailResult(data.toString()).toJson());
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the input card first, then walks back through WebView history, and only then
        // evaluates or leaves.
        if (cardPlain.getVisibility() == View.VISIBLE) {
            cardPlain.setVisibility(View.GONE);
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else{
            if(shouldDoEvaluate()) {
                EvaluateInfo info = new EvaluateInfo();
                info.setImgUrl(mImgUrl);
                info.setServiceId(mServiceId);
                info.setServiceName(mServiceName);
                doEvaluate(info);
            }else {
                super.onBackPressed();
            }
        }
    }

    @CallSuper
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On cancel or failure, only the file-chooser callbacks are answered, with null. Scan,
        // capture and video requests send the page nothing.
        if (resultCode != RESULT_OK){
            if (requestCode == INPUT_FILE_REQUEST_CODE) {
                if (mFilePathsCallback != null) {
                    mFilePathsCallback.onReceiveValue(null);
                    mFilePathsCallback = null;
                }
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                    mFilePathCallback = null;
                }
            }
            return;
        }
        switch (requestCode) {
            // Request codes: 0 scan, 1 capture, 2 chooseImage, 3 chooseVideo, 4 shoot; the
            // file-chooser code is handled after the switch.
            case 0:
                if (data != null) {
                    String result = data.getStringExtra("result");
                    Map<String, String> map = new HashMap<>();
                    map.put("text", result);
                    if ("common".equals("zheJiang")) {
                        map.put("qrcode", result);
                    }
                    // The scanner returns its text in the "result" extra, and the page receives it
                    // under "text".
                    getCallback("scan").onCallBack(new SuccessResult(map).toJson());
                }
                break;

            case 2:
                // Only the first path is used; chooseImage limits the selection to one image.
                final List<String> paths = Matisse.obtainPathResult(data);
                if (mNeedUploadImg){
                    mUploadController.uploadImage(paths.get(0));
                    ToastUtil.showToast(this,"开始上传");
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("imgPath", paths.get(0));
                    getCallback("selectImg").onCallBack(new SuccessResult(map).toJson());
                }
                break;

            case 1:
                String status = Environment.getExternalStorageState();
                if (mNeedUploadImg) {
                    mUploadController.uploadImage(mPhotoPath);
                    ToastUtil.showToast(this,"开始上传");
                } else if (status.equals(Environment.MEDIA_MOUNTED)) {
                    Map<String, String> map = new HashMap<>();
                    map.put("imgPath", mPhotoPath);
                    getCallback("selectImg").onCallBack(new SuccessResult(map).toJson());
                }
                // 拍照结果到此处理完毕，不继续执行 case 3 的处理
                break;
            case 3:
                if(data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        // Turns the picked content Uri into a file path through the media DATA
                        // column, which both the path answer and the size check need.
                        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
                        if (cursor != null) {
                            cursor.moveToFirst();
                            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));

                            if (!mNeedUploadImg) {
                                answerVideoPath(path);
                            } else if (isSupportUpload(new File(path).length())) {
                                ToastUtil.showToast(this,"开始上传");
                                mUploadController.uploadVideo(path);
                            } else {
                                ToastUtil.showToast(this,"视频过大无法上传");
                            }
                            cursor.close();
                        }
                    }
                }
                break;

            case 4:
                // The recorded video is answered by path or uploaded, depending on the flag set in
                // shoot.
                if (!mNeedUploadImg) {
                    answerVideoPath(mVideoPath);
                    break;
                }
                mUploadController.uploadVideo(mVideoPath);
                ToastUtil.showToast(this,"开始上传");
                break;
                default:
                    break;
        }

        // Camera routes usually return no data Uri, so the result falls back to the file at
        // imagePath. Otherwise the WebView helper parses the returned Uri or Uris.
        if(requestCode == INPUT_FILE_REQUEST_CODE){
            if (Build.VERSION.SDK_INT >= 21) {
                if(data == null || data.getData() == null){
                    mFilePathsCallback.onReceiveValue(imagePath == null ? null : new Uri[]{getUriFromPath()});
                }else {
                    Uri[] results;
                    results = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
                    mFilePathsCallback.onReceiveValue(results);
                }
                mFilePathsCallback = null;
            } else {
                // Old API path: the single-Uri callback gets either the returned Uri or the camera
                // file Uri.
                Uri result = null;
                if(data == null || data.getData() == null){
                    result = imagePath == null ? null : getUriFromPath();
                }else{
                    result = data.getData();
                }
                mFilePathCallback.onReceiveValue(result);
                mFilePathCallback = null;
            }
        }
    }

    /** Hands a video that is not to be uploaded to the page by its local path. */
    private void answerVideoPath(String path) {
        if (getCallback("chooseVideo") != null) {
            Map<String, String> map = new HashMap<>();
            map.put("path", path);
            getCallback("chooseVideo").onCallBack(new SuccessResult(map).toJson());
            clearCallback("chooseVideo");
        }
    }

    /**
     * Builds a file Uri for imagePath, or a FileProvider Uri from Android N on, as in the camera
     * routes.
     */
    private Uri getUriFromPath(){
        File f = new File(imagePath);
        Uri uri = Uri.fromFile(f);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getApplicationInfo().packageName + ".myprovider", new File(imagePath));
        }
        return uri;
    }

    /**
     * 判断视频是否可以上传（不超过30M）
     */
    private boolean isSupportUpload(long length) {
        if (length < 1024) {
            return true;
        }
        if (length < 1024 * 1024) {
            return true;
        }
        if (length < 1024 * 1024 * 1024) {
            return (length / (1024 * 1024)) <= 30;
        }
        return false;
    }

    /**
     * Empty by default, so the page title fills the header; subclasses can return a fixed title.
     */
    protected String getHeaderTitle(){
        return "";
    }

    /**
     * Shows the preloader overlay with a text and an optional spinner. Nothing here hides it
     * again.
     */
    public final void showPreLoader(String title, boolean showIndicator) {
        llPreloader.setVisibility(View.VISIBLE);
        pbPreLoader.setVisibility(showIndicator ? View.VISIBLE : View.GONE);
        tvLoad.setText(title);
    }

    @Override
    public final void share(String title, String decription, String image, String shareUrl){
        mShareUrl = shareUrl;
        mShareUtil.setContentStr(decription);
        mShareUtil.setTitleStr(title);
        mShareUtil.setImageUrl(image);
        mShareUtil.setShareUrl(shareUrl);

        onIvMoreClick(true);
    }

    @Override
    public void selectLocalCity() {
        // An empty map from getCurrentSelectedCity is reported as not implemented.
        Map<String,String> map = getCurrentSelectedCity();
        if(!map.isEmpty()){
            getCallback("selectLocalCity").onCallBack(new SuccessResult(map).toJson());
        }else {
            getCallback("selectLocalCity").onCallBack(new FailResult("尚未实现").toJson());
        }
    }

    @Override
    public void selectCity(CallBackFunction function) {
        getCurrentSelectedCity(function);
    }

    /**
     * Default has no city; subclasses override it to supply one.
     */
    protected Map<String,String> getCurrentSelectedCity(){
        return new HashMap<>();
    }

    protected void getCurrentSelectedCity(CallBackFunction function){
        function.onCallBack(new FailResult("尚未实现").toJson());
    }

    @Override
    public final void setHeadTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        rgSegmentedTitle.setVisibility(View.GONE);
    }

    @Override
    public final void setHeaderVisible(boolean isVisible){
        rlBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置导航栏背景颜色
     *
     * @param color 颜色字符串
     * Ex: #F0F0F0
     */
    @Override
    public final void setHeaderBackgroundColor(String color) {
        // Color.parseColor throws IllegalArgumentException for strings it does not accept, e.g.
        // "F0F0F0" without '#'.
        rlBar.setBackgroundColor(Color.parseColor(color));
    }

    /**
     * 设置导航栏背景
     *
     * @param url 背景资源 url地址，可下载文件
     * Ex: /var/file/bg.png 为本地资源存放路径
     * https://img.example/bg.png 为网络连接
     */
    @Override
    public final void setHeaderBackground(String url) {
        // Loads the image asynchronously; the header background changes only when Glide delivers
        // the bitmap and stays unchanged if loading fails.
        Glide.with(this).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                BitmapDrawable bitmapDrawable = new BitmapDrawable(resource);
                if(android.os.Build.VERSION.SDK_INT >= 16) {
                    rlBar.setBackground(bitmapDrawable);
                }else{
                    rlBar.setBackgroundDrawable(bitmapDrawable);
                }
            }
        });
    }

    @Override
    public final void setSegmentedTitles(List<String> titles, int defaultIndex) {
        tvTitle.setVisibility(View.GONE);
        rgSegmentedTitle.setVisibility(View.VISIBLE);

        rbtnLeft.setText(titles.get(0));
        setRadioButtonCheckListener(rbtnLeft, 0);

        if (titles.size() >= 2) {
            if (titles.size() == 2) {
                rbtnRight.setText(titles.get(1));
                setRadioButtonCheckListener(rbtnRight, 1);
                rbtnMiddle.setVisibility(View.GONE);
            } else {
                rbtnMiddle.setText(titles.get(1));
                setRadioButtonCheckListener(rbtnMiddle, 1);
                rbtnMiddle.setVisibility(View.VISIBLE);
                rbtnRight.setText(titles.get(2));
                setRadioButtonCheckListener(rbtnRight, 2);
            }
        }

        // Runs after the listeners are attached, so the default selection is also reported to the
        // page when it changes the checked button.
        checkDefaultTitle(defaultIndex, titles.size());
    }

    private void checkDefaultTitle(int defaultIndex, int titleSize) {
        switch (defaultIndex) {
            case 0:
                rgSegmentedTitle.check(R.id.rbtn_left);
                break;
            case 1:
                // With two titles index 1 is the right button, because the middle one is hidden.
                // Indexes outside 0..2 check nothing.
                if (titleSize == 2) {
                    rgSegmentedTitle.check(R.id.rbtn_right);
                } else {
                    rgSegmentedTitle.check(R.id.rbtn_middle);
                }
                break;
            case 2:
                rgSegmentedTitle.check(R.id.rbtn_right);
                break;
            default:
                break;
        }
    }

    /**
     * 两个以及以上标题切换时的回调
     *
     * @param button 标题按钮
     * @param index  按钮序号
     */
    private void setRadioButtonCheckListener(RadioButton button, final int index) {
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only the button that becomes checked reports; the one losing its check is
                // ignored. The page receives {"buttonIndex":n} as a JSON string inside the success
                // result.
                if (b) {
                    try {
                        String json = new JSONObject().put("buttonIndex", index).toString();
                        getCallback("setSegmentedTitle").onCallBack(new SuccessResult(json).toJson());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public final void openInNewWindow(String url) {
        // Whitelisted schemes go to an external app. Plain http and https links open a new
        // instance of this activity, and any other URL is ignored.
        if(isUrlSchemeInWhiteList(url)){
            openScheme(url);
        }else if(url.startsWith("http://") || url.startsWith("https://")){
            openLink(url);
        }
    }

    @Override
    public void loadPageUrl(String url) {
        loadPage(url);
    }

    @Override
    public void loadScheme(String url) {
        openInNewWindow(url);
    }

    protected void openScheme(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // resolveActivity checks first, so a scheme no installed app handles shows a message
        // instead of throwing.
        if(intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }else {
            showOpenAppFailMessage(url);
        }
    }

    protected void openLink(String url) {
        Intent intent = new Intent(this,DtHybridActivity.class);
        intent.putExtra("url",url);
        startActivity(intent);
    }

    protected boolean isUrlSchemeInWhiteList(String url) {
        for(String scheme: HybridConstant.URL_SCHEMES){
            if(url.startsWith(scheme)){
                return true;
            }
        }
        return false;
    }

    private void showOpenAppFailMessage(String url) {
        if(url.startsWith("alipays://")){
            ToastUtil.showToast(this,"无法跳转到支付宝，请检查您是否安装了支付宝");
        }
    }

    @Deprecated
    protected boolean isLogin(){
        // Default reports logged out.
        return false;
    }

    @Override
    public void getUserInfo(CallBackFunction function) {
        // Default reports "not logged in"; subclasses supply the real user info.
        function.onCallBack(new FailResult("尚未登录").toJson());
    }

    @Override
    public void fetchToken(CallBackFunction function) {
        // Default fetch-token failure. The subscribe and collect features call this when the user
        // is not logged in.
        function.onCallBack(new FailResult("尚未实现").toJson());
    }

    @Override
    public void zhimaRealAuthentication(CallBackFunction function) {
        function.onCallBack(new FailResult("尚未实现").toJson());
    }

    @Override
    public final void scan() {
        // The scanner result returns through onActivityResult with request code 0.
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, 0);
    }

    @Override
    public void capture(boolean needUpload) {
        // The flag must be set before the camera starts, because onActivityResult reads it when
        // the photo comes back.
        mNeedUploadImg = needUpload;
        checkPermission();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Uri uri;
            // Photos for the page go to target.jpg, a different file from the file chooser's, so
            // the two routes do not overwrite each other's path fields.
            File file = new File(Environment.getExternalStorageDirectory(), "target.jpg");
            uri = Uri.fromFile(file);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this, this.getApplicationInfo().packageName + ".myprovider", file);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            mPhotoPath = file.getAbsolutePath();
            startActivityForResult(intent, 1);
        }else{
            ToastUtil.showToast(this,"SD卡不可用");
        }
    }

    @Override
    public void chooseImage(boolean needUpload) {
        mNeedUploadImg = needUpload;
        checkPermission();
        // Picker limited to one JPEG or PNG; the result returns with request code 2.
        Matisse.from(this)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                .countable(true)
                .maxSelectable(1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(2);
    }

    @Override
    public void shoot(boolean needUpload) {
        mNeedUploadImg = needUpload;
        checkPermission();
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Recording is limited to 20 seconds at quality 1, the high-quality setting; the result
        // returns with request code 4.
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 20);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

        intent.addCategory(Intent.CATEGORY_DEFAULT);
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Uri uri;
            File file = new File(Environment.getExternalStorageDirectory(), "video.mp4");
            uri = Uri.fromFile(file);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this, this.getApplicationInfo().packageName + ".myprovider", file);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            mVideoPath = file.getAbsolutePath();
            startActivityForResult(intent, 4);
        }else{
            ToastUtil.showToast(this,"SD卡不可用");
        }
    }

    @Override
    public void chooseVideo(boolean needUpload) {
        mNeedUploadImg = needUpload;
        checkPermission();
        // Picks from the external video collection; the result returns with request code 3.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 3);
    }

    @Override
    public final void onUploadSuccess(String url) {
        Map<String, String> map;
        if(getCallback("chooseImage") != null) {
            try {
                url = URLEncoder.encode(url, "utf-8");
            } catch (UnsupportedEncodingException e) {

            }
            map= new HashMap<>();
            map.put("result", "true");
            map.put("picPath", url);
            getCallback("chooseImage").onCallBack(new SuccessResult(map).toJson());
            clearCallback("chooseImage");
        }else if(getCallback("chooseVideo") != null) {
            try {
                url = URLEncoder.encode(url, "utf-8");
            } catch (UnsupportedEncodingException e) {

            }
            map= new HashMap<>();
            map.put("path",url);
            getCallback("chooseVideo").onCallBack(new SuccessResult(map).toJson());
            clearCallback("chooseVideo");
        }
    }

    @Override
    public void onUploadFail() {
        if(getCallback("chooseImage") != null) {
            getCallback("chooseImage").onCallBack(new FailResult("上传失败").toJson());
            clearCallback("chooseImage");
        }else if(getCallback("chooseVideo") != null) {
            getCallback("chooseVideo").onCallBack(new FailResult("上传失败").toJson());
            clearCallback("chooseVideo");
        }
    }

    @Override
    public final void watchShake() {
        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (mShakeDetector == null) {
            mShakeDetector = new ShakeDetector(this);
        }

        mShakeDetector.start(sensorManager);
    }

    @Override
    public final void clearShake() {
        if (mShakeDetector != null) {
            mShakeDetector.stop();
        }
        // The page's "clearShake" callback is answered even when no detector was running.
        getCallback("clearShake").onCallBack(new SuccessResult().toJson());
    }

    @Override
    public final void hearShake() {
        Map<String, String> map = new HashMap<>();
        map.put("result", "success");
        getCallback("watchShake").onCallBack(new SuccessResult(map).toJson());
    }

    @Override
    public final void setTextMenu(String title, boolean clearable, boolean enabled) {

    }

    @Override
    public final void plain(String description, String content) {
        etPlain.setHint(description);
        etPlain.setText(content);
        cardPlain.setVisibility(View.VISIBLE);

        if(etPlain.requestFocus()) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context. INPUT_METHOD_SERVICE);
            imm.showSoftInput(etPlain, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * True only when evaluation is allowed, the enter time was set and more than 10 seconds have
     * passed. E.g. entered at 5,000 ms and now at 16,000 ms gives 11,000 ms, which qualifies.
     */
    protected boolean shouldDoEvaluate(){
        long curTimeStamp = SystemClock.elapsedRealtime();
        long duration = curTimeStamp - mEnterTime;
        return mCanEvaluate && mEnterTime != 0 && duration > 10 * 1000;
    }

    @Override
    public void setDiyMenuFeatures(List<FeatureInfo> features) {

    }

    @Override
    public void setOptionalMenuFeatures(List<FeatureInfo> featureInfos) {

    }

    @Override
    public final void setMenuGroup(String menuBackgroundColor, String color, List<MenuItemBean> list) {

    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean result = false;

        // Only the send action submits the text; other actions return false so the editor handles
        // them as usual.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            Map<String, String> map= new HashMap<>();
            map.put("text", etPlain.getText().toString());
            getCallback("plain").onCallBack(new SuccessResult(map).toJson());
            etPlain.clearFocus();
            InputMethodManager imm = (InputMethodManager)getSystemService(Context. INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etPlain.getWindowToken(), 0);

            // The card is hidden only after the text has been sent and the keyboard has been
            // closed.
            cardPlain.setVisibility(View.GONE);
            result = true;
        }

        return result;
    }

    @Override
    public void onFeatureClickListener(FeatureInfo info) {
        switch (info.getFeatureEnum()){
            case COPY:
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the URL the WebView is showing now, which may differ from the share link
                // or the original URL.
                cm.setText(webView.getUrl());
                Tools.showToast("链接复制成功");
                break;

            case REFRESH:
                webView.reload();
                break;

            case EVALUATE:
                EvaluateInfo ei = new EvaluateInfo();
                ei.setImgUrl(mImgUrl);
                ei.setServiceId(mServiceId);
                // The evaluation detail uses the header title as the service name, while the close
                // and back paths use mServiceName.
                ei.setServiceName(mTitle);
                turnToEvaluateDetail(ei);
                break;
            case SUBSCRIBE:
                if(Tools.isLogin()) {
                    // operateStatus tells whether the service is already subscribed, so the click
                    // toggles it; without login it requests a token and ignores the answer.
                    if (info.isOperateStatus()) {
                        mBottomController.unsubscribeService(new Unsubscribe(mServiceId));
                    } else {
                        mBottomController.subscribeService(new Subscribe(mImgUrl, mServiceId));
                    }
                }else {
                    fetchToken(new CallBackFunction() {
                        @Override
                        public void onCallBack(String s) {

                        }
                    });
                }
                break;
            case COLLECTION:
                if(Tools.isLogin()) {
                    // Collected content is removed by the id stored in featureInfoOperateStatus;
                    // otherwise a new collection is built from mHybridInfo.
                    if (info.isOperateStatus()) {
                        mBottomController.deleteCollectionNewsOrSubject(new CollectionDelete(mCollectionId));
                    } else {
                        mBottomController.collectNewsOrSubject(RequestParamUtil.getCollectionParam(mHybridInfo));
                    }
                }else {
                    fetchToken(new CallBackFunction() {
                        @Override
                        public void onCallBack(String s) {

                        }
                    });
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onShareClickListener(ShareChannelInfo shareChannelInfo) {
        mShareChannelInfo = shareChannelInfo;
        if(mHybridInfo == null){
            return;
        }

        switch (mHybridInfo.getType()){
            case SUBJECT:
            case INTEGRATE:
                // Subject, integrate, news, guide and URL pages ask the bottom controller for
                // share details. Service and activity pages build them locally and call
                // shareDetail directly.
                mBottomController.getSubjectDetail(mHybridInfo);
                break;

            case NEWS:
                mBottomController.getNewsDetail(mHybridInfo);
                break;

            case GUIDE:
            case URL:
                // The common share detail uses the fixed header title, or the page title when none
                // is set.
                mHybridInfo.setTitle(Tools.isEmpty(mTitle) ? webView.getTitle() : mTitle);
                mBottomController.getCommonShareDetail(mHybridInfo);
                break;

            case SERVICE:
                ShareDetailInfo sdi = new ShareDetailInfo();
                sdi.setType(HybridInfo.Type.SERVICE);
                sdi.setServiceUrl(mUrl);
                sdi.setServiceName(mTitle);
                shareDetail(sdi);
                break;

            case ACTIVITY:
                ShareDetailInfo ai = new ShareDetailInfo();
                ai.setType(HybridInfo.Type.ACTIVITY);
                ai.setUrl(mUrl);
                ai.setTitle(mHybridInfo.getTitle());
                shareDetail(ai);
                break;

            default:
                mHybridInfo.setTitle(Tools.isEmpty(mTitle) ? webView.getTitle() : mTitle);
                mBottomController.getCommonShareDetail(mHybridInfo);
                break;
        }
    }

    @Override
    public void shouldEvaluate(boolean shouldEvaluate) {
        mCanEvaluate = shouldEvaluate;
    }

    @Override
    public void featureOperateStatus(FeatureInfo selectedFeatureInfo) {
         FeatureInfo featureInfo = selectedFeatureInfo;
         switch (featureInfo.getFeatureEnum()){
             case SUBSCRIBE:
                 BottomDataUtil.updateList(featureInfo);
                 if(mBottomDialog != null) {
                     mBottomDialog.notifyDataChange();
                 }
                 break;

             case COLLECTION:
                 BottomDataUtil.updateList(featureInfo);
                 if(mBottomDialog != null) {
                     mBottomDialog.notifyDataChange();
                 }
                 // Kept for a later delete when the collect feature is toggled off.
                 mCollectionId = featureInfo.getCollectionId();
                 break;
         }
    }

    @Override
    public void subscribeStatusInfo(SubscribeStatusInfo info) {
        // The service image becomes the image used for subscribing and evaluating.
        if(info != null) {
            mImgUrl = info.getServiceImg();
        }
    }

    /**
     * Fills mShareUtil from server share details; subclasses can override how share content is
     * built.
     */
    protected void configShareContent(ShareUtil shareUtil,ShareDetailInfo info){
        BottomDataUtil.initShareData(shareUtil,info);
    }

    @Override
    public void shareDetail(ShareDetailInfo info) {
        // A share opened by the page keeps the page's content, as stored by share.
        if(!isH5Share){
            configShareContent(mShareUtil, info);
        }

        // mShareChannelInfo must have been set by onShareClickListener before this runs. Each
        // channel shares only when its client is installed and otherwise shows a toast.
        switch (mShareChannelInfo.getShareChannel()){
            case WX:
                    if (mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN)) {
                        mShareUtil.shareNow(SHARE_MEDIA.WEIXIN);
                    } else {
                        Tools.showToast("您还未安装微信客户端");
                    }
                break;

            case ALIPAY:
                // Unlike the other channels, installation is checked with Tools.hasApplication
                // rather than the share API.
                if (Tools.hasApplication(this)) {
                    mShareUtil.shareNow(SHARE_MEDIA.ALIPAY);
                } else {
                    Tools.showToast("您还未安装支付宝客户端");
                }
                break;
            case WX_CIRCLE:
                    if (mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN)) {
                        mShareUtil.shareNow(SHARE_MEDIA.WEIXIN_CIRCLE);
                    } else {
                        Tools.showToast("您还未安装微信客户端");
                    }
                break;

            case WEIBO:
                    if (mShareAPI.isInstall(this, SHARE_MEDIA.SINA)) {
                        mShareUtil.shareNow(SHARE_MEDIA.SINA);
                    } else {
                        Tools.showToast("您还未安装微博客户端");
                    }
                break;

            default:
                break;
        }

    }

    @Override
    public void doEvaluate(EvaluateInfo info) {

    }

    @Override
    public void turnToEvaluateDetail(EvaluateInfo info) {

    }

    @Override
    public void subscribeSuccess(String title) {

    }

    @Override
    public void unsubscribeSuccess(String title) {

    }
}
