/*
 * Fetches either a ranked list or a hits list of services, limited by size, and shows it in the
 * host fragment as a single page. Both requests use the same callback shape, which rankCallback
 * builds fresh for each call.
 */
package com.midanor.dtcomment.controller

import com.midanor.dtbase.base.BaseController
import com.midanor.dtbase.base.BaseFragment
import com.midanor.dtbase.utils.Tools
import com.midanor.dtcomment.base.BaseRecyclerViewFragment
import com.midanor.dtcomment.net.RemoteCommentDataRepository
import com.midanor.dtcomment.net.ServiceRankResp
import com.midanor.dtdataengine.info.ErrorMessage
import com.midanor.dtdataengine.inter.IRequestCallback

class ServiceRankController(baseFragment: BaseFragment) : BaseController(baseFragment) {
    private val remoteCommentDataRepository = RemoteCommentDataRepository()

    fun getServiceRankList(size: Int) {
        remoteCommentDataRepository.getServiceRankList(size, rankCallback())
    }

    fun getServiceHitsList(size: Int) {
        remoteCommentDataRepository.getServiceHitsList(size, rankCallback())
    }

    /** The whole list is one page: it replaces the fragment's rows. */
    private fun rankCallback() = object : IRequestCallback<ServiceRankResp> {
        // The cast requires the host to be a BaseRecyclerViewFragment; any other fragment type
        // would throw ClassCastException here.
        override fun onFetchSuccess(data: ServiceRankResp) {
            (mBaseFragment as BaseRecyclerViewFragment).onComplete(1, data.data)
        }

        override fun onFetchFail(errorMessage: ErrorMessage) {
            Tools.showToast(errorMessage.errorDetail)
        }
    }
}
