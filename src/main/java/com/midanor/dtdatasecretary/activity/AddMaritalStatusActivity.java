/*
 * Lets a logged-in user pick a marital status from a list of options and save it. The initial
 * value comes from the "status" extra. On each resume the screen asks DataSecretaryController for
 * the options of the "marriage" info type and "state" parameter, and initMaritalStatusList stores
 * whatever arrives. Tapping the row opens a single-column picker over that list, and the chosen
 * string becomes both mMaritalStatus and the label text. Submitting sends the value through the
 * controller, and turnToChangeActivity forwards the same value to ChangeMaritalStatusActivity
 * under the "status" key.
 */
package com.midanor.dtdatasecretary.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.DataSecretarySelectInfo;
import com.midanor.dtdataengine.body.DataSecretaryBody;
import com.midanor.dtdatasecretary.R;
import com.midanor.dtdatasecretary.controller.DataSecretaryController;

import java.util.ArrayList;
import java.util.List;

/**
 * 婚姻状况
 */
public class AddMaritalStatusActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout mLlItem;
    private OptionsPickerView mStatusPicker;
    private TextView mTvTitle, mTvMaritalStatus, mTvCommitStatus;
    private ImageView mIvBack;
    private DataSecretaryController mDataSecretaryController;
    /**
     * Current selection. It is seeded from the intent and replaced by each picker choice, and it
     * is both submitted and forwarded. An empty value blocks the submit.
     */
    private String mMaritalStatus;
    /**
     * Picker options. The list starts empty, so the picker is not shown until options are
     * delivered. It becomes null if the delivered info carries no data.
     */
    private List<String> mListMaritalStatus = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.dtdatasecretary_activity_add_marital_status;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mLlItem = (LinearLayout) findViewById(R.id.ll_item);
        mTvMaritalStatus = (TextView) findViewById(R.id.tv_marital_status);
        mTvCommitStatus = (TextView) findViewById(R.id.tv_commit_status);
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
        mLlItem.setOnClickListener(this);
        mTvCommitStatus.setOnClickListener(this);
    }

    private void getIntentData() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }

        // An absent "status" key gives null here, and the label then shows the placeholder
        // whenever Tools.isEmpty reports the value as empty.
        mMaritalStatus = getIntent().getExtras().getString("status");
        if (Tools.isEmpty(mMaritalStatus)) {
            mTvMaritalStatus.setText("请选择");
        } else {
            mTvMaritalStatus.setText(mMaritalStatus);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A logged-out user leaves the screen at once. Otherwise the options are requested again
        // on every resume, so returning to the screen fetches them anew.
        if (!Tools.isLogin()) {
            finish();
        } else {
            // This guard keeps the request from running while the controller has not been created
            // yet.
            if (mDataSecretaryController != null) {
                DataSecretaryBody body = new DataSecretaryBody();
                body.setInfoType("marriage");
                body.setParam("state");
                mDataSecretaryController.getParamOption(body);
            }
        }
    }

    /**
     * Replaces the whole option list with the data carried by dataInfo. A null dataInfo keeps the
     * previous list, and showPickerView reads whatever is stored here.
     */
    public void initMaritalStatusList(DataSecretarySelectInfo dataInfo) {
        if (dataInfo == null) {
            return;
        }
        mListMaritalStatus = dataInfo.getData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.ll_item) {
            showPickerView();
        } else if (id == R.id.tv_commit_status) {
            commitInfo();
        }
    }

    private void showPickerView() {
        // The picker is rebuilt on every tap. Only options1 is used, because setPicker receives a
        // single flat list, so options2 and options3 carry nothing. Example: with options [A, B],
        // choosing the second row gives options1 = 1 and the value B.
        mStatusPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                mMaritalStatus = mListMaritalStatus.get(options1);
                mTvMaritalStatus.setText(mListMaritalStatus.get(options1));
            }
        }).setDividerColor(getResources().getColor(R.color.grey_e2e2))
                .setTextColorCenter(getResources().getColor(R.color.blue_34a0ff))
                .setCancelColor(getResources().getColor(R.color.grey_a2))
                .setSubmitColor(getResources().getColor(R.color.blue_34a0ff))
                .setContentTextSize(16)
                .setCancelText("取消")
                .setSubmitText("确定")
                .setLineSpacingMultiplier(3f)
                .setOutSideCancelable(true)
                .build();

        // The picker is built even when no options are loaded, but it is then never shown, so the
        // tap has no visible effect.
        if(mListMaritalStatus == null || mListMaritalStatus.isEmpty()){
            return;
        }

        mStatusPicker.setPicker(mListMaritalStatus);
        mStatusPicker.show();
    }

    private void commitInfo() {
        // Only a non-empty selection is sent. The body carries the value in its state field along
        // with the "marriage" info type.
        if (Tools.isEmpty(mMaritalStatus)) {
            Tools.showToast("请选择婚姻状况");
            return;
        }

        DataSecretaryBody body = new DataSecretaryBody();
        body.setState(mMaritalStatus);
        body.setInfoType("marriage");
        mDataSecretaryController.saveInfo(body);
    }

    /**
     * Hands the current selection to the change screen under the same "status" key that
     * getIntentData reads.
     */
    public void turnToChangeActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("status", mMaritalStatus);
        turnToNextActivity(ChangeMaritalStatusActivity.class, bundle);
    }
}
