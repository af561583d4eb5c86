/*
 * Fills an add-credential row from a CredentialsBean's string map. It loads bigIcon through Glide
 * when present, shows cardName, and keeps the map so onClick can pass it to the observer.
 */
package com.midanor.dtcard.binder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.midanor.binder.holder.BaseViewHolderWrapper
import com.midanor.dtcard.R
import com.midanor.dtcard.observer.CardBannerClickObserver

class AddCredentialsViewHolder(itemView: View, private val observer: CardBannerClickObserver?) : BaseViewHolderWrapper<CredentialsBean>(itemView) {
    /**
     * Assigned only in setData, so setData must run before onClick.
     */
    lateinit var data:Map<String, String>
    private var imageView:ImageView = itemView.findViewById<ImageView>(R.id.iv_credentials_add)
    private var tvEvidence:TextView = itemView.findViewById<TextView>(R.id.tv_credentials_add)

    override fun setData(t: CredentialsBean) {
        super.setData(t)
        data = t.map
        // With bigIcon missing or empty, the image view is left untouched.
        if (!TextUtils.isEmpty(data["bigIcon"])){
            Glide.with(mContext).load(data["bigIcon"]).into(imageView)
        }
        tvEvidence.text = data["cardName"]
    }

    override fun onClick(v: View) {
        observer?.onCardClick(data)
    }
}
