/*
 * Binder that pairs ServiceCommentScoreInfo items with the comment detail header layout and
 * creates a CommentDetailTopViewHolder for each inflated view.
 */
package com.midanor.dtcomment.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.midanor.dtcomment.R
import com.midanor.dtcomment.base.BaseViewBinder
import com.midanor.dtcomment.holder.CommentDetailTopViewHolder
import com.midanor.dtcomment.net.ServiceCommentScoreInfo

class CommentDetailTopViewBinder : BaseViewBinder<ServiceCommentScoreInfo, CommentDetailTopViewHolder>() {

    public override fun getLayoutId(): Int {
        return R.layout.dtcomment_detail_top
    }

    /**
     * Inflates through the base class helper, which uses this binder's layout id, and hands the
     * view to the holder.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): CommentDetailTopViewHolder {
        val root = getItemView(inflater, parent)
        return CommentDetailTopViewHolder(root)
    }

}
