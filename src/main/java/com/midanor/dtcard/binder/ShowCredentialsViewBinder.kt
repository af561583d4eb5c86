/*
 * Binds CredentialsBean items to the card banner layout. It creates a ShowCredentialsViewHolder
 * per inflated view and passes the click observer, so a tap reports that card's map.
 */
package com.midanor.dtcard.binder

import android.view.LayoutInflater
import android.view.ViewGroup

import com.midanor.binder.binder.BaseViewBinder
import com.midanor.dtcard.R
import com.midanor.dtcard.observer.CardBannerClickObserver

class ShowCredentialsViewBinder(private val listener: CardBannerClickObserver):
        BaseViewBinder<CredentialsBean, ShowCredentialsViewHolder>() {
    override fun getLayoutId(): Int {
        return R.layout.dtcard_card_banner_item
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ShowCredentialsViewHolder {
        return ShowCredentialsViewHolder(getItemView(inflater, parent), listener)
    }
}
