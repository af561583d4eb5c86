package com.midanor.dtuser.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.j2c.enhance.SoLoad1899532353;

/**
 * The three click listeners of this screen are the inner classes AuthIdentitySuccessActivity$1, $2
 * and $3.
 */
public class AuthIdentitySuccessActivity extends BaseActivity {
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvBack;
    private TextView tvPass;
    private TextView tvFinish;

    static {
        // Must run before any native method of this activity is used by the framework.
        SoLoad1899532353.loadJ2CSo("com.midanor.sygovernment_alijtca_plus", AuthIdentitySuccessActivity.class);
    }

    @Override
    public native int initLayout();

    @Override
    protected native void findView();

    @Override
    protected native void initView(@Nullable Bundle savedInstanceState);

    @Override
    protected native void initListener();
}
