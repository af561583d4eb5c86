/*
 * Shows the header of a comment detail view: the overall score as text and as a rating bar, plus a
 * nested list of five rows for stars five down to one. setData writes the score, then
 * setRatingDetail parses the comma-separated distribution, turns each count into a share of the
 * total and refreshes the nested adapter, which works on this holder's own reusable list.
 */
package com.midanor.dtcomment.holder

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.midanor.dtcomment.R
import com.midanor.dtcomment.base.BaseViewHolderWrapper
import com.midanor.dtcomment.base.DtRatingBar
import com.midanor.dtcomment.binder.CommentDetailStarBinder
import com.midanor.dtcomment.binder.CommentDetailStarBinder.CommentDetailStarInfo
import com.midanor.dtcomment.net.ServiceCommentScoreInfo

import me.drakeet.multitype.MultiTypeAdapter

class CommentDetailTopViewHolder constructor(itemView: View) : BaseViewHolderWrapper<ServiceCommentScoreInfo>(itemView) {

    private val mRvDetailTopStar: RecyclerView
    private val mMultiTypeAdapter: MultiTypeAdapter = MultiTypeAdapter()
    private val mTvDetailTopScore: TextView
    private val mRatingBarDetailTop: DtRatingBar
    private val mCommentDetailStarInfoArrayList = ArrayList<CommentDetailStarInfo>(5)

    init {
        mRvDetailTopStar = itemView.findViewById(R.id.rv_detail_top_star)
        mMultiTypeAdapter.register(CommentDetailStarInfo::class.java, CommentDetailStarBinder())
        // The adapter gets this list once; each later bind only clears and refills it, then
        // notifies the adapter.
        mMultiTypeAdapter.items = mCommentDetailStarInfoArrayList
        mRvDetailTopStar.layoutManager = LinearLayoutManager(mContext)
        mRvDetailTopStar.adapter = mMultiTypeAdapter
        mTvDetailTopScore = itemView.findViewById(R.id.tv_detail_top_score)
        mRatingBarDetailTop = itemView.findViewById(R.id.rating_bar_detail_top)
    }

    override fun setData(info: ServiceCommentScoreInfo) {
        super.setData(info)
        mRatingBarDetailTop.setRating(info.score)
        mTvDetailTopScore.text = info.score
        setRatingDetail(info.evaDistribution)
    }

    private fun setRatingDetail(value: String?) {
        mCommentDetailStarInfoArrayList.clear()
        if (value != null) {
            // Trailing empty pieces are dropped, so "3,2," has size 2 and stars three to five
            // count as missing.
            val evaDistributions = value.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            var evaLuation = 0f
            for (i in 0..4) {
                if (i + 1 <= evaDistributions.size) {
                    // Only the first five counts are summed; any extra entries are ignored.
                    evaLuation += evaDistributions[i].toFloat()
                }
            }
            for (i in 4 downTo 0) {
                val info = CommentDetailStarInfo()
                info.star = i + 1
                // Entry i belongs to star i+1. For "10,0,5,3,2" the total is 20, so star five gets
                // 2/20 = 0.1 and star one gets 10/20 = 0.5; a zero total gives 0 for every row.
                if (i + 1 > evaDistributions.size || evaLuation == 0f) {
                    info.rating = 0f
                } else {
                    info.rating = evaDistributions[i].toFloat() / evaLuation
                }
                mCommentDetailStarInfoArrayList.add(info)
            }
        } else {
            // With no distribution, the five rows keep CommentDetailStarInfo's default rating.
            for (i in 4 downTo 0) {
                val info = CommentDetailStarInfo()
                info.star = i + 1
                mCommentDetailStarInfoArrayList.add(info)
            }
        }
        mMultiTypeAdapter.notifyDataSetChanged()
    }
}
