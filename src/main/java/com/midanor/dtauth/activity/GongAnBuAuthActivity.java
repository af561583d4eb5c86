package com.midanor.dtauth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.annotation.Router;
import com.midanor.dtauth.controller.AuthController;
import com.midanor.dtauth.controller.FileDownloadController;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.UserInfo;
import com.j2c.enhance.SoLoad1899532353;

/**
 * isAuth is listed in booleanParams, so the route declares that path segment as a boolean rather
 * than a string.
 */
@Router(value = "GongAnBuAuthActivity/:isAuth", booleanParams = "isAuth")
public class GongAnBuAuthActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private TextView mTvNext;
    private EditText mEtInputName;
    private EditText mEtInputId;
    private ImageView mIvClearEt;
    private ImageView mIvBack;
    private AuthController mAuthController;
    private FileDownloadController mFileDownloadController;
    private TextView mTvTitle;
    private String mName;
    private String mId;
    private boolean mIsAuth;

    // Binds the native method bodies from the bundled library.
    static {
        // This load must finish before any native method below is called; otherwise the call
        // throws UnsatisfiedLinkError.
        SoLoad1899532353.loadJ2CSo("com.midanor.sygovernment_alijtca_plus", GongAnBuAuthActivity.class);
    }

    @Override
    protected native void initView(@Nullable Bundle savedInstanceState);

    @Override
    protected native int initLayout();

    @Override
    protected native void findView();

    @Override
    protected native void initListener();

    @Override
    public native void onClick(View v);

    private native void checkPermission();

    public native void setUserInfo(UserInfo.DataBean data);

    public native void downloadLisense(CommonInfo data);

    /**
     * grantResults matches permissions index by index and can be empty if the request was
     * interrupted.
     */
    @Override
    public native void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    /**
     * data may be null when the started activity set no result intent.
     */
    @Override
    protected native void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    public native void onTextChanged(CharSequence s, int start, int before, int count);

    @Override
    public native void beforeTextChanged(CharSequence s, int start, int count, int after);

    @Override
    public native void afterTextChanged(Editable s);

    private native void doWithResultCode(int resultCode);

    public native void startLivenessActivity();
}
