/*
 * Base for screens. onCreate runs four subclass hooks in a fixed order: layout, view lookup, setup
 * with saved state, then listeners. It then registers the activity with App and, by default, makes
 * the status bar translucent in light mode. It also offers navigation helpers that either finish
 * or keep the current screen, one reusable loading dialog, an active flag that is true between
 * onStart and onStop, and analytics pause/resume calls for each screen.
 */
package com.midanor.dtbase.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.midanor.dtbase.app.App;
import com.midanor.dtbase.dialog.LoadingDialog;
import com.midanor.dtbase.utils.QMUIStatusBarHelper;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity {
    private Dialog mLoadingDialog;
    private boolean mIsActive;
    /**
     * Checked only after the four hooks have run, so setChangeStatusBar(false) takes effect only
     * when called from one of them or before super.onCreate; later calls change nothing.
     */
    private Boolean mIsChangeStatusBar = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findView, so that the views it looks up exist.
        setContentView(initLayout());
        findView();
        initView(savedInstanceState);
        initListener();
        // Paired with removeActivity in onDestroy.
        App.sInstance.addActivity(this);
        if(mIsChangeStatusBar) {
            QMUIStatusBarHelper.translucent(this);
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        }
    }

    public void setChangeStatusBar(Boolean changeStatusBar){
        mIsChangeStatusBar = changeStatusBar;
    }

    @LayoutRes
    protected abstract int initLayout();

    protected abstract void findView();

    protected abstract void initView(@Nullable Bundle savedInstanceState);

    protected abstract void initListener();

    /**
     * Behaves the same as turnToNextActivity(Class): it starts the next screen without finishing
     * this one.
     */
    public void turnToActivityNoFinish(Class<?> cls){
        startActivity(new Intent(this,cls));
    }

    /**
     * Every turnToActivity variant and turnToActivityWithAction finish this screen after starting
     * the next, so Back does not return here.
     */
    public void turnToActivity(Class<?> cls){
        startActivity(new Intent(this,cls));
        finish();
    }

    public void turnToActivity(Class<?> clazz, Bundle bundle) {
        Intent toIntent = new Intent(this,clazz);
        toIntent.putExtras(bundle);
        startActivity(toIntent);
        finish();
    }


    public void turnToActivity(Class<?> cls, String value){
        Intent intent = new Intent(this, cls);
        intent.putExtra("data", value);
        startActivity(intent);
        finish();
    }

    public void turnToActivity(Class<?> cls, String action, Bundle bundle){
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        intent.setAction(action);
        startActivity(intent);
        finish();
    }

    public void turnToActivityWithAction(Class<?> cls, String action){
        Intent intent = new Intent(this, cls);
        intent.setAction(action);
        startActivity(intent);
        finish();
    }


    public void turnToNextActivity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void turnToNextActivity(Class<?> clazz, Bundle bundle) {
        Intent toSearchIntent = new Intent(this,clazz);
        toSearchIntent.putExtras(bundle);
        startActivity(toSearchIntent);
    }

    /**
     * Uses request code 0 when none is given, and the result comes back to onActivityResult with
     * that code.
     */
    public void turnToActivityForResult(Class<?> clazz) {
        startActivityForResult(new Intent(this, clazz), 0);
    }

    public void turnToActivityForResult(Class<?> clazz, int requestCode) {
        startActivityForResult(new Intent(this, clazz), requestCode);
    }

    public void turnToActivityForResult(Class<?> clazz, Bundle bundle) {
        Intent toSearchIntent = new Intent(this,clazz);
        toSearchIntent.putExtras(bundle);
        startActivityForResult(toSearchIntent, 0);
    }

    public void turnToActivityForResult(Class<?> clazz, Bundle bundle, int requestCode) {
        Intent toSearchIntent = new Intent(this,clazz);
        toSearchIntent.putExtras(bundle);
        startActivityForResult(toSearchIntent, requestCode);
    }

    public void showDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.show();
    }

    /**
     * The message applies only when a new dialog is created; a dialog still held from an earlier
     * call is shown with its old text.
     */
    public void showDialog(String message) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this, message);
        }
        mLoadingDialog.show();
    }

    public void dismissDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            // Cleared only after a dismiss, so the next showDialog builds a fresh dialog; a dialog
            // that exists but is hidden is kept and reused.
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    public boolean isActive() {
        return mIsActive;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Stays true until onStop, so isActive() reports whether the screen is at least visible.
        mIsActive = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        mIsActive = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.sInstance.removeActivity(this);
    }
}
