/*
 * Shows a single headline line in a banner page for either of two bean types. updateView picks a
 * setData overload by the runtime type of the item, and each overload sets the text and a click
 * target that opens the item through OpenUrlUtil, using the context saved by createView.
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

public class NewsBannerItemViewHolder2 implements BannerHolder<Object> {

    private TextView mTvTime;
    private TextView mTvNewest;
    private Context mContext;

    @Override
    public View createView(Context context) {
        // Kept for the click listeners, which run later and have no context parameter of their
        // own.
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dtview_news_banner_item2, null);
        mTvTime = (TextView) view.findViewById(R.id.tv_time);
        mTvNewest = (TextView) view.findViewById(R.id.tv_newest);
        return view;

    }

    @Override
    public void updateView(Context context, int position, Object o) {
        // Anything that is not a NewsBannerInfo.DataBean is cast to the department bean; a null
        // item also lands here and is then shown as empty, while any other type fails the cast.
        if (o instanceof NewsBannerInfo.DataBean) {
            setData((NewsBannerInfo.DataBean) o);
        } else {
            setData((DepartmentDetails.DataBeanX.DataBean) o);
        }
    }

    private void setData(final DepartmentDetails.DataBeanX.DataBean data) {
        if (data == null || Tools.isEmpty(data.getTitle())) {
            // An empty title clears the text and installs a do-nothing listener so a recycled page
            // stops opening the previous item.
            mTvNewest.setText("");
            mTvNewest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        } else {
            mTvNewest.setText(data.getTitle());
            mTvNewest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OpenUrlUtil.openNewsInDepartment(mContext, data);
                }
            });
        }
    }

    private void setData(final NewsBannerInfo.DataBean data) {
        if (data == null || Tools.isEmpty(data.getTitle())) {
            mTvNewest.setText("");
            mTvNewest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        } else {
            mTvNewest.setText(data.getTitle());
            mTvNewest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OpenUrlUtil.openNewsInBanner(mContext, data);
                }
            });
        }
    }

}
