/*
 * Runs the launch screen: on first use it shows an agreement dialog and waits for consent,
 * otherwise it goes straight on to SplashController's fetch and notifies the AgreePrivacyPolicy
 * callback taken from MainApp. initSplashData loads a picture from the info it is given, and
 * splashFailure skips the picture; each starts a 2.2-second countdown. The countdown's finish, or
 * a tap on its label, opens MainActivity and closes this screen. The timer is one shared field
 * that gotoMainActivity and onDestroy cancel, so MainActivity is not started again after the
 * screen is left.
 */
package com.midanor.sygovernment.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtdataengine.bean.SplashPicInfo;
import com.midanor.sygovernment.MainApp;
import com.midanor.sygovernment.R;
import com.midanor.sygovernment.controller.SplashController;
import com.midanor.sygovernment.dialog.AgreementDialog;
import com.midanor.sygovernment.utils.QMUITouchableSpan;

public class SplashActivity extends BaseActivity{

    private SplashController mSplashController;
    public static final String SPLASH_IMG = "splash.jpg";
    private ImageView mIvSplash;
    private TextView mTvTime;
    private static final int SPLASH_DISPLAY_LENGTH = 2200;
    /**
     * Notified once consent is known; after an agreement tap it is set to null so it cannot be
     * notified twice.
     */
    private  AgreePrivacyPolicy agreePrivacyPolicy;
    public interface AgreePrivacyPolicy{
        void OnAgrssListener();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //被带到前台时直接结束
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }
    }

    @Override
    protected void findView() {
        mIvSplash = findViewById(R.id.iv_splash);
        mTvTime = findViewById(R.id.tv_time);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The callback must be set before showAgreementDialog, which may notify it straight away.
        setAgreePrivacyPolicy(MainApp.getInstance().getAgreePrivacyPolicy());
        mSplashController = new SplashController(this);
        showAgreementDialog();
    }

    @Override
    protected void initListener() {
        mTvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoMainActivity();
            }
        });
    }

    private void gotoMainActivity() {
        // Cancelling first stops onFinish from starting MainActivity a second time after a skip
        // tap.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    public void initSplashData(SplashPicInfo info) {
        // A screen that is gone (the user left it) neither loads nor counts down.
        if (null == info || null == info.getData() || isDestroyed()) {
            return;
        }
        // The countdown starts only after the image loads or fails; the skip label is shown only
        // on success. Caching is off, so every launch loads the image again. The load is the
        // screen's, so it ends when the screen does.
        Glide.with(this).load(info.getData().getImg()).animate(R.anim.splash_alpha).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                // Returning false leaves the result to Glide's usual handling; a failed load still
                // reaches MainActivity when the countdown ends.
                countDownTimer.start();
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                mTvTime.setVisibility(View.VISIBLE);
                countDownTimer.start();
                return false;
            }
        })
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(mIvSplash);
    }

    public void splashFailure() {
        if (!isDestroyed()) {
            // Without a picture the countdown still runs, so the screen moves on unless it is
            // already destroyed.
            countDownTimer.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so onFinish does not open MainActivity after this screen is
        // gone.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }

    @Override
    public int initLayout() {
        return R.layout.activity_splash;
    }

    private void showAgreementDialog(){
        // The preference file and the key are both named isFirstUse; a missing key counts as first
        // use.
        SharedPreferences sharedPreferences = getSharedPreferences("isFirstUse", 0);
        boolean isFirstUse = sharedPreferences.getBoolean("isFirstUse", true);
        // On later launches the dialog is skipped: the splash fetch starts and the callback is
        // notified, but the field is not cleared.
        if (!isFirstUse) {
            FirstUse();
            if(agreePrivacyPolicy!=null){
                agreePrivacyPolicy.OnAgrssListener();
            }
            return;
        }

        AgreementDialog agreementDialog = new AgreementDialog(this, generateSp("我们将通过《隐私政策》帮助您了解我们收集、使用、存储和共享个人信息的情况，特别是我们所采集的个人信息类型与用途的对应关系。此外，您还能了解到您所享有的相关权利及实现途径，以及我们为保护好您的个人信息所采用的业界领先的安全技术。"),
                null, "服务条款和隐私政策");
        agreementDialog.setBtName("同意", "不同意")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_dialog_ok:
                                if(agreePrivacyPolicy!=null){
                                    agreePrivacyPolicy.OnAgrssListener();
                                    agreePrivacyPolicy= null;
                                }
                                // commit writes synchronously, so the flag is stored before the
                                // fetch starts and the dialog is not shown on later launches.
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putBoolean("isFirstUse", false); //将sharepreference的isFirstUse属性的boolean类型变为false
                                editor.commit();
                                FirstUse();
                                break;
                            case R.id.tv_dialog_no:
                                // Disagreeing closes the screen without storing anything, so the
                                // dialog appears again on the next launch.
                                finish();
                                break;
                        }
                    }
                }).show();
    }

    public void  setAgreePrivacyPolicy(AgreePrivacyPolicy agreePrivacyPolicy){
      this.agreePrivacyPolicy = agreePrivacyPolicy;

    };
    /**
     * 2200 ms in total with a tick every 1000 ms; the field is built with the activity, so it
     * exists before any method starts it.
     */
    CountDownTimer countDownTimer = new CountDownTimer(SPLASH_DISPLAY_LENGTH, 1000) {
        public void onTick(long millisUntilFinished) {
            // Integer division: about 2200 ms left shows 2, about 1200 ms shows 1.
            mTvTime.setText(millisUntilFinished / 1000 + "S后跳过");
        }

        public void onFinish() {
            mTvTime.setVisibility(View.GONE);
            gotoMainActivity();
        }
    };

    public void FirstUse(){
        mSplashController.fetchSplashData();
    }

    /**
     * Each occurrence of the marker text gets a clickable span; text with no marker comes back
     * unstyled.
     */
    public SpannableString generateSp(String disclaimer){
        SpannableString sp = new SpannableString(disclaimer);

        int index = 0;
        for(int curIndex = -1; (curIndex = disclaimer.indexOf("《隐私政策》", index)) > -1; ){
            // Example: the 6-character marker found at index 3 gives a span from 3 to 9 (end
            // exclusive), and the next search starts at 9, so matches never overlap and the loop
            // ends.
            index = curIndex + "《隐私政策》".length();
            sp.setSpan(new QMUITouchableSpan(getResources().getColor(R.color.blue_0484F0), getResources().getColor(R.color.blue_0484F0),
                    getResources().getColor(R.color.white), getResources().getColor(R.color.white)) {
                @Override
                public void onSpanClick(View widget) {
                    Uri URI = Uri.parse("https://portal.example:8081/h5/statement/index.html");
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(URI);
                    // The page opens only if some app can handle the view intent; otherwise the
                    // tap does nothing.
                    if(intent.resolveActivity(getPackageManager())!= null){
                        startActivity(intent);
                    }
                }
            },curIndex,index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }

}
