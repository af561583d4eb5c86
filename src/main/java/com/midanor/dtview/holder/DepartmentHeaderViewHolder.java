/*
 * Fills a header row of three fixed slots, each a name label inside a clickable frame, from the
 * first entries of a Department's data list. The constructor looks up the six views once. initData
 * then fills the slots in list order, blanks and disables the unused ones, and gives each filled
 * frame a listener. On click, that listener passes the matching entry to openUrlOrNative, which
 * chooses between opening a web URL and routing to the department detail screen.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtdataengine.bean.Department;
import com.midanor.dtrouter.Routers;
import com.midanor.dtview.R;

public class DepartmentHeaderViewHolder extends RecyclerView.ViewHolder {

    /**
     * Taken from the item view in the constructor and used by both navigation paths in
     * openUrlOrNative.
     */
    private Context mContext;
    private TextView mTvName1;
    private TextView mTvName2;
    private TextView mTvName3;
    private FrameLayout mFlSecond;
    private FrameLayout mFlFirst;
    private FrameLayout mFlThird;

    public DepartmentHeaderViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        mTvName1 = (TextView)itemView.findViewById(R.id.tv_department_name1);
        mTvName2 = (TextView)itemView.findViewById(R.id.tv_department_name2);
        mTvName3 = (TextView)itemView.findViewById(R.id.tv_department_name3);
        mFlSecond = (FrameLayout) itemView.findViewById(R.id.fl_second);
        mFlFirst = (FrameLayout) itemView.findViewById(R.id.fl_first);
        mFlThird = (FrameLayout) itemView.findViewById(R.id.fl_third);

    }

    public void initData(final Department item) {
        // A null item, a null list or an empty list all clear every name and turn off clicks on
        // all three frames, so no later index lookup runs on missing data.
        if (item == null || item.getData() == null || item.getData().size() == 0) {
            mTvName1.setText("");
            // setClickable(false) only turns clicks off; a later setOnClickListener call makes the
            // frame clickable again, so a slot comes back to life when data arrives.
            mFlFirst.setClickable(false);
            mTvName2.setText("");
            mFlSecond.setClickable(false);
            mTvName3.setText("");
            mFlThird.setClickable(false);
            return;
        }

        int size = item.getData().size();
        // With more than three entries only the first three are shown and the rest are ignored;
        // for example, a list of five fills the slots with entries 0, 1 and 2.
        if (size > 3) {
            mTvName1.setText(item.getData().get(0).getName());
            mFlFirst.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener reads item.getData() again when tapped instead of keeping the
                    // entry, so it opens whatever sits at index 0 of that list at click time.
                    openUrlOrNative(item.getData().get(0));
                }
            });
            mTvName2.setText(item.getData().get(1).getName());
            mFlSecond.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openUrlOrNative(item.getData().get(1));
                }
            });
            mTvName3.setText(item.getData().get(2).getName());
            mFlThird.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openUrlOrNative(item.getData().get(2));
                }
            });
        } else {
            // Only sizes 1 to 3 reach this switch, because 0 returned early and larger sizes took
            // the branch above; case 3 binds exactly like that branch.
            switch (size) {
                case 3:
                    mTvName1.setText(item.getData().get(0).getName());
                    mFlFirst.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openUrlOrNative(item.getData().get(0));
                        }
                    });
                    mTvName2.setText(item.getData().get(1).getName());
                    mFlSecond.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openUrlOrNative(item.getData().get(1));
                        }
                    });
                    mTvName3.setText(item.getData().get(2).getName());
                    mFlThird.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openUrlOrNative(item.getData().get(2));
                        }
                    });
                    break;
                // Two entries fill the first and second slots; the third is blanked and made
                // non-clickable.
                case 2:
                    mTvName1.setText(item.getData().get(0).getName());
                    mFlFirst.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openUrlOrNative(item.getData().get(0));
                        }
                    });
                    mTvName2.setText(item.getData().get(1).getName());
                    mFlSecond.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openUrlOrNative(item.getData().get(1));
                        }
                    });
                    mTvName3.setText("");
                    mFlThird.setClickable(false);

                    break;
                // One entry fills only the first slot; the second and third are blanked and made
                // non-clickable.
                case 1:
                    mTvName1.setText(item.getData().get(0).getName());
                    mFlFirst.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openUrlOrNative(item.getData().get(0));
                        }
                    });
                    mTvName2.setText("");
                    mFlSecond.setClickable(false);

                    mTvName3.setText("");
                    mFlThird.setClickable(false);
                    break;
            }
        }
    }

    /**
     * 这里的跳转，如果urlType =1为H5,否则打开部门详情页
     */
    private void openUrlOrNative(Department.DataBean dataBean) {
        if (dataBean.getUrlType() == 1) {
            OpenUrlUtil.openUrl(mContext,dataBean.getUrl());
        }else {
            Routers.open(mContext,"router://DepartmentDetailsActivity?id=" + dataBean.getDepartmentId() + "&pageId=" + dataBean.getUrl());
        }
    }
}
