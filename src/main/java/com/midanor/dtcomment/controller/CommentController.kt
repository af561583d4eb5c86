/*
 * Sends comment-related requests through RemoteCommentDataRepository and hands the results to the
 * activity or fragment the controller was built with. Each success callback checks the host's
 * concrete type before delivering, so a result with no matching host is dropped. mItems is shared
 * state: getServiceCommentScore fills it with the score entry and then chains
 * getServiceCommentList, which adds that page's comments before handing the list to
 * CommentListFragment. Most failures show the error detail as a toast.
 */
package com.midanor.dtcomment.controller

import android.util.Log

import com.midanor.dtbase.base.BaseActivity
import com.midanor.dtbase.base.BaseController
import com.midanor.dtbase.base.BaseFragment
import com.midanor.dtbase.utils.SharedPreferencesUtil
import com.midanor.dtbase.utils.Tools
import com.midanor.dtcomment.activity.ServiceCommentListActivity
import com.midanor.dtcomment.fragment.CommentFragment
import com.midanor.dtcomment.fragment.CommentListFragment
import com.midanor.dtcomment.net.AddComment
import com.midanor.dtcomment.net.BaseResp
import com.midanor.dtcomment.net.RemoteCommentDataRepository
import com.midanor.dtcomment.net.ServiceCommentListBody
import com.midanor.dtcomment.net.ServiceCommentListResp
import com.midanor.dtcomment.net.ServiceCommentScoreBody
import com.midanor.dtcomment.net.ServiceCommentScoreResp
import com.midanor.dtcomment.net.ServiceCommentStatusResp
import com.midanor.dtcomment.net.ServiceTags
import com.midanor.dtcomment.net.ServiceTagsResp
import com.midanor.dtdataengine.info.ErrorMessage
import com.midanor.dtdataengine.inter.IRequestCallback

import me.drakeet.multitype.Items

class CommentController : BaseController {
    /**
     * Rows handed to CommentListFragment: the score entry followed by page-one comments, or only
     * the comments of a later page.
     */
    private val mItems = Items()
    private val remoteCommentDataRepository: RemoteCommentDataRepository =
        RemoteCommentDataRepository()

    constructor(baseActivity: BaseActivity) : super(baseActivity)
    constructor(baseFragment: BaseFragment) : super(baseFragment)


    fun getCommentStatus(appId: Int) {
        // The token saved in SharedPreferences is sent along with appId.
        val token = SharedPreferencesUtil.getToken()
        remoteCommentDataRepository.getEvaluateStatus(
            token,
            appId,
            object : IRequestCallback<ServiceCommentStatusResp> {
                override fun onFetchSuccess(data: ServiceCommentStatusResp) {
                    Log.d("CommentController", "onFetchSuccess")
                    // A response without a data payload is ignored, and so is any host other than
                    // ServiceCommentListActivity.
                    if (data.data != null) {
                        if (mBaseActivity is ServiceCommentListActivity) {
                            (mBaseActivity as ServiceCommentListActivity).getCommentStatusSuccess(
                                data
                            )
                        }
                    }
                }

                override fun onFetchFail(errorMessage: ErrorMessage) {
                    Tools.showToast(errorMessage.errorDetail)
                }
            })
    }


    /**
     * Fetches one page of service comments and passes pageNo along with the rows to
     * CommentListFragment.onComplete.
     */
    fun getServiceCommentList(appId: String, pageNo: Int) {
        val body = ServiceCommentListBody()
        body.setAppId(appId)
        body.setPageNo(pageNo)
        remoteCommentDataRepository.getServiceCommentList(
            body,
            object : IRequestCallback<ServiceCommentListResp> {
                override fun onFetchSuccess(data: ServiceCommentListResp) {
                    if (mBaseFragment is CommentListFragment) {
                        // Page one keeps what mItems already holds, normally the score entry from
                        // getServiceCommentScore; any other page starts empty. For example, page 1
                        // with 10 comments gives 11 rows, and page 2 with 10 comments gives 10.
                        if (pageNo != 1) {
                            mItems.clear()
                        }
                        // Either nesting level may be null; an empty page still reaches
                        // onComplete.
                        if (data.data != null) {
                            if (data.data.data != null) {
                                mItems.addAll(data.data.data)
                            }
                        }
                        (mBaseFragment as CommentListFragment).onComplete(pageNo, mItems)
                    }
                }

                override fun onFetchFail(errorMessage: ErrorMessage) {
                    Tools.showToast(errorMessage.errorDetail)
                }

            })
    }

    /**
     * Loads the score summary first and the comments second, so the score sits at index 0 of
     * mItems; pageNo is only forwarded to the list call.
     */
    fun getServiceCommentScore(appId: String, pageNo: Int) {
        remoteCommentDataRepository.getServiceCommentScore(
            ServiceCommentScoreBody(appId),
            object : IRequestCallback<ServiceCommentScoreResp> {
                override fun onFetchSuccess(data: ServiceCommentScoreResp) {
                    if (mBaseFragment is CommentListFragment) {
                        // Clearing here drops rows from any earlier load before the score entry
                        // goes in.
                        mItems.clear()
                        if (data.data != null) {
                            mItems.add(data.data)
                        }
                        // The list request starts only after the score succeeds; if the score
                        // fails, a toast appears and no comments load.
                        getServiceCommentList(appId, pageNo)
                    }
                }

                override fun onFetchFail(errorMessage: ErrorMessage) {
                    Tools.showToast(errorMessage.errorDetail)

                }

            }
        )
    }

    fun getServiceTags(serviceTags: ServiceTags) {
        remoteCommentDataRepository.getServiceTags(serviceTags,
            object : IRequestCallback<ServiceTagsResp> {
                override fun onFetchSuccess(data: ServiceTagsResp) {
                    if (mBaseFragment is CommentFragment) {
                        (mBaseFragment as CommentFragment).getTagsSuccess(data.data)
                    }
                }

                // A failed tag fetch shows no toast.
                override fun onFetchFail(errorMessage: ErrorMessage) {
                }
            })
    }

    fun addComment(comment: AddComment) {
        // The progress dialog opened here is dismissed on both outcomes.
        showDialog()
        remoteCommentDataRepository.addComment(comment,
            object : IRequestCallback<BaseResp<*>> {
                override fun onFetchSuccess(data: BaseResp<*>) {
                    dismissDialog()
                    // On success the host activity closes before the confirmation toast shows.
                    mBaseActivity.finish()
                    Tools.showToast("评价成功")
                }

                override fun onFetchFail(errorMessage: ErrorMessage) {
                    dismissDialog()
                    Tools.showToast(errorMessage.errorDetail)
                }
            })
    }
}
