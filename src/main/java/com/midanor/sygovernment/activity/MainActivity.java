/*
 * Hosts the app's four main pages in a non-swiping view pager driven by a bottom navigation bar,
 * and runs side tasks around them: a one-shot device location fix, a version check, an
 * unread-message count and a centre button that opens a remote service page. initView builds the
 * controllers, the fragment list, the pager and the bar in that order, and creates the location
 * client only when coarse location is already granted; a granted permission request then starts
 * the fix. The fix is written into public static fields and the stored area code, so other classes
 * can read the last known place. Public methods such as setUnreadState, updateApp and
 * setCurrentViewPager let other code push results or page changes into the activity, while onStop
 * and onDestroy stop and release the location client.
 */
package com.midanor.sygovernment.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.midanor.annotation.Router;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.dtdataengine.bean.VersionInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtsubscribe.fragment.SubscribeServiceFragment;
import com.midanor.dtview.component.BottomNavigation;
import com.midanor.dtview.view.NoScrollViewPager;
import com.midanor.sygovernment.R;
import com.midanor.dtcard.adapter.MainAdapter;
import com.midanor.sygovernment.controller.MainActivityController;
import com.midanor.sygovernment.controller.UpdateController;
import com.midanor.sygovernment.fragment.DepartmentFragment;
import com.midanor.sygovernment.fragment.HomeFragment;
import com.midanor.sygovernment.fragment.MineFragment;
import com.midanor.sygovernment.utils.AlertDialogUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.List;

@Router("MainActivity")
public class MainActivity extends BaseActivity {

    private BottomNavigation mBottomNavigation;
    /**
     * Last fixed position, latitude at index 0 and longitude at index 1; both stay 0.0 until a
     * successful fix, and being static the values outlive this instance.
     */
    public static double[] location = new double[2];
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Place details from the latest successful fix, shared statically; each stays null until the
     * first one.
     */
    public static String locaCityName;
    public static String locaDistrict;
    public static String locaProvince;
    public static String locaAddress;
    public static String locaAdCode;
    /**
     * City and district joined with no separator by the location listener; null before a fix.
     */
    public String address;
    private NoScrollViewPager mViewPager;
    private List<BaseFragment> mFragmentList;
    /**
     * Time in milliseconds of the last centre-button click that was let through, read and updated
     * by isFastClick.
     */
    private long lastClickTime;
    private MainActivityController mMainActivityController;
    private UpdateController mUpdateController;
    private String cityCode;
    /**
     * Set by a page that wants to handle back presses first; onBackPressed consults it before the
     * exit logic.
     */
    private HomeFragment.OnFragmentBackPressListener mOnFragmentBackPressListener;
    public void setOnFragmentBackPressListener(HomeFragment.OnFragmentBackPressListener onFragmentBackPressListener) {
        this.mOnFragmentBackPressListener = onFragmentBackPressListener;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void findView() {
        mViewPager = (NoScrollViewPager) findViewById(R.id.view_pager);
        mBottomNavigation = (BottomNavigation) findViewById(R.id.bn_bottom_navigation);
    }

    private SubscribeServiceFragment mSubscribeServiceFragment;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mMainActivityController = new MainActivityController(this);
        //初始化fragment
        initFragment();
        //初始化ViewPager
        initViewPager();
        //初始化底部导航栏
        initBottomNavigation();
        // 初始化版本检测
        mUpdateController = new UpdateController(this);
        // The client exists only when coarse location is already granted, and only then is the
        // permission request sent; otherwise mLocationClient stays null, which the null checks in
        // onStop and onDestroy allow for.
        if (AndPermission.hasPermission(this, "android.permission.ACCESS_COARSE_LOCATION")) {
            mLocationClient = new AMapLocationClient(this);
            this.checkLocationPermission();
        }
    }

