/*
 * Callback interface that receives a non-empty fetched list of credential cards on success, or
 * onEmpty when there are none.
 */
package com.midanor.dtcard.observer

import com.midanor.binder.click.OnItemClickObserver
import com.midanor.dtdataengine.bean.CredentialsInfo

interface FetchCredentialsObserver : OnItemClickObserver {
    fun onSuccess(cardList: List<CredentialsInfo.CardBagVOListBean>)
    fun onEmpty()
}
