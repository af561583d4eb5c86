/*
 * Loads the card-bag list for one screen and reports it to a FetchCredentialsObserver.
 * fetchCardListInfo reads the city code and access token from SharedPreferencesUtil and builds a
 * first-page CardBanner request of ten items. It picks an endpoint by activityType and passes the
 * request to the remote card repository. The success callback goes through handelData, which calls
 * onSuccess only for a non-empty cardBagVOList and onEmpty otherwise, while failures only show a
 * toast.
 */
package com.midanor.dtcard.controller

import com.midanor.dtbase.utils.SharedPreferencesUtil
import com.midanor.dtbase.utils.Tools
import com.midanor.dtcard.observer.FetchCredentialsObserver
import com.midanor.dtdataengine.DataRepository
import com.midanor.dtdataengine.bean.CardBanner
import com.midanor.dtdataengine.info.ErrorMessage
import com.midanor.dtdataengine.inter.IRequestCallback
import com.midanor.dtdataengine.resp.CredentialsResp

class CardListController {

    //从哪个页面启动 1:首页  2:card卡包
    private var activityType = 1

    private var mFetchCredentialsObserver: FetchCredentialsObserver? = null

    constructor(fetchCredentialsObserver: FetchCredentialsObserver) {
        mFetchCredentialsObserver = fetchCredentialsObserver
    }

    constructor(fetchCredentialsObserver: FetchCredentialsObserver, activityType: Int) {
        mFetchCredentialsObserver = fetchCredentialsObserver
        this.activityType = activityType
    }

    fun fetchCardListInfo() {
        val cityCode = SharedPreferencesUtil.getString("cityCode", "210199")

        val mCardBanner = CardBanner()
        mCardBanner.channel = "a"
        mCardBanner.cityCode = cityCode
        mCardBanner.pageNo = 1
        mCardBanner.pageSize = 10
        mCardBanner.isShowList = true

        // activityType 2 requests the user's own credentials; any other value, including the
        // default 1, uses the card index endpoint.
        val label = if (activityType == 2) "/app_api/user/myCredentials" else "/app_api/card/index/v1"

        DataRepository.sRemoteCardDataRepository.fetchZJCardBannerList(label, SharedPreferencesUtil.getString("access_token", ""), mCardBanner, object : IRequestCallback<CredentialsResp> {
            override fun onFetchSuccess(data: CredentialsResp) {
                handelData(data)
            }

            // Failures never reach the observer, so its view keeps whatever state it had before
            // the request.
            override fun onFetchFail(errorMessage: ErrorMessage) {
                Tools.showToast(errorMessage.errorDetail)
            }
        })

    }

    private fun handelData(data : CredentialsResp){
        // A null data, a null list or a zero-size list all count as empty, so each successful
        // response gives the observer exactly one of onSuccess or onEmpty.
        if (data.data != null && data.data.cardBagVOList != null && data.data.cardBagVOList.size > 0 ) {
            mFetchCredentialsObserver?.onSuccess(data.data.cardBagVOList)

        } else {
            mFetchCredentialsObserver?.onEmpty()
        }
    }
}