    /**
     * The order here fixes each page's index: 0 home, 1 the subscribe-service page, 2 the
     * department page, 3 the mine page, matching the four bar labels; setForceRefresh and
     * setCurrentViewPager depend on it.
     */
    private void initFragment() {
        // Kept in a field so the bar listener can reload its data when position 1 is chosen.
        mSubscribeServiceFragment = new SubscribeServiceFragment();
        mFragmentList = new ArrayList<>();
        mFragmentList.add(new HomeFragment());
        mFragmentList.add(mSubscribeServiceFragment);
        mFragmentList.add(new DepartmentFragment());
        mFragmentList.add(new MineFragment());
    }

    private void initViewPager() {
        mViewPager.setNoScroll(true);
        // With four pages, an off-screen limit of 3 keeps every page alive, so switching tabs does
        // not recreate fragments.
        mViewPager.setAdapter(new MainAdapter(getSupportFragmentManager(), mFragmentList));
        //增加缓存页面数量
        mViewPager.setOffscreenPageLimit(3);
    }

    private void initBottomNavigation() {
        mBottomNavigation.showQuickAccess(true);
        mBottomNavigation.setText("智能客服");
        mBottomNavigation.setTvTopDrawableResId(R.drawable.ic_contact_government);
        // Labels in page order (home, service, brand hall, mine); the two drawable arrays below
        // must list their icons in the same order.
        String[] strings = {"首页", "服务", "品牌馆", "我的"};
        mBottomNavigation.setStrings(strings);
        mBottomNavigation.setCheckedColorResId(R.color.blue_0484F0);
        mBottomNavigation.setUncheckedColorResId(R.color.grey_9e9e9e);
        mBottomNavigation.setRbCheckedTopDrawableResIdList(new int[]{R.drawable.ic_home_checked, R.drawable.ic_service_checked, R.drawable.ic_brand_checked, R.drawable.ic_mine_checked});
        mBottomNavigation.setRbUncheckedTopDrawableResIdList(new int[]{R.drawable.ic_home_unchecked, R.drawable.ic_service_unchecked, R.drawable.ic_brand_unchecked, R.drawable.ic_mine_unchecked});
        // Called last so the bar is built from all the settings made above.
        mBottomNavigation.initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the visible page refresh its content each time the activity returns to the front,
        // then re-checks unread messages.
        mFragmentList.get(mViewPager.getCurrentItem()).updateView();
        refreshUnreadState();
    }

    private double mUnreadMessageNum = 0.0;

    /**
     * When logged in, asks the controller to fetch the count; when logged out, resets the stored
     * count to zero at once with no request.
     */
    private void refreshUnreadState() {
        if (Tools.isLogin()) {
            if (mMainActivityController != null) {
                mMainActivityController.getUnreadMessageCount();
            }
        } else {
            mUnreadMessageNum = 0;
        }
    }

    /**
     * A null response or null data keeps the last count; otherwise the data must be a Double, as
     * the cast throws for any other type.
     */
    public void setUnreadState(CommonInfo commonInfo) {
        if (commonInfo == null || commonInfo.getData() == null) {
            return;
        }
        mUnreadMessageNum = (Double) commonInfo.getData();
    }

