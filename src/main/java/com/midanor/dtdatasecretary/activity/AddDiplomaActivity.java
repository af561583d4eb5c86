/*
 * An education form in which the user types a school name and picks area, current status and
 * degree from option lists, plus a graduation year and month from a date picker, then saves
 * everything as an education record. Tapping a list row asks
 * DataSecretaryController.getParamOption for the options of one param name. The public initData
 * takes a param name with its options, stores the list and opens the matching picker. Each picker
 * writes the chosen string both to a field and to its TextView, and commitInfo sends those fields.
 * The school field is capped at 30 characters by the TextWatcher, and the screen closes on resume
 * when no user is logged in.
 */
package com.midanor.dtdatasecretary.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.DateUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.DataSecretarySelectInfo;
import com.midanor.dtdataengine.body.DataSecretaryBody;
import com.midanor.dtdatasecretary.R;
import com.midanor.dtdatasecretary.controller.DataSecretaryController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AddDiplomaActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private TextView mTvTitle;
    private ImageView mIvBack;
    private DataSecretaryController mDataSecretaryController;

    private LinearLayout mLlAreaItem;
    private LinearLayout mLlCurrentStatusItem;
    private LinearLayout mLlDegreeItem;
    private LinearLayout mLlGraduateTimeItem;

    private TextView mTvArea;
    private TextView mTvCurrentStatus;
    private TextView mTvDegree;
    private TextView mTvGraduateTime;

    private EditText mEtInputSchool;

    private TextView mTvCommitDiploma;

    /**
     * These fields stay null until they are prefilled from extras or picked, and commitInfo sends
     * them as they are, so unpicked values go out null.
     */
    private String mSchool, mArea, mCurrentStatus, mDegree, mGraduateTime;

    /**
     * Each picker is rebuilt every time it opens, so these fields only hold the latest instance.
     */
    private TimePickerView mTimePicker;

    //省市区选择器
    private OptionsPickerView mAreaPicker;
    /**
     * Each option list starts empty and is replaced as a whole by initData.
     */
    private List<String> mListArea = new ArrayList<>();
    private OptionsPickerView mStatusPicker;
    private List<String> mListCurrentStatus = new ArrayList<>();
    private OptionsPickerView mDegreePicker;
    private List<String> mListDegree = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.dtdatasecretary_activity_add_diploma;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mLlAreaItem = (LinearLayout) findViewById(R.id.ll_area_item);
        mTvArea = (TextView) findViewById(R.id.tv_choose_area);
        mEtInputSchool = (EditText) findViewById(R.id.et_input_school);
        mLlCurrentStatusItem = (LinearLayout) findViewById(R.id.ll_current_status_item);
        mTvCurrentStatus = (TextView) findViewById(R.id.tv_current_status);
        mLlDegreeItem = (LinearLayout) findViewById(R.id.ll_degree_item);
        mTvDegree = (TextView) findViewById(R.id.tv_degree);
        mLlGraduateTimeItem = (LinearLayout) findViewById(R.id.ll_graduate_time_item);
        mTvGraduateTime = (TextView) findViewById(R.id.tv_graduate_time);
        mTvCommitDiploma = (TextView) findViewById(R.id.tv_commit_diploma);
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
        mLlAreaItem.setOnClickListener(this);
        mLlCurrentStatusItem.setOnClickListener(this);
        mLlDegreeItem.setOnClickListener(this);
        mLlGraduateTimeItem.setOnClickListener(this);
        mTvCommitDiploma.setOnClickListener(this);
        // The activity is its own watcher, and only onTextChanged does work: it enforces the
        // school-name length cap.
        mEtInputSchool.addTextChangedListener(this);
    }

    private void getIntentData() {

        // Without extras the "请选择" placeholders below are never set, so the TextViews show their
        // layout defaults.
        if (getIntent() == null || getIntent().getExtras() == null){
            return;
        }

        mArea = getIntent().getExtras().getString("area");
        mSchool = getIntent().getExtras().getString("school");
        mCurrentStatus = getIntent().getExtras().getString("currentStatus");
        mDegree = getIntent().getExtras().getString("degree");
        mGraduateTime = getIntent().getExtras().getString("graduateTime");

        // A missing value shows the placeholder text while the field stays null or empty, so the
        // placeholder is never submitted.
        mTvArea.setText(Tools.isEmpty(mArea) ? "请选择" : mArea);
        mEtInputSchool.setHint("请输入院校名称");
        mEtInputSchool.setText(Tools.isEmpty(mSchool) ? "" : mSchool);
        mTvCurrentStatus.setText(Tools.isEmpty(mCurrentStatus) ? "请选择" : mCurrentStatus);
        mTvDegree.setText(Tools.isEmpty(mDegree) ? "请选择" : mDegree);
        mTvGraduateTime.setText(Tools.isEmpty(mGraduateTime) ? "请选择" : mGraduateTime);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.ll_area_item) {
            // Each list row sends infoType education with a param name; that same name (address,
            // state, educationLevel) is the switch key in initData.
            DataSecretaryBody bodyArea = new DataSecretaryBody();
            bodyArea.setInfoType("education");
            bodyArea.setParam("address");
            mDataSecretaryController.getParamOption(bodyArea);
        } else if (id == R.id.ll_current_status_item) {
            DataSecretaryBody bodyState = new DataSecretaryBody();
            bodyState.setInfoType("education");
            bodyState.setParam("state");
            mDataSecretaryController.getParamOption(bodyState);
        } else if (id == R.id.ll_degree_item) {
            DataSecretaryBody body = new DataSecretaryBody();
            body.setInfoType("education");
            body.setParam("educationLevel");
            mDataSecretaryController.getParamOption(body);
        } else if (id == R.id.ll_graduate_time_item) {
            // Graduation time needs no fetched options, so the date picker opens directly.
            showTimePicker();
        } else if (id == R.id.tv_commit_diploma) {
            commitInfo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        //当用户注销时退出界面
        if (!Tools.isLogin()) {
            finish();
        }
    }

    /**
     * A null selectInfo is ignored, and a param that matches no case does nothing. param itself
     * must be non-null, because switching on a null String throws NullPointerException.
     */
    public void initData(String param, DataSecretarySelectInfo selectInfo) {
        if (selectInfo == null){
            return;
        }
        switch (param) {
            case "address"://地址
                // If getData returns null or an empty list, showAreaPicker still builds the picker
                // but does not show it.
                mListArea = selectInfo.getData();
                showAreaPicker();
                break;
            case "state"://当前状态
                mListCurrentStatus = selectInfo.getData();
                showStatusPickerView();
                break;
            case "educationLevel":
                mListDegree = selectInfo.getData();
                showDegreePickerView();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text longer than 30 characters is cut to its first 30; for example, pasting 35
        // characters leaves 30. setText re-enters this watcher, but on that pass the length is 30,
        // so the recursion stops.
        Editable editable = mEtInputSchool.getText();
        if (null != editable) {
            int len = editable.length();
            if (len > 30) {
                // The cursor position is saved before setText, which replaces the text and its
                // selection.
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();
                String newStr = str.substring(0, 30);//截取新字符串
                mEtInputSchool.setText(newStr);
                editable = mEtInputSchool.getText();

                int newLen = editable.length();
                // Clamps the saved cursor to the new length: a cursor at 35 moves to 30, while one
                // at 10 stays at 10.
                if (selEndIndex > newLen) {
                    selEndIndex = editable.length();
                }
                Selection.setSelection(editable, selEndIndex);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 省市区选择器
     */
    private void showAreaPicker() {
        // Calls Tools.hideInput on the row when Tools.isShow reports true, before the picker is
        // built.
        if (Tools.isShow(this)){
            Tools.hideInput(mLlAreaItem);
        }
        mAreaPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mArea = mListArea.get(options1);

                mTvArea.setText(mListArea.get(options1));
            }
        }).setDividerColor(getResources().getColor(R.color.grey_e2e2))
                .setTextColorCenter(getResources().getColor(R.color.blue_34a0ff)) //设置选中项文字颜色
                .setCancelColor(getResources().getColor(R.color.grey_a2))
                .setSubmitColor(getResources().getColor(R.color.blue_34a0ff))
                .setContentTextSize(16)
                .setCancelText("取消")
                .setSubmitText("确定")
                .setLineSpacingMultiplier(3)
                .setOutSideCancelable(true)
                .build();
        // With an empty list nothing appears, so the tap gives no visible response.
        if (mListArea != null && !mListArea.isEmpty()){
            mAreaPicker.setPicker(mListArea);
            mAreaPicker.show();
        }
    }

    /**
     * 当前状态选择器
     */
    private void showStatusPickerView() {
        if (Tools.isShow(this)){
            Tools.hideInput(mLlCurrentStatusItem);
        }
        //条件选择器
        mStatusPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mCurrentStatus = mListCurrentStatus.get(options1);
                mTvCurrentStatus.setText(mListCurrentStatus.get(options1));
            }
        }).setDividerColor(getResources().getColor(R.color.grey_e2e2))
                .setTextColorCenter(getResources().getColor(R.color.blue_34a0ff)) //设置选中项文字颜色
                .setCancelColor(getResources().getColor(R.color.grey_a2))
                .setSubmitColor(getResources().getColor(R.color.blue_34a0ff))
                .setContentTextSize(16)
                .setCancelText("取消")
                .setSubmitText("确定")
                .setLineSpacingMultiplier(3)
                .setOutSideCancelable(true)
                .build();
        if (mListCurrentStatus != null && !mListCurrentStatus.isEmpty()){
            mStatusPicker.setPicker(mListCurrentStatus);
            mStatusPicker.show();
        }
    }

    /**
     * 学历选择器
     */
    private void showDegreePickerView() {
        if (Tools.isShow(this)){
            Tools.hideInput(mLlDegreeItem);
        }
        //条件选择器
        mDegreePicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mDegree = mListDegree.get(options1);
                mTvDegree.setText(mListDegree.get(options1));
            }
        }).setDividerColor(getResources().getColor(R.color.grey_e2e2))
                .setTextColorCenter(getResources().getColor(R.color.blue_34a0ff)) //设置选中项文字颜色
                .setCancelColor(getResources().getColor(R.color.grey_a2))
                .setSubmitColor(getResources().getColor(R.color.blue_34a0ff))
                .setContentTextSize(16)
                .setCancelText("取消")
                .setSubmitText("确定")
                .setLineSpacingMultiplier(3)
                .setOutSideCancelable(true)
                .build();
        if (mListDegree != null && !mListDegree.isEmpty()){
            mDegreePicker.setPicker(mListDegree);
            mDegreePicker.show();
        }
    }

    /**
     * 时间选择器
     */
    private void showTimePicker() {
        if (Tools.isShow(this)){
            Tools.hideInput(mLlGraduateTimeItem);
        }
        // The picker opens at the current time. Calendar months are zero-based, so the range runs
        // from 1 January 1901 to 31 December 2100.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(1901, 0, 1);
        endDate.set(2100, 11, 31);
        //时间选择器
        mTimePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The selected date is formatted by DateUtil.getYearAndMonth, and that string is
                // both stored for commit and displayed.
                String mGraduationTime = DateUtil.getYearAndMonth(date);
                mGraduateTime = mGraduationTime;
                mTvGraduateTime.setText(mGraduationTime);
            }
        })
                .setRangDate(startDate, endDate)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setDividerColor(getResources().getColor(R.color.grey_e2e2))
                .setTextColorCenter(getResources().getColor(R.color.blue_34a0ff)) //设置选中项文字颜色
                .setCancelColor(getResources().getColor(R.color.grey_a2))
                .setSubmitColor(getResources().getColor(R.color.blue_34a0ff))
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(16)
                .setLineSpacingMultiplier(3)
                .setDate(selectedDate)
                .setOutSideCancelable(true)
                .build();
        mTimePicker.show();
    }

    private void commitInfo() {
        // This is the only place mSchool is refreshed from the field.
        mSchool = mEtInputSchool.getText().toString().trim();

        // The trimmed school name is the only value checked; for example, "  AB  " trims to "AB",
        // whose length 2 is rejected. Area, status, degree and time may still be null.
        if (mSchool.length() < 4) {
            Tools.showToast("院校名称至少为4个字");
            return;
        }

        DataSecretaryBody body = new DataSecretaryBody();
        body.setInfoType("education");
        body.setAddress(mArea);
        body.setCollege(mSchool);
        body.setState(mCurrentStatus);
        body.setEducationLevel(mDegree);
        body.setTime(mGraduateTime);

        mDataSecretaryController.saveInfo( body);
    }

    /**
     * Unlike the car and house screens, this does not re-read the school field, so mSchool holds
     * the prefilled or last-committed value rather than unsaved edits. The keys match those read
     * by getIntentData.
     */
    public void turnToChangeActivity() {

        Bundle bundle = new Bundle();
        bundle.putString("area", mArea);
        bundle.putString("school", mSchool);
        bundle.putString("currentStatus", mCurrentStatus);
        bundle.putString("degree", mDegree);
        bundle.putString("graduateTime", mGraduateTime);
        turnToNextActivity(ChangeDiplomaActivity.class, bundle);
    }
}
