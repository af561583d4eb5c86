/*
 * Shows the user's QR code in a full-screen panel whose two views slide in and out. On start the
 * views slide in and the location permission is checked. With the permission, one high-accuracy
 * AMap fix is taken; either way, getQrCode sends the token and any "lng,lat" through
 * QuickAccessController, whose callback comes back to initQrCode. A spinner runs while waiting,
 * and mIsQrCode records whether a code is on screen. Leaving runs showExitAnim, and the last view
 * to finish sliding closes the activity; the scan button starts CaptureActivity and offers to open
 * the text it returns.
 */
package com.midanor.sygovernment.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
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
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtdataengine.body.QrCode;
import com.midanor.sygovernment.R;
import com.midanor.dtdataengine.bean.QrInfo;
import com.midanor.sygovernment.controller.QuickAccessController;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import io.github.xudaojie.qrcodelib.CaptureActivity;
import com.yanzhenjie.permission.PermissionYes;

import java.util.List;

/**
 * Quick-access QR code screen: locates the user, asks the server for the e-ID QR code and shows it at
 * full brightness; a scan button reads another code.
 */
public class QuickAccessActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created in initView with this activity, and reaches back to it through initQrCode.
     */
    private QuickAccessController mQuickAccessController;
    /**
     * Fed every touch by onTouchEvent; a downward fling closes the screen the same way the back
     * button does.
     */
    private GestureDetector mGestureDetector;
    private TextView mTvTip;
    private ImageView mIvLoad;
    private ImageView mIvClose;
    private ImageView mIvQrCode;
    /**
     * Loader container; it is also clickable, and a tap retries the request while no code is
     * shown.
     */
    private LinearLayout mLlLoad;
    private TextView mTvQrCode;
    private TextView mtvClose;
    private TextView mTvScan;
    /**
     * Fixed at two entries. ExitAnimListener reads this same array to find the last view to leave.
     */
    private View[] mAnimView = new View[2];
    /**
     * Only LoadSpinListener advances this counter.
     */
    private int mTimes;
    /**
     * Becomes true when the exit animation starts and is never cleared, so further back presses or
     * flings do nothing.
     */
    private boolean mIsExit;
    /**
     * True only after a picture has been decoded and set; getQrCode clears it, and onStart,
     * onClick and LoadSpinListener read it.
     */
    private boolean mIsQrCode;
    /**
     * Request code for the scanner activity, checked again in onActivityResult.
     */
    private static final int REQUEST_CODE = 100;

    private static final int LOCATION = 101;
    /**
     * Null until a good fix arrives; getQrCode sends an empty string in its place.
     */
    private String mCoordinate;
    // 声明AMapLocationClient类对象
    private AMapLocationClient mLocationClient = null;
    // 声明AMapLocationClientOption对象
    private AMapLocationClientOption mLocationOption = null;

    // 声明定位回调监听器
    private AMapLocationListener mLocationListener = new AMapLocationListener() {
        /** Keeps "lng,lat" of a good fix (none otherwise) and asks for the QR code. */
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Error code 0 marks a usable fix; after a failed fix the coordinate keeps its
            // previous value, which is null on a first attempt.
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                mCoordinate = amapLocation.getLongitude() + "," + amapLocation.getLatitude();
            }
            getQrCode();
        }
    };

    @Override
    protected void findView() {
        mIvClose = findViewById(R.id.iv_close);
        mtvClose = findViewById(R.id.tv_close);
        mTvQrCode = findViewById(R.id.tv_qr_code);
        mIvQrCode = findViewById(R.id.iv_qr_code);
        mLlLoad = findViewById(R.id.ll_load);
        mIvLoad = findViewById(R.id.iv_load);
        mTvTip = findViewById(R.id.tv_tip);
        mTvScan = findViewById(R.id.tv_scan);
        // Array order sets the animation order: the QR image moves at 0 ms, the scan button at 100
        // ms, and the scan button, as the last entry, closes the screen on exit.
        mAnimView[0] = mIvQrCode;
        mAnimView[1] = mTvScan;
    }

    @Override
    protected void initListener() {
        mIvClose.setOnClickListener(this);
        mtvClose.setOnClickListener(this);
        mTvScan.setOnClickListener(this);
        mLlLoad.setOnClickListener(this);
    }

    /**
     * Reached only once both location permissions are held, either from checkPermission or from
     * getLocationYes.
     */
    private void initLocation() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationOption = getDefaultOption();
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.setLocationListener(mLocationListener);
        startLocation();
    }

    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        // One fix only, so the listener runs once per startLocation and asks for the code once; no
        // address is needed because only coordinates are sent.
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        option.setNeedAddress(false);
        return option;
    }

    private void startLocation() {
        // The spinner turns while the fix is taken; getQrCode starts it again for the request.
        showLoadAnim();
        mLocationClient.startLocation();
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The controller must exist before the permission or location callbacks reach getQrCode.
        mQuickAccessController = new QuickAccessController(this);
        mGestureDetector = new GestureDetector(this, new SwipeDownListener(this));
        showEnterAnim();
        checkPermission();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_quick_access;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both close controls go through onBackPressed, so they play the exit animation instead of
        // finishing at once.
        if (id == R.id.iv_close || id == R.id.tv_close) {
            onBackPressed();
        } else if (id == R.id.tv_scan) {
            startActivityForResult(new Intent(this, CaptureActivity.class), REQUEST_CODE);
        } else if (id == R.id.ll_load && !mIsQrCode) {
            getQrCode();
        }
    }

    /** Spins the load icon; LoadSpinListener counts the turns and gives up after a while. */
    private void showLoadAnim() {
        mLlLoad.setVisibility(View.VISIBLE);
        // A full turn about the icon's centre; at 1000 ms per turn with endless repeats, each
        // onAnimationRepeat marks one second, so 30 repeats is about 30 s.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setAnimationListener(new LoadSpinListener(this));
        mIvLoad.startAnimation(rotate);
    }

    private void showEnterAnim() {
        // Each view is hidden first and starts 100 ms after the one before it (0 ms, then 100 ms);
        // its listener shows it again when its slide begins.
        for (int i = 0; i < mAnimView.length; i++) {
            mAnimView[i].setVisibility(View.INVISIBLE);
            mAnimView[i].postDelayed(new EnterAnimTask(mAnimView[i]), 100L * i);
        }
    }

    private void showExitAnim() {
        // Set before anything is posted, so presses during the 300 ms slides are ignored.
        mIsExit = true;
        for (int i = 0; i < mAnimView.length; i++) {
            // Uses the same 0/100 ms stagger as the entrance; ExitAnimListener finishes the
            // activity when the last entry of mAnimView has left.
            mAnimView[i].postDelayed(new ExitAnimTask(this, mAnimView[i]), 100L * i);
        }
    }

    private void checkPermission() {
        // Both coarse and fine location must already be held. Otherwise AndPermission asks, and
        // the answer arrives through onRequestPermissionsResult.
        if (AndPermission.hasPermission(this, "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION")) {
            initLocation();
        } else {
            AndPermission.with(this).requestCode(LOCATION)
                    .permission("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
                    .send();
        }
    }

    private void getQrCode() {
        // Cleared so that the loader tap and the spinner treat the screen as waiting until a new
        // picture arrives.
        mIsQrCode = false;
        showLoadAnim();
        QrCode qrCode = new QrCode();
        // The token comes from shared preferences; the location is empty when there was no good
        // fix or the permission was refused.
        qrCode.setToken(SharedPreferencesUtil.getToken());
        qrCode.setLocation(mCoordinate == null ? "" : mCoordinate);
        mQuickAccessController.getQrCode(qrCode);
    }

    /** The server's answer: the code's picture, else a dialog offering to try again. */
    public void initQrCode(QrInfo info) {
        // Success needs a non-null reply, a success flag and non-empty data. Anything else stops
        // the spinner and shows the dialog, including the null the controller passes after a
        // failed request.
        if (info != null && info.isSuccess() && info.getData() != null && !info.getData().isEmpty()) {
            initQrCode(info.getData());
            return;
        }
        mIvLoad.clearAnimation();
        new AlertDialog.Builder(this)
                .setMessage(info == null ? null : info.getErrorDetail())
                .setPositiveButton("确定", new RetryClickListener(this))
                .setNegativeButton("取消", new CloseClickListener(this))
                .show();
    }

    /** Shows the code (a base64 picture, optionally with a data: prefix) at full brightness. */
    public void initQrCode(String base64) {
        // indexOf gives -1 when there is no comma, so substring(0) keeps the whole text; for
        // "data:image/png;base64,AAAA" only "AAAA" is decoded.
        String data = base64.substring(base64.indexOf(',') + 1);
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // Set before the views change; from its next repeat, LoadSpinListener hides the loader and
        // stops.
        mIsQrCode = true;
        mIvLoad.clearAnimation();
        mLlLoad.setVisibility(View.GONE);
        mIvQrCode.setImageBitmap(bitmap);
        setWindowBrightness(255);
    }

    /** 0..255; a negative value gives the brightness back to the system. */
    private void setWindowBrightness(int paramWindowBrightness) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Divided by 255f: 255 gives 1.0 and 128 gives about 0.50; any negative value becomes
        // BRIGHTNESS_OVERRIDE_NONE.
        lp.screenBrightness = paramWindowBrightness < 0
                ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : paramWindowBrightness / 255f;
        getWindow().setAttributes(lp);
    }

    /** A scanned text; the positive button opens it. */
    private void showContentDialog(String content) {
        new AlertDialog.Builder(this)
                .setMessage(content)
                .setPositiveButton("确定", new OpenContentClickListener(this, content))
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly: the exit animation's listener does that, once the last
        // view has left.
        if (!mIsExit) {
            showExitAnim();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Brings full brightness back when returning to a screen that already shows a code,
        // because onStop reset it.
        if (mIsQrCode) {
            setWindowBrightness(255);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Brightness is handed back on every stop, and location updates stop while the screen is
        // hidden; the client itself is released in onDestroy.
        setWindowBrightness(-1);
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Null when the permission never arrived, since the client is created only in
        // initLocation; clearing it afterwards keeps it from being released twice.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mLocationListener);
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan that returns data is used, and its text is read from the "result"
        // extra.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            String result = data.getStringExtra("result");
            if (result != null) {
                showContentDialog(result);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees each touch first; when it consumes a fling, the default handling is
        // skipped.
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to AndPermission, which calls the method annotated with the matching
        // request code.
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionYes(LOCATION)
    private void getLocationYes(List<String> grantedPermissions) {
        // Permission granted: take a fix, and its listener then asks for the code.
        initLocation();
    }

    /** Without the location the code is asked for all the same, with an empty location. */
    @PermissionNo(LOCATION)
    private void getLocationNo(List<String> deniedPermissions) {
        getQrCode();
    }

    /**
     * Fling handler. It holds the activity, so the activity stays reachable for as long as
     * this listener is.
     */
    private static class SwipeDownListener extends GestureDetector.SimpleOnGestureListener {
        final QuickAccessActivity activity;

        SwipeDownListener(QuickAccessActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                                      float velocityY) {
            // Closing needs both events, a downward move of more than 200 px, and more vertical
            // than horizontal speed; for example, y going from 100 to 350 (250 px) with velocities
            // (50, 900) closes the screen.
            if (e1 != null && e2 != null && e2.getY() - e1.getY() > 200 && Math.abs(velocityY) > Math.abs(velocityX)) {
                activity.onBackPressed();
                return true;
            }
            return false;
        }

    }

    /**
     * Runnable bound to one view, fixed at construction: slides it in from below.
     */
    private static class EnterAnimTask implements Runnable {
        final View view;

        EnterAnimTask(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            // Starts one parent height below its place (RELATIVE_TO_PARENT 1) and ends at its own
            // position, with no sideways move.
            TranslateAnimation enter = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_SELF, 0);
            enter.setDuration(300);
            // The view is made visible by this listener's onAnimationStart, so it stays hidden
            // through its 0 or 100 ms delay.
            enter.setAnimationListener(new EnterAnimListener(this));
            view.startAnimation(enter);
        }

    }

    /**
     * Animation listener created by EnterAnimTask. It reaches the view only through task.
     */
    private static class EnterAnimListener implements Animation.AnimationListener {
        final EnterAnimTask task;

        EnterAnimListener(EnterAnimTask runnable) {
            this.task = runnable;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            // Shows the view as its slide begins, after showEnterAnim hid it.
            task.view.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

    }

    /**
     * Listener of the load spinner: counts its turns, hides the loader once the code is shown and gives up
     * after about 30 turns.
     */
    private static class LoadSpinListener implements Animation.AnimationListener {
        final QuickAccessActivity activity;

        LoadSpinListener(QuickAccessActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            // Each repeat is one 1000 ms turn.
            activity.mTimes++;
            // Checked before the turn limit, so a code that arrives late still hides the loader.
            if (activity.mIsQrCode) {
                activity.mLlLoad.setVisibility(View.GONE);
                animation.cancel();
            } else if (activity.mTimes >= 30) {
                // about half a minute without a code: stop (a tap on the loader tries again)
                animation.cancel();
            }
        }

    }

    /**
     * Runnable bound to one activity and one view, both fixed at construction: slides the view out
     * downwards.
     */
    private static class ExitAnimTask implements Runnable {
        final QuickAccessActivity activity;
        final View view;

        ExitAnimTask(QuickAccessActivity activity, View view) {
            this.activity = activity;
            this.view = view;
        }

        @Override
        public void run() {
            // Moves from its own place down by one parent height.
            TranslateAnimation exit = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_PARENT, 1);
            exit.setDuration(300);
            // Fill-after keeps the view at its end position once the 300 ms are over, so it does
            // not jump back before the screen closes.
            exit.setFillAfter(true);
            exit.setAnimationListener(new ExitAnimListener(this));
            view.startAnimation(exit);
        }

    }

    /**
     * Animation listener created by ExitAnimTask. It reaches the activity and the view only
     * through task.
     */
    private static class ExitAnimListener implements Animation.AnimationListener {
        final ExitAnimTask task;

        ExitAnimListener(ExitAnimTask runnable) {
            this.task = runnable;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            task.view.setVisibility(View.INVISIBLE);
            // Compares the view against the activity's own array, so only the final entry, the
            // scan button, triggers the close.
            View[] views = task.activity.mAnimView;
            // the last view to leave closes the screen
            if (views[views.length - 1] == task.view) {
                task.activity.finish();
                // Zero for both animations suppresses the window transition, because the slide has
                // already played.
                task.activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

    }

    private static class RetryClickListener implements DialogInterface.OnClickListener {
        final QuickAccessActivity activity;

        RetryClickListener(QuickAccessActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // Dismisses the dialog and then restarts the request with the spinner turning.
            activity.getQrCode();
        }

    }

    private static class CloseClickListener implements DialogInterface.OnClickListener {
        final QuickAccessActivity activity;

        CloseClickListener(QuickAccessActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // Cancel closes the screen at once, without the exit animation.
            activity.finish();
        }

    }

    private static class OpenContentClickListener implements DialogInterface.OnClickListener {
        final QuickAccessActivity activity;
        final String result;

        OpenContentClickListener(QuickAccessActivity activity, String result) {
            this.activity = activity;
            this.result = result;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // The scanned text is passed on unchanged.
            OpenUrlUtil.openUrl(activity, result);
        }

    }
}
