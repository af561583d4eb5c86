/*
 * Verification screen that shows the company name and credit code and collects the administrator's
 * name, phone, email and a six-digit signing password. Tapping commit validates these fields and
 * hands a MokeyCompanyInfo to LegalMokeySignController. The public activeMokey(MokeyIdResp) stores
 * the active code and asks the MoKeyEngine to activate the returned key id. On engine code 0, the
 * stored active code and password go to the controller's activeCompany. Because mActiveCode and
 * mSignPwd are filled in earlier steps and read in that callback, commit must happen before
 * activation. showSuccessDialog then opens the dialog built in initDialog.
 */
package com.midanor.dtmokey.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.veltanix.mobile.key.sdk.api.Interface.OnActivateResult;
import cn.veltanix.mobile.key.sdk.api.MoKeyEngine;

import com.midanor.dtbase.app.App;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.RegExUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.LegalPersonalInfo;
import com.midanor.dtdataengine.body.MokeyActiveResultBody;
import com.midanor.dtdataengine.body.MokeyCompanyInfo;
import com.midanor.dtdataengine.resp.MokeyIdResp;
import com.midanor.dtmokey.R;
import com.midanor.dtmokey.controller.LegalMokeySignController;
import com.midanor.dtmokey.dialog.MokeyCommonDialog;

/**
 *
 * @description 信息验证，导入信息并激活Key
 */
