/*
 * Binds a department header: a circular icon, the name and a shortened intro. When the item's
 * detail flag is 1, it also shows a hot and rank summary and fills a stats panel with views, rank,
 * app counts and star ratings. The panel starts off-screen to the right. Tapping the summary
 * slides it in, and a rightward swipe on it slides it back out. animator() runs once from the
 * constructor and sets up both slides, which share one LayoutParams object and the screen width
 * read at construction.
 */
package com.midanor.dtview.holder;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.DepartmentDetails;
import com.midanor.dtview.R;
import com.midanor.dtview.utils.GlideCircleTransform;
import com.midanor.dtview.view.MixtureTextView;
import com.midanor.dtview.view.StarView;

public class DepartmentDetailsViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;

    private ImageView mIvDepartmentIcon;

    private TextView mTvDepartmentName;

    private LinearLayout mLlHot;

    private TextView mTvHot;

    private TextView mTvRank;

    private MixtureTextView mTvInfo;

    private TextView mTvRankNum;

    private TextView mTvDepartmentViewsNum;

    private TextView mTvDepartmentAppNum;

    private StarView mSvDepartment;

    private StarView mSvApp;

    private TextView mTvAppViewsNum;

    private ConstraintLayout mDetailsRight;

    /**
     * Screen width from Tools.getScreenWidth, used as the panel's off-screen left margin.
     */
    private int width;
    /**
     * X position of the latest ACTION_DOWN on the panel, compared against the finger's position
     * when it lifts.
     */
    private float x1;

    public DepartmentDetailsViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();

        mIvDepartmentIcon = itemView.findViewById(R.id.iv_department_icon);

        mTvDepartmentName = itemView.findViewById(R.id.tv_department_name);

        mLlHot = itemView.findViewById(R.id.ll_hot);

        mTvHot = itemView.findViewById(R.id.tv_hot);

        mTvRank = itemView.findViewById(R.id.tv_rank);

        mTvInfo = itemView.findViewById(R.id.tv_info);

        mTvRankNum = itemView.findViewById(R.id.tv_rank_num);

        mTvDepartmentViewsNum = itemView.findViewById(R.id.tv_department_views_num);

        mTvDepartmentAppNum = itemView.findViewById(R.id.tv_department_app_num);

        mSvDepartment = itemView.findViewById(R.id.sv_department);

        mSvApp = itemView.findViewById(R.id.sv_app);

        mTvAppViewsNum = itemView.findViewById(R.id.tv_app_views_num);

        mDetailsRight = itemView.findViewById(R.id.details_right);
        // The touch listener returns false, so being clickable is what lets the panel consume the
        // down event and go on receiving the rest of the gesture, including ACTION_UP.
        mDetailsRight.setClickable(true);

        width = Tools.getScreenWidth();

        animator();
    }

    public void initData(DepartmentDetails.DataBeanX source) {
        // Only the first entry is shown. A null or empty list returns early and leaves the
        // previous item's views unchanged.
        if (source.getData() == null || source.getData().isEmpty()) return;
        DepartmentDetails.DataBeanX.DataBean department = source.getData().get(0);
        // The logo is preferred and the image is used when the logo is empty. The same default
        // icon serves as placeholder and error image, and the result is cropped to a circle.
        Glide.with(mContext).load(TextUtils.isEmpty(department.getLogo()) ? department.getImg() : department.getLogo())
                .error(R.drawable.ic_department_icon).placeholder(R.drawable.ic_department_icon)
                .transform(new GlideCircleTransform(mContext)).into(mIvDepartmentIcon);

        mTvDepartmentName.setText(department.getName());

        String info = null;
        if (department.getIntro() != null) {
            // Intros of 70 or more characters are cut to their first 65 followed by "...". For
            // example, an 80-character intro shows 65 characters plus "...", while a 69-character
            // intro is shown whole. A null intro sets null text.
            if (department.getIntro().length() >= 70) {
                info = "部门简介:" + department.getIntro().substring(0, 65) + "...";
            } else {
                info = "部门简介:" + department.getIntro();
            }
        }
        mTvInfo.setText(info);

        // With the flag off, the summary that opens the panel is hidden and the panel's fields are
        // not refilled.
        if (department.getIsShowDetail() == 1) {
            mLlHot.setVisibility(View.VISIBLE);
            setHeadRight(department);
        } else {
            mLlHot.setVisibility(View.GONE);
        }
    }

    private void setHeadRight(DepartmentDetails.DataBeanX.DataBean department) {
        // The page view count appears twice: once in the summary and once inside the panel. Rank
        // is shown the same way.
        mTvHot.setText(String.valueOf(department.getPageView()));
        mTvDepartmentViewsNum.setText(String.valueOf(department.getPageView()));
        mTvRank.setText(String.valueOf(department.getRank()));
        mTvRankNum.setText(String.valueOf(department.getRank()));
        mTvDepartmentAppNum.setText(String.valueOf(department.getAppNum()));
        mTvAppViewsNum.setText(String.valueOf(department.getAppViewNum()));
        // A total of 0 gives 0 stars and avoids dividing by zero.
        if (department.getDepartAllScore() == 0) {
            mSvDepartment.setStar(0);
        } else {
            // Scales the score to five stars as current divided by (total / 5). A total of 100 and
            // a current score of 80 give 80 / 20, which is 4 stars.
            float allScore = department.getDepartAllScore() / 5f;
            mSvDepartment.setStar(department.getDepartCurrentScore() / allScore);

        }

        if (department.getAppAllScore() == 0) {
            mSvApp.setStar(0);
        } else {
            float allScore1 = department.getAppAllScore() / 5f;
            mSvApp.setStar(department.getAppCurrentScore() / allScore1);
        }

    }

    private void animator() {
        // Match-parent params with a left margin equal to the screen width put the panel fully
        // past the right edge. Both animators change this same object.
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = width;
        mDetailsRight.setLayoutParams(layoutParams);
        // Over 500 ms the left margin goes from the screen width down to 0, which slides the panel
        // in. animator2 runs the same steps in reverse.
        final ValueAnimator animator1 = ValueAnimator.ofInt(width, 0)
                .setDuration(500);
        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutParams.leftMargin = ((Integer) animation.getAnimatedValue());
                mDetailsRight.setLayoutParams(layoutParams);
            }
        });

        final ValueAnimator animator2 = ValueAnimator.ofInt(0, width)
                .setDuration(500);
        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutParams.leftMargin = ((Integer) animation.getAnimatedValue());
                mDetailsRight.setLayoutParams(layoutParams);
            }
        });

        mLlHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a tap that follows the previous one too quickly, so the slide-in is not
                // restarted mid-animation.
                if (Tools.isFastDoubleClick()) {
                    return;
                }
                animator1.start();
            }
        });
        mDetailsRight.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d("onTouch", "onTouch: " + event.getX() + "action:" + event.getAction());
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    x1 = event.getX();
                }
                // Up and cancel are treated alike. If the finger ends more than 10 px to the right
                // of where it went down, the panel slides out. For example, down at 100 and up at
                // 115 gives 15, so it closes. A leftward move does nothing.
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (event.getX() > x1) {
                        if (event.getX() - x1 > 10) {
                            animator2.start();
                        }
                    }
                }
                // Returning false leaves the event to the panel's own handling, so its clickable
                // state still applies.
                return false;
            }
        });
    }
}
