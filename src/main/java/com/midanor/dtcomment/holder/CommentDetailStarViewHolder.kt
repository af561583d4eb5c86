/*
 * Binds one row of the star breakdown list: the row's star level drives a rating bar, and its
 * share of all ratings drives a seek bar.
 */
package com.midanor.dtcomment.holder

import android.view.View

import com.midanor.dtcomment.R
import com.midanor.dtcomment.base.BaseViewHolderWrapper
import com.midanor.dtcomment.base.DtRatingBar
import com.midanor.dtcomment.base.DtSeekBar
import com.midanor.dtcomment.binder.CommentDetailStarBinder.CommentDetailStarInfo

class CommentDetailStarViewHolder constructor(itemView: View) : BaseViewHolderWrapper<CommentDetailStarInfo>(itemView) {

    private val mDtRatingBar: DtRatingBar
    private val mSeekBar: DtSeekBar

    init {
        mDtRatingBar = itemView.findViewById(R.id.dtcomment_detail_top_star_item_rating_bar)
        mSeekBar = itemView.findViewById(R.id.dtcomment_detail_top_star_item_seek_bar)
    }

    override fun setData(commentDetailStarInfo: CommentDetailStarInfo) {
        super.setData(commentDetailStarInfo)
        mDtRatingBar.rating = commentDetailStarInfo.star.toFloat()
        // rating is the share computed in CommentDetailTopViewHolder.setRatingDetail, e.g. 0.1
        // when 2 of 20 ratings gave this star.
        mSeekBar.setRating(commentDetailStarInfo.rating)
    }
}
