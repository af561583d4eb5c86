/*
 * Guides the user through a real-person identity check with the Alipay verification SDK. At
 * startup it takes the name and ID number from the launch extras when the stored auth_level is
 * "1"; otherwise it asks ZhiMaAuthController for user info, and initUserData is the public entry
 * that fills those fields from a UserInfo. Tapping go sends a ZhiMaAuth request with the saved
 * access token. launchZMSDK takes a certify URL and bizNo and starts the SDK. The result is synced
 * through synZMAuthResult from the SDK callback, from an intent carrying data in onNewIntent, or
 * on the next onResume after a deferred status.
 */
package com.midanor.dtuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.midanor.annotation.Router;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtdataengine.body.ZhiMaAuth;
import com.midanor.dtdataengine.body.ZhiMaParam;
import com.midanor.dtuser.R;
import com.midanor.dtuser.controller.ZhiMaAuthController;

import java.util.Map;

/**
 * 注册全局路由，AliPersonAuthGuideActivity
 */

@Router("AliPersonAuthGuideActivity")
public class AliPersonAuthGuideActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;

    private TextView mTvAuthTitle;
    private TextView mTvContent;
    private TextView mTvGo;

    //芝麻认证
    private ZhiMaAuthController mZhiMaAuthController;
    //芝麻认证用户信息
    private String mUserName = "";
    /**
     * Name and ID start as empty strings, so a request sent before either source fills them
     * carries empty values. The waitForResult flag below defers the sync to onResume.
     */
    private String mUserIdCode = "";
    //芝麻认证bizNo
    private String mBizNo = "";
    //等待结果
    private boolean waitForResult = false;

    @Override
    protected int initLayout() {
        return R.layout.dtuser_activity_ali_name_auth;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_ali_left);
        mTvAuthTitle = (TextView) findViewById(R.id.tv_auth_title);
        mTvContent = (TextView) findViewById(R.id.tv_ali_name_content);
        mTvGo = (TextView) findViewById(R.id.tv_go);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvAuthTitle.setText("使用App需要实人认证");
        // Html.fromHtml turns the font-color spans into colored text and the br tags into line
        // breaks.
        mTvContent.setText(Html.fromHtml("本过程需要<font color='#FFCA7E'>您本人</font>亲自完成，仅需要1分钟！<br/>请准备好<font color='#FFCA7E'>身份证</font>等有效证件。<br/>您提交的材料将只会用于实人认证审核。"));

        //初始化芝麻信用
        mZhiMaAuthController = new ZhiMaAuthController(this);
        //判断用户是否存在自然人
        getIntentData();
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mTvGo.setOnClickListener(this);
    }



    /**
     * 判断用户是否存在自然人.
     */
    private void getIntentData(){
        // Only auth_level "1" reads the extras. If the intent or its extras are missing, the
        // fields stay empty, and a missing name or id key leaves null.
        if ("1".equals(SharedPreferencesUtil.getString("auth_level",""))){
            if (getIntent() == null || getIntent().getExtras() == null){
                return;
            }
            Bundle bundle = getIntent().getExtras();
            String name = bundle.getString("name");
            String id = bundle.getString("id");
            mUserName = name;
            mUserIdCode = id;
        }else {
            //没有返回登录重新请求
            mZhiMaAuthController.getUserInfo();
        }
    }

    /**
     * 初始化用户基本信息.
     */
    public void initUserData(UserInfo info){
        // A null response or a response without data leaves the current name and ID unchanged.
        if (info == null || info.getData() == null){
            return;
        }
        mUserName = info.getData().getOriginalName();
        mUserIdCode = info.getData().getOriginalIdnum();
    }

    /**
     * 点击事件.
     * @param v
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_ali_left) {
            finish();
        } else if (id == R.id.tv_go) {
            // The token is read fresh on every tap. The SDK biz code is also sent in the launch
            // params in launchZMSDK.
            String token = SharedPreferencesUtil.getString("access_token", "");
            ZhiMaAuth zhiMaAuth = new ZhiMaAuth(token, mUserName, mUserIdCode, "demoapp://AliPersonAuthGuide",
                    ServiceFactory.build().getBizCode(this));
            mZhiMaAuthController.getCertifyUrl(zhiMaAuth);
        }
    }

    /**
     * 启动SDK.
     * @param certifyUrl
     */
    public void launchZMSDK(String certifyUrl,String bizNo) {
        // bizNo is stored in a field because synZMAuthResult reads it there, and that may run
        // later from onResume or onNewIntent.
        mBizNo = bizNo;
        JSONObject params = new JSONObject();
        params.put("url", certifyUrl);
        params.put("certifyId", bizNo);
        params.put("bizCode", ServiceFactory.build().getBizCode(this));
        // 初始化控件，调起认证SDK。

        ServiceFactory.build().startService(this, params, new ICallback() {
            @Override
            public void onResponse(Map<String, String> result) {
                // A null map or an empty status ends handling with no action.
                if (result == null) {
                    return;
                }
                String resultStatus = result.get("resultStatus");
                if (Tools.isEmpty(resultStatus)) {
                    return;
                }
                // "9000" syncs at once and "9001" defers the sync to the next onResume. The three
                // grouped codes and any other value do nothing more.
                switch (resultStatus) {
                    case "9000":
                        synZMAuthResult();
                        break;
                    case "6001":
                    case "6002":
                    case "4000":
                        //认证失败
                        break;
                    case "9001":
                        //等待同步返回
                        waitForResult = true;
                        break;
                    default:
                        break;
                }

            }
        });
    }


    /**
     * 同步芝麻信用认证结果.
     */
    private void synZMAuthResult() {
        // Builds the sync request from the stored bizNo, name and ID, plus a fresh read of the
        // access token. The type is always "1".
        ZhiMaParam zhiMaParam = new ZhiMaParam();
        zhiMaParam.setBizNo(mBizNo);
        zhiMaParam.setName(mUserName);
        zhiMaParam.setIdCard(mUserIdCode);
        zhiMaParam.setToken(SharedPreferencesUtil.getString("access_token", ""));
        zhiMaParam.setType("1");
        mZhiMaAuthController.sendCertifyResult(zhiMaParam);
    }

    /**
     * 结束当前Activity.
     */
    public void finishActivity() {
        // RESULT_OK lets a caller that started this screen for a result see success.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 同步返回认证结果.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Any new intent with data clears the pending flag and syncs, so the onResume that follows
        // does not send the result a second time.
        if (intent == null) {
            return;
        }
        if (intent.getData() != null) {
            //使用网页拉认证页面，返回结果
            waitForResult = false;
            synZMAuthResult();
        }
    }

    /**
     * 同步返回认证结果.
     */
    @Override
    protected void onResume() {
        super.onResume();
        /**
         * 等待结果同步返回认证结果.
         */
        if (waitForResult) {
            // Cleared before the sync, so each deferred status leads to exactly one sync even if
            // the activity resumes again.
            waitForResult = false;
            synZMAuthResult();
        }
    }



}
