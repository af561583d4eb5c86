/*
 * A bottom bar built from one centre TextView and four RadioButtons in a RadioGroup, inflated into
 * this LinearLayout when it is constructed. The caller first supplies the labels, the checked and
 * unchecked top drawables, the two colour resources, the centre drawable and the listeners through
 * setters, then calls initView, which styles every button as unchecked, attaches the listeners and
 * checks the first button. Each check change then flows through onCheckedChanged, which turns the
 * checked id into a position from 0 to 3, reports it, and restyles all four buttons from the
 * stored arrays and colours.
 */
package com.midanor.dtview.component;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.midanor.dtview.R;

/**
 * 自定义的底部导航
 */

public class BottomNavigation extends LinearLayout implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private Context mContext;
    private TextView mTv;
    private RadioButton mRb0, mRb1, mRb2, mRb3;
    private RadioGroup mRadioGroup;
    private int mTvTopDrawableResId;
    private String[] mStrings;
    private int[] mRbCheckedTopDrawableResIdList;
    private int[] mRbUncheckedTopDrawableResIdList;
    private int mCheckedColorResId;
    private int mUncheckedColorResId;
    private OnClickPositionListener mOnClickPositionListener;//单击RadioButton的位置
    private OnClickCenterListener mOnClickCenterListener;//单击中间的TextView
    private int mPosition;

    public BottomNavigation(Context context) {
        this(context, null);
    }

    public BottomNavigation(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here, so init runs whether the view is created in code or
     * from XML.
     */
    public BottomNavigation(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.dtview_bottom_navigation, this, true);
        findView();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Looks the child views up again after this view's own XML inflation finishes, using the
        // same ids as the constructor path.
        findView();
    }

    private void findView() {
        mTv = (TextView) findViewById(R.id.tv);
        mRb0 = (RadioButton) findViewById(R.id.rb_0);
        mRb1 = (RadioButton) findViewById(R.id.rb_1);
        mRb2 = (RadioButton) findViewById(R.id.rb_2);
        mRb3 = (RadioButton) findViewById(R.id.rb_3);
        mRadioGroup = (RadioGroup) findViewById(R.id.rg);
    }

    public void initView() {
        // Nothing happens unless the labels and both drawable arrays each hold exactly four
        // entries, so those setters must be called before this; the colours and the centre
        // drawable are not checked.
        if (isDataOK()) {
            initTextView();
            initRadioButton();
            initListener();
            // Listeners are attached just before this, so the initial check already reaches
            // onCheckedChanged: position 0 is reported and rb_0 gets its checked icon and colour.
            // A position listener set after initView misses this first report.
            mRadioGroup.check(R.id.rb_0);//RadioGroup的check会触发onCheckedChanged方法
        }
    }

    private void initTextView() {
        try {
            // ContextCompat.getColor throws Resources.NotFoundException for an id that does not
            // resolve, such as an unset colour left at 0; it is caught and printed so initView
            // carries on.
            mTv.setTextColor(ContextCompat.getColor(mContext, mUncheckedColorResId));
            mTv.setCompoundDrawablesWithIntrinsicBounds(0, mTvTopDrawableResId, 0, 0);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    private void initRadioButton() {
        // All four buttons share one try block, so a resource failure on one button leaves the
        // buttons after it unstyled. Index i of each array belongs to button i.
        try {
            mRb0.setText(mStrings[0]);
            mRb0.setTextColor(ContextCompat.getColor(mContext, mUncheckedColorResId));
            mRb0.setCompoundDrawablesWithIntrinsicBounds(0, mRbUncheckedTopDrawableResIdList[0], 0, 0);

            mRb1.setText(mStrings[1]);
            mRb1.setTextColor(ContextCompat.getColor(mContext, mUncheckedColorResId));
            mRb1.setCompoundDrawablesWithIntrinsicBounds(0, mRbUncheckedTopDrawableResIdList[1], 0, 0);

            mRb2.setText(mStrings[2]);
            mRb2.setTextColor(ContextCompat.getColor(mContext, mUncheckedColorResId));
            mRb2.setCompoundDrawablesWithIntrinsicBounds(0, mRbUncheckedTopDrawableResIdList[2], 0, 0);

            mRb3.setText(mStrings[3]);
            mRb3.setTextColor(ContextCompat.getColor(mContext, mUncheckedColorResId));
            mRb3.setCompoundDrawablesWithIntrinsicBounds(0, mRbUncheckedTopDrawableResIdList[3], 0, 0);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    private void initListener() {
        mTv.setOnClickListener(this);
        mRadioGroup.setOnCheckedChangeListener(this);
    }


    @Override
    public void onClick(View v) {
        if (mOnClickCenterListener != null) mOnClickCenterListener.onCLickCenter(v);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

        // An id matching none of the four, such as the -1 a cleared group reports, leaves
        // mPosition at its previous value, which is then reported again.
        if (checkedId == R.id.rb_0) {
            mPosition = 0;
        } else if (checkedId == R.id.rb_1) {
            mPosition = 1;
        } else if (checkedId == R.id.rb_2) {
            mPosition = 2;
        } else if (checkedId == R.id.rb_3) {
            mPosition = 3;
        }

        if (mOnClickPositionListener != null) mOnClickPositionListener.onCLickPosition(mPosition);

        // Every button is restyled, not just the new one, so the previously checked button returns
        // to its unchecked look.
        changeCheckStatus(mRb0, 0);
        changeCheckStatus(mRb1, 1);
        changeCheckStatus(mRb2, 2);
        changeCheckStatus(mRb3, 3);
    }

    private void changeCheckStatus(RadioButton rb, int position) {
        try {
            // The position picks the matching array entry: checking rb_2 gives mRb2 checked
            // drawable [2] and the checked colour, while the other three get their unchecked
            // entries.
            rb.setCompoundDrawablesWithIntrinsicBounds(0,
                    rb.isChecked() ? mRbCheckedTopDrawableResIdList[position] : mRbUncheckedTopDrawableResIdList[position],
                    0,
                    0);
            rb.setTextColor(
                    ContextCompat.getColor(
                            mContext,
                            rb.isChecked() ? mCheckedColorResId : mUncheckedColorResId
                    )
            );
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    private boolean isDataOK() {
        //判断数据长度是否正确
        boolean isRbCheckedImgOK = mRbCheckedTopDrawableResIdList != null && mRbCheckedTopDrawableResIdList.length == 4;
        boolean isRbUncheckedImgOK = mRbUncheckedTopDrawableResIdList != null && mRbUncheckedTopDrawableResIdList.length == 4;
        boolean isStringOK = mStrings != null && mStrings.length == 4;
        //都正确后才调用初始化方法
        return isRbCheckedImgOK && isRbUncheckedImgOK && isStringOK;
    }

    /**
     * 显示快速服务
     *
     * @param isShow 是否显示
     */
    public void showQuickAccess(boolean isShow) {
        mTv.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * 设置快速服务名字
     *
     * @param text 快速服务名字
     */
    public void setText(String text) {
        mTv.setText(text);
    }

    /**
     * The array setters store the caller's array reference; its values are read in initView and
     * again on every check change.
     */
    public void setStrings(String[] strings) {
        mStrings = strings;
    }

    public void setCheckedColorResId(@ColorRes int checkedColorResId) {
        mCheckedColorResId = checkedColorResId;
    }

    public void setUncheckedColorResId(@ColorRes int uncheckedColorResId) {
        mUncheckedColorResId = uncheckedColorResId;
    }

    public void setTvTopDrawableResId(@DrawableRes int tvTopDrawableResId) {
        mTvTopDrawableResId = tvTopDrawableResId;
    }

    public void setCheckedStatus(@IdRes int position) {
        // Positions 0 to 3 map to the four button ids. The chosen button is checked through the
        // group, so after initView the change goes through onCheckedChanged like a tap and the
        // position listener is called.
        int rbId = 0;
        switch (position) {
            case 0:
                rbId = R.id.rb_0;
                break;
            case 1:
                rbId = R.id.rb_1;
                break;
            case 2:
                rbId = R.id.rb_2;
                break;
            case 3:
                rbId = R.id.rb_3;
                break;
        }
        try {
            mRadioGroup.check(rbId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public void setRbCheckedTopDrawableResIdList(int[] rbCheckedTopDrawableResIdList) {
        mRbCheckedTopDrawableResIdList = rbCheckedTopDrawableResIdList;
    }

    public void setRbUncheckedTopDrawableResIdList(int[] rbUncheckedTopDrawableResIdList) {
        mRbUncheckedTopDrawableResIdList = rbUncheckedTopDrawableResIdList;
    }

    public void setOnClickPositionListener(OnClickPositionListener onClickPositionListener) {
        mOnClickPositionListener = onClickPositionListener;
    }

    public void setOnClickCenterListener(OnClickCenterListener onClickCenterListener) {
        mOnClickCenterListener = onClickCenterListener;
    }

    public interface OnClickPositionListener {
        /**
         * 点击RadioButton的位置
         *
         * @param position 点击位置
         */
        void onCLickPosition(int position);
    }

    public interface OnClickCenterListener {
        /**
         * 点击中间的TextView
         *
         * @param v View
         */
        void onCLickCenter(View v);
    }
}
