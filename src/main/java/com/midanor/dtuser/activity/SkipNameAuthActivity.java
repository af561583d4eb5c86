/*
 * Drives one of three identity checks, chosen by the title extra: provident fund, medical
 * insurance or pension. initView reads the extras, asks the controller for user info, and inflates
 * the matching sub-layout into a ViewStub. The stub's inflate listener then binds that layout's
 * fields and text watcher. Each watcher enables Next only while its required fields are non-blank.
 * Next then validates the input and sends either an AuthBody or a bank card and phone through
 * AuthIdentityController. The public initUser fills the name and ID fields from account data, and
 * the public updateCaptchaBtn starts the captcha countdown.
 */
package com.midanor.dtuser.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.midanor.annotation.Router;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.CountDownTimerUtils;
import com.midanor.dtbase.utils.RegExUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtdataengine.body.AuthBody;
import com.midanor.dtdataengine.body.FundCaptchaBody;
import com.midanor.dtuser.R;
import com.midanor.dtuser.controller.AuthIdentityController;

/**
 * 跳过实名认证去认证时样式
 */
@Router("SkipNameAuthActivity")
public class SkipNameAuthActivity extends BaseActivity implements ViewStub.OnInflateListener, View.OnClickListener, OnItemClickListener {

    //公共样式
    private ImageView mIvLeft;//返回
    private TextView mTvTitle;
    private ImageView mIvRight;
    private LinearLayout mLlIdAuth;//默认用户名身份证view
    private EditText mEtUserName;//用户名
    private EditText mEtUserID;//身份证号
    /**
     * Holds the type-specific form. handleAuthByTitle sets its layout and inflates it once, and
     * that form's views exist only afterwards.
     */
    private ViewStub mViewStub;
    private TextView mTvNext;
    /**
     * The tip text is replaced only for the medical insurance form.
     */
    private TextView mTvTip;//提示信息
    /**
     * Set only by initUser. "1" means the name and ID are typed by the user. While it is still
     * null, oldAuth, fundAuth and getFundCaptcha also read the typed name and ID.
     */
    private String mAuthLevel;

    //公积金认证
    private EditText mEtCardNumber;//公积金卡号
    private EditText mEtPhoneNumber;//手机号
    private EditText mEtCaptcha;//验证码
    private AppCompatButton mBtnGetCaptcha;
    private LinearLayout mLlGetCaptcha;//获取验证码按钮

    //老年卡
    private EditText mEtOldCard;
    private TextView mTvInfo;
    private LinearLayout mLlInput;//老年卡输入区域
    private TextView mTvSelect;//老年卡绑定选择框

    //医保
    private EditText mEtHealthBank;//银行卡号
    private EditText mEtHealthPhone;//手机号码

    /**
     * Name and ID number sent with fund and pension requests. initUser fills them from the account
     * originals unless the level is "1". Otherwise they are copied from the typed fields just
     * before each request.
     */
    private String mUserName;
    private String mUserIdCode;
    /**
     * Set from the title: 0 is fund, 1 is medical insurance and 2 is pension. It stays -1 if the
     * title matches none of them, and then onInflate and goToNext do nothing.
     */
    private int mType = -1;
    /**
     * When true the name and ID row is hidden, yet its fields still feed the fund and pension
     * watchers and requests.
     */
    private boolean isFromName;//是否是从实名认证进入
    /**
     * Created only by updateCaptchaBtn, and onDestroy cancels it if it exists.
     */
    private CountDownTimerUtils mCountDownTimerUtils;
    private AuthIdentityController mController;
    private String title;

    @Override
    protected int initLayout() {
        return R.layout.dtuser_activity_skip_name_auth;
    }

