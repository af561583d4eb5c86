/*
 * Form for the four details a CTID download needs: the holder's name, the id number, and the start
 * and end dates of validity. The name and id come from edit fields, and each date comes from a
 * wheel picker built fresh on every tap. The end picker can also mark the end date as long-term.
 * One TextWatcher is attached to all four fields, and it enables the download button only while
 * every field has text. On download, the id number is checked against RegExUtil. The values then
 * go as extras to CtidPwdActivity, started with code 10. When that screen returns RESULT_OK, this
 * form passes RESULT_OK back and finishes.
 */
package com.midanor.dtctid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.DateUtil;
import com.midanor.dtbase.utils.RegExUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtctid.R;

import java.util.Calendar;
import java.util.Date;

public class DownloadIdentityActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private EditText mEtInputName;
    private EditText mEtInputId;
    private LinearLayout mLlChooseStartTime;
    private TextView mTvStartTime;
    private LinearLayout mLlChooseEndTime;
    private TextView mTvEndTime;
    private TextView mTvDownload;
    /**
     * The last dates confirmed in each picker; each is used to reopen its picker on the same day.
     */
    private Date mSelectedStartTime;
    private Date mSelectedEndTime;
    /**
     * The strings sent as the startTime and endTime extras. mEndTime is the fixed text 长期 when the
     * long-term flag was set at confirm.
     */
    private String mStartTime;
    private String mEndTime;
    private TimePickerView mStartTimePicker;
    private TimePickerView mEndTimePicker;
    /**
     * Shared by every opening of the end picker. Its checkbox is restored from this flag, and the
     * flag is written as soon as the box toggles.
     */
    private boolean mIsForever;

    @Override
    protected int initLayout() {
        return R.layout.dtctid_download_identity;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mEtInputName = (EditText) findViewById(R.id.et_input_name);
        mEtInputId = (EditText) findViewById(R.id.et_input_id_code);
        mLlChooseStartTime = (LinearLayout) findViewById(R.id.ll_choose_start_time);
        mTvStartTime = (TextView) findViewById(R.id.tv_start_time);
        mLlChooseEndTime = (LinearLayout) findViewById(R.id.ll_choose_end_time);
        mTvEndTime = (TextView) findViewById(R.id.tv_end_time);
        mTvDownload = (TextView) findViewById(R.id.tv_download_ctid);

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("下载");
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mLlChooseStartTime.setOnClickListener(this);
        mLlChooseEndTime.setOnClickListener(this);
        mTvDownload.setOnClickListener(this);
        // The two date labels are watched as well, so the setText calls from the pickers re-run
        // the enabling check.
        mEtInputName.addTextChangedListener(this);
        mEtInputId.addTextChangedListener(this);
        mTvStartTime.addTextChangedListener(this);
        mTvEndTime.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_left) {
            finish();
        } else if (i == R.id.ll_choose_start_time) {
            chooseStartTime();
        } else if (i == R.id.ll_choose_end_time) {
            chooseEndTime();
        } else if (i == R.id.tv_download_ctid) {
            gotoNext();
        }

    }

    /**
     * The keyboard is hidden first so it does not cover the picker. The picker is then rebuilt on
     * each tap with the current selection.
     */
    private void chooseStartTime() {
        if(Tools.isShow(this)){
            Tools.hideInput(mLlChooseStartTime);
        }
        Calendar calendar = Calendar.getInstance();
        // With no earlier selection the wheels open on today; otherwise they open on the day
        // picked last.
        if (mSelectedStartTime != null) {
            calendar.setTime(mSelectedStartTime);
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        }
        //开始时间题选择
        Calendar startDate = Calendar.getInstance();
        //结束时间
        Calendar endDate = Calendar.getInstance();
        //设置时间范围
        startDate.set(1901, 0, 1);
        endDate.set(2100, 11, 31);
        //时间选择器 ，自定义布局
        mStartTimePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                // Runs only when the confirm button calls returnData. Picking 5 March 2021 stores
                // that Date and shows it in DateUtil's day format.
                mSelectedStartTime = date;
                String time = DateUtil.getDayWithoutSpace(date);
                mStartTime = time;
                mTvStartTime.setText(time);

            }
        })
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLayoutRes(R.layout.dtctid_pickerview_end_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView cancelTv = (TextView) v.findViewById(R.id.tv_cancel);
                        TextView confirmTv = (TextView) v.findViewById(R.id.tv_confirm);
                        LinearLayout checkForeverLl = (LinearLayout) v.findViewById(R.id.ll_check_forever);
                        checkForeverLl.setVisibility(View.GONE);
                        confirmTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // returnData reports the wheel date to onTimeSelect; dismiss alone
                                // would close the picker without selecting anything.
                                mStartTimePicker.returnData();
                                mStartTimePicker.dismiss();
                            }
                        });
                        cancelTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel closes the picker without a callback, so the earlier date
                                // and label stay.
                                mStartTimePicker.dismiss();
                            }
                        });

                    }
                })
                .setDividerColor(getResources().getColor(R.color.grey_e2e2))
                .setTextColorCenter(getResources().getColor(R.color.black_262626))
                .setContentTextSize(17)
                .setDate(calendar)
                .setOutSideCancelable(true)
                .setLineSpacingMultiplier(3.2f)
                .setItemVisibleCount(3)
                .isCyclic(true)
                .build();
        mStartTimePicker.show();
    }

    /**
     * Built like the start picker, except that the long-term row is shown and can replace the
     * chosen date with fixed text.
     */
    private void chooseEndTime() {
        if(Tools.isShow(this)){
            Tools.hideInput(mLlChooseEndTime);
        }
        Calendar calendar = Calendar.getInstance();
        if (mSelectedEndTime != null) {
            calendar.setTime(mSelectedEndTime);
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        }
        //开始时间题选择
        Calendar startDate = Calendar.getInstance();
        //结束时间
        Calendar endDate = Calendar.getInstance();
        //设置时间范围
        startDate.set(1901, 0, 1);
        endDate.set(2100, 11, 31);
        //时间选择器 ，自定义布局
        mEndTimePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The Date is kept even in long-term mode, so reopening the picker still shows the
                // day that was rolled to.
                mSelectedEndTime = date;
                String time = DateUtil.getDayWithoutSpace(date);
                // With the flag set, the label and the extra both become 长期 whatever day was on
                // the wheels. With it clear, both hold the formatted day.
                mEndTime = mIsForever ? "长期" : time ;
                mTvEndTime.setText(mIsForever ? "长期" : time);

            }
        })
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLayoutRes(R.layout.dtctid_pickerview_end_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView cancelTv = (TextView) v.findViewById(R.id.tv_cancel);
                        TextView confirmTv = (TextView) v.findViewById(R.id.tv_confirm);
                        LinearLayout checkForeverLl = (LinearLayout) v.findViewById(R.id.ll_check_forever);
                        final CheckBox cvCheck = (CheckBox)v.findViewById(R.id.cb_forever);
                        checkForeverLl.setVisibility(View.VISIBLE);
                        // The layout is inflated anew each time, so the box must be set from the
                        // saved flag.
                        cvCheck.setChecked(mIsForever);
                        confirmTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                mEndTimePicker.returnData();
                                mEndTimePicker.dismiss();
                            }
                        });
                        cancelTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mEndTimePicker.dismiss();
                            }
                        });
                        // Tapping the row toggles the box; the listener below also fires, so both
                        // paths leave mIsForever matching the box.
                        checkForeverLl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cvCheck.setChecked(!cvCheck.isChecked());
                                // The flag changes at once, even if the picker is then cancelled.
                                // The label only changes on the next confirm.
                                mIsForever = cvCheck.isChecked();
                            }
                        });

                        cvCheck.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                mIsForever = isChecked;
                            }
                        });

                    }
                })
                .setDividerColor(getResources().getColor(R.color.grey_e2e2))
                .setTextColorCenter(getResources().getColor(R.color.black_262626))
                .setContentTextSize(17)
                .setDate(calendar)
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setLineSpacingMultiplier(3.2f)
                .setItemVisibleCount(3)
                .build();
        mEndTimePicker.show();
    }


    /**
     * Emptiness is already ruled out because the button is disabled until all four fields have
     * text, so only the id format is checked. A bad id shows a toast and stays on the form.
     */
    private void gotoNext() {
        String name = mEtInputName.getText().toString().trim();
        String id = mEtInputId.getText().toString().trim();
        if(!RegExUtil.isIdentity(id)){
            Tools.showToast("请输入正确的身份证号码");
            return;
        }
        turnToVerifyPwdActivity();
    }
    /**
     * Reads and trims the two edit fields again, and sends the picker strings as they were stored
     * at confirm.
     */
    public void turnToVerifyPwdActivity() {
        Intent intent = new Intent(this,CtidPwdActivity.class);
        intent.putExtra("name", mEtInputName.getText().toString().trim());
        intent.putExtra("idCode", mEtInputId.getText().toString().trim());
        intent.putExtra("startTime", mStartTime);
        intent.putExtra("endTime", mEndTime);
        startActivityForResult(intent,10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 10 with RESULT_OK means the CTID was downloaded. Passing RESULT_OK on lets
        // CtidActivity close too.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Required by TextWatcher; the enabling check runs only after a change, in afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String name = mEtInputName.getText().toString().trim();
        String id = mEtInputId.getText().toString().trim();
        String startTime = mTvStartTime.getText().toString();
        String endTime = mTvEndTime.getText().toString();
        if (!Tools.isEmpty(name) && !Tools.isEmpty(id) && !Tools.isEmpty(startTime) && !Tools.isEmpty(endTime)) {
            mTvDownload.setEnabled(true);
        } else {
            mTvDownload.setEnabled(false);
        }
    }
}
