/*
 * Single-field form that adds or edits one text item chosen by the "title" extra: "通讯地址", "工作单位",
 * "邮箱", "护照", "驾驶证" or "行驶证". The title decides the label and hint, whether a 30-character cap
 * applies while typing, whether a 6-character minimum applies on submit, which DataSecretaryBody
 * field holds the text, and which info type is sent through DataSecretaryController.
 * turnToChangeActivity forwards the same title and the trimmed text to ChangeAddressActivity.
 */
package com.midanor.dtdatasecretary.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.body.DataSecretaryBody;
import com.midanor.dtdatasecretary.R;
import com.midanor.dtdatasecretary.controller.DataSecretaryController;

/**
 * 添加信息页面
 */
public class AddressAddActivity extends BaseActivity implements View.OnClickListener, TextWatcher{
    private TextView mTvTitle, mTvInfoTitle, mTvCommit;
    private EditText mEtInputInfo;
    private ImageView mIvBack;
    private DataSecretaryController mDataSecretaryController;
    /**
     * mInfoTitle drives all title-dependent behaviour and is also forwarded. mInfo serves only as
     * the prefill value from the intent.
     */
    private String mInfo, mInfoTitle;

    @Override
    protected int initLayout() {
        return R.layout.dtdatasecretary_activity_add_address;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvInfoTitle = (TextView) findViewById(R.id.tv_info_title);
        mEtInputInfo = (EditText) findViewById(R.id.et_input_info);
        mTvCommit = (TextView) findViewById(R.id.tv_commit);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("添加信息");
        mDataSecretaryController = new DataSecretaryController(this);
        getIntentData();
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mTvCommit.setOnClickListener(this);
    }

    private void getIntentData() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }

        mInfoTitle = getIntent().getExtras().getString("title");
        mInfo = getIntent().getExtras().getString("info");
        // "通讯地址" is displayed under the label "联系地址". Every other title is shown as is, with the
        // hint "请输入" plus the title.
        mTvInfoTitle.setText(TextUtils.equals("通讯地址",mInfoTitle) ? "联系地址" : mInfoTitle);
        mEtInputInfo.setHint(TextUtils.equals("通讯地址",mInfoTitle) ? "请输入联系地址" : "请输入" +mInfoTitle);

        // Prefilled text covers the hint. With no text, the hint set above is applied again.
        if (!Tools.isEmpty(mInfo)) {
            mEtInputInfo.setText(mInfo);
        } else {
            mEtInputInfo.setHint(TextUtils.equals("通讯地址",mInfoTitle) ? "请输入联系地址" : "请输入" +mInfoTitle);
        }

        // Only the two address titles get the length-capping watcher. Removing it otherwise
        // ensures no cap applies to the other kinds.
        if( TextUtils.equals("通讯地址",mInfoTitle) || TextUtils.equals("工作单位",mInfoTitle)){
            mEtInputInfo.addTextChangedListener(this);
        }else {
            mEtInputInfo.removeTextChangedListener(this);

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.tv_commit) {
            commitInfo(mInfoTitle);
        }
    }

    private void commitInfo(String title) {
        // The text is trimmed, so leading and trailing spaces neither count toward the minimum nor
        // get saved.
        String info = mEtInputInfo.getText().toString().trim();
        DataSecretaryBody body;

        if( TextUtils.equals("通讯地址",title) || TextUtils.equals("工作单位",title)){
            // The check counts characters, so a five-character address is rejected and a
            // six-character one passes. Other titles have no length check and can be submitted
            // empty.
            if(info.length() < 6) {
                Tools.showToast(TextUtils.equals("通讯地址",title) ? "地址信息至少为6个字" :
                "工作单位至少为6个字");
                return;
            }
        }
        body = new DataSecretaryBody();
        body.setInfoType(getInfoType(title));
        // Titles outside these groups still send a body with an info type but with no value field
        // set.
        if (TextUtils.equals("通讯地址", title) || TextUtils.equals("工作单位", title)) {
            body.setAddress(info);
        } else if (TextUtils.equals("邮箱", title)) {
            body.setEmail(info);
        } else if (TextUtils.equals("护照", title) || TextUtils.equals("驾驶证", title)
                || TextUtils.equals("行驶证", title)) {
            body.setCardNum(info);
        }

        mDataSecretaryController.saveInfo(body);
    }

    private String getInfoType(String title) {
        String infoType = "";
        // Maps the displayed title to the info type sent through the controller. For example,
        // "工作单位" becomes "workAddress", and an unmatched title yields the empty string.
        switch (title) {
            case "通讯地址":
                infoType = "telAddress";
                break;
            case "工作单位":
                infoType = "workAddress";
                break;
            case "邮箱":
                infoType = "email";
                break;
            case "护照":
                infoType = "passport";
                break;
            case "驾驶证":
                infoType = "driverLicense";
                break;
            case "行驶证":
                infoType = "drivingLicense";
                break;
            default:
                break;
        }
        return infoType;
    }

    /**
     * Forwards the text currently in the field, trimmed, rather than the intent value, so the
     * change screen shows what was just typed.
     */
    public void turnToChangeActivity() {
        String info = mEtInputInfo.getText().toString().trim();
        Bundle bundle = new Bundle();
        bundle.putString("info", info);
        bundle.putString("title", mInfoTitle);
        turnToNextActivity(ChangeAddressActivity.class, bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!Tools.isLogin()) {
            finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Caps the text at 30 characters after each change and keeps the cursor inside the new text.
     * Example: pasting up to 35 characters with the cursor at 35 truncates the text to 30 and
     * moves the cursor to 30, while a cursor at 12 stays at 12.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Editable mEditable = mEtInputInfo.getText();
        //EditText允许的最大长度
        int len = 30;
        if (mEditable != null && mEditable.length() > len){
            int selEndIndex = Selection.getSelectionEnd(mEditable);
            String str = mEditable.toString();
            //截取新字符串
            String newStr = str.substring(0, len);
            // setText fires this callback again, but the text is then exactly 30 characters long,
            // so the second call changes nothing.
            mEtInputInfo.setText(newStr);
            mEditable = mEtInputInfo.getText();

            //新字符串的长度
            int newLen = mEditable.length();
            //旧光标位置超过字符串长度
            if (selEndIndex > newLen) {
                selEndIndex = mEditable.length();
            }
            //设置新光标所在的位置
            Selection.setSelection(mEditable, selEndIndex);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