    @Override
    protected void findView() {
        mIvLeft = ((ImageView) findViewById(R.id.iv_left));
        mTvTitle = ((TextView) findViewById(R.id.tv_title));
        mIvRight = ((ImageView) findViewById(R.id.iv_right));
        mLlIdAuth = ((LinearLayout) findViewById(R.id.ll_id_auth));
        mEtUserName = ((EditText) findViewById(R.id.et_user_name));
        mEtUserID = ((EditText) findViewById(R.id.et_user_id));
        mViewStub = (ViewStub) findViewById(R.id.viewStub);
        mTvNext = ((TextView) findViewById(R.id.tv_next));
        mTvTip = ((TextView) findViewById(R.id.tv_tip));
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        if (getIntent() != null) {
            isFromName = getIntent().getBooleanExtra("isFromName", false);
            title = getIntent().getStringExtra("title");
        }
        // The title extra is required: the String switch in handleAuthByTitle throws
        // NullPointerException when title is null.
        mTvTitle.setText(title);
        mLlIdAuth.setVisibility(isFromName ? View.GONE : View.VISIBLE);
        mTvNext.setEnabled(false);
        mController = new AuthIdentityController(this);
        mController.fetchUseInfo();
        handleAuthByTitle();
    }

    /**
     * Chooses the type, right icon, tip and layout from the title, then inflates. The listener
     * must be set before inflate, because ViewStub calls onInflate synchronously during inflate.
     * That call is what binds the form's views; set afterwards, the fund, health and pension
     * fields would stay null.
     */
    private void handleAuthByTitle() {
        int layoutId = 0;
        mViewStub.setOnInflateListener(this);
        switch (title) {
            case "公积金认证":
                mType = 0;
                // Only the fund form shows the right icon and registers it for clicks, which opens
                // FundNotifyActivity.
                mIvRight.setVisibility(View.VISIBLE);
                mIvRight.setImageResource(R.drawable.dtuser_ic_fund_notify);
                mIvRight.setOnClickListener(this);
                layoutId = R.layout.dtuser_item_fund_auth;
                break;
            case "医保认证":
                mType = 1;
                mIvRight.setVisibility(View.GONE);
                layoutId = R.layout.dtuser_item_health_auth;
                mTvTip.setText(R.string.health_auth);
                break;
            case "养老认证":
                mType = 2;
                mIvRight.setVisibility(View.GONE);
                layoutId = R.layout.dtuser_item_old_auth;
                break;
        }

        // layoutId is still 0 here when no case matched, so the title must be one of the three
        // above.
        mViewStub.setLayoutResource(layoutId);
        mViewStub.inflate();
    }

    @Override
    protected void initListener() {
        mIvLeft.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
    }

    /**
     * A null data leaves everything unchanged, including mAuthLevel null, so later requests read
     * the typed fields. Level "1" makes both fields editable text. Any other level makes them
     * non-editable through TYPE_NULL and shows the display values from getUsername and getIdnum.
     * The values from getOriginalName and getOriginalIdnum are kept as the ones sent.
     */
    public void initUser(UserInfo.DataBean data) {
        if (data == null) return;
        mAuthLevel = data.getAuthlevel();
        if ("1".equals(mAuthLevel)) {
            mEtUserName.setInputType(InputType.TYPE_CLASS_TEXT);
            mEtUserID.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            mEtUserName.setInputType(InputType.TYPE_NULL);
            mEtUserID.setInputType(InputType.TYPE_NULL);
            mEtUserName.setText(data.getUsername());//显示的姓名，身份证号
            mEtUserID.setText(data.getIdnum());
            mUserName = data.getOriginalName();
            mUserIdCode = data.getOriginalIdnum();
        }
    }


    @Override
    public void onInflate(ViewStub stub, View inflated) {
        // Runs inside mViewStub.inflate(), so the findViewById calls in the init methods can
        // already see the inflated views.
        switch (mType) {
            case 0://公积金
                initFund();
                break;
            case 1://医保
                initHealth();
                break;
            case 2://老年卡认证
                initOld();
                break;
        }
    }

