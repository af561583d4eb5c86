/*
 * Binder that pairs ServiceCommentInfo items with the comment detail item layout and wraps each
 * inflated view in a CommentViewHolder.
 */
package com.midanor.dtcomment.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.midanor.dtcomment.R
import com.midanor.dtcomment.base.BaseViewBinder
import com.midanor.dtcomment.holder.CommentViewHolder
import com.midanor.dtcomment.net.ServiceCommentInfo

class ServiceCommentViewBinder : BaseViewBinder<ServiceCommentInfo, CommentViewHolder>() {

    public override fun getLayoutId(): Int {
        return R.layout.dtcomment_detail_item
    }

    /**
     * Inflation goes through the base class helper, keyed by getLayoutId.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): CommentViewHolder {
        val root = getItemView(inflater, parent)
        return CommentViewHolder(root)
    }
}
