/*
 * Lists a service's comments together with a score summary entry, using CommentController and the
 * base recycler fragment's refresh and load-more hooks. setAppId must be called before refreshing,
 * since both requests send appId.
 */
package com.midanor.dtcomment.fragment

import com.midanor.dtbase.utils.Tools
import com.midanor.dtcomment.base.BaseRecyclerViewFragment
import com.midanor.dtview.decoration.GeneralDecoration
import com.midanor.dtcomment.binder.CommentDetailTopViewBinder
import com.midanor.dtcomment.binder.ServiceCommentViewBinder
import com.midanor.dtcomment.controller.CommentController
import com.midanor.dtcomment.net.ServiceCommentInfo
import com.midanor.dtcomment.net.ServiceCommentScoreInfo

class CommentListFragment : BaseRecyclerViewFragment() {
    private var appId:String= ""
    private var mCommentController:CommentController = CommentController(this)

    override fun updateView() {
    }

    override fun registerBinder() {
        mMultiTypeAdapter.register(ServiceCommentInfo::class.java,ServiceCommentViewBinder())
        mMultiTypeAdapter.register(ServiceCommentScoreInfo::class.java,CommentDetailTopViewBinder())
        // Top padding is 10 px converted to dp and back to px.
        mRecyclerView.setPadding(0, Tools.dp2px(Tools.px2dp(10f).toFloat()),0,0)
        val builder = GeneralDecoration.Builder().decorationWidth(10f).build()
        setItemDecoration(builder)
    }

    /**
     * Refresh starts at page 1 with the score request. Load more uses the base class's page
     * counter with the list request.
     */
    override fun onBaseRefresh() {
        getData(1)
    }

    override fun onBaseLoadMore() {
        mCommentController.getServiceCommentList(appId,page)
    }

    fun setAppId(appId : String){
        this.appId = appId
    }

    fun getData(pageNo:Int){
        mCommentController.getServiceCommentScore(appId,pageNo)
    }

}
