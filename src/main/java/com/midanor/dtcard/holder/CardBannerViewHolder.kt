/*
 * Binds a CredentialsResp to a horizontal gallery banner that shows the first card-bag group,
 * together with a title and a "more" link. The init block attaches the banner to mCardBagVOList
 * once, so setData refills that same list in place and then calls notifyDataSetChanged. Banner
 * items and the more link both report clicks through the CardBannerClickObserver that getObserver
 * returns.
 */
package com.midanor.dtcard.holder

import android.view.View
import android.widget.TextView

import com.midanor.binder.holder.BaseViewHolderWrapper
import com.midanor.dtbase.utils.Tools
import com.midanor.dtcard.R
import com.midanor.dtcard.observer.CardBannerClickObserver
import com.midanor.dtdataengine.resp.CredentialsResp
import com.midanor.dtuniversalbanner.holder.BannerHolderCreator
import com.midanor.dtuniversalbanner.indicator.animation.AnimationType
import com.midanor.dtuniversalbanner.transform.GalleryTransformer2
import com.midanor.dtuniversalbanner.view.RightGalleryBanner

class CardBannerViewHolder(itemView: View) : BaseViewHolderWrapper<CredentialsResp>(itemView) {
    private val mTvTitle = itemView.findViewById<TextView>(R.id.tv_item_title)
    private val mTvMore = itemView.findViewById<TextView>(R.id.tv_more)
    private val mRightGalleryBanner = itemView.findViewById<RightGalleryBanner>(R.id.banner)
    /**
     * The banner adapter holds this list, so it must be changed in place and never reassigned, or
     * the banner would keep showing the old data.
     */
    private val mCardBagVOList = arrayListOf<MutableMap<String, String>>()

    init {
        mTvMore.text = "已关联的证件"
        mTvTitle.text = "卡包"
        mRightGalleryBanner.setPages(object : BannerHolderCreator<Any> {
            override fun createHolder(): CardGalleryBannerItemViewHolder {
                return CardGalleryBannerItemViewHolder(getObserver(CardBannerClickObserver::class.java))
            }

        }, mCardBagVOList)
        mRightGalleryBanner.setCanLoop(false)
        val viewPager = mRightGalleryBanner.viewPager
        viewPager.pageMargin = Tools.dp2px(16f)
        mRightGalleryBanner.setPageTransformer(GalleryTransformer2())
        mRightGalleryBanner.indicator.setAnimationType(AnimationType.NONE)
        mRightGalleryBanner.setPointViewVisible(false)

    }

    override fun setData(t: CredentialsResp) {
        super.setData(t)
        mCardBagVOList.clear()
        if (t.data != null && t.data.cardBagVOList != null && t.data.cardBagVOList.size > 0) {
            // Only the first group is shown, and a null cardComList leaves the gallery holding
            // only the add entry.
            t.data.cardBagVOList[0].cardComList?.let { mCardBagVOList.addAll(it) }
            if(!Tools.isEmpty(t.data.cardBagVOList[0].groupName)){
                mTvTitle.text = t.data.cardBagVOList[0].groupName
            } else {
                mTvTitle.text = "证件夹"
            }
        }
        mTvMore.setOnClickListener(this)
        // A map with isLast set to "11" is appended on every bind, even for a null or empty
        // response, so the gallery always ends with an add entry; the earlier clear keeps that
        // entry from being added twice.
        val elementItem = HashMap<String, String>(1)
        elementItem["isLast"] = "11"
        mCardBagVOList.add(elementItem)
        mRightGalleryBanner.notifyDataSetChanged()
    }

    override fun onClick(v: View) {
        super.onClick(v)
        if(v.id == R.id.tv_more){
            getObserver(CardBannerClickObserver::class.java)?.onCardMoreClick()
        }

    }
}