public class LegalMokeyActiveActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvCompanyName;
    private TextView mTvCompanyCreditCode;
    private EditText mEtInputEmail;
    private EditText mEtInputManager;
    private EditText mEtInputManagerPhone;
    private EditText mEtInputSignPwd;
    private ImageView mIvShowPwd;
    private TextView mTvCommit;

    private MoKeyEngine mMoKeyEngine;

    private LegalMokeySignController mLegalMokeySignController;

    /**
     * Set by activeMokey(MokeyIdResp) just before the engine is asked to activate. Read later
     * inside the asynchronous activation callback.
     */
    private String mActiveCode;

    /**
     * Captured when commit is tapped. The activation callback sends this value, so edits made to
     * the field after commit are not used.
     */
    private String mSignPwd;
    private MokeyCommonDialog mMokeyCommonDialog;


    @Override
    protected int initLayout() {
        return R.layout.dtmokey_activity_legal_mokey_active;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvCompanyName = (TextView) findViewById(R.id.tv_company_name);
        mTvCompanyCreditCode = (TextView) findViewById(R.id.tv_company_credit_code);
        mEtInputEmail = (EditText) findViewById(R.id.et_input_company_email);
        mEtInputManager = (EditText) findViewById(R.id.et_input_company_manager);
        mEtInputManagerPhone = (EditText) findViewById(R.id.et_input_company_manager_phone);
        mEtInputSignPwd = (EditText) findViewById(R.id.et_input_company_sign_pwd);
        mIvShowPwd = (ImageView) findViewById(R.id.iv_show_password);
        mTvCommit = (TextView) findViewById(R.id.tv_commit);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("信息验证");

        mEtInputSignPwd.setFilters(new InputFilter[]{Tools.getInputFilterForSpace()});
        // setFilters replaces the whole array, so this pair is what applies: spaces are filtered
        // and input is capped at 6 characters, matching the length check in importLegalInfo.
        mEtInputSignPwd.setFilters(new InputFilter[]{Tools.getInputFilterForSpace(), new InputFilter.LengthFilter(6)});

        //初始化Mokey引擎
        mMoKeyEngine = new MoKeyEngine(this, App.sConfigs);

        mLegalMokeySignController = new LegalMokeySignController(this);
        // The company name and credit code on screen are set through initUserData, which leaves
        // them untouched when given null info or null data.
        mLegalMokeySignController.getLegalUserData();

        // Built once here and reused by every showSuccessDialog call.
        initDialog();
    }

    private void initDialog() {
        mMokeyCommonDialog = new MokeyCommonDialog(this);
        mMokeyCommonDialog.setContent("验证成功");
        mMokeyCommonDialog.setOnOkClickListener(new MokeyCommonDialog.onOkClickListener() {
            @Override
            public void onOkClick(View v) {
                // Confirming the success dialog leads to the digital signature main screen.
                turnToActivity(LegalMokeyActivity.class);
            }
        });
    }

    public void initUserData(LegalPersonalInfo info) {
        if (info == null || info.getData() == null) {
            return;
        }
        mTvCompanyName.setText(info.getData().getEnterpriseName());
        mTvCompanyCreditCode.setText(info.getData().getCreditCode());
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mTvCommit.setOnClickListener(this);
        mIvShowPwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.iv_show_password) {
            // The selected state means the password is visible. Each tap flips it and picks the
            // matching variation.
            mIvShowPwd.setSelected(!mIvShowPwd.isSelected());
            int inputType = mIvShowPwd.isSelected() ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    : InputType.TYPE_NUMBER_VARIATION_PASSWORD;
            // TYPE_CLASS_NUMBER is OR'd in both cases, so the numeric keyboard stays either way.
            mEtInputSignPwd.setInputType(inputType | InputType.TYPE_CLASS_NUMBER);
            // Keeps the caret at the end of the text after the input type changes.
            mEtInputSignPwd.setSelection(mEtInputSignPwd.getText().length());
        } else if (id == R.id.tv_commit) {
            importLegalInfo();
        }
    }

    private void importLegalInfo() {

        // The company name and code are read back from display-only views. The email is trimmed
        // but never checked, so it may be sent empty.
        String companyName = mTvCompanyName.getText().toString().trim();
        String companyCreditCode = mTvCompanyCreditCode.getText().toString().trim();
        String companyManager = mEtInputManager.getText().toString().trim();
        String companyManagerPhone = mEtInputManagerPhone.getText().toString().trim();
        String companyManagerEmail = mEtInputEmail.getText().toString().trim();
        // Stored before validation, so even a commit that fails a check below overwrites the
        // previous value.
        mSignPwd = mEtInputSignPwd.getText().toString().trim();

        // Checks run in order, and the first failure shows its toast and stops. For example, a
        // valid name with phone "123" stops at the format check, and a 5-digit password stops at
        // the length check.
        if (Tools.isEmpty(companyManager)) {
            Tools.showToast("请输入企业管理员姓名");
            return;
        }
        if (Tools.isEmpty(companyManagerPhone)) {
            Tools.showToast("请输入企业管理员手机号码");
            return;
        }
        if(!RegExUtil.isPhoneNumber(companyManagerPhone)){
            Tools.showToast("请输入正确格式的手机号码");
            return;
        }
        if (Tools.isEmpty(mSignPwd) || mSignPwd.length() != 6) {
            Tools.showToast("密码长度不正确，请重新填写");
            return;
        }

        MokeyCompanyInfo info = new MokeyCompanyInfo();
        info.setCompanyName(companyName);
        // The credit code is sent as the company id.
        info.setCompanyId(companyCreditCode);
        info.setCompanyEmail(companyManagerEmail);
        info.setCompanyAdmin(companyManager);
        info.setAdminPhone(companyManagerPhone);

        mLegalMokeySignController.importCompanyInfo(info);
    }


    public void activeMokey(MokeyIdResp mokeyIdResp) {
        // A null response or null data does nothing, and mActiveCode keeps its previous value.
        if (mokeyIdResp == null || mokeyIdResp.getData() == null) {
            return;
        }
        mActiveCode = mokeyIdResp.getData().getActiveCode();
        activeMokey(mokeyIdResp.getData().getKeyId());
    }

    /**
     * Activation is asynchronous. Nothing reaches the controller until the engine reports a
     * result.
     */
    private void activeMokey(String keyId) {
        //激活
        mMoKeyEngine.activateMoKey(keyId, new OnActivateResult() {
            @Override
            public void onActivateResult(int errCode) {
                // Only code 0 counts as success. Any other code is logged and shown as "激活：" plus
                // the engine's message for that code and the code itself, and the company is not
                // activated.
                if (errCode == 0) {
                    MokeyActiveResultBody body = new MokeyActiveResultBody(mActiveCode);
                    body.setPassword(mSignPwd);
                    mLegalMokeySignController.activeCompany(body);
                } else {
                    Log.e("Mokey", "激活："+mMoKeyEngine.getErrMsg(errCode)+"："+ errCode);
                    Tools.showToast("激活："+mMoKeyEngine.getErrMsg(errCode)+"："+ errCode);
                }
            }
        });
    }

    /**
     * Shows the "验证成功" dialog prepared in initDialog.
     */
    public void showSuccessDialog() {
        mMokeyCommonDialog.show();
    }
}