    private void initOld() {
        OldTextWatcher oldTextWatcher = new OldTextWatcher();
        // Binds the pension form; onItemClick makes its input row visible once a number type is
        // chosen.
        mEtOldCard = (EditText) findViewById(R.id.et_input_old_number);
        mTvInfo = (TextView) findViewById(R.id.tv_info);
        mLlInput = (LinearLayout) findViewById(R.id.ll_input);
        mTvSelect = (TextView) findViewById(R.id.tv_select);
        mTvSelect.setOnClickListener(this);
        mEtOldCard.addTextChangedListener(oldTextWatcher);
        // The shared name and ID fields get this watcher too, so editing them re-evaluates Next
        // for this form.
        mEtUserName.addTextChangedListener(oldTextWatcher);
        mEtUserID.addTextChangedListener(oldTextWatcher);
    }

    private void initHealth() {
        HealthTextWatcher healthTextWatcher = new HealthTextWatcher();
        mEtHealthBank = (EditText) findViewById(R.id.et_input_health_bank_number);
        mEtHealthBank.addTextChangedListener(healthTextWatcher);
        mEtHealthPhone = (EditText) findViewById(R.id.et_input_health_phone_number);
        mEtHealthPhone.addTextChangedListener(healthTextWatcher);
    }

    private void initFund() {
        // The card number field gets no watcher, so Next depends only on name, ID, phone and
        // captcha.
        FundTextWatcher fundTextWatcher = new FundTextWatcher();
        mEtCardNumber = (EditText) findViewById(R.id.et_input_card_number);
        mEtPhoneNumber = (EditText) findViewById(R.id.et_input_phone);
        mEtCaptcha = (EditText) findViewById(R.id.et_input_captcha);
        mLlGetCaptcha = (LinearLayout) findViewById(R.id.ll_get_captcha);
        mBtnGetCaptcha = (AppCompatButton) findViewById(R.id.btn_get_captcha);
        mEtPhoneNumber.addTextChangedListener(fundTextWatcher);
        mEtCaptcha.addTextChangedListener(fundTextWatcher);
        mEtUserName.addTextChangedListener(fundTextWatcher);
        mEtUserID.addTextChangedListener(fundTextWatcher);
        // Both the row and the button are clickable; onClick makes the row defer to the button's
        // enabled state.
        mLlGetCaptcha.setOnClickListener(this);
        mBtnGetCaptcha.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.tv_next) {
            goToNext();
        } else if (id == R.id.tv_select) {
            showAlertView();
        } else if (id == R.id.btn_get_captcha || (id == R.id.ll_get_captcha && mBtnGetCaptcha.isEnabled())) {
            getFundCaptcha();
        } else if (id == R.id.iv_right) {
            turnToNextActivity(FundNotifyActivity.class);
        }
    }

    private void showAlertView() {
        // The array order fixes the positions handled in onItemClick: 0, 1 and 2.
        String[] str = {"医保卡编号", "养老职工编号", "医保绑定银行卡"};
        new AlertView.Builder()
                .setStyle(AlertView.Style.ActionSheet)
                .setOnItemClickListener(this)
                .setOthers(str)
                .setCancelText("取消")
                .setContext(this)
                .build()
                .show();
    }

    /**
     * 请求去认证接口，网络请求
     */
    private void goToNext() {
        // Dispatches on mType; with -1 no case matches and nothing is sent.
        if (Tools.isFastDoubleClick()) return;//防止连续点击
        switch (mType) {
            case 0://公积金
                fundAuth();
                break;
            case 1://医保
                healthAuth();
                break;
            case 2://老年卡认证
                oldAuth();
                break;
        }
    }

    private void oldAuth() {
        // The token is read fresh on each request, and an absent key yields the empty default.
        String access_token = SharedPreferencesUtil.getString("access_token", "");
        // Typed values overwrite the fields for level "1", or before initUser has run. Otherwise
        // the originals from initUser are sent.
        if (mAuthLevel == null || mAuthLevel.equals("1")) {//未实名认证，需要手动输入内容
            mUserName = mEtUserName.getText().toString().trim();
            mUserIdCode = mEtUserID.getText().toString().trim();
        }
        String ssCard = mEtOldCard.getText().toString().trim();
        // Only the ID format is checked here. A blank name or card number is kept out by
        // OldTextWatcher, which leaves Next disabled until all three fields are non-blank.
        if (!RegExUtil.isIdentity(mUserIdCode)) {//身份证有误
            Tools.showToast("请输入正确的身份证号码");
            return;
        }
        AuthBody body = new AuthBody();
        // Same controller call as fundAuth. The channel id, plus the captcha set there, is what
        // tells the two requests apart.
        body.setAuthChannelId("12");
        body.setIdCode(mUserIdCode);
        body.setName(mUserName);
        body.setSsCard(ssCard);
        body.setToken(access_token);
        mController.syOldAuth(body);
    }

    /**
     * Sends no name or ID. It rechecks the two fields for blanks even though HealthTextWatcher
     * already gates Next.
     */
    private void healthAuth() {
        String cardNumber = mEtHealthBank.getText().toString().trim();
        String phone = mEtHealthPhone.getText().toString().trim();
        if (Tools.isEmpty(cardNumber)) {
            Tools.showToast("请输入银行卡号");
            return;
        }
        if (Tools.isEmpty(phone)) {
            Tools.showToast("请输入手机号");
            return;
        }
        mController.healthAuth(cardNumber, phone);
    }

    /**
     * Checks run in order, and the first failure shows its toast and stops: name blank, ID blank,
     * ID format, phone blank, phone format. Example: a name typed with the ID left empty gives the
     * ID-blank toast, and no request is sent.
     */
    private void getFundCaptcha() {
        String phone = mEtPhoneNumber.getText().toString().trim();
        if (mAuthLevel == null || mAuthLevel.equals("1")) {//未实名认证，需要手动输入内容
            mUserName = mEtUserName.getText().toString().trim();
            mUserIdCode = mEtUserID.getText().toString().trim();
        }
        //判定名字，身份证，手机号有误
        if (Tools.isEmpty(mUserName)) {
            Tools.showToast("请输入姓名");
            return;
        }
        if (Tools.isEmpty(mUserIdCode)) {
            Tools.showToast("请输入身份证号");
            return;
        }
        if (!RegExUtil.isIdentity(mUserIdCode)) {
            Tools.showToast("请输入正确的身份证号");
            return;
        }
        if (Tools.isEmpty(phone)) {
            Tools.showToast("请输入手机号码");
            return;
        }
        if (!RegExUtil.isPhoneNumber(phone)) {
            Tools.showToast("请输入正确的手机号码");
            return;
        }

        FundCaptchaBody body = new FundCaptchaBody();
        body.setSignphone(phone);
        body.setIdCode(mUserIdCode);
        body.setName(mUserName);
        String access_token = SharedPreferencesUtil.getString("access_token", "");
        body.setToken(access_token);
        mController.getFundCaptcha(body);
    }

    /**
     * The button exists only on the fund form, so on the other forms only the toast appears. 60000
     * ms total with a 1000 ms interval makes a 60-second countdown in one-second steps.
     */
    public void updateCaptchaBtn() {
        Tools.showToast("验证码已发送");
        if (mBtnGetCaptcha != null) {
            mCountDownTimerUtils = new CountDownTimerUtils(mBtnGetCaptcha, 60000, 1000);
            mCountDownTimerUtils.setTickText("S后获取");
            mCountDownTimerUtils.setFinishedTextColor("#0078D7");
            mCountDownTimerUtils.setFinishedText("获取验证码");
            mCountDownTimerUtils.setTickTextColor("#999999");
            mCountDownTimerUtils.start();
            mBtnGetCaptcha.setTextColor(getResources().getColor(R.color.grey_999));
        }
    }

    private class FundTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String name = mEtUserName.getText().toString().trim();
            String pwd = mEtUserID.getText().toString().trim();
            String phone = mEtPhoneNumber.getText().toString().trim();
            String captcha = mEtCaptcha.getText().toString().trim();
            // Requires name, ID, phone and captcha to be non-blank after trim; the card number is
            // not part of this check.
            if (!Tools.isEmpty(name) && !Tools.isEmpty(pwd) && !Tools.isEmpty(phone) && !Tools.isEmpty(captcha)) {
                mTvNext.setEnabled(true);
            } else {
                mTvNext.setEnabled(false);
            }
        }
    }

    private class OldTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String name = mEtUserName.getText().toString().trim();
            String pwd = mEtUserID.getText().toString().trim();
            String cardNumber = mEtOldCard.getText().toString().trim();
            // Requires name, ID and card number to be non-blank. When mAuthLevel is not "1",
            // initUser has pre-filled the name and ID.
            if (!Tools.isEmpty(name) && !Tools.isEmpty(pwd) && !Tools.isEmpty(cardNumber)) {
                mTvNext.setEnabled(true);
            } else {
                mTvNext.setEnabled(false);
            }
        }
    }

    private class HealthTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String phone = mEtHealthPhone.getText().toString().trim();
            String cardNumber = mEtHealthBank.getText().toString().trim();
            // Only the health form's own two fields count; the name and ID row plays no part here.
            if (!Tools.isEmpty(phone) && !Tools.isEmpty(cardNumber)) {
                mTvNext.setEnabled(true);
            } else {
                mTvNext.setEnabled(false);
            }
        }
    }

    /**
     * Uses the same typed-field rule as oldAuth. A blank name is not rechecked here, and the
     * captcha is sent without a format check.
     */
    private void fundAuth() {
        String access_token = SharedPreferencesUtil.getString("access_token", "");
        if (mAuthLevel == null || mAuthLevel.equals("1")) {//未实名认证，需要手动输入内容
            mUserName = mEtUserName.getText().toString().trim();
            mUserIdCode = mEtUserID.getText().toString().trim();
        }
        String cardNumber = mEtCardNumber.getText().toString().trim();
        String phone = mEtPhoneNumber.getText().toString().trim();
        String captcha = mEtCaptcha.getText().toString().trim();
        if (!RegExUtil.isIdentity(mUserIdCode)) {//身份证有误
            Tools.showToast("请输入正确的身份证号码");
            return;
        }
        if (!RegExUtil.isPhoneNumber(phone)) {//手机号有误
            Tools.showToast("请输入正确的手机号码");
            return;
        }
        AuthBody body = new AuthBody();
        body.setAuthChannelId("7");
        body.setIdCode(mUserIdCode);
        body.setName(mUserName);
        body.setSsCard(cardNumber);
        body.setCaptcha(captcha);
        body.setToken(access_token);
        mController.syOldAuth(body);
    }

    /**
     * Positions 0 to 2 follow the array in showAlertView, and each sets the label, the selector
     * text and the hint. Any other position returns before the input row is made visible.
     */
    @Override
    public void onItemClick(Object object, int position) {
        switch (position) {
            case 0://医保卡编号
                mTvInfo.setText("医保卡编号");
                mTvSelect.setText("医保卡编号");
                mEtOldCard.setHint("请输入医保卡编号");
                break;
            case 1://养老职工编号
                mTvInfo.setText("养老职工编号");
                mTvSelect.setText("养老职工编号");
                mEtOldCard.setHint("请输入养老职工编号");
                break;
            case 2://医保绑定银行卡
                mTvInfo.setText("医保绑定银行卡");
                mTvSelect.setText("医保绑定银行卡");
                mEtOldCard.setHint("请输入银行卡后6位");
                break;
            default:
                return;
        }
        mLlInput.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown started by updateCaptchaBtn so it no longer drives the button after
        // destruction. The timer is null when no captcha was ever sent.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
    }
}
