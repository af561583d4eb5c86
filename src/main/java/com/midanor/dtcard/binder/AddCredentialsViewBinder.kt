/*
 * Binds CredentialsBean items to the add-credential layout. It creates an AddCredentialsViewHolder
 * for each inflated view and hands it the click observer, so a tap reports that card's data map.
 */
package com.midanor.dtcard.binder

import android.view.LayoutInflater
import android.view.ViewGroup

import com.midanor.binder.binder.BaseViewBinder
import com.midanor.dtcard.R
import com.midanor.dtcard.observer.CardBannerClickObserver

class AddCredentialsViewBinder(private val listener: CardBannerClickObserver):
        BaseViewBinder<CredentialsBean, AddCredentialsViewHolder>(){

    override fun getLayoutId(): Int {
        return R.layout.dtcard_item_credentials_add
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): AddCredentialsViewHolder {
        return AddCredentialsViewHolder(getItemView(inflater, parent), listener)
    }
}
