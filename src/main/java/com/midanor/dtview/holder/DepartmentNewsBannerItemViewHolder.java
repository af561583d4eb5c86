/*
 * Renders one banner page showing a news title and a byline built from the excerpter and the
 * publish time. It accepts either a NewsBannerInfo.DataBean or a
 * DepartmentDetails.DataBeanX.DataBean. createView must run first: it keeps the context and the
 * two TextViews. updateView then picks a setData overload by the runtime type. The two overloads
 * differ only in which OpenUrlUtil method the title click calls.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.DepartmentDetails;
import com.midanor.dtdataengine.bean.NewsBannerInfo;
import com.midanor.dtuniversalbanner.holder.BannerHolder;
import com.midanor.dtview.R;

public class DepartmentNewsBannerItemViewHolder implements BannerHolder<Object> {


    private Context mContext;
    private TextView mTvTime;
    private TextView mTvNewest;

    @Override
    public View createView(Context context) {
        mContext = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.dtview_deparement_news_banner_item, null);
        mTvTime = (TextView) rootView.findViewById(R.id.tv_time);
        mTvNewest = (TextView) rootView.findViewById(R.id.tv_newest);
        return rootView;
    }


    @Override
    public void updateView(Context context, int position, Object dataBean) {
        if (dataBean instanceof NewsBannerInfo.DataBean) {
            setData((NewsBannerInfo.DataBean)dataBean);

        } else {
            // Anything that is not a NewsBannerInfo.DataBean is cast to the department bean. A
            // null passes this cast and reaches that overload's null check, while any other type
            // throws ClassCastException.
            setData((DepartmentDetails.DataBeanX.DataBean)dataBean);
        }
    }

    private void setData(final DepartmentDetails.DataBeanX.DataBean data) {
        // A missing bean or empty title clears both texts and installs a no-op listener, so a
        // reused view does not keep the previous item's click target.
        if (data == null || Tools.isEmpty(data.getTitle())) {
            mTvNewest.setText("");
            mTvTime.setText("");
            mTvNewest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            return;
        }
        mTvNewest.setText(data.getTitle());
        // The byline joins the excerpter and the publish time with two spaces.
        mTvTime.setText(data.getExcerpter()+"  "+data.getPublishTime());
        mTvNewest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenUrlUtil.openNewsInDepartment(mContext,data);
            }
        });
    }

    private void setData(final NewsBannerInfo.DataBean data) {
        if (data == null || Tools.isEmpty(data.getTitle())) {
            mTvNewest.setText("");
            mTvTime.setText("");
            mTvNewest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            return;
        }
        mTvNewest.setText(data.getTitle());
        mTvTime.setText(data.getExcerpter()+"  "+data.getPublishTime());
        mTvNewest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenUrlUtil.openNewsInBanner(mContext,data);
            }
        });
    }
}
