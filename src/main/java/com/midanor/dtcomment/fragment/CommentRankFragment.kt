/*
 * Shows a ranked list of services, requesting ten entries from ServiceRankController on setup and
 * on each refresh, with load-more turned off. Rows use ServiceRankViewBinder constructed with 0,
 * while HitsRankFragment passes 1.
 */
package com.midanor.dtcomment.fragment

import com.midanor.dtbase.utils.Tools
import com.midanor.dtcomment.base.BaseRecyclerViewFragment
import com.midanor.dtview.decoration.GeneralDecoration
import com.midanor.dtcomment.binder.ServiceRankViewBinder
import com.midanor.dtcomment.controller.ServiceRankController
import com.midanor.dtcomment.net.ServiceInfo

class CommentRankFragment : BaseRecyclerViewFragment() {

    private var mServiceRankController = ServiceRankController(this)

    override fun updateView() {
        // Dividers are 1 wide and indented by 96 (8*12).
        val builder = GeneralDecoration.Builder().decorationWidth(1f).paddingLeft(8*12).build()
        setItemDecoration(builder)
        mRecyclerView.setPadding(0, Tools.dp2px(Tools.px2dp(10f).toFloat()),0,0)
        // Replaces the controller created at field initialization with a new one before the first
        // request.
        mServiceRankController = ServiceRankController(this)
        mServiceRankController.getServiceRankList(10)
        setLoadMoreEnable(false)
    }


    override fun onBaseLoadMore() {

    }

    override fun onBaseRefresh() {
        mServiceRankController.getServiceRankList(10)
    }

    override fun registerBinder() {
        mMultiTypeAdapter.register(ServiceInfo::class.java,ServiceRankViewBinder(0))
    }

}
