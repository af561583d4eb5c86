/*
 * Collects enterprise and legal-representative details and submits them for verification. The
 * submit button is enabled only while all five fields hold text; afterTextChanged rechecks this
 * after each edit. On tap, gotoNext validates the fields in order, stops at the first failure with
 * a toast, and otherwise sends a LegalRegisterBody to the controller.
 * turnToLegalRegisterInfoActivity takes the verification result and opens the next screen with its
 * data as "creditCode".
 */
package com.midanor.dtuser.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.RegExUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.body.LegalRegisterBody;
import com.midanor.dtuser.R;
import com.midanor.dtuser.controller.LegalRegisterController;

public class LegalRegisterWithAuthActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private EditText mEtCompanyName;
    private EditText mEtCreditCode;
    private EditText mEtRepreName;
    private EditText mEtRepreIdCode;
    private EditText mEtReprePhone;
    private TextView mTvAuth;

    private LegalRegisterController mLegalRegisterController;

    @Override
    protected int initLayout() {
        return R.layout.dtuser_activity_legal_register_with_auth;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mEtCompanyName = (EditText) findViewById(R.id.et_input_legal_company_name);
        mEtCreditCode = (EditText) findViewById(R.id.et_input_legal_credit_code);
        mEtRepreName = (EditText) findViewById(R.id.et_input_legal_repre_name);
        mEtRepreIdCode = (EditText) findViewById(R.id.et_input_legal_repre_code);
        mEtReprePhone = (EditText) findViewById(R.id.et_input_legal_repre_phone);
        mTvAuth = (TextView) findViewById(R.id.tv_auth);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("信息认证");
        mLegalRegisterController = new LegalRegisterController(this);
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mTvAuth.setOnClickListener(this);
        // One watcher serves all five fields, so any edit re-evaluates the whole form.
        mEtCompanyName.addTextChangedListener(this);
        mEtCreditCode.addTextChangedListener(this);
        mEtRepreName.addTextChangedListener(this);
        mEtRepreIdCode.addTextChangedListener(this);
        mEtReprePhone.addTextChangedListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.tv_auth) {
            gotoNext();
        }
    }

    private void gotoNext() {
        String legalName = mEtCompanyName.getText().toString().trim();
        String legalCreditCode = mEtCreditCode.getText().toString().trim();
        String legalRepreName = mEtRepreName.getText().toString().trim();
        String legalRepreIdCode = mEtRepreIdCode.getText().toString().trim();
        String legalRepreParsePhone = mEtReprePhone.getText().toString().trim();
        // Lengths are counted after trimming; 1 to 80 characters pass.
        if (legalName.length() < 1 || legalName.length() > 80) {
            Tools.showToast("企业名称长度为1~80个字符");
            return;
        }
        // Only the length is checked: 9, 10, 12, 15 or 18 characters pass. For example, 11 or 17
        // characters are rejected, while 18 are accepted whatever they contain.
        if (!(legalCreditCode.length() == 9 || legalCreditCode.length() == 10 || legalCreditCode.length() == 12 || legalCreditCode.length() == 15 || legalCreditCode.length() == 18)) {
            Tools.showToast("统一社会信用代码字符长度允许为9/10/12/15/18位");
            return;
        }
        if (legalRepreName.length() < 1 || legalRepreName.length() > 80) {
            Tools.showToast("法人姓名长度为1~80个字符");
            return;
        }
        // Identity and phone formats are judged by RegExUtil; the toast expects a 15- or 18-digit
        // ID.
        if (!RegExUtil.isIdentity(legalRepreIdCode)) {
            Tools.showToast("请输入15位或18位的有效身份证号");
            return;
        }
        if (!RegExUtil.isPhoneNumber(legalRepreParsePhone)) {
            Tools.showToast("请输入正确手机号");
            return;
        }
        // Reached only when every check above has passed.
        LegalRegisterBody registerBody = new LegalRegisterBody();
        registerBody.setEnterpriseName(legalName);
        registerBody.setCreditCode(legalCreditCode);
        registerBody.setLegalRepresentative(legalRepreName);
        registerBody.setLegalIdCode(legalRepreIdCode);
        registerBody.setLegalMobile(legalRepreParsePhone);
        mLegalRegisterController.verifyLegalInfo(registerBody);

    }

    public void turnToLegalRegisterInfoActivity(CommonInfo commonInfo) {
        // Without a result or its data, no navigation happens.
        if (commonInfo == null || commonInfo.getData() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The data is treated as a String and forwarded under "creditCode" to the info screen.
        bundle.putString("creditCode", (String) commonInfo.getData());
        turnToNextActivity(LegalRegisterWithInfoActivity.class,bundle);
    }

    /**
     * Trims before checking, as gotoNext does; each field must be non-empty per Tools.isEmpty.
     */
    private boolean isInformationComplete() {
        String legalName = mEtCompanyName.getText().toString().trim();
        String legalCreditCode = mEtCreditCode.getText().toString().trim();
        String legalRepreName = mEtRepreName.getText().toString().trim();
        String legalRepreIdCode = mEtRepreIdCode.getText().toString().trim();
        String legalRepreParsePhone = mEtReprePhone.getText().toString().trim();
        return !(Tools.isEmpty(legalName) || Tools.isEmpty(legalCreditCode) || Tools.isEmpty(legalRepreName) || Tools.isEmpty(legalRepreIdCode) || Tools.isEmpty(legalRepreParsePhone));
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The button is enabled only while all five fields pass the completeness check; any field
        // becoming empty disables it again.
        if (isInformationComplete()) {
            mTvAuth.setEnabled(true);
        } else {
            mTvAuth.setEnabled(false);
        }
    }
}
