/*
 * Binds one user comment: score on the rating bar, login name, content, creation time as a
 * formatted string, and the avatar that Glide loads from headpicture.
 */
package com.midanor.dtcomment.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.midanor.dtcomment.R
import com.midanor.dtcomment.base.BaseViewHolderWrapper
import com.midanor.dtcomment.base.DtRatingBar
import com.midanor.dtcomment.net.ServiceCommentInfo

import java.text.SimpleDateFormat
import java.util.Locale

class CommentViewHolder constructor(itemView: View) : BaseViewHolderWrapper<ServiceCommentInfo>(itemView) {

    private val mIvUserAvatar: ImageView
    private val mTvUserPhone: TextView
    private val mTvCommentContent: TextView
    private val mTvCommentTime: TextView
    private val mDtRatingBar: DtRatingBar

    init {
        mIvUserAvatar = itemView.findViewById(R.id.dtcomment_iv_user_avatar)
        mTvUserPhone = itemView.findViewById(R.id.dtcomment_tv_user_phone)
        mTvCommentContent = itemView.findViewById(R.id.dtcomment_tv_comment_content)
        mTvCommentTime = itemView.findViewById(R.id.dtcomment_tv_comment_time)
        mDtRatingBar = itemView.findViewById(R.id.rating_bar)
    }

    override fun setData(serviceCommentInfo: ServiceCommentInfo) {
        super.setData(serviceCommentInfo)
        mDtRatingBar.setRating(serviceCommentInfo.score)
        mTvUserPhone.text = serviceCommentInfo.loginName
        // The pattern gives year, month and day, then 24-hour hours and minutes with no seconds. A
        // new formatter is made on each bind, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
        // DateFormat.format accepts a Date or a Number of epoch milliseconds; any other type
        // throws IllegalArgumentException.
        mTvCommentTime.text = simpleDateFormat.format(serviceCommentInfo.createTime)
        mTvCommentContent.text = serviceCommentInfo.info
        val headpicture = serviceCommentInfo.headpicture
        // Glide ties the request to mContext's lifecycle and replaces any earlier load on this
        // recycled ImageView.
        Glide.with(mContext)
                .load(headpicture)
                .into(mIvUserAvatar)
    }
}
