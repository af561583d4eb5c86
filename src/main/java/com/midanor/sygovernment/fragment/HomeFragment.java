/*
 * Runs the home tab of the host MainActivity, which has a pull-to-refresh multi-type list, a
 * header of location, search and message controls, and a QR-scan flow that can start a signing
 * operation. findView must fill the view fields before initView runs, because initView sets the
 * location text and wires the list, the pull-to-refresh and the popup, and only then creates
 * HomeController. HomeController fetches the data and calls back into initHomeData,
 * setUnreadState, initHotWords and initKeyId. A scan result passes through onActivityResult, which
 * stores the QR payload in mEventData and asks the controller for a key id. initKeyId then hands
 * that payload to MoKeyEngine. The unread count is shared by the header dot and the more popup.
 */
package com.midanor.sygovernment.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.veltanix.mobile.key.sdk.api.Interface.OnCompanyBatchP1StampResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnUserSignResult;
import cn.veltanix.mobile.key.sdk.api.MoKeyEngine;

import com.midanor.dtbase.app.App;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtcard.CardManager;
import com.midanor.dtcard.activity.CredentialsActivity;
import com.midanor.dtcard.binder.CardBannerViewBinder;
import com.midanor.dtcard.observer.CardBannerClickObserver;
import com.midanor.dtcitylocation.activity.SelectCityActivity;
import com.midanor.dtdataengine.bean.BannerInfo;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.NewsBannerInfo;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtdataengine.bean.SubscribeExhibitionInfo;
import com.midanor.dtdataengine.resp.CredentialsResp;
import com.midanor.dtrouter.Routers;
import com.midanor.dtview.bean.FooterInfo;
import com.midanor.dtview.component.ExhibitionH2H3ViewBinder;
import com.midanor.dtview.component.ExhibitionH2PlusViewBinder;
import com.midanor.dtview.component.ExhibitionH2ViewBinder;
import com.midanor.dtview.component.ExhibitionH3ViewBinder;
import com.midanor.dtview.component.ExhibitionH4PlusViewBinder;
import com.midanor.dtview.component.ExhibitionH4PlusViewBinder3;
import com.midanor.dtview.component.ExhibitionV1V2ViewBinder;
import com.midanor.dtview.component.ExhibitionV2V2ViewBinder;
import com.midanor.dtview.component.FooterViewBinder;
import com.midanor.dtview.component.HeaderGalleryBannerViewBinder;
import com.midanor.dtview.component.NewsBannerViewBinder;
import com.midanor.dtview.component.PictureExhibitionViewBinder;
import com.midanor.dtview.component.SubscribeH4PlusViewBinder;
import com.midanor.dtview.holder.SubscribeH4PlusViewHolder;
import com.midanor.dtview.holder.SubscribeV2PlusViewHolder;
import com.midanor.dtview.view.HomeSearchMorePopupWindow;
import com.midanor.sygovernment.R;
import com.midanor.sygovernment.activity.MainActivity;
import com.midanor.sygovernment.activity.MessageActivity;
import com.midanor.sygovernment.bean.MokeyQrInfo;
import com.midanor.sygovernment.controller.HomeController;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.util.PtrScrollListener;

import io.github.xudaojie.qrcodelib.CaptureActivity;

import java.util.Map;

import me.drakeet.multitype.ClassLinker;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.jetbrains.annotations.NotNull;

