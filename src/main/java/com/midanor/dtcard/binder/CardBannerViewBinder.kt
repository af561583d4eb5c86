package com.midanor.dtcard.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.midanor.binder.binder.BaseViewBinder
import com.midanor.dtcard.R
import com.midanor.dtcard.holder.CardBannerViewHolder
import com.midanor.dtdataengine.resp.CredentialsResp

/** The home page's card bag row: a gallery of the first card group. */
class CardBannerViewBinder : BaseViewBinder<CredentialsResp, CardBannerViewHolder>() {
    override fun getLayoutId(): Int {
        return R.layout.dtcard_card_banner
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): CardBannerViewHolder {
        return CardBannerViewHolder(getItemView(inflater, parent))
    }
}
