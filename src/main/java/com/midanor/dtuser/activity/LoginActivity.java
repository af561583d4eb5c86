/*
 * Shows a two-mode sign-in screen, personal (mType 1) or legal-entity (mType 2), and turns the
 * form or a third-party grant into a request body for LoginController. Opening the screen wipes
 * the stored session before anything else, so the user is logged out while it is shown. The mode
 * picks the endpoint, the forgot-password and register screens, and whether the third-party and
 * other-province rows are visible. A WeChat grant is sent through the SDK and comes back through
 * the static code field, which onResume uses once to start thirdLogin.
 */
package com.midanor.dtuser.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midanor.annotation.Router;
import com.midanor.dtbase.app.App;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BasePwdTextWatcher;
import com.midanor.dtbase.utils.DeviceUuidUtil;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.body.LegalLoginBody;
import com.midanor.dtdataengine.body.ThirdLogin;
import com.midanor.dtdataengine.body.UserLogin;
import com.midanor.dtrouter.Routers;
import com.midanor.dtuser.R;
import com.midanor.dtuser.controller.LoginController;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * Registered with the router under the name "LoginActivity", so other screens can open it by that
 * name.
 */
@Router("LoginActivity")
public class LoginActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    /**
     * Public and static so code outside this instance can leave a WeChat grant code here; onResume
     * uses any non-empty value once and then sets it back to null.
     */
    public static String code = null;
    /**
     * 顶部返回键
     */
    private ImageView mIvBack;
    private TextView mTvBack;
    /**
     * 中间标题
     */
    private TextView mTvTitle;
    /**
     * 个人用户
     */
    private View mViewLineLeft;
    private TextView mTvUserLeft;
    /**
     * 企业用户
     */
    private View mViewLineRight;
    private TextView mTvUserRight;
    /**
     * 用户账号
     */
    private EditText mEtUserAccount;
    /**
     * 用户登录密码
     */
    private EditText mEtUserPassword;
    /**
     * 是否显示密码
     */
    private ImageView mIvShowPassword;

    /**
     *  登录
     */
    private TextView mTvLogin;
    /**
     * 重置手机号码
     */
    private TextView mTvResetPhone;
    /**
     * 忘记密码
     */
    private TextView mTvForgetPassword;
    /**
     * 注册
     */
    private TextView mTvRegister;
    /**
     * 第三方登录container
     */
    private LinearLayout mLlThird;
    /**
     * 支付宝
     */
    private LinearLayout mAliLogin;
    /**
     * 微信
     */
    private LinearLayout mWxLogin;
    /**
     * 外省登录
     */
    private LinearLayout mProvinceLogin;

    /**
     * 个人用户   企业用户
     */
    private int mType = 1;

    /**
     * Created only in wechatLogin, so it stays null unless that button was used; onDestroy checks
     * for this.
     */
    private IWXAPI api;
    private LoginController mLoginController;
    /**
     * Set from the "tokenExpired" intent extra; it changes what back does.
     */
    private boolean isTokenExpired;
    /**
     * Takes focus in chooseUserType so that neither edit field keeps focus or the soft keyboard.
     */
    private ConstraintLayout mClParent;
    @Override
    protected int initLayout() {
        return R.layout.dtuser_activity_login;
    }

    @Override
    protected void findView() {
        mClParent = (ConstraintLayout) findViewById(R.id.cl_parent);
        mTvTitle = findViewById(R.id.tv_title);
        mIvBack = findViewById(R.id.iv_left);
        mTvBack  = findViewById(R.id.tv_rightOfLeft);
        mViewLineLeft = findViewById(R.id.view_line_left);
        mViewLineRight = findViewById(R.id.view_line_right);
        mTvUserLeft = findViewById(R.id.tv_user_left);
        mTvUserRight = findViewById(R.id.tv_user_right);
        mEtUserAccount = findViewById(R.id.et_user_account);
        mEtUserPassword = findViewById(R.id.et_user_password);
        mIvShowPassword = findViewById(R.id.iv_show_password);
        mTvLogin = findViewById(R.id.tv_login);
        mTvResetPhone = findViewById(R.id.tv_reset_phone);
        mTvForgetPassword = findViewById(R.id.tv_login_forget_pwd);
        mTvRegister = findViewById(R.id.tv_register);
        mLlThird = findViewById(R.id.ll_third);
        mProvinceLogin = findViewById(R.id.ll_province_login);
        mWxLogin = findViewById(R.id.ll_wx_login);
        mAliLogin = findViewById(R.id.ll_ali_login);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvBack.setVisibility(View.GONE);
        mTvTitle.setText("登录");
        // Replaces any filters the password field had with the single filter from Tools.
        mEtUserPassword.setFilters(new InputFilter[]{Tools.getInputFilterForSpace()});
        // The controller must exist before any click handler runs, because every login path calls
        // it.
        mLoginController = new LoginController(this);
        getIntentValue();
        // Runs on every creation of the screen, so stored session data is gone even if the user
        // leaves without signing in.
        clearData();
    }

    /**
     * 读取intent传值
     * */
    private void getIntentValue() {
        if (getIntent() == null) return;
        if (!Tools.isEmpty(getIntent().getStringExtra("tokenExpired"))){
            //当前是token失效
            isTokenExpired = true;
        }
    }

    /**
     * 清除数据
     * */
    private void clearData() {

        // Removes cookies and then deletes each stored session value by key.
        Tools.removeCookies(this);
        //清楚保存的用户token等信息
        SharedPreferencesUtil.clearData("user_id");
        SharedPreferencesUtil.clearData("user_type");
        SharedPreferencesUtil.clearData("access_token");
        SharedPreferencesUtil.clearData("user_name");
        SharedPreferencesUtil.clearData("phone");
        SharedPreferencesUtil.clearData("auth_level");
        SharedPreferencesUtil.clearData("original_user_name");
        SharedPreferencesUtil.clearData("id_original_number");
        SharedPreferencesUtil.clearData("name");
        SharedPreferencesUtil.clearData("id_number");
        SharedPreferencesUtil.clearData("refresh_token");
        // Numbered keys are cleared the same way as the named ones; the list must follow whatever
        // keys the rest of the app stores on login.
        SharedPreferencesUtil.clearData("1");
        SharedPreferencesUtil.clearData("7");

        SharedPreferencesUtil.clearData("11");
        SharedPreferencesUtil.clearData("12");
        SharedPreferencesUtil.clearData("10");

        SharedPreferencesUtil.clearData("8");
        SharedPreferencesUtil.clearData("0");
        SharedPreferencesUtil.clearData("9");
        SharedPreferencesUtil.clearData("third_login");
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mTvUserLeft.setOnClickListener(this);
        mTvUserRight.setOnClickListener(this);
        mTvLogin.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
        mTvResetPhone.setOnClickListener(this);
        mTvForgetPassword.setOnClickListener(this);
        mEtUserAccount.addTextChangedListener(this);
        mEtUserPassword.addTextChangedListener(this);
        // The password field has two watchers: this activity, for the login button state, and a
        // BasePwdTextWatcher bound to the field.
        mEtUserPassword.addTextChangedListener(new BasePwdTextWatcher(mEtUserPassword));
        mIvShowPassword.setOnClickListener(this);
        mViewLineLeft.setOnClickListener(this);
        mViewLineRight.setOnClickListener(this);
        mProvinceLogin.setOnClickListener(this);
        mWxLogin.setOnClickListener(this);
        mAliLogin.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // The result is set to cancelled on both branches, so a caller waiting for a result never
        // sees success from a back press.
        setResult(RESULT_CANCELED);
        if (isTokenExpired) {
            //因为token失效后再次点击又进入到登录页面
            //所以在登录页面不允许使用back返回上一页
            isTokenExpired = false;
            // Opens the main screen instead of going back, and resets the flag first, so a second
            // back press takes the normal super path.
            Routers.open(this, "router://MainActivity");
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            //返回
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.tv_user_left) {
            //个人
            chooseUserType(1);
        } else if (id == R.id.tv_user_right) {
            //法人
            chooseUserType(2);
        } else if (id == R.id.iv_show_password) {
            //显示密码
            mIvShowPassword.setSelected(!mIvShowPassword.isSelected());
            // Reads the new selected state just after toggling it: selected gives visible text and
            // unselected gives the masked password type.
            mEtUserPassword.setInputType(mIvShowPassword.isSelected() ?
                    (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                    : (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
        } else if (id == R.id.tv_reset_phone) {
            //重置手机号码
            OpenUrlUtil.openUrl(this, App.RESET_PHONE_URL+mType);
        } else if (id == R.id.tv_login_forget_pwd) {
            //忘记密码
            if (1 == mType) {
                //个人
                turnToNextActivity(ForgetPwdActivity.class);
            } else {
                //法人
                turnToNextActivity(LegalForgetPwdActivity.class);
            }
            // Clears the typed password after the forgot-password screen is opened, which also
            // fires afterTextChanged and disables the login button.
            mEtUserPassword.getText().clear();
        } else if (id == R.id.tv_register) {
            //注册
            if (1 == mType) {
                //个人
                turnToNextActivity(RegisterActivity.class);
            } else {
                //法人
                turnToNextActivity(LegalRegisterWithAuthActivity.class);
            }
        } else if (id == R.id.tv_login) {
            //登录
            if (1 == mType) {
                //个人
                login(mEtUserPassword.getText().toString().trim(),mEtUserAccount.getText().toString().trim());
            } else {
                //法人
                legalLogin(mEtUserPassword.getText().toString().trim(),mEtUserAccount.getText().toString().trim());
            }
        } else if (id == R.id.ll_province_login) {
            //外省登录
            turnToNextActivity(ProvinceLoginActivity.class);
        } else if (id == R.id.ll_wx_login) {
            //微信登录
            wechatLogin();
        } else if (id == R.id.ll_ali_login) {
            //支付宝登录
            mLoginController.getAlipayAuthInfo();
        }
    }

    /**
     * 个人用户登录
     * */
    private void login(String password, String phoneNumber) {
        // The password comes first in the parameter list, matching the call in onClick, which
        // passes the trimmed password and then the trimmed account.
        DeviceUuidUtil deviceUtil = new DeviceUuidUtil(this);
        UserLogin userLogin = new UserLogin();
        userLogin.setPhoneDeviceId(deviceUtil.getUuid());
        userLogin.setAliDeviceId(App.sDeviceId);
        userLogin.setPassword(password);
        userLogin.setLoginname(phoneNumber);
        userLogin.setType(mType);
        // The personal body carries mType and the fixed channel; legalLogin sends the same channel
        // but sets no type on its body.
        userLogin.setChannel("gxsy");
        mLoginController.login(userLogin, mType);
    }

    /**
     * 法人用户登录
     * */
    private void legalLogin(String password, String userName /* 客户名称 */) {
        LegalLoginBody mLegalLoginBody = new LegalLoginBody();
        DeviceUuidUtil deviceUtil = new DeviceUuidUtil(this);
        mLegalLoginBody.setLoginname(userName);
        mLegalLoginBody.setPassword(password);
        mLegalLoginBody.setAliDeviceId(App.sDeviceId);
        mLegalLoginBody.setPhoneDeviceId(deviceUtil.getUuid());
        mLegalLoginBody.setChannel("gxsy");
        mLoginController.legalLogin(mLegalLoginBody, mType);
    }

    /**
     * 微信登录
     */
    private void wechatLogin() {
        //判断微信是否安装
        if (!isWxInstall(this)) {
            Tools.showToast("未安装微信");
            return;
        }
        // The SDK handle is created and registered on each tap, replacing any handle from an
        // earlier tap.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "com.midanor.sygovernment";
        // sendReq only starts the grant; no code is returned here, and login goes on only when a
        // code later appears in the static field and onResume sees it.
        api.sendReq(req);
    }

    /**
     * 是否安装微信
     * @param context Context
     * @return boolean
     */
    public static boolean isWxInstall(Context context) {
        PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        // Lists every installed package (flags 0) and compares each name against the WeChat
        // package; a null list counts as not installed.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String packageName = pinfo.get(i).packageName;
                if (packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers the return from the WeChat grant: a code set while the user was away triggers one
        // third-party login with channel "weixin".
        if (!TextUtils.isEmpty(code)) {
            thirdLogin(code, "weixin");
            // Reset right after the call, so a later resume does not send the same code again.
            code = null;
        }
    }

    /**
     * 第三方登录
     * code  微信授权后返回码
     * channel 渠道 weixin  alipay
     * @param code 渠道返回的code
     * @param channel 渠道
     */
    public void thirdLogin(String code, String channel) {
        DeviceUuidUtil deviceUtil = new DeviceUuidUtil(this);
        ThirdLogin thirdLogin = new ThirdLogin();
        thirdLogin.setPhoneDeviceId(deviceUtil.getUuid());
        thirdLogin.setAliDeviceId(App.sDeviceId);
        thirdLogin.setCode(code);
        thirdLogin.setChannel(channel);
        // The channel string decides the provider, but every channel goes through the controller's
        // alipayQuickLogin along with the current mType.
        mLoginController.alipayQuickLogin(thirdLogin,mType);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        //判断是否输入账号或密码  登录按钮显示状态
        if (!Tools.isEmpty(mEtUserAccount.getText().toString().trim()) && !Tools.isEmpty(mEtUserPassword.getText().toString().trim())) {
            // Both fields are tested after trim, so an account "13800000000" with password "   "
            // leaves the button disabled. Any change to either field runs this check, including
            // the clears in chooseUserType.
            mTvLogin.setEnabled(true);
        } else {
            mTvLogin.setEnabled(false);
        }
    }

    /**
     * 切换登录类型
     * */
    private void chooseUserType(int type) {
        // Set first, because the later lines and every click branch read the type through mType.
        mType = type;
        mTvUserLeft.setTextColor(getResources().getColor(1 == type ? R.color.blue_34a0ff : R.color.gray_666));
        mViewLineLeft.setVisibility(1 == type ? View.VISIBLE : View.INVISIBLE);
        mTvUserRight.setTextColor(getResources().getColor(2 == type ? R.color.blue_34a0ff : R.color.gray_666));
        mViewLineRight.setVisibility(2 == type ? View.VISIBLE : View.INVISIBLE);
        // The third-party row and the other-province row are shown only for personal users (type
        // 1) and fully removed (GONE) for type 2.
        mLlThird.setVisibility(1 == type ? View.VISIBLE : View.GONE);
        mProvinceLogin.setVisibility(1 == type ? View.VISIBLE : View.GONE);
        if (mEtUserAccount != null) {
            // Clearing both fields fires afterTextChanged, so switching the type always leaves the
            // login button disabled until both are typed again.
            mEtUserAccount.getText().clear();
            mEtUserAccount.setHint(1 == type ? "请输入手机号码" : "请输入用户名");
            mEtUserAccount.setInputType(1 == type ?
                    InputType.TYPE_CLASS_PHONE : InputType.TYPE_CLASS_TEXT);
        }
        if (mEtUserPassword != null) {
            mEtUserPassword.getText().clear();
            // Masking is forced back on and the eye icon is unselected below, so the toggle state
            // and the input type match after a switch.
            mEtUserPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        if (mIvShowPassword != null) {
            mIvShowPassword.setSelected(false);
        }
        if (mClParent != null) {
            mClParent.setFocusable(true);
            mClParent.setFocusableInTouchMode(true);
            // Focus moves to the parent layout before the keyboard check, so neither edit field
            // keeps focus when the input is hidden.
            mClParent.requestFocus();
            if (Tools.isShow(this)){
                Tools.hideInput(mClParent);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters and detaches only if wechatLogin created the handle during this screen's
        // life.
        if (api != null) {
            //释放应用资源
            api.unregisterApp();
            api.detach();
        }
    }
}