/**
 * Implements the click interfaces of the list binders, the card binder observer and the header
 * views, so every list and header callback lands in this one fragment.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, NewsBannerViewBinder.OnNewsAccessClickListener,
        SubscribeV2PlusViewHolder.OnExhibitionHeaderClickListener, CardBannerClickObserver, SubscribeH4PlusViewHolder.OnExhibitionHeaderClickListener {
    private TextView mTvCurrentLocation;
    private TextView mTvHot;
    private ImageView mIvVoiceSearch;
    private ImageView mIvMore;
    private ImageView mIvHaveMessage;
    private PtrClassicFrameLayout mPtrHomeView;
    private RecyclerView mRvHomeView;
    private MultiTypeAdapter mMultiTypeAdapter;
    private HomeController mHomeController;
    /**
     * Login snapshot taken only by updateView through isLogin(), so onExhibitionHeaderClick sees
     * the state as of the last updateView call, not the live state.
     */
    private boolean mIsLogin;
    private HomeSearchMorePopupWindow mMorePopupWindow;
    private MoKeyEngine mMoKeyEngine;
    /**
     * QR payload kept from the scan until the controller answers with a key id; initKeyId passes
     * it to the engine, so a second scan before that answer overwrites it.
     */
    private String mEventData;
    /**
     * Zero means no unread messages; any other value shows the red dot in the header and in the
     * popup.
     */
    private double mUnreadMessageNum = 0;
    public int y;
    private RelativeLayout mRlHeader;
    private MainActivity mMainActivity;

    @Override
    public int initLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void findView(View view) {
        mTvCurrentLocation = (TextView) view.findViewById(R.id.tv_current_location);
        mTvHot = (TextView) view.findViewById(R.id.tv_hot_search);
        mIvVoiceSearch = (ImageView) view.findViewById(R.id.iv_voice_search);
        mPtrHomeView = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_home_view);
        mRvHomeView = (RecyclerView) view.findViewById(R.id.rv_home_view);
        mRlHeader = (RelativeLayout) view.findViewById(R.id.rl_home_header);
        mIvMore = (ImageView) view.findViewById(R.id.iv_more);
        mIvHaveMessage = (ImageView) view.findViewById(R.id.iv_have_message);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // The cast requires the host to be MainActivity, and mMainActivity must be set before
        // initPopupView, which registers the back-press listener on it.
        mMainActivity = (MainActivity) getActivity();
        mMoKeyEngine = new MoKeyEngine(getActivity(), App.sConfigs);

        // Order matters: these helpers use the views bound in findView, and the controller is
        // created last, so updateView returns early until initView has finished.
        initLocationData();
        initPtr();
        initRecyclerView();
        initPopupView();
        mHomeController = new HomeController(this);
    }

    @Override
    public void initListener() {
        mTvCurrentLocation.setOnClickListener(this);
        mTvHot.setOnClickListener(this);
        mIvVoiceSearch.setOnClickListener(this);
        mIvMore.setOnClickListener(this);
        mIvHaveMessage.setOnClickListener(this);

        mRvHomeView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // 屏幕状态发生改变的时候调用
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            // 滑动的时候调用
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Estimates the scroll offset by assuming every row is as tall as the first visible child:
     * (firstPosition + 1) * height - decoratedBottom; e.g. position 2, height 300, bottom 120
     * gives 900 - 120 = 780.
     */
    private int getScrolledDistance() {
        //获取线性布局管理器
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRvHomeView.getLayoutManager();
        //获取可见的第一个view
        View topView = mRvHomeView.getChildAt(0);
        //获取与该view的顶部的偏移量
        return (layoutManager.findFirstVisibleItemPosition() + 1) * topView.getHeight() - layoutManager.getDecoratedBottom(topView);
    }

    /**
     * Maps a scroll distance to header opacity; e.g. dy 20 gives 20 / 100 * 255 = 51, and anything
     * above 50 is fully opaque.
     */
    private void handleRecycleViewScroll(float dy) {
        // The colour is set again on each call so that getBackground() returns a colour drawable
        // whose alpha can then be changed.
        int colorRes = ContextCompat.getColor(mActivity, R.color.blue_03a6f4);
        mRlHeader.setBackgroundColor(colorRes);
        if (dy <= 50) {
            mRlHeader.getBackground().setAlpha((int) (dy / 100 * 255));
        } else {
            mRlHeader.getBackground().setAlpha(255);
        }
    }

    @Override
    public void updateView() {
        // updateView can be called before the fragment is attached or before initView has created
        // the controller; both cases are skipped.
        if (getActivity() == null)
            return;
        if (mHomeController == null)
            return;
        // Refreshes the unread state, the user info and the banners for the stored city code,
        // falling back to a default code, and then re-reads the login flag.
        refreshUnreadState();
        mHomeController.fetchUserInfo();
        String currentCity = SharedPreferencesUtil.getString("cityCode", "210199");
        mHomeController.getBannerData(currentCity, false);
        isLogin();
    }

    private void refreshUnreadState() {
        // Logged out: the count is cleared locally and no request is made; logged in: the
        // controller fetches the count and later calls setUnreadState.
        if (Tools.isLogin()) {
            if (mHomeController != null) {
                mHomeController.getUnreadMessageCount();
            }
        } else {
            mUnreadMessageNum = 0;
            mIvHaveMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Callback from the controller with the unread count; a null response or null data is treated
     * as zero.
     */
    public void setUnreadState(CommonInfo commonInfo) {
        if (commonInfo != null && commonInfo.getData() != null) {
            // The cast unboxes, so getData() must hold a Double here or it throws.
            mUnreadMessageNum = (double) commonInfo.getData();
            // 显示消息红点
            mIvHaveMessage.setVisibility(mUnreadMessageNum != 0 ? View.VISIBLE : View.GONE);
        } else {
            mUnreadMessageNum = 0;
            mIvHaveMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_voice_search:
                Routers.open(mActivity, "router://SearchVoiceActivity");
                break;
            case R.id.tv_hot_search:
                Routers.open(mActivity, "router://SearchActivity");
                break;
            // The message dot and the more icon both open the same popup, anchored below the more
            // icon; the screen dims to 0.8 until the dismiss listener restores it to 1.
            case R.id.iv_have_message:
            case R.id.iv_more:
                HomeSearchMorePopupWindow.setBackgroundAlpha(getActivity(), 0.8f);
                // Passes the unread flag so the popup's message entry shows the same dot as the
                // header.
                mMorePopupWindow.setShowMessageNew(!(mUnreadMessageNum == 0));
                mMorePopupWindow.showAsDropDown(mIvMore);
                break;
            case R.id.tv_current_location:
                Intent intent = new Intent(mActivity, SelectCityActivity.class);
                intent.putExtra("class", "HomeFragment");
                intent.putExtra("address", ((MainActivity) mActivity).address);
                // Goes through the overridden startActivityForResult below, so the city picker
                // also receives the request code as an extra; its answer is handled in the
                // matching case of onActivityResult.
                startActivityForResult(intent, 10086);
                break;
        }
    }

    private void openCaptureActivity() {
        Intent intent = new Intent(mActivity, CaptureActivity.class);
        startActivityForResult(intent, 10001);
    }

    private void initLocationData() {
        String locationName = SharedPreferencesUtil.getString("locationName", "沈阳市");
        mTvCurrentLocation.setText(locationName);
    }

    private void initPopupView() {
        mMorePopupWindow = new HomeSearchMorePopupWindow(getActivity());
        mMorePopupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        mMorePopupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        mMorePopupWindow.setOutsideTouchable(true);
        mMorePopupWindow.setFocusable(true);
        // A non-null background drawable lets the outside-touch and back-key dismissal set just
        // above take effect on older platform versions.
        mMorePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mMorePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                HomeSearchMorePopupWindow.setBackgroundAlpha(getActivity(), 1f);
            }
        });
        mMorePopupWindow.setOnItemClickListener(new HomeSearchMorePopupWindow.OnItemClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // Scan opens the capture screen; the message entry opens MessageActivity only
                    // when logged in and otherwise routes to login.
                    case R.id.ll_scan:
                        openCaptureActivity();
                        break;
                    case R.id.ll_message:
                        if (Tools.isLogin()) {
                            Intent intent = new Intent();
                            intent.setClass(mActivity, MessageActivity.class);
                            startActivity(intent);
                        } else {
                            Routers.open(mActivity, "router://LoginActivity");
                        }
                        break;
                }
            }
        });

        // While the popup is showing, the first back press only closes it and returns true, so the
        // activity does not also go back.
        mMainActivity.setOnFragmentBackPressListener(new OnFragmentBackPressListener() {
            @Override
            public boolean onBackPress() {
                if (mMorePopupWindow.isShowing()) {
                    mMorePopupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    private void initPtr() {
        mPtrHomeView.setMode(PtrFrameLayout.Mode.REFRESH);
        // A pull reloads banners for the stored city and refreshes the unread state.
        mPtrHomeView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                String currentCity = SharedPreferencesUtil.getString("cityCode", "210199");
                mHomeController.getBannerData(currentCity, false);
                refreshUnreadState();
                // The spinner is closed after a fixed two seconds, whether or not the requests
                // have answered; the Handler posts to the UI thread this callback runs on.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPtrHomeView.refreshComplete();
                        mPtrHomeView.setMode(PtrFrameLayout.Mode.REFRESH);
                    }
                }, 2000);
            }
        });

        mPtrHomeView.setListener(new PtrScrollListener() {
            @Override
            public void onScroll(int scrollY) {
            }
        });
    }

    private void handlePtrScroll(int scrollY) {
        if (scrollY <= 50) {
            mRlHeader.setAlpha(1f);
        } else if (scrollY <= 100) {
            mRlHeader.setAlpha(50 / scrollY);
        } else {
            mRlHeader.setAlpha(0f);
        }
    }

    private void initRecyclerView() {
        mMultiTypeAdapter = new MultiTypeAdapter();
        // Each bean class maps to its binder; the card binder reports clicks to this fragment
        // through its observer, and the news and subscribe binders through their listener setters.
        mMultiTypeAdapter.register(BannerInfo.class, new HeaderGalleryBannerViewBinder());
        CardBannerViewBinder cardBannerViewBinder = new CardBannerViewBinder();
        mMultiTypeAdapter.register(CredentialsResp.class, cardBannerViewBinder);
        cardBannerViewBinder.getOnItemClick().addObserver(this);

        NewsBannerViewBinder newsBannerViewBinder = new NewsBannerViewBinder();
        newsBannerViewBinder.setImgResId(R.drawable.ic_news);
        newsBannerViewBinder.setOnNewsAccessClickListener(this);
        mMultiTypeAdapter.register(NewsBannerInfo.class, newsBannerViewBinder);

        SubscribeH4PlusViewBinder subscribeH4PlusViewBinder = new SubscribeH4PlusViewBinder();
        subscribeH4PlusViewBinder.setOnExhibitionHeaderClickListener(this);
        mMultiTypeAdapter.register(SubscribeExhibitionInfo.class, subscribeH4PlusViewBinder);
        ExhibitionH4PlusViewBinder exhibitionH4PlusViewBinder = new ExhibitionH4PlusViewBinder();
        exhibitionH4PlusViewBinder.setShowDecoration(true);
        mMultiTypeAdapter.register(ServiceInfo.DataBean.class, exhibitionH4PlusViewBinder);

        // Rows of ServiceInfo.DataBean pick a binder by layoutType: 0 to 7 map as listed, 6 reuses
        // the decorated H4Plus instance, and any other value falls back to
        // ExhibitionH4PlusViewBinder3.
        mMultiTypeAdapter.register(ServiceInfo.DataBean.class)
                .to(new ExhibitionH4PlusViewBinder3(), new ExhibitionH2PlusViewBinder(),
                        new ExhibitionH2ViewBinder(), new ExhibitionH3ViewBinder(), new ExhibitionV1V2ViewBinder(),
                        new ExhibitionV2V2ViewBinder(), new ExhibitionH2H3ViewBinder(), exhibitionH4PlusViewBinder,
                        new PictureExhibitionViewBinder(mActivity))
                .withClassLinker(new ClassLinker<ServiceInfo.DataBean>() {
                    @NonNull
                    @Override
                    public Class<? extends ItemViewBinder<ServiceInfo.DataBean, ?>> index(@NonNull ServiceInfo.DataBean bean) {
                        switch (bean.getLayoutType()) {
                            case 0:
                                return ExhibitionH4PlusViewBinder3.class;
                            case 1:
                                return ExhibitionH2ViewBinder.class;
                            case 2:
                                return ExhibitionH3ViewBinder.class;
                            case 3:
                                return ExhibitionV1V2ViewBinder.class;
                            case 4:
                                return ExhibitionV2V2ViewBinder.class;
                            case 5:
                                return ExhibitionH2H3ViewBinder.class;
                            case 6:
                                return ExhibitionH4PlusViewBinder.class;
                            case 7:
                                return PictureExhibitionViewBinder.class;
                            default:
                                return ExhibitionH4PlusViewBinder3.class;
                        }
                    }
                });
        mRvHomeView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvHomeView.setAdapter(mMultiTypeAdapter);
    }

    /**
     * 初始化首页数据，并在末尾添加底边
     *
     * @param items 初始首页数据
     */
    public void initHomeData(Items items) {
        // Mutates the caller's list by appending a footer, so passing the same Items twice ends
        // with two footers.
        mMultiTypeAdapter.register(FooterInfo.class, new FooterViewBinder());
        items.add(new FooterInfo());
        mMultiTypeAdapter.setItems(items);
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    //判断当前是否已经登录
    private void isLogin() {
        mIsLogin = Tools.isLogin();
    }

    //跳转到消息页
    private void turnToMessageFragment() {
        ((MainActivity) mActivity).setCurrentViewPager(2);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Every intent started for a result carries its request code as the "requestCode" extra.
        intent.putExtra("requestCode", requestCode);
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Scan results: text beginning with "http" opens as a URL, text containing "opType" is
            // parsed as a JSON key QR code, and anything else gets the invalid-link toast.
            case 10001:// 二维码扫描结果
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) return;
                    String resultString = (String) data.getStringExtra("result");
                    if (resultString.startsWith("http")) {
                        OpenUrlUtil.openUrl(mActivity, resultString);
                    } else if (resultString.contains("opType")) {//扫出的MOKeyQrCode二维码
                        Log.e("Mokey", "scan result is: " + resultString);
                        boolean isLogin = Tools.isLogin();
                        if (!isLogin) {
                            Tools.showToast("请先登录");
                        } else {
                            int userType = SharedPreferencesUtil.getInt("user_type", 1);
                            String level = SharedPreferencesUtil.getString("auth_level", "");
                            // Users whose stored auth level is "1" are stopped here, before any
                            // parsing.
                            if ("1".equals(level)) {
                                Tools.showToast("请先完成初级实名认证");
                                return;
                            }
                            // Both user types parse the payload the same way; malformed JSON ends
                            // the flow with a toast.
                            if (2 == userType) {
                                Gson gson = new Gson();
                                MokeyQrInfo mokeyQrInfo;
                                try {
                                    mokeyQrInfo = gson.fromJson(resultString, MokeyQrInfo.class);
                                } catch (JsonSyntaxException e) {
                                    Tools.showToast("非法url");
                                    return;
                                }
                                // mEventData must be set before the key id request goes out,
                                // because initKeyId reads it when the controller answers.
                                mEventData = mokeyQrInfo.getQrData();
                                mHomeController.getKeyId(mokeyQrInfo.getOpType());

                            } else {
                                Gson gson = new Gson();
                                MokeyQrInfo mokeyQrInfo;
                                try {
                                    mokeyQrInfo = gson.fromJson(resultString, MokeyQrInfo.class);
                                } catch (JsonSyntaxException e) {
                                    Tools.showToast("非法url");
                                    return;
                                }
                                mEventData = mokeyQrInfo.getQrData();
                                mHomeController.getKeyId(mokeyQrInfo.getOpType());
                            }
                        }
                    } else {
                        //不合法URl
                        Tools.showToast("非法url");
                    }
                }
                break;
            case 10086:
                if (resultCode == Activity.RESULT_OK) {
                    // Stores and shows the chosen city, then tells MainActivity to update its city
                    // code and force a refresh.
                    String locationName = data.getStringExtra("locationName");
                    SharedPreferencesUtil.putString("locationName", locationName);
                    mTvCurrentLocation.setText(locationName);
                    ((MainActivity) mActivity).setCityCode();
                    ((MainActivity) mActivity).setForceRefresh(true);
                }
                break;
        }

    }

    /**
     * moKey二维码扫码操作
     */
    public void initKeyId(String keyId, int opType) {
        // Only opType 27 (company batch stamp) and 3 (user sign) do anything; other values are
        // ignored. Error code 0 means success; otherwise the toast shows the engine's message plus
        // the code.
        switch (opType) {
            case 27://企业批量签章
                mMoKeyEngine.doCompanyBatchStampP1(keyId, mEventData, new OnCompanyBatchP1StampResult() {
                    @Override
                    public void onCompanyBatchP1Stamp(int errorCode, String result) {
                        if (errorCode == 0) {
                            Tools.showToast("签名成功");
                        } else {
                            Tools.showToast("签名:" + mMoKeyEngine.getErrMsg(errorCode) + "：" + errorCode);
                        }
                    }
                });
                break;
            case 3://个人用户签名
                mMoKeyEngine.doUserSign(keyId, mEventData, new OnUserSignResult() {

                    @Override
                    public void onUserSignResult(int errorCode, String result) {
                        if (errorCode == 0) {
                            Tools.showToast("签名成功");
                        } else {
                            Tools.showToast("签名:" + mMoKeyEngine.getErrMsg(errorCode) + "：" + errorCode);
                        }
                    }
                });
                break;
        }
    }

    /**
     * NewsBannerViewBinder的返回处理
     *
     * @param view
     */
    @Override
    public void onNewsAccessClick(View view) {
        //打开全部新闻页面
        Routers.open(mActivity, "router://NewsActivity");
    }

    /**
     * 订阅栏目标题的点击处理
     *
     * @param holder
     */
    @Override
    public void onExhibitionHeaderClick(View holder) {
        // Uses the cached mIsLogin, so the result depends on the last updateView call.
        if (mIsLogin) {
            ((MainActivity) mActivity).setCurrentViewPager(1);
        } else {
            //跳转到登陆页面
            Routers.open(mActivity, "router://LoginActivity");
        }
    }

    /**
     * 设置热搜词
     *
     * @param hotSearchWord 热搜词
     */
    public void initHotWords(String hotSearchWord) {
        mTvHot.setText(hotSearchWord);
    }


    /**
     * 卡片点击
     *
     * @param cardParams 卡片参数
     */
    @Override
    public void onCardClick(@NotNull Map<String, String> cardParams) {
        CardManager.openCard(mActivity, cardParams);
    }

    /**
     * 卡片更多事件跳转
     */
    @Override
    public void onCardMoreClick() {
        // Both card actions open CredentialsActivity only for a logged-in user, each with its own
        // mode argument, and otherwise route to login.
        if (Tools.isLogin()) {
            startActivity(CredentialsActivity.newIntent(mActivity, 2));
        } else {
            Routers.open(mActivity, "router://LoginActivity");
        }
    }

    /**
     * 卡片添加事件跳转
     */
    @Override
    public void onAddCardClick() {
        if (Tools.isLogin()) {
            startActivity(CredentialsActivity.newIntent(mActivity, 1));
        } else {
            Routers.open(mActivity, "router://LoginActivity");
        }
    }

    /**
     * Returning true means the fragment has consumed the back press.
     */
    public interface OnFragmentBackPressListener {
        boolean onBackPress();
    }
}
