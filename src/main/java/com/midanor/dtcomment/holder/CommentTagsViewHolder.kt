/*
 * Binds one selectable comment tag: its name is shown, and its look follows isSelect, while a
 * click flips that flag before the base click handling runs.
 */
package com.midanor.dtcomment.holder

import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.midanor.dtcomment.R
import com.midanor.dtcomment.base.BaseViewHolderWrapper
import com.midanor.dtcomment.net.ServiceTagsInfo

class CommentTagsViewHolder constructor(itemView: View) : BaseViewHolderWrapper<ServiceTagsInfo>(itemView) {

    private val mTextView: TextView

    init {
        mTextView = itemView.findViewById(R.id.dtcomment_tv_tag)
    }

    override fun setData(serviceTagsInfo: ServiceTagsInfo) {
        super.setData(serviceTagsInfo)
        mTextView.text = serviceTagsInfo.name
        // Unselected tags get grey text on the ..._ok background; selected tags get white text on
        // the ..._not_ok one.
        if (!serviceTagsInfo.isSelect) {
            mTextView.setTextColor(Color.parseColor("#9e9e9e"))
            mTextView.setBackgroundResource(R.drawable.dtcomment_exchange_status_ok)
        } else {
            mTextView.setTextColor(Color.parseColor("#ffffff"))
            mTextView.setBackgroundResource(R.drawable.dtcomment_exchange_stauts_not_ok)
        }

    }

    override fun onClick(v: View) {
        (mT as ServiceTagsInfo).isSelect = !(mT as ServiceTagsInfo).isSelect
        // Because the flag is flipped first, the base onClick already sees the new selection
        // state.
        super.onClick(v)
    }
}
