/*
 * Activity built on the base lifecycle whose find, init and listener hooks do nothing. initLayout
 * returns 0 instead of a layout id.
 */
package com.midanor.dtuser.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.midanor.dtbase.base.BaseActivity;

public class AuthDetailActivity extends BaseActivity{
    @Override
    protected int initLayout() {
        return 0;
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {
    }
}
