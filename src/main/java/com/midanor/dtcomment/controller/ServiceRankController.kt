package com.midanor.dtcomment.controller

import com.midanor.dtbase.base.BaseController
import com.midanor.dtbase.base.BaseFragment

/**
 * This controller can only be built from a fragment, unlike CommentController.
 */
class ServiceRankController(baseFragment: BaseFragment) : BaseController(baseFragment) {

    fun getServiceRankList(size: Int) {}
    fun getServiceHitsList(size: Int) {}
}
