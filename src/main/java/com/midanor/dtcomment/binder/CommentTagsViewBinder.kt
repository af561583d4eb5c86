/*
 * Binder for ServiceTagsInfo rows whose layout depends on a type flag. The dialog fragment type
 * selects the second tag layout, and every other value selects the default. setType has to be
 * called before holders are created, because onCreateViewHolder reads the layout at that moment.
 */
package com.midanor.dtcomment.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.midanor.dtcomment.R
import com.midanor.dtcomment.base.BaseViewBinder
import com.midanor.dtcomment.holder.CommentTagsViewHolder
import com.midanor.dtcomment.net.ServiceTagsInfo

class CommentTagsViewBinder : BaseViewBinder<ServiceTagsInfo, CommentTagsViewHolder>() {

    companion object {

        const val TYPE_DIALOG_FRAGMENT = 1

        const val TYPE_FRAGMENT = 2
    }

    private var mType: Int = 0

    /**
     * Any value other than TYPE_DIALOG_FRAGMENT, including the initial 0, yields the default
     * layout. For example, setType(1) gives dtcomment_comment_tags_item2, while setType(2) or no
     * call gives dtcomment_comment_tags_item.
     */
    public override fun getLayoutId(): Int {
        var layout = R.layout.dtcomment_comment_tags_item
        when (mType) {
            TYPE_DIALOG_FRAGMENT -> layout = R.layout.dtcomment_comment_tags_item2
            TYPE_FRAGMENT -> layout = R.layout.dtcomment_comment_tags_item
        }
        return layout
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): CommentTagsViewHolder {
        // The layout follows the type set after construction, so it is read here.
        val root = inflater.inflate(getLayoutId(), parent, false)
        return CommentTagsViewHolder(root)
    }

    fun setType(type: Int) {
        mType = type
    }
}