    public double getUnreadCount() {
        return mUnreadMessageNum;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mUpdateController != null) {
            // Runs the version check on every start, passing the installed version name.
            mUpdateController.update(Tools.getVersionName(this), false);
        }
    }

    @Override
    protected void initListener() {

        mBottomNavigation.setOnClickPositionListener(new BottomNavigation.OnClickPositionListener() {
            @Override
            public void onCLickPosition(int position) {
                // Switches without animation; position 1 also asks the service page to reload its
                // data, and every tap refreshes the unread count.
                mViewPager.setCurrentItem(position, false);
                if (1 == position) {
                    mSubscribeServiceFragment.getServiceData();
                }
                refreshUnreadState();
            }
        });

        mBottomNavigation.setOnClickCenterListener(new BottomNavigation.OnClickCenterListener() {
            @Override
            public void onCLickCenter(View view) {
                // Ignores centre taps that come within 600 ms of the last accepted one.
                if (!isFastClick(600)) {
                    fetchOpenUrl();
                }
            }
        });
    }

    /**
     * Returns true when less than time ms have passed since the last accepted click, without
     * moving lastClickTime, so a burst is measured from its first tap. Example with time 600:
     * accepted at 1000, a tap at 1400 gives 400 < 600 and is dropped; a tap at 1700 gives 700, is
     * accepted and becomes the new mark.
     */
    private boolean isFastClick(long time) {
        long current = System.currentTimeMillis();
        if (current - lastClickTime < time) {
            return true;
        }
        lastClickTime = current;
        return false;
    }

    private void fetchOpenUrl() {
        // Uses the stored city code, or the fixed default when none is saved; this local hides the
        // field of the same name.
        String cityCode = SharedPreferencesUtil.getString("cityCode", "210199");
        // Requests the exhibition entry for the service code with the user's token; on success the
        // response goes to openUrl, and a failure is dropped with no message.
        DataRepository.sRemoteBusinessDataRepository.fetchExhibitionData(new ParamInfo<>(false, new IRequestCallback<ExhibitionInfo>() {
                    @Override
                    public void onFetchSuccess(ExhibitionInfo message) {
                        openUrl(message);
                    }

                    @Override
                    public void onFetchFail(ErrorMessage error) {

                    }
                }, "intelligentService"),
                cityCode, SharedPreferencesUtil.getToken(), "ZNKF");
    }

    /**
     * Opens only the first entry of the list; a null response, null list or empty list shows a
     * "service not yet available" toast instead.
     */
    private void openUrl(ExhibitionInfo message) {
        ExhibitionInfo.Exhibition exhibition;
        if (message != null && message.getData() != null && message.getData().size() > 0) {
            exhibition = message.getData().get(0);
            // The title travels through the static OpenUrlUtil.mTitle, set before the open call
            // rather than passed as an argument.
            OpenUrlUtil.mTitle = exhibition.getServiceName();
            OpenUrlUtil.openUrl(MainActivity.this, exhibition.getUrl(), exhibition.getServiceAuthenticationStr(),
                    exhibition.getLevel(), exhibition.getType(), exhibition.getStatus(), exhibition.getServiceId());
        } else {
            Tools.showToast("该服务暂未开通");
        }
    }

    public String getAddress() {
        return address;
    }

    public void setCityCode() {
        cityCode = SharedPreferencesUtil.getString("cityCode", "210199");
    }

    /**
     * Touches indexes 1 up to size minus 2, so with four pages only the service and department
     * pages get the flag; the first and last pages keep theirs.
     */
    public void setForceRefresh(Boolean forceRefresh) {
        for (int i = 1; i < mFragmentList.size() - 1; i++) {
            mFragmentList.get(i).mForceLoad = forceRefresh;
        }
    }

    /**
     * Moves both the bar's checked item and the pager, so the two stay in step when a page is
     * chosen from code; position 1 also reloads the service data, relying on index 1 holding a
     * SubscribeServiceFragment.
     */
    public void setCurrentViewPager(int position) {
        mBottomNavigation.setCheckedStatus(position);
        mViewPager.setCurrentItem(position, false);
        if (position == 1) {
            ((SubscribeServiceFragment) mFragmentList.get(1)).getServiceData();
        }
    }

    /**
     * isExit stays true for two seconds after the first back press; the delayed message with what
     * 1 clears it.
     */
    private boolean isExit = false;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                isExit = false;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // A page listener that returns true consumes the press; otherwise, or with no listener,
        // the double-press exit logic runs.
        if (mOnFragmentBackPressListener == null || !mOnFragmentBackPressListener.onBackPress()) {
            exitApp();
        }
    }

    /**
     * The first press shows a "press again to exit" toast and arms a 2000 ms reset; a second press
     * before the reset runs the normal back behaviour. Example: presses at 0 ms and 1500 ms close
     * the activity, presses at 0 ms and 2500 ms just show the toast again.
     */
    private void exitApp() {
        if (!isExit) {
            isExit = true;
            Tools.showToast("再按一次退出应用");
            handler.sendEmptyMessageDelayed(1, 2000);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Asks for both fine and coarse location; the answer comes back through
     * onRequestPermissionsResult and the listener below.
     */
    private void checkLocationPermission() {
        AndPermission.with(this)
                .requestCode(52)
                .permission("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
                .send();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //将授权结果交给AndPermission，回调到listener
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);

    }

    /**
     * On success starts a single location fix; on denial nothing happens and the shared location
     * fields stay unset.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            startLocation();
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
        }
    };

    /**
     * Uses mLocationClient created in initView, the only place the permission request is sent
     * from. The option asks for one high-accuracy fix.
     */
    private void startLocation() {
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocation(true);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
        mLocationOption.setOnceLocation(true);
        mLocationOption.setNeedAddress(true);
        mLocationClient.setLocationListener(mLocationListener);
    }

    private AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Only error code 0 counts as success and updates the shared fields; any other code or
            // a null result is just logged, leaving earlier values in place.
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    location[0] = aMapLocation.getLatitude();
                    location[1] = aMapLocation.getLongitude();
                    // For example, city "A" and district "B" give "AB".
                    address = aMapLocation.getCity() + aMapLocation.getDistrict();
                    locaAddress = aMapLocation.getAddress();
                    locaCityName = aMapLocation.getCity();
                    locaAdCode =aMapLocation.getAdCode();
                    //缓存区域代码
                    SharedPreferencesUtil.putString("AdCode", locaAdCode);
                    locaProvince = aMapLocation.getProvince();
                    locaDistrict = aMapLocation.getDistrict();
                    Log.e("location", location[0] + "~" + location[1] + "~" + locaAddress + locaAdCode);
                } else {
                    Log.e("location", "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                }
            } else {
                Log.i("location", "aMapLocation == null");
            }
        }
    };

    /**
     * Null version info means no dialog is shown.
     */
    public void updateApp(final VersionInfo message) {
        if (message == null) {
            return;
        }
        showDialog(message);
    }

    public void showDialog(final VersionInfo message) {
        // An update is forced only when mustUpdate is exactly "1"; message.getData() and that flag
        // must be non-null here.
        final boolean isMustUpdate = message.getData().getMustUpdate().equals("1");
        //如果不是强制更新且该版本号已经更新过
        if (!isMustUpdate && SharedPreferencesUtil.getString("versionCode", "-1").equals(message.getData().getVersion())) {
            return;
        }
        AlertDialogUtils.showAlertDialog(this,
                "更新提示",
                message.getData().getDescription(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // First button: a forced update closes this activity; otherwise the
                        // version is recorded so it is not offered again.
                        if (isMustUpdate) {
                            MainActivity.this.finish();
                        } else {
                            SharedPreferencesUtil.putString("versionCode", message.getData().getVersion());
                        }

                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Second button: opens the update screen with the download URL and
                        // version, then closes this activity for a forced update or records the
                        // version otherwise.
                        Intent intent = new Intent(MainActivity.this, UpdateAppActivity.class);
                        intent.putExtra("url", message.getData().getDownloadUrl());
                        intent.putExtra("version", message.getData().getVersion());
                        startActivity(intent);
                        if (isMustUpdate) {
                            MainActivity.this.finish();
                        } else {
                            SharedPreferencesUtil.putString("versionCode", message.getData().getVersion());
                        }
                    }
                });

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops location updates whenever the activity leaves the screen; the client itself lives
        // on until onDestroy.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();//停止定位
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The listener is unregistered before the client is destroyed below.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mLocationListener);
        }
        //销毁定位客户端
        destroyLocation();
    }

    /**
     * Releases the client and drops both references; the null check makes a repeated call do
     * nothing.
     */
    private void destroyLocation() {
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
            mLocationClient = null;
            mLocationOption = null;
        }
    }

}
