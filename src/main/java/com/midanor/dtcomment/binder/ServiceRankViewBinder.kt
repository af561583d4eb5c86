/*
 * Binder that shows ServiceInfo items in the service rank layout. It passes a constructor-supplied
 * type to each ServiceRankViewHolder, while the layout stays the same for every type.
 */
package com.midanor.dtcomment.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.midanor.dtcomment.R
import com.midanor.dtcomment.base.BaseViewBinder
import com.midanor.dtcomment.holder.ServiceRankViewHolder
import com.midanor.dtcomment.net.ServiceInfo

class ServiceRankViewBinder(private val mType: Int) : BaseViewBinder<ServiceInfo, ServiceRankViewHolder>() {


    /**
     * The two type values handed to the holder: 0 for the comment ranking and 1 for hits.
     */
    companion object {

        const val TYPE_COMMENT_RANK = 0

        const val TYPE_HITS = 1
    }

    public override fun getLayoutId(): Int {
        return R.layout.dtcomment_service_rank
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ServiceRankViewHolder {
        val root = getItemView(inflater, parent)
        // The binder does not interpret the type itself; it is passed unchanged to every holder it
        // creates.
        return ServiceRankViewHolder(root, mType)
    }
}
