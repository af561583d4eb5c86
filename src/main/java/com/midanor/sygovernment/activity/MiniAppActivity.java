/*
 * Receives a view intent carrying an appid query parameter, looks that app up remotely, and either
 * opens its URL or blocks it according to the stored user type and auth level. initView reads the
 * intent, then openAppWithId sends the request; the callback checks the first entry's level
 * against the saved user_type and auth_level. It then closes the screen, shows a toast and closes,
 * or shows an AuthorityAlterDialog whose ok and cancel callbacks on this activity close it. Every
 * result path ends in finish().
 */
package com.midanor.sygovernment.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.dialog.AuthorityAlterDialog;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.AppInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtrouter.Routers;
import com.midanor.sygovernment.R;

/**
 * 小程序入口
 */
public class MiniAppActivity extends BaseActivity implements AuthorityAlterDialog.OnCancelClickListener, AuthorityAlterDialog.OnOkClickListener{
    /**
     * Set only when a dialog is shown; onOkClick and onCancelClick dismiss it, so they need it to
     * be non-null by the time a button is pressed.
     */
    private AuthorityAlterDialog mAuthorityAlterDialog;
    private String id;
    /**
     * Loaded from user_type (default 1) in the fetch callback before any dialog appears; onOkClick
     * reads it to pick the route.
     */
    private int mUserType;

    @Override
    protected int initLayout() {
        return R.layout.activity_mini_app;
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The loading dialog is dismissed by the fetch callbacks, or here when no appid is found
        // and no request is made.
        showDialog();

        getIntentData();
        //根据id打开相应应用
        if (!Tools.isEmpty(id)) {
            openAppWithId(id);
        } else {
            dismissDialog();
            finish();
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        // id stays null unless the intent is ACTION_VIEW with data carrying an appid parameter;
        // initView treats a null id as empty and closes.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                id = uri.getQueryParameter("appid");
            }
        }
    }

    private void openAppWithId(String id) {
        // The stored city code goes with the request; if none is stored, 210199 is sent.
        String cityCode = SharedPreferencesUtil.getString("cityCode", "210199");

        DataRepository.sRemoteBusinessDataRepository.getAppInfoWithAppId(id, "2", cityCode, new IRequestCallback<AppInfo>() {
            @Override
            public void onFetchSuccess(AppInfo appInfo) {
                dismissDialog();

                // Only the first entry is used; a null body or an empty list closes the screen
                // with no message.
                if (appInfo != null && appInfo.getData() != null && appInfo.getData().size() > 0) {
                    AppInfo.DataBean dataBean = appInfo.getData().get(0);
                    int authenticationLevel = dataBean.getLevel();
                    String authLevel = SharedPreferencesUtil.getString("auth_level", "");
                    mUserType = SharedPreferencesUtil.getInt("user_type", 1);
                    //个人用户
                    if (mUserType == 2 && authenticationLevel != 5 && authenticationLevel != 1) {
                        Tools.showToast("此应用不支持法人用户");
                        finish();
                        return;
                    }
                    //法人用户
                    if (authenticationLevel == 5 && mUserType != 2) {
                        Tools.showToast("此应用不支持个人用户");
                        finish();
                        return;
                    }
                    //个人未登录，法人未登录
                    if (authenticationLevel == 3 && "1".equals(authLevel)) {
                        AuthorityAlterDialog authorityAlterDialog = new AuthorityAlterDialog(MiniAppActivity.this);
                        authorityAlterDialog.show();
                        mAuthorityAlterDialog = authorityAlterDialog;
                        authorityAlterDialog.setOnOkClickListener(MiniAppActivity.this);
                        authorityAlterDialog.setmOnCancelClickListener(MiniAppActivity.this);
                        return;
                    }
                    //未实名和查看实名进度按钮
                    if (authenticationLevel == 4 && ("1".equals(authLevel) || "2".equals(authLevel))) {
                        AuthorityAlterDialog authorityAlterDialog = new AuthorityAlterDialog(MiniAppActivity.this);
                        authorityAlterDialog.show();
                        mAuthorityAlterDialog = authorityAlterDialog;
                        authorityAlterDialog.setOnOkClickListener(MiniAppActivity.this);
                        authorityAlterDialog.setmOnCancelClickListener(MiniAppActivity.this);
                        return;
                    }

                    // The title goes into the shared static field before openUrl, which is passed
                    // the entry's URL, auth string, level, type, status and service id.
                    OpenUrlUtil.mTitle = dataBean.getServiceName();
                    OpenUrlUtil.openUrl(MiniAppActivity.this, dataBean.getUrl(), dataBean.getServiceAuthenticationStr(), dataBean.getLevel(), dataBean.getType(), dataBean.getStatus(), dataBean.getServiceId());

                    finish();
                } else {
                    finish();
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errMsg) {
                // On failure the screen closes without telling the user.
                dismissDialog();
                finish();
            }
        });
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onOkClick(View view) {
        //跳转实名认证或法人实名
        if (mUserType == 1) {
            //个人实名进度查询
            Routers.open(this, "router://AuthIdentityActivity");
        } else {
            //法人实名进度查询
            Routers.open(this, "router://LegalAuthIdentityActivity");
        }

        mAuthorityAlterDialog.dismiss();
        finish();
    }

    @Override
    public void onCancelClick(View view) {
        mAuthorityAlterDialog.dismiss();
        finish();
    }
}
