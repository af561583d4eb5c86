// Stand-in for Android-PickerView (com.bigkoo.pickerview): a date wheel (framework DatePicker) in a dialog; with a custom layout the
// caller's own buttons call returnData()/dismiss(), else the dialog has submit and cancel buttons.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final Context mContext;
    private final OnTimeSelectListener mListener;
    private final boolean[] mType;
    private final Calendar mDate;
    private final Calendar mStart;
    private final Calendar mEnd;
    private final int mLayoutRes;
    private final CustomListener mCustomListener;
    private final String mSubmitText;
    private final String mCancelText;
    private final boolean mCancelable;
    private DatePicker mPicker;
    private View mCustomView;
    private AlertDialog mDialog;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, Calendar date, Calendar start,
                          Calendar end, int layoutRes, CustomListener customListener, String submitText,
                          String cancelText, boolean cancelable) {
        mContext = context;
        mListener = listener;
        mType = type;
        mDate = date;
        mStart = start;
        mEnd = end;
        mLayoutRes = layoutRes;
        mCustomListener = customListener;
        mSubmitText = submitText;
        mCancelText = cancelText;
        mCancelable = cancelable;
    }

    public void show() {
        LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);
        if (mLayoutRes != 0) {
            mCustomView = LayoutInflater.from(mContext).inflate(mLayoutRes, content, false);
            content.addView(mCustomView);
        }
        mPicker = new DatePicker(mContext);
        if (mStart != null) {
            mPicker.setMinDate(mStart.getTimeInMillis());
        }
        if (mEnd != null) {
            mPicker.setMaxDate(mEnd.getTimeInMillis());
        }
        Calendar date = mDate != null ? mDate : Calendar.getInstance();
        mPicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        content.addView(mPicker);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setView(content).setCancelable(mCancelable);
        if (mLayoutRes == 0) {
            builder.setPositiveButton(mSubmitText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    returnData();
                }
            }).setNegativeButton(mCancelText, null);
        }
        mDialog = builder.create();
        if (mCustomListener != null && mCustomView != null) {
            mCustomListener.customLayout(mCustomView);
        }
        mDialog.show();
    }

    /** Hands the wheel's current date to the listener (day 1 when the day column is off). */
    public void returnData() {
        if (mPicker == null || mListener == null) {
            return;
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        boolean withDay = mType == null || mType.length < 3 || mType[2];
        // Because of c.clear(), the time of day is always midnight: the stub shows no hour, minute
        // or second wheels even when the type array turns them on, unlike the library.
        c.set(mPicker.getYear(), mPicker.getMonth(), withDay ? mPicker.getDayOfMonth() : 1);
        mListener.onTimeSelect(c.getTime(), mCustomView);
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }
}
