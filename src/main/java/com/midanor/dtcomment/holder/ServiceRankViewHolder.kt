/*
 * Binds one row of a ranked service list and opens that service's comment list on click. The
 * constructor's mType picks the subtitle: the service intro for 0, otherwise a usage count.
 * setData fills in the rank, name, score text, rating bar and the image that Glide loads.
 */
package com.midanor.dtcomment.holder

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.midanor.dtcomment.R
import com.midanor.dtcomment.activity.ServiceCommentListActivity
import com.midanor.dtcomment.base.BaseViewHolderWrapper
import com.midanor.dtcomment.base.DtRatingBar
import com.midanor.dtcomment.net.ServiceInfo

import java.text.MessageFormat

/**
 * Service排名 HolderView
 */
class ServiceRankViewHolder constructor(itemView: View, private val mType: Int) : BaseViewHolderWrapper<ServiceInfo>(itemView) {

    private val mIvService: ImageView
    private val mTvRank: TextView
    private val mTvServiceName: TextView
    private val mTvServiceUseCount: TextView
    private val mTvServiceRating: TextView
    private val mDtRatingBar: DtRatingBar

    init {
        mIvService = itemView.findViewById(R.id.dtcomment_iv_service)
        mTvRank = itemView.findViewById(R.id.dtcomment_tv_rank)
        mTvServiceName = itemView.findViewById(R.id.dtcomment_tv_service_name)
        mTvServiceUseCount = itemView.findViewById(R.id.dtcomment_tv_service_use_count)
        mTvServiceRating = itemView.findViewById(R.id.dtcomment_tv_service_rating)
        mDtRatingBar = itemView.findViewById(R.id.rating_bar)
    }

    override fun setData(serviceInfo: ServiceInfo) {
        super.setData(serviceInfo)
        // The rank is the adapter position plus one, so the first row shows 1; it follows list
        // order, not any field of ServiceInfo.
        mTvRank.text = (adapterPosition + 1).toString()
        mTvServiceName.text = serviceInfo.serviceName
        // When mType is 0 the intro is shown; any other value shows the access count followed by
        // 人使用, formatted by MessageFormat.
        if (mType == 0)
            mTvServiceUseCount.text = serviceInfo.intro
        else
            mTvServiceUseCount.text = MessageFormat.format("{0}人使用", serviceInfo.accessTimes)
        mTvServiceRating.text = serviceInfo.score.toString()
        // The bar value is parsed back from the text just set, so the bar and the label show the
        // same score.
        mDtRatingBar.rating = mTvServiceRating.text.toString().toFloat()
        Glide.with(mContext)
                .load(serviceInfo.serviceImg)
                .into(mIvService)
    }

    override fun onClick(v: View) {
        // Base click handling runs first; serviceId goes into the intent as a string next to
        // serviceName.
        super.onClick(v)
        val intent = Intent(mContext, ServiceCommentListActivity::class.java)
        intent.putExtra("serviceId", (mT as ServiceInfo).serviceId.toString())
        intent.putExtra("serviceName", (mT as ServiceInfo).serviceName)
        mContext.startActivity(intent)
    }
}
