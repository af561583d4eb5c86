/*
 * Binder that inflates the star-rating row at the top of the comment detail list and wraps it in a
 * CommentDetailStarViewHolder. The nested CommentDetailStarInfo class carries that row's data.
 */
package com.midanor.dtcomment.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.midanor.dtcomment.R
import com.midanor.dtcomment.base.BaseViewBinder
import com.midanor.dtcomment.holder.CommentDetailStarViewHolder

class CommentDetailStarBinder : BaseViewBinder<CommentDetailStarBinder.CommentDetailStarInfo, CommentDetailStarViewHolder>() {

    public override fun getLayoutId(): Int {
        return R.layout.dtcomment_detail_top_star_item
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): CommentDetailStarViewHolder {
        val root = getItemView(inflater, parent)
        return CommentDetailStarViewHolder(root)
    }

    /**
     * Mutable item data: an integer star count and a float rating, both zero until assigned.
     */
    class CommentDetailStarInfo {
        var star: Int = 0
        var rating: Float = 0.toFloat()
    }
}
