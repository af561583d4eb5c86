/*
 * Hosts a bridged WebView page and answers the page's native calls. These include header styling
 * (with a header that fades in on scroll), titles and segmented titles, the WebView `<input
 * type=file>` chooser, camera, album and video capture with optional upload, QR scanning, shake
 * detection, an inline text box, and a share panel plus bottom feature dialog (copy, refresh,
 * evaluate, subscribe, collect). `initView` reads the intent, builds the share, upload and bottom
 * controllers, queries feature status, then sets up the header and loads the page. Each media
 * request starts an activity with its own request code, and `onActivityResult` routes the result
 * by that code. Results go back to the page through named callbacks fetched with `getCallback`.
 * Fields such as `mNeedUploadImg`, `mPhotoPath`, `mVideoPath` and the file-path callbacks carry
 * state from the launching call to that result handler.
 */
package com.midanor.dthybridlib.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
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
import com.midanor.dthybridlib.HybridConstant;
import com.midanor.dthybridlib.R;
import com.midanor.dthybridlib.activity.DtHybridActivity;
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

/**
 * The class implements the listener interfaces of its helpers itself, so the upload controller,
 * bottom controller, share utility, chooser dialog, shake detector and web view all report back
 * into this one instance.
 */
public class DtHybridFragment extends HybridFragment
                                  implements View.OnClickListener, UploadFileController.UploadCallback,
                                             ShakeDetector.Listener, TextView.OnEditorActionListener, UMShareListener,
                                             BridgeWebView.OnScrollChangedCallback, BridgeWebChromeClient.OnInputTagCallback,
                                             BottomDialog.OnFeatureClick, BottomController.BottomFeaturesCallback, ChooseImgAlert.OnChooseImgItemClick{
    /**
     * Request code for files requested by a page `<input>` element; it is kept apart from the
     * codes 0 to 4 used by scan, photo, album, pick-video and shoot-video, so `onActivityResult`
     * can tell them apart.
     */
    private static final int INPUT_FILE_REQUEST_CODE = 5555;

    private BridgeWebView webView;
    private ProgressBar pb;
    private TextView tvMenu;
    private ImageView ivClose;
    private TextView tvTitle;
    private RelativeLayout rlBar;

    private LinearLayout llMenus;
    private ImageView ivMenuMore;
    private ImageView ivMenuFirst;
    private ImageView ivMenuSecond;
    private ImageView ivIcon;


    private LinearLayout llPreloader;
    private ProgressBar pbPreLoader;
    private TextView tvLoad;

    /**
     * Starts as the intent's "url" extra, but `getHybridInfo` overwrites it when a "hybrid_info"
     * extra exists, because `initView` calls `getUrl` first and `getHybridInfo` second.
     */
    private String mUrl;
    /**
     * Comes from `getHeaderTitle`, which returns "" here; an empty title makes the header show the
     * page's own title (see `initHeadTitle`).
     */
    private String mTitle = "";
    private List<MenuItemBean> mMenuItemBeanList = new ArrayList<>();
    private String mMenuBackgroundColor;
    private String mTextColor;
    private MenuPopupWindow mMenuPopupWindow;

    /**
     * Set by `capture`, `chooseImage`, `shoot` and `chooseVideo`, and read when their activity
     * result arrives. True means upload the file; false means hand the local path to the page. It
     * is one flag, so the most recent call decides.
     */
    protected boolean mNeedUploadImg;
    private UploadFileController mUploadController;
    /**
     * Absolute path of the file the camera was told to write in `capture`; read back for request
     * code 1.
     */
    private String mPhotoPath;

    /**
     * Absolute path given to the video recorder in `shoot`; read back for request code 4.
     */
    private String mVideoPath;

    private ShakeDetector mShakeDetector;

    private CardView cardPlain;
    private AppCompatEditText etPlain;

    private OnCloseClickListener mOnCloseClickListener;

    /**
     * State for the page's file chooser. `isLowApi` records which of the two callbacks is pending,
     * and `imagePath` holds the camera output file so a result without data can still be turned
     * into a Uri.
     */
    private String mAcceptType;
    private ValueCallback<Uri> mFilePathCallback;
    private ValueCallback<Uri[]> mFilePathsCallback;
    private WebChromeClient.FileChooserParams mFileChooserParams;
    private String imagePath;
    private boolean isLowApi;
    /**
     * NONE keeps the header opaque with the web content below it; AUTO fades the header in while
     * scrolling; ALWAYS keeps it transparent.
     */
    private TransparentHeaderMode mHeaderMode = TransparentHeaderMode.NONE;
    /**
     * Scroll distance in dp over which an AUTO header goes from alpha 0 to 1.
     */
    private int mScrollDistance;
    /**
     * Remembered so `setHeaderTransparent` can rebuild the layout with the same top padding as
     * before.
     */
    private boolean mShouldAddExtraPadding;
    private View headerBottomDivider;

    private ShareUtil mShareUtil;
    private RelativeLayout llShared;
    private RelativeLayout rlShareWechat;
    private RelativeLayout rlShareWechatFriend;
    private RelativeLayout rlShareWeibo;
    private RelativeLayout rlShareLianjie;
    private TextView tvCancel;
    private View viewSharedBkg;
    private RadioGroup rgSegmentedTitle;
    private RadioButton rbtnLeft;
    private RadioButton rbtnMiddle;
    private RadioButton rbtnRight;
    /**
     * The three share outcomes are reported to the callback looked up under "share": success as a
     * SuccessResult, and error or cancel as a FailResult with a message. Nothing is sent when no
     * such callback exists.
     */
    @Override
    @CallSuper
    public void onResult(SHARE_MEDIA platform) {
        CallBackFunction functionShare = getCallback("share");
        if (functionShare != null) {
            functionShare.onCallBack(new SuccessResult("分享成功").toJson());
        }
    }

    @Override
    @CallSuper
    public void onError(SHARE_MEDIA platform, Throwable t) {
        CallBackFunction functionShare = getCallback("share");
        if (functionShare != null) {
            functionShare.onCallBack(new FailResult("分享失败").toJson());
        }
    }

    @Override
    @CallSuper
    public void onCancel(SHARE_MEDIA platform) {
        CallBackFunction functionShare = getCallback("share");
        if (functionShare != null) {
            functionShare.onCallBack(new FailResult("分享取消").toJson());
        }
    }

    private RelativeLayout rlWeb;
    private ImageView ivMore;

    /**
     * Link supplied by the page through `share`; the copy-link row falls back to `mUrl` while this
     * is empty.
     */
    private String mShareUrl;

    /**
     * True when the page itself asked to share. `shareDetail` then keeps the page-supplied content
     * in `mShareUtil` instead of overwriting it with server share data.
     */
    private boolean isH5Share = false;

    /**
     * `mCanEvaluate` is set by `shouldEvaluate`, and `mEnterTime` is recorded at the end of
     * `initView`; `shouldDoEvaluate` combines both.
     */
    protected boolean mCanEvaluate;
    protected long mEnterTime;
    private BottomController mBottomController;
    private BottomDialog mBottomDialog;
    /**
     * Service image filled by `subscribeStatusInfo`, then passed to subscribe and evaluate
     * requests.
     */
    private String mImgUrl = "";
    private String mServiceId = "";
    private String mServiceName = "";
    private ShareChannelInfo mShareChannelInfo;
    /**
     * Id from the last COLLECTION status, needed to delete that collection entry later.
     */
    private String mCollectionId;
    private HybridInfo mHybridInfo;

    @Override
    public int initLayout() {
        return R.layout.dthybrid_activity_bridge;
    }

    /**
     * Binds every view field used by the rest of the class; each cast must match the widget type
     * in the layout, or a ClassCastException is thrown.
     */
    @Override
    public void findView(View view) {
        webView = (BridgeWebView) view.findViewById(R.id.webView);
        pb = (ProgressBar) view.findViewById(R.id.pb);
        tvMenu = (TextView) view.findViewById(R.id.tv_menu);
        ivClose = (ImageView) view.findViewById(R.id.iv_close);
        tvTitle = (TextView) view.findViewById(R.id.tv_headerTitle);
        rlBar = (RelativeLayout) view.findViewById(R.id.rl_bar);
        ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
        llPreloader = (LinearLayout) view.findViewById(R.id.ll_preloader);
        pbPreLoader = (ProgressBar) view.findViewById(R.id.pb_load);
        tvLoad = (TextView) view.findViewById(R.id.tv_text);
        llShared = (RelativeLayout) view.findViewById(R.id.ll_shared);
        rlShareWechat = (RelativeLayout) view.findViewById(R.id.rl_share_wechat);
        rlShareWechatFriend = (RelativeLayout) view.findViewById(R.id.rl_share_wechat_friend);
        rlShareWeibo = (RelativeLayout) view.findViewById(R.id.rl_share_weibo);
        rlShareLianjie = (RelativeLayout) view.findViewById(R.id.rl_share_lianjie);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        viewSharedBkg = (View) view.findViewById(R.id.view_background);
        rgSegmentedTitle = (RadioGroup) view.findViewById(R.id.rg_segmented_title);
        rbtnLeft = (RadioButton) view.findViewById(R.id.rbtn_left);
        rbtnMiddle = (RadioButton) view.findViewById(R.id.rbtn_middle);
        rbtnRight = (RadioButton) view.findViewById(R.id.rbtn_right);
        llMenus = (LinearLayout) view.findViewById(R.id.ll_menus);
        ivMenuMore = (ImageView) view.findViewById(R.id.iv_menu_more);
        ivMenuFirst = (ImageView) view.findViewById(R.id.iv_menu_first);
        ivMenuSecond = (ImageView) view.findViewById(R.id.iv_menu_second);
        cardPlain = (CardView) view.findViewById(R.id.card_plain);
        etPlain = (AppCompatEditText) view.findViewById(R.id.et_plain);
        headerBottomDivider = view.findViewById(R.id.header_bottom_divider);
        rlWeb = (RelativeLayout) view.findViewById(R.id.rl_web_main);
        ivMore = (ImageView) view.findViewById(R.id.iv_more);
    }

    /**
     * The order matters. `getHybridInfo` may replace `mUrl` and set `mServiceId`; the controllers
     * must exist before `getStatus` uses `mBottomController`; and the header mode must be parsed
     * before `shouldAddHeaderExtraPadding` computes the web margin. The page loads only after all
     * of that.
     */
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mUrl = getUrl();
        mHybridInfo = getHybridInfo();
        mTitle = getHeaderTitle();
        mShareUtil = new ShareUtil(mActivity, this);
        mUploadController = new UploadFileController(this);
        mBottomController = new BottomController(this);

        BottomDataUtil.initShareList();
        getStatus();
        setTag();
        initHeadTitle();
        initWebView(webView);
        initTransparentHeader(mUrl);
        shouldAddHeaderExtraPadding(true);
        loadPage(mUrl);
        // Monotonic start time, used by `shouldDoEvaluate` to require more than 10 seconds on the
        // page.
        mEnterTime = SystemClock.elapsedRealtime();
    }

    /**
     * Reads header options from the page URL itself, and url must be non-null. For example, a
     * query "__webview_options__=&transparentTitle=auto&scrollDistance=120" has its marker removed
     * and yields mode AUTO with a distance of 120 dp. A URL without the marker forces NONE and a
     * fully opaque header.
     */
    private void initTransparentHeader(String url) {
        if (!url.contains("__webview_options__=")) {
            mHeaderMode = TransparentHeaderMode.NONE;
            setHeaderBackgroundAlpha(1.0f);
            return;
        }

        Uri uri = Uri.parse(url.replace("__webview_options__=", ""));
        String transparentTitle = uri.getQueryParameter("transparentTitle");
        // A null parameter is mapped to "" because a switch on a null String throws. Any value
        // other than auto or always leaves the mode as it was.
        switch (transparentTitle == null ? "" : transparentTitle) {
            case "auto":
                mHeaderMode = TransparentHeaderMode.AUTO;
                setHeaderBackgroundAlpha(0.0f);
                break;
            case "always":
                mHeaderMode = TransparentHeaderMode.ALWAYS;
                setHeaderBackgroundAlpha(0.0f);
                break;
        }
        String scrollDistance = uri.getQueryParameter("scrollDistance");
        if (scrollDistance != null) {
            // Integer.valueOf throws NumberFormatException if the parameter is not a plain
            // integer.
            mScrollDistance = Integer.valueOf(scrollDistance);
        }
    }

    /**
     * Maps a 0 to 1 fraction onto the drawable's 0 to 255 alpha, so 0.5 becomes Math.round(127.5)
     * = 128. The header must have a background drawable.
     */
    private void setHeaderBackgroundAlpha(float alpha) {
        rlBar.getBackground().setAlpha(Math.round(alpha * 255));
    }

    /**
     * Adds 25 dp of top padding to the header when asked. With an opaque header, the web area is
     * pushed down by the padding plus 43 dp (68 dp with padding, 43 without). In the transparent
     * modes the margin stays 0, so the page runs under the header.
     */
    protected final void shouldAddHeaderExtraPadding(boolean shouldAdd) {
        mShouldAddExtraPadding = shouldAdd;
        int headerExtraPadding = shouldAdd ? 25 : 0;
        rlBar.setPadding(0, Tools.dp2px(headerExtraPadding), 0, 0);

        //  如果头部透明，webview 顶边可直至 statusbar 上边缘
        //  否则，webview 顶边应位于 statusbar 下边缘
        int webMarginTop = 0;
        if (mHeaderMode == TransparentHeaderMode.NONE) {
            webMarginTop = headerExtraPadding + 43;
            setHeaderBackgroundAlpha(1f);
        } else if (webView.getScrollY() < Tools.dp2px(mScrollDistance)) {
            setHeaderBackgroundAlpha(webView.getScrollY() * 1.0f / Tools.dp2px(mScrollDistance));
        }

        // A fresh LayoutParams replaces whatever margins rlWeb had before, so only the top margin
        // computed here remains.
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, Tools.dp2px(webMarginTop), 0, 0);
        rlWeb.setLayoutParams(layoutParams);
    }

    /**
     * A null mode is ignored. Otherwise the header layout and alpha are recomputed at once,
     * keeping the padding choice already in effect.
     */
    @Override
    public final void setHeaderTransparent(@Nullable TransparentHeaderMode mode, int scrollDistance) {
        if (mode == null) {
            return;
        }
        mHeaderMode = mode;
        mScrollDistance = scrollDistance;
        shouldAddHeaderExtraPadding(mShouldAddExtraPadding);
    }

    /**
     * Each null argument leaves that part of the header unchanged. SRC_IN paints the icons
     * entirely in the given colour while keeping their shapes.
     */
    public final void setHeaderStyle(@ColorInt Integer titleColor,
                                     Drawable bkgDrawable,
                                     @ColorInt Integer iconColor) {
        if (titleColor != null) {
            tvTitle.setTextColor(titleColor);
        }
        if (iconColor != null) {
            ivClose.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
            ivMenuFirst.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
            ivMenuSecond.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
            ivMenuMore.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
            tvMenu.setTextColor(iconColor);
        }
        if (bkgDrawable != null) {
            rlBar.setBackgroundDrawable(bkgDrawable);
        }
    }

    /**
     * Same as the three-argument form, plus an optional colour for the line under the header.
     */
    public final void setHeaderStyle(@ColorInt Integer titleColor,
                                     Drawable bkgDrawable,
                                     @ColorInt Integer iconColor,
                                     @ColorInt Integer dividerColor) {
        setHeaderStyle(titleColor, bkgDrawable, iconColor);
        if (dividerColor != null) {
            headerBottomDivider.setBackgroundColor(dividerColor);
        }
    }

    @Deprecated
    protected String getUrl() {
        return mActivity.getIntent().getStringExtra("url");
    }

    public String getOriginalUrl() {
        return mUrl;
    }

    /**
     * Parses the "hybrid_info" JSON extra with Gson and, as a side effect, replaces `mUrl` and
     * `mServiceId` with its values. It returns null when the extra is absent; malformed JSON makes
     * Gson throw.
     */
    protected HybridInfo getHybridInfo() {
        String hybridInfo = mActivity.getIntent().getStringExtra("hybrid_info");
        if (hybridInfo != null) {
            Log.d("HybridInfo", "HybridInfo---->" + hybridInfo);
            HybridInfo hybridInfoObj = new Gson().fromJson(hybridInfo, HybridInfo.class);
            mUrl = hybridInfoObj.getUrl();
            mServiceId = hybridInfoObj.getServiceId();
            return hybridInfoObj;
        }
        return null;
    }

    /**
     * Supplies the stored refresh token, or "" when none has been saved.
     */
    @Override
    public void appendRefreshToken(AuthProvider.SingleResult<String> res) {
        res.onSuccess(SharedPreferencesUtil.getString("refresh_token", ""));
    }


    /**
     * With no fixed title, the title view is handed to the chrome client and the view client so
     * page titles fill the header. With a fixed title, the text is set once and the clients are
     * built without the title view.
     */
    private void initHeadTitle() {
        BridgeWebChromeClient chromeClient = new BridgeWebChromeClient(pb, mActivity);
        chromeClient.setOnInputTagCallback(this);
        if (Tools.isEmpty(mTitle)) {
            chromeClient.setTitleView(tvTitle);
            webView.setWebChromeClient(chromeClient);
            webView.setWebViewClient(new BridgeWebViewClient(webView, tvTitle, this));
        } else {
            tvTitle.setText(mTitle);
            webView.setWebChromeClient(chromeClient);
            webView.setWebViewClient(new BridgeWebViewClient(webView, this));
        }
    }

    /**
     * 通过 input 标签选择图片 Android 版本大于等于 21
     */
    @TargetApi(21)
    @Override
    public void onFileChooser(WebChromeClient.FileChooserParams params, ValueCallback<Uri[]> filePathCallback) {
        // Keeps the chooser callback and params until the user picks camera or album in
        // ChooseImgAlert; `chooseImgItemClick` continues from there.
        isLowApi = false;
        mFilePathsCallback = filePathCallback;
        mFileChooserParams = params;

        ChooseImgAlert fragment = new ChooseImgAlert();
        fragment.show(getFragmentManager(),"chooseImg");
        fragment.setOnChooseImgItemClick(this);
    }

    /**
     * 通过 input 标签选择图片 Android 版本小于 21
     */
    @Override
    public void onFileChooserForLowApi(final String acceptType, String capture, ValueCallback<Uri> filePathCallback) {
        // Pre-21 variant: only the accept type is kept, and the single-Uri callback is pending
        // instead of the array one.
        isLowApi = true;
        mFilePathCallback = filePathCallback;
        mAcceptType = acceptType;
        ChooseImgAlert fragment = new ChooseImgAlert();
        fragment.show(getFragmentManager(),"chooseImg");
        fragment.setOnChooseImgItemClick(this);
    }

    /**
     * Every path must end in onReceiveValue on the pending callback, or WebView will not open
     * another chooser for that page. A null view (dismissed dialog) answers null. Tag 1 opens the
     * album and tag 0 the camera; any other tag does nothing, and a non-Integer tag fails the
     * cast.
     */
    @Override
    public void chooseImgItemClick(View view) {
        if (view == null){
            if (mFilePathsCallback != null){
                mFilePathsCallback.onReceiveValue(null);
                mFilePathsCallback = null;
            }

            if (mFilePathCallback != null){
                mFilePathCallback.onReceiveValue(null);
                mFilePathCallback = null;
            }
        }else if ((int)view.getTag() == 1 ){
            if (isLowApi){
                fileChooserForLowApiAlbum(mAcceptType);
            }else {
                fileChooserForAlbum(mFileChooserParams);
            }
        }else if ((int)view.getTag() == 0 ){
            if (isLowApi){
                fileChooserForLowApiCapture();
            }else {
                fileChooserForCapture();
            }
        }
    }

    private void fileChooserForCapture(){
        // Without CAMERA permission the chooser is answered with null at once, so the page is not
        // left waiting.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
            mFilePathsCallback.onReceiveValue(null);
            mFilePathsCallback = null;
            Tools.showToast("请在设置里面开启相机和读写权限");
            return;
        }
        // 网页里面调相机
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The photo goes to a fixed file in external storage, and its path is kept in
            // `imagePath` because the camera result usually carries no data.
            File takePhotoFile = new File(Environment.getExternalStorageDirectory(), "intput.jpg");
            imagePath = takePhotoFile.getAbsolutePath();
            Uri uriCamera = Uri.fromFile(takePhotoFile); // 照相机返回照片的路径
            if (Build.VERSION.SDK_INT >= 24) { // 7.0 及以上要适配
                uriCamera = FileProvider.getUriForFile(mActivity, mActivity.getApplicationInfo().packageName + ".myprovider", takePhotoFile);
            }
            Intent takeIntent = new Intent();
            takeIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            takeIntent.addCategory(Intent.CATEGORY_DEFAULT);
            takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriCamera);
            startActivityForResult(takeIntent, INPUT_FILE_REQUEST_CODE);
        } else {
            ToastUtil.showToast(mActivity, "SD卡不可用");
            mFilePathsCallback.onReceiveValue(null);
            mFilePathsCallback = null;
        }
    }

    /**
     * The intent is built from the page's FileChooserParams, so its accept types apply. Any
     * failure, such as no activity to handle the intent, answers the chooser with null.
     */
    @TargetApi(21)
    private void fileChooserForAlbum(WebChromeClient.FileChooserParams params){
        try {
            Intent intent = params.createIntent();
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
     * Same camera flow as `fileChooserForCapture`, but it completes the pre-21 single-Uri
     * callback.
     */
    private void fileChooserForLowApiCapture(){
        if (PermissionChecker.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
            Tools.showToast("请在设置里面开启相机和读写权限");
            return;
        }

        // 网页里面调相机
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File takePhotoFile = new File(Environment.getExternalStorageDirectory(), "intput.jpg");
            imagePath = takePhotoFile.getAbsolutePath();
            Uri uriCamera = Uri.fromFile(takePhotoFile); // 照相机返回照片的路径
            if (Build.VERSION.SDK_INT >= 24) { // 7.0 及以上要适配
                uriCamera = FileProvider.getUriForFile(mActivity, mActivity.getApplicationInfo().packageName + ".myprovider", takePhotoFile);
            }
            Intent takeIntent = new Intent();
            takeIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            takeIntent.addCategory(Intent.CATEGORY_DEFAULT);
            takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriCamera);
            startActivityForResult(takeIntent, INPUT_FILE_REQUEST_CODE);
        } else {
            ToastUtil.showToast(mActivity, "SD卡不可用");
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        }

    }

    private void fileChooserForLowApiAlbum(String acceptType){
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (Tools.isEmpty(acceptType)) {
            intent.setType("file/*");
        } else {
            intent.setType(acceptType);
        }
        startActivityForResult(Intent.createChooser(intent, "选择文件"), INPUT_FILE_REQUEST_CODE);
    }

    /**
     * Attaches the progress bar, preloader and icon to the web view as tags keyed by string
     * resource ids, so code that holds only the web view can reach them.
     */
    private void setTag() {
        webView.setTag(R.string.dthybrid_key_pb, pb);
        webView.setTag(R.string.dthybrid_key_preloader, llPreloader);
        webView.setTag(R.string.dthybrid_key_ivIcon, ivIcon);
    }


    /**
     * Only these views use this fragment's `onClick`; the share panel rows get their own listeners
     * in `shareListener`.
     */
    @Override
    public void initListener() {
        ivClose.setOnClickListener(this);
        ivMenuMore.setOnClickListener(this);
        etPlain.setOnEditorActionListener(this);
        webView.setScrollChangedCallback(this);
        ivMore.setOnClickListener(this);
        shareListener();
    }

    /**
     * The share rows hide the panel and share only when the matching `mConfig` flag is on;
     * otherwise a tap does nothing. Copy-link copies `mShareUrl`, or `mUrl` when that is empty,
     * and leaves the panel open. Tapping the background or cancel only hides the panel.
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
                if (mConfig.shareWeiXin) {
                    llShared.setVisibility(View.GONE);
                    mShareUtil.shareNow(SHARE_MEDIA.WEIXIN_CIRCLE);
                }
            }
        });
        rlShareWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfig.shareWeiBo) {
                    llShared.setVisibility(View.GONE);
                    mShareUtil.shareNow(SHARE_MEDIA.SINA);
                }
            }
        });
        rlShareLianjie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText(null, TextUtils.isEmpty(mShareUrl) ? mUrl : mShareUrl);
                if (cm != null) {
                    cm.setPrimaryClip(mClipData);
                    ToastUtil.showToast(mActivity, "复制链接成功");
                }
            }
        });
        viewSharedBkg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llShared.setVisibility(View.GONE);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llShared.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Close defers to the registered listener and does nothing if none is set. The menu icon
     * toggles the popup, building a new one each time it opens. The more icon opens the bottom
     * dialog in non-share mode.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            if (mOnCloseClickListener != null) {
                mOnCloseClickListener.onCloseClicked(v);
            }
        } else if (v.getId() == R.id.iv_menu_more) {
            if (mMenuPopupWindow != null && mMenuPopupWindow.isPopupWindowShow()) {
                mMenuPopupWindow.hidePopupWindow();
            } else {
                if (mMenuItemBeanList.isEmpty()) {
                    ToastUtil.showToast(mActivity, "还没有添加Menu");
                } else {
                    mMenuPopupWindow = new MenuPopupWindow(mActivity, ivMenuMore, mMenuItemBeanList, mMenuBackgroundColor, mTextColor);
                    mMenuPopupWindow.showPopupWindow();
                }
            }
        }else if (v.getId() == R.id.iv_more) {
            onIvMoreClick(false);
        }
    }

    /**
     * A new BottomDialog is created each time. `getStatus` runs after it is shown, and status
     * answers arriving in `featureOperateStatus` refresh this dialog through `mBottomDialog`.
     */
    private void onIvMoreClick(boolean isShare) {
        isH5Share = isShare;
        mBottomDialog = new BottomDialog();
        mBottomDialog.setOnFeatureClick(this);
        mBottomDialog.show(getFragmentManager(), "bottomDialog");
        getStatus();
    }

    /**
     * The feature list is rebuilt from `mHybridInfo` first, so the SUBSCRIBE and COLLECTION
     * entries passed to the status checks come from the fresh list.
     */
    private void getStatus() {
        BottomDataUtil.initFeatureList(mHybridInfo);
        mBottomController.checkEvaluateStatus(mHybridInfo);
        mBottomController.checkSubscribeStatusWithServiceId(BottomDataUtil.getFeatureInfoByEnum(FeatureEnum.SUBSCRIBE), mHybridInfo);
        mBottomController.checkCollectStatus(BottomDataUtil.getFeatureInfoByEnum(FeatureEnum.COLLECTION), mHybridInfo);
    }

    /**
     * Only AUTO reacts, and ALWAYS stays at whatever alpha was set. t is in pixels while the
     * distance is in dp: with 100 dp at density 2 (200 px), t = 50 gives alpha 0.25. Once t passes
     * 200, no update happens, so the last value set stays.
     */
    @Override
    public final void onScroll(int l, int t) {
        if (mHeaderMode != TransparentHeaderMode.AUTO) {
            return;
        }

        if (t <= Tools.dp2px(mScrollDistance)) {
            setHeaderBackgroundAlpha(t * 1.0f / Tools.dp2px(mScrollDistance));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        checkPermission();
    }

    /**
     * Reduces a plain yes/no to an empty SuccessResult or FailResult JSON.
     */
    @Override
    public final void onCallback(CallBackFunction function, boolean param) {
        if (param) {
            function.onCallBack(new SuccessResult().toJson());
        } else {
            function.onCallBack(new FailResult().toJson());
        }
    }

    /**
     * On failure the message is result.toString(), so result must be non-null when success is
     * false.
     */
    @Override
    public final void onCallback(CallBackFunction function, Object result, boolean success) {
        if (success) {
            function.onCallBack(new SuccessResult(result).toJson());
        } else {
            function.onCallBack(new FailResult(result.toString()).toJson());
        }

    }

    /**
     * Both methods are null-safe, so a host activity can ask before the view is bound.
     */
    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public void goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        }
    }

    @CallSuper
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri;
        // Only the page file chooser is answered on cancel or failure. For the other request codes
        // the method just returns, and their page callbacks receive nothing.
        if (resultCode != Activity.RESULT_OK) {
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
        // Request codes: 0 scan, 1 photo, 2 album, 3 picked video, 4 recorded video, and
        // `INPUT_FILE_REQUEST_CODE` for page `<input>` files.
        switch (requestCode) {
            case 0: //zxing扫码回调
                if (data != null) {
                    // The scanner returns its text in the "result" extra. It is sent to the "scan"
                    // callback as {"text": ...}, and that callback must exist.
                    String result = data.getStringExtra("result");
                    Map<String, String> map = new HashMap<>();
                    map.put("text", result);
                    // 浙江需要返回qrcode字符串
                    if ("common".equals("zheJiang")) {
                        map.put("qrcode", result);
                    }
                    CallBackFunction function = getCallback("scan");
                    function.onCallBack(new SuccessResult(map).toJson());
                }
                break;
            case 1: //拍照回调
                // Upload mode sends `mPhotoPath` to the upload controller, and the page learns the
                // outcome through `onUploadSuccess` or `onUploadFail`. Otherwise the local path
                // goes to "selectImg" as {"imgPath": ...}, but only while external storage is
                // mounted.
                String SDState = Environment.getExternalStorageState();
                if (mNeedUploadImg) {
                    mUploadController.uploadImage(mPhotoPath);
                    ToastUtil.showToast(mActivity, "开始上传");

                } else {
                    if (SDState.equals(Environment.MEDIA_MOUNTED)) {
                        CallBackFunction functionPic = getCallback("selectImg");
                        Map<String, String> map = new HashMap<>();
                        map.put("imgPath", mPhotoPath);
                        functionPic.onCallBack(new SuccessResult(map).toJson());
                    }
                }
                break;
            case 2: //相册回调
                // `chooseImage` limits the picker to one item, so the first path is the selection;
                // an empty result list would make get(0) throw.
                List<String> obtainResult = Matisse.obtainPathResult(data);
                if (mNeedUploadImg) {
                    mUploadController.uploadImage(obtainResult.get(0));
                    ToastUtil.showToast(mActivity, "开始上传");

                } else {
                    CallBackFunction functionPic = getCallback("selectImg");
                    Map<String, String> map = new HashMap<>();
                    map.put("imgPath", obtainResult.get(0));
                    functionPic.onCallBack(new SuccessResult(map).toJson());
                }
                break;
            case 3: //选取视频回调
            case 4: //拍摄视频回调
                String path = "";
                if (requestCode == 3) {
                    if (data != null) {
                        uri = data.getData();
                        if (uri != null) {
                            // The picked video's content Uri is turned into a file path through
                            // the MediaStore DATA column. The 30 MB size check applies only in
                            // upload mode.
                            Cursor cursor = mActivity.getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
                            if (cursor != null) {
                                cursor.moveToFirst();
                                path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                                File fileVideo = new File(path);
                                long fileVideoSize = fileVideo.length();

                                if (!mNeedUploadImg) {
                                    // the page gets the path below
                                } else if (isSupportUpload(fileVideoSize)) {
                                    ToastUtil.showToast(mActivity, "开始上传");
                                    mUploadController.uploadVideo(path);
                                } else {
                                    ToastUtil.showToast(mActivity, "视频过大无法上传");
                                }

                                cursor.close();
                            }
                        }
                    }
                } else {
                    // A recorded video is read from `mVideoPath`. In upload mode it is uploaded
                    // without the size check used for picked videos.
                    path = mVideoPath;
                    if (mNeedUploadImg) {
                        mUploadController.uploadVideo(path);
                        ToastUtil.showToast(mActivity, "开始上传");
                    }
                }
                // Without upload, the path goes to "chooseVideo" as {"path": ...}, and the
                // callback is cleared so a later upload result is not delivered to it again.
                if (!mNeedUploadImg && getCallback("chooseVideo") != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("path", path);
                    getCallback("chooseVideo").onCallBack(new SuccessResult(map).toJson());
                    clearCallback("chooseVideo");
                }
                break;
            case INPUT_FILE_REQUEST_CODE:
                // A camera capture usually returns no data because the photo was written to
                // EXTRA_OUTPUT, so the Uri is rebuilt from `imagePath`. Album picks carry data and
                // are parsed with FileChooserParams.parseResult on API 21+, or passed as a single
                // Uri below that.
                if (Build.VERSION.SDK_INT >= 21) { // Android 5
                    if (data == null || data.getData() == null) {
                        mFilePathsCallback.onReceiveValue(imagePath == null ? null : new Uri[]{getUriFromPath()});
                    } else {
                        mFilePathsCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                    }
                    mFilePathsCallback = null;
                } else {
                    if (data == null || data.getData() == null) {
                        mFilePathCallback.onReceiveValue(imagePath == null ? null : getUriFromPath());
                    } else {
                        mFilePathCallback.onReceiveValue(data.getData());
                    }
                    mFilePathCallback = null;
                }
                break;
        }
    }

    /**
     * Builds the Uri for `imagePath` the same way the camera intent did, so the page receives a
     * FileProvider Uri on API 24+.
     */
    private Uri getUriFromPath(){
        Uri uriCamera = Uri.fromFile(new File(imagePath));
        if (Build.VERSION.SDK_INT >= 24) {
            uriCamera = FileProvider.getUriForFile(mActivity, mActivity.getApplicationInfo().packageName + ".myprovider", new File(imagePath));
        }
        return uriCamera;
    }

    /**
     * 是否支持上传，最大30M
     */
    private boolean isSupportUpload(long sizeLength) {
        // Anything under 1 MB passes. Between 1 MB and 1 GB, the size is cut down to whole
        // megabytes, so 31,457,280 bytes (30 MB) passes, and so does 30.9 MB because it truncates
        // to 30. 32,505,856 bytes (31 MB) fails, as does anything of 1 GB or more.
        long KB = 1024L;
        long MB = KB * 1024L;
        long GB = MB * 1024L;
        if (sizeLength < KB) {
            return true;
        }

        if (sizeLength < MB) {
            return true;
        }

        if (sizeLength < GB) {
            long result = sizeLength / MB;

            if (result > 30L) {
                return false;
            } else {
                return true;
            }
        }

        return false;
    }


    /**
     * 展示预加载界面
     */
    public final void showPreLoader(String content, boolean isLoad) {
        // The progress spinner shows only when isLoad is true; the text is shown either way.
        llPreloader.setVisibility(View.VISIBLE);
        pbPreLoader.setVisibility(isLoad ? View.VISIBLE : View.GONE);
        tvLoad.setText(content);
    }

    /**
     * 分享
     */
    @Override
    public final void share(String title, String content, String url, String linkUrl) {
        // Loads the page's title, text, image and link into `mShareUtil`, then opens the bottom
        // dialog in share mode so `shareDetail` keeps this content.
        mShareUrl = linkUrl;
        mShareUtil.setContentStr(content);
        mShareUtil.setTitleStr(title);
        mShareUtil.setImageUrl(url);
        mShareUtil.setShareUrl(linkUrl);
        onIvMoreClick(true);
    }

    /**
     * 选择当前城市
     */
    @Override
    public void selectLocalCity() {
        // By default `getCurrentSelectedCity` returns an empty map, so a FailResult is sent;
        // subclasses override it to return city fields. The "selectLocalCity" callback must exist.
        Map<String, String> param_map = getCurrentSelectedCity();
        if (!param_map.isEmpty()) {
            CallBackFunction function = getCallback("selectLocalCity");
            function.onCallBack(new SuccessResult(param_map).toJson());
        } else {
            CallBackFunction function = getCallback("selectLocalCity");
            function.onCallBack(new FailResult("尚未实现").toJson());
        }
    }

    /**
     * 选择当前城市
     */
    @Override
    public void selectCity(CallBackFunction function) {
        // Delegates to the overridable async variant, which by default answers with a FailResult.
        getCurrentSelectedCity(function);
    }

    protected Map<String, String> getCurrentSelectedCity() {
        return new HashMap<>();
    }

    protected void getCurrentSelectedCity(CallBackFunction function) {
        function.onCallBack(new FailResult("尚未实现").toJson());
    }

    /**
     * 设置标题，可能是标题模式也可能是segment模式，重置状态
     *
     * @param title 标题
     */
    @Override
    public final void setHeadTitle(String title) {
        // Also switches the header back from segmented mode, so a title and segments are never
        // shown together.
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        rgSegmentedTitle.setVisibility(View.GONE);
    }

    /**
     * 设定标题栏是否可见
     *
     * @param isHeaderVisible 是否可见
     */
    @Override
    public final void setHeaderVisible(boolean isHeaderVisible) {
        rlBar.setVisibility(isHeaderVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设定关闭icon是否可见
     *
     * @param iconCloseVisible 是否可见
     */
    @Override
    public final void setCloseIconVisible(boolean iconCloseVisible) {
        ivClose.setVisibility(iconCloseVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设定更多icon是否可见
     *
     * @param iconMoreVisible 是否可见
     */
    @Override
    public final void setMoreIconVisible(boolean iconMoreVisible) {
        ivMore.setVisibility(iconMoreVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设定标头色，支持 hexColor
     */
    @Override
    public final void setHeaderBackgroundColor(String hexColor) {
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for anything it cannot parse.
        rlBar.setBackgroundColor(Color.parseColor(hexColor));
    }

    /**
     * 设定标头背景图片
     */
    @Override
    public final void setHeaderBackground(String imgUrl) {
        // Glide loads the image asynchronously, bound to this fragment's lifecycle through
        // with(this). The header background is replaced once the image arrives, and later alpha
        // changes then act on that new drawable.
        Glide.with(this).load(imgUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                Drawable drawable = new BitmapDrawable(resource);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    rlBar.setBackground(drawable);
                } else {
                    rlBar.setBackgroundDrawable(drawable);
                }
            }
        });
    }

    /**
     * 传入标题列表，添加分段控制器（1到3个）
     *
     * @param titles             标题列表
     * @param selectIndex 选中项
     */
    @Override
    public final void setSegmentedTitles(List<String> titles, int selectIndex) {
        // titles must hold at least one entry. Two titles use the left and right buttons with
        // indices 0 and 1 and hide the middle one; three titles use left, middle and right with
        // indices 0, 1 and 2. Entries beyond three are ignored.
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
        // The listeners are attached before the default is checked, so selecting it reports its
        // index to the page, unless that button was already checked and no change event fires.
        checkDefaultTitle(selectIndex, titles.size());
    }

    /**
     * Maps a logical index onto a button: with two titles, index 1 means the right button. Indices
     * outside 0 to 2 check nothing.
     */
    private void checkDefaultTitle(int selectIndex, int titleSize) {
        switch (selectIndex) {
            case 0:
                rgSegmentedTitle.check(R.id.rbtn_left);
                break;
            case 1:
                if (titleSize == 2) {
                    rgSegmentedTitle.check(R.id.rbtn_right);
                } else {
                    rgSegmentedTitle.check(R.id.rbtn_middle);
                }
                break;
            case 2:
                rgSegmentedTitle.check(R.id.rbtn_right);
                break;

        }
    }

    /**
     * On selection, sends the JSON string {"buttonIndex": i} wrapped in a SuccessResult to
     * "setSegmentedTitle"; that callback must exist when a button is checked.
     */
    private void setRadioButtonCheckListener(final RadioButton rbtn, final int finalI) {
        rbtn.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject().put("buttonIndex", finalI);
                        String jsonString = jsonObject.toString();

                        CallBackFunction function = getCallback("setSegmentedTitle");
                        function.onCallBack(new SuccessResult(jsonString).toJson());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * 统一处理openInNewWindow
     */
    @Override
    public final void openInNewWindow(String url) {
        // Whitelisted schemes are handed to other apps, and http or https links open in a new
        // DtHybridActivity. Any other URL is silently ignored.
        if (isUrlSchemeInWhiteList(url)) {
            openScheme(url);
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            openLink(url);
        }
    }

    @Override
    public void loadPageUrl(String url) {
        loadPage(url);
    }

    @Override
    public void loadScheme(String scheme) {
        openInNewWindow(scheme);
    }

    /**
     * resolveActivity is checked first so startActivity never throws ActivityNotFoundException for
     * an uninstalled handler.
     */
    protected void openScheme(String scheme) {
        Intent actionIntent = new Intent(Intent.ACTION_VIEW);
        actionIntent.setData(Uri.parse(scheme));
        if (actionIntent.resolveActivity(mActivity.getPackageManager()) != null) {
            startActivity(actionIntent);
        } else {
            showOpenAppFailMessage(scheme);
        }
    }

    protected void openLink(String url) {
        Intent openIntent = new Intent(mActivity, DtHybridActivity.class);
        openIntent.putExtra("url", url);
        startActivity(openIntent);
    }

    /**
     * A prefix match against every entry of `HybridConstant.URL_SCHEMES`; the first match ends the
     * loop.
     */
    protected boolean isUrlSchemeInWhiteList(String scheme) {
        boolean inWhiteList = false;
        for (String whiteListScheme : HybridConstant.URL_SCHEMES) {
            if (scheme.startsWith(whiteListScheme)) {
                inWhiteList = true;
                break;
            }
        }
        return inWhiteList;
    }

    private void showOpenAppFailMessage(String scheme) {

        if (scheme.startsWith("alipays://")) {
            ToastUtil.showToast(mActivity, "无法跳转到支付宝，请检查您是否安装了支付宝");
        }
    }

    @Deprecated
    protected boolean isLogin() {
        return false;
    }

    /**
     * Subclasses can return a fixed title; the default "" lets the page title show.
     */
    protected String getHeaderTitle() {
        return "";
    }

    /**
     * 获取用户信息
     */
    @Override
    public void getUserInfo(CallBackFunction function) {
        // Default answers for account-related calls are failures; subclasses supply real
        // behaviour.
        function.onCallBack(new FailResult("尚未登录").toJson());
    }

    /**
     * 获取用户信息并且返回(可以设计用来刷新Token)
     */
    @Override
    public void fetchToken(CallBackFunction function) {
        function.onCallBack(new FailResult("尚未实现").toJson());
    }

    /**
     * 芝麻实名认证
     */
    @Override
    public void zhimaRealAuthentication(CallBackFunction function) {
        function.onCallBack(new FailResult("尚未实现").toJson());
    }

    /**
     * 调扫码界面
     */
    @Override
    public final void scan() {
        // Request code 0 is read in `onActivityResult` as the scan result.
        startActivityForResult(new Intent(mActivity, CaptureActivity.class), 0);
    }

    /**
     * 手机拍照
     *
     * @param isUpload 是否需要上传图片,不需要上传在activity回调拿路径
     */
    @Override
    public void capture(boolean isUpload) {
        // The launch does not wait on `checkPermission`; the intent is sent right after it. The
        // photo is written to a fixed "target.jpg", so each capture overwrites the previous one.
        mNeedUploadImg = isUpload;
        checkPermission();


        String SDState = Environment.getExternalStorageState();
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        if (SDState.equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(Environment.getExternalStorageDirectory(), "target.jpg");
            Uri uri = Uri.fromFile(file);

            if (Build.VERSION.SDK_INT >= 24) { // 7.0 及以上要适配
                uri = FileProvider.getUriForFile(mActivity, mActivity.getApplicationInfo().packageName + ".myprovider", file);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            mPhotoPath = file.getAbsolutePath();
            startActivityForResult(intent, 1);
        } else {
            ToastUtil.showToast(mActivity, "SD卡不可用");
        }
    }

    /**
     * 选择图片
     *
     * @param isUpload 是否需要上传图片
     */
    @Override
    public void chooseImage(boolean isUpload) {
        // Picker limited to one JPEG or PNG; request code 2 returns to the album branch of
        // `onActivityResult`.
        mNeedUploadImg = isUpload;
        checkPermission();
        Matisse.from(this)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                .countable(true)//true:选中后显示数字;false:选中后显示对号
                .maxSelectable(1)//最大选择数量为1
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//显示方向
                .thumbnailScale(0.85f)//缩放比例
                .imageEngine(new GlideEngine())//图片加载引擎
                .forResult(2);//请求码
    }

    /**
     * 拍摄视频
     *
     * @param isUpload 是否需要上传
     */
    @Override
    public void shoot(boolean isUpload) {
        // Recording is capped at 20 seconds with EXTRA_VIDEO_QUALITY 1 (high). The file is always
        // "video.mp4", and request code 4 returns here.
        mNeedUploadImg = isUpload;
        checkPermission();

        String SDState = Environment.getExternalStorageState();
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        int VIDEO_DURATION = 20;
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, VIDEO_DURATION);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        if (SDState.equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(Environment.getExternalStorageDirectory(), "video.mp4");
            Uri uri = Uri.fromFile(file);
            if (Build.VERSION.SDK_INT >= 24) { // 7.0 及以上要适配
                uri = FileProvider.getUriForFile(mActivity, mActivity.getApplicationInfo().packageName + ".myprovider", file);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            mVideoPath = file.getAbsolutePath();
            startActivityForResult(intent, 4);
        } else {
            ToastUtil.showToast(mActivity, "SD卡不可用");
        }
    }

    /**
     * 选择视频
     *
     * @param isUpload 是否需要上传
     */
    @Override
    public void chooseVideo(boolean isUpload) {
        // Picks from the external video store; request code 3 resolves the Uri to a file path.
        mNeedUploadImg = isUpload;
        checkPermission();

        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 3);
    }


    /**
     * @param imgUrl 上传成功后的地址
     */
    @Override
    public final void onUploadSuccess(String imgUrl) {
        // A pending "chooseImage" callback takes priority over "chooseVideo". The URL is
        // URL-encoded with UTF-8, which every JVM supports, so the catch never runs in practice.
        // Clearing the callback lets the next upload reach the other one.
        if (getCallback("chooseImage") != null) {
            try {
                imgUrl = URLEncoder.encode(imgUrl, "utf-8");
            } catch (UnsupportedEncodingException ignored) {
            }

            CallBackFunction functionPic = getCallback("chooseImage");
            Map<String, String> map = new HashMap<>();
            map.put("result", "true");
            map.put("picPath", imgUrl);
            functionPic.onCallBack(new SuccessResult(map).toJson());
            clearCallback("chooseImage");
        } else if (getCallback("chooseVideo") != null) {
            try {
                imgUrl = URLEncoder.encode(imgUrl, "utf-8");
            } catch (UnsupportedEncodingException ignored) {
            }

            CallBackFunction functionVideo = getCallback("chooseVideo");
            Map<String, String> map = new HashMap<>();
            map.put("path", imgUrl);
            functionVideo.onCallBack(new SuccessResult(map).toJson());
            clearCallback("chooseVideo");
        }
    }

    /**
     * Mirrors `onUploadSuccess`: the same priority, and the callback is cleared after the failure
     * is sent.
     */
    @Override
    public void onUploadFail() {
        if (getCallback("chooseImage") != null) {
            getCallback("chooseImage").onCallBack(new FailResult("上传失败").toJson());
            clearCallback("chooseImage");
        } else if (getCallback("chooseVideo") != null) {
            getCallback("chooseVideo").onCallBack(new FailResult("上传失败").toJson());
            clearCallback("chooseVideo");
        }
    }

    /**
     * 开始监听摇一摇
     */
    @Override
    public final void watchShake() {
        // One detector is created lazily and reused, so repeated calls restart the same instance;
        // `onDestroy` and `clearShake` stop it.
        SensorManager sensorManager = (SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE);
        if (mShakeDetector == null) {
            mShakeDetector = new ShakeDetector(this);
        }
        mShakeDetector.start(sensorManager);
    }

    /**
     * The detector is stopped before the fragment is torn down so it stops listening to the
     * sensor.
     */
    @Override
    public void onDestroy() {
        if (mShakeDetector != null) {
            mShakeDetector.stop();
        }
        super.onDestroy();
    }

    /**
     * 主动清除摇一摇监听
     */
    @Override
    public final void clearShake() {
        // The "clearShake" callback must exist, since it is called without a null check.
        if (mShakeDetector != null) {
            mShakeDetector.stop();
        }
        getCallback("clearShake").onCallBack(new SuccessResult().toJson());
    }

    /**
     * 获取是否已经感受到摇一摇
     */
    @Override
    public final void hearShake() {
        // Called by ShakeDetector on every detected shake, so the "watchShake" callback may be
        // answered many times while watching.
        CallBackFunction functionShake = getCallback("watchShake");
        Map<String, String> map = new HashMap<>();
        map.put("result", "success");
        functionShake.onCallBack(new SuccessResult(map).toJson());
    }

    /**
     * 显示一个输入框
     *
     * @param hintText  输入框hint
     * @param labelText 输入框defaultText
     */
    @Override
    public final void plain(String hintText, String labelText) {
        // Text entered here comes back through `onEditorAction` when the keyboard's send action is
        // pressed.
        etPlain.setHint(hintText);
        etPlain.setText(labelText);
        cardPlain.setVisibility(View.VISIBLE);

        //只有先获取焦点再执行showSoftInput方法,才能弹出输入法
        boolean isRequest = etPlain.requestFocus();
        if (isRequest) {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etPlain, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * For example, entering at 5,000 ms and checking at 16,000 ms gives 11,000 ms, which is more
     * than 10,000, so the result is true if `mCanEvaluate` is set. The zero check covers a start
     * time that was never recorded.
     */
    protected boolean shouldDoEvaluate() {
        long curTime = SystemClock.elapsedRealtime();
        return (mCanEvaluate && mEnterTime != 0 && (curTime - mEnterTime) > 10 * 1000);
    }

    /**
     * Only IME_ACTION_SEND is handled: the text goes to "plain", and the keyboard and card are
     * hidden. Returning true consumes the action; every other action returns false so default
     * handling continues.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            Map<String, String> map = new HashMap<>();
            map.put("text", etPlain.getText().toString());
            CallBackFunction function = getCallback("plain");
            function.onCallBack(new SuccessResult(map).toJson());

            etPlain.clearFocus();

            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etPlain.getWindowToken(), 0);
            cardPlain.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * 设置关闭按钮点击事件
     *
     * @param onCloseClickListener listener
     */
    public void setOnCloseClickListener(OnCloseClickListener onCloseClickListener) {
        this.mOnCloseClickListener = onCloseClickListener;
    }

    /**
     * 自定义点击事件
     */
    public interface OnCloseClickListener {
        void onCloseClicked(View view);
    }


    /**
     * These controller hooks have empty bodies here; subclasses may override them.
     */
    @Override
    public void subscribeSuccess(String action) {

    }

    @Override
    public void unsubscribeSuccess(String action) {

    }

    @Override
    public void updateView() {

    }

    /**
     * COPY takes webView.getUrl(), which can differ from `mUrl` after navigation. For SUBSCRIBE
     * and COLLECTION, isOperateStatus true means the item is already active, so the tap reverses
     * it. A user who is not logged in gets a `fetchToken` call with a no-op callback instead.
     */
    @Override
    public void onFeatureClickListener(FeatureInfo info) {
        switch (info.getFeatureEnum()) {
            case COPY:
                ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(webView.getUrl());
                Tools.showToast("链接复制成功");
                break;
            case REFRESH:
                webView.reload();
                break;
            case EVALUATE:
                EvaluateInfo evaluateInfo = new EvaluateInfo();
                evaluateInfo.setImgUrl(mImgUrl);
                evaluateInfo.setServiceId(mServiceId);
                evaluateInfo.setServiceName(mTitle);
                turnToEvaluateDetail(evaluateInfo);
                break;

            case SUBSCRIBE:
                if (Tools.isLogin()) {
                    if (info.isOperateStatus()) {
                        mBottomController.unsubscribeService(new Unsubscribe(mServiceId));//取消订阅
                    } else {
                        mBottomController.subscribeService(new Subscribe(mImgUrl, mServiceId));//订阅
                    }
                } else {
                    fetchToken(new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {

                        }
                    });
                }
                break;
            case COLLECTION:
                if (Tools.isLogin()) {
                    if (info.isOperateStatus()) {
                        mBottomController.deleteCollectionNewsOrSubject(new CollectionDelete(mCollectionId));
                    } else {
                        mBottomController.collectNewsOrSubject(RequestParamUtil.getCollectionParam(mHybridInfo));
                    }
                } else {
                    fetchToken(new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {

                        }
                    });
                }

                break;
            default:
                break;
        }
    }

    /**
     * The chosen channel is stored for `shareDetail`, and nothing happens when there is no
     * `mHybridInfo`. SERVICE builds its share data locally and shares at once; the other types
     * hand the request to `mBottomController`.
     */
    @Override
    public void onShareClickListener(ShareChannelInfo channelInfo) {
        mShareChannelInfo = channelInfo;

        if (mHybridInfo == null) {
            return;
        }

        switch (mHybridInfo.getType()) {
            case SERVICE:
                ShareDetailInfo detailInfo = new ShareDetailInfo();
                detailInfo.setType(HybridInfo.Type.SERVICE);
                detailInfo.setServiceUrl(mUrl);
                detailInfo.setServiceName(mTitle);
                shareDetail(detailInfo);
                break;
            case GUIDE:
            case URL:
                mBottomController.getCommonShareDetail(mHybridInfo);
                break;
            case NEWS:
                mBottomController.getNewsDetail(mHybridInfo);
                break;
            case SUBJECT:
            case INTEGRATE:
                mBottomController.getSubjectDetail(mHybridInfo);
                break;
            default:
                mBottomController.getCommonShareDetail(mHybridInfo);
                break;
        }
    }


    @Override
    public void shouldEvaluate(boolean shouldEvaluate) {
        mCanEvaluate = shouldEvaluate;

    }

    @Override
    public void doEvaluate(EvaluateInfo evaluateInfo) {

    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    /**
     * Only SUBSCRIBE and COLLECTION update the shared feature list, and an open dialog is redrawn.
     * The collection id is kept so a later tap can delete that entry.
     */
    @Override
    public void featureOperateStatus(FeatureInfo featureInfo) {
        switch (featureInfo.getFeatureEnum()) {
            case SUBSCRIBE:
                BottomDataUtil.updateList(featureInfo);
                if (mBottomDialog != null) {
                    mBottomDialog.notifyDataChange();
                }
                break;
            case COLLECTION://更新bottomdataList
                BottomDataUtil.updateList(featureInfo);
                if (mBottomDialog != null) {
                    mBottomDialog.notifyDataChange();
                }
                mCollectionId = featureInfo.getCollectionId();
                break;
            default:
                break;
        }
    }

    /**
     * A null info leaves the last service image in place.
     */
    @Override
    public void subscribeStatusInfo(SubscribeStatusInfo info) {
        if (info != null) {
            mImgUrl = info.getServiceImg();
        }
    }

    /**
     * Server share data is copied into `mShareUtil` only when the page did not supply its own.
     * `mShareChannelInfo` must already be set by `onShareClickListener`. ALIPAY stops with a toast
     * when `Tools.hasApplication` is false, and unknown channels do nothing.
     */
    @Override
    public void shareDetail(ShareDetailInfo info) {
        if (!isH5Share) {
            BottomDataUtil.initShareData(mShareUtil, info);
        }

        switch (mShareChannelInfo.getShareChannel()) {
            case ALIPAY:
                boolean flag = Tools.hasApplication(mActivity);
                if (!flag) {
                    Tools.showToast("您还未安装支付宝客户端");
                    return;
                }
                mShareUtil.shareNow(SHARE_MEDIA.ALIPAY);
                break;
            case WEIBO:
                mShareUtil.shareNow(SHARE_MEDIA.SINA);
                break;
            case WX_CIRCLE:
                mShareUtil.shareNow(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case WX:
                mShareUtil.shareNow(SHARE_MEDIA.WEIXIN);
                break;
            default:
                break;
        }
    }

    @Override
    public void setDiyMenuFeatures(List<FeatureInfo> infoList) {

    }

    @Override
    public void setOptionalMenuFeatures(List<FeatureInfo> infoList) {

    }

    @Override
    public void turnToEvaluateDetail(EvaluateInfo evaluateInfo) {

    }


    /**
     * 暂时不用
     */
    @Override
    public final void setTextMenu(String title, boolean isLeft, boolean isTextBold) {
    }


    /**
     * 暂时不用
     */
    @Override
    public final void setMenuGroup(String title, String textColor, final List<MenuItemBean> menuItems) {

    }
}
