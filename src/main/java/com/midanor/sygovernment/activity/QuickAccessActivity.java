package com.midanor.sygovernment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtdataengine.bean.QrInfo;
import com.midanor.sygovernment.controller.QuickAccessController;
import com.j2c.enhance.SoLoad1899532353;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.util.List;

/**
 * Quick-access QR code screen. Almost all behaviour has no Java body, and the static accessors
 * below expose private state to the helper classes.
 */
public class QuickAccessActivity extends BaseActivity implements View.OnClickListener {
    private QuickAccessController mQuickAccessController;
    private GestureDetector mGestureDetector;
    private TextView mTvTip;
    private ImageView mIvLoad;
    private ImageView mIvClose;
    private ImageView mIvQrCode;
    private LinearLayout mLlLoad;
    private TextView mTvQrCode;
    private TextView mtvClose;
    private TextView mTvScan;
    /**
     * Fixed at two entries. access$600 hands out this same array, so callers that write its slots
     * change this field's contents.
     */
    private View[] mAnimView = new View[2];
    /**
     * Only access$508 advances this counter.
     */
    private int mTimes;
    private boolean mIsExit;
    private boolean mIsQrCode;
    private static final int REQUEST_CODE = 100;

    private static final int LOCATION = 101;
    private String mCoordinate;
    // 声明AMapLocationClient类对象
    private AMapLocationClient mLocationClient = null;
    // 声明AMapLocationClientOption对象
    private AMapLocationClientOption mLocationOption = null;

    // 声明定位回调监听器
    private AMapLocationListener mLocationListener = new AMapLocationListener() {
        static {
            // This anonymous listener is the first in the class, so it is QuickAccessActivity$1
            // and loads under that name.
            SoLoad1899532353.loadJ2CSo("com.midanor.sygovernment_alijtca_plus", QuickAccessActivity$1.class);
        }

        @Override
        public native void onLocationChanged(AMapLocation amapLocation);
    };

    // Accessors called by the native implementations of the helper classes
    static String access$002(QuickAccessActivity activity, String coordinate) {
        activity.mCoordinate = coordinate;
        // Returns the assigned value so a caller can use the assignment as an expression.
        return coordinate;
    }

    static void access$100(QuickAccessActivity activity) {
        activity.getQrCode();
    }

    static boolean access$200(QuickAccessActivity activity) {
        return activity.mIsQrCode;
    }

    static boolean access$202(QuickAccessActivity activity, boolean isQrCode) {
        activity.mIsQrCode = isQrCode;
        return isQrCode;
    }

    static LinearLayout access$300(QuickAccessActivity activity) {
        return activity.mLlLoad;
    }

    static TextView access$400(QuickAccessActivity activity) {
        return activity.mTvTip;
    }

    static int access$500(QuickAccessActivity activity) {
        return activity.mTimes;
    }

    static int access$508(QuickAccessActivity activity) {
        // Post-increment returns the value before the bump. For example, mTimes 2 returns 2 and
        // leaves 3.
        return activity.mTimes++;
    }

    static View[] access$600(QuickAccessActivity activity) {
        return activity.mAnimView;
    }

    @Override
    protected native void findView();

    @Override
    protected native void initListener();

    private native void initLocation();
    private native AMapLocationClientOption getDefaultOption();
    private native void startLocation();

    @Override
    protected native void initView(@Nullable Bundle savedInstanceState);

    @Override
    protected native int initLayout();

    @Override
    public native void onClick(View v);

    private native void showLoadAnim();

    private native void showEnterAnim();

    private native void showExitAnim();

    private native void checkPermission();

    private native void getQrCode();

    public native void initQrCode(QrInfo info);

    public native void initQrCode(String base64);

    private native void setWindowBrightness(int paramWindowBrightness);


    private native void showContentDialog(String content);

    @Override
    public native void onBackPressed();

    @Override
    protected native void onStart();

    @Override
    protected native void onStop();

    @Override
    protected native void onResume();

    @Override
    protected native void onDestroy();

    @Override
    protected native void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    public native boolean onTouchEvent(MotionEvent event);

    // Location callback
    @Override
    public native void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults);
    /**
     * The permission library calls this when the LOCATION request is granted; getLocationNo
     * handles denial.
     */
    @PermissionYes(LOCATION)
    private native void getLocationYes(List<String> grantedPermissions);
    @PermissionNo(LOCATION)
    private native void getLocationNo(List<String> deniedPermissions);

    static {
        // Runs at class initialization, before any native method here can be called.
        SoLoad1899532353.loadJ2CSo("com.midanor.sygovernment_alijtca_plus", QuickAccessActivity.class);
    }
}
