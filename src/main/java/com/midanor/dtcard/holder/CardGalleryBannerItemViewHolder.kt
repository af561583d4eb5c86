/*
 * Renders one page of a card banner gallery from a string map. createView inflates the item layout
 * and caches its child views in lateinit fields, so it must run before either updateView overload.
 * The typed updateView then switches between the card panel and the add-card panel, fills the
 * texts, background and icon, and installs click listeners. Those listeners forward to the
 * observer given at construction.
 */
package com.midanor.dtcard.holder

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.midanor.dtbase.utils.Tools
import com.midanor.dtcard.R
import com.midanor.dtcard.observer.CardBannerClickObserver
import com.midanor.dtuniversalbanner.holder.BannerHolder

/**
 * A null observer is allowed; clicks are then ignored.
 */
class CardGalleryBannerItemViewHolder(private val mCardBannerClick: CardBannerClickObserver?) : BannerHolder<Any?> {
    private lateinit var mTvName: TextView
    private lateinit var mIvIcon: ImageView
    private lateinit var mLlCard: LinearLayout
    private lateinit var mLlCardAdd: LinearLayout
    private lateinit var mTvDetail: TextView
    private lateinit var mTvStatus: TextView
    private lateinit var mTvDepartment: TextView

    /**
     * Casts the untyped banner item to a string map and delegates to the typed overload. At
     * runtime only the Map type itself is checked, not the key and value types.
     */
    override fun updateView(context: Context, position: Int, `object`: Any?) {
        updateView(context, position, `object` as Map<String, String>)
    }

    override fun createView(context: Context): View {
        val root = LayoutInflater.from(context).inflate(R.layout.dtcard_card_banner_item, null)
        mTvName = root.findViewById<View>(R.id.tv_name) as TextView
        mIvIcon = root.findViewById<View>(R.id.iv_icon) as ImageView
        mLlCard = root.findViewById<View>(R.id.ll_card) as LinearLayout
        mLlCardAdd = root.findViewById<View>(R.id.ll_card_add) as LinearLayout
        mTvDetail = root.findViewById<View>(R.id.tv_detail) as TextView
        mTvStatus = root.findViewById<View>(R.id.tv_status) as TextView
        mTvDepartment = root.findViewById<View>(R.id.tv_department) as TextView
        return root
    }

    fun updateView(context: Context, position: Int, data: Map<String, String>) {
        // Only the presence of the key counts, not its value. For example, "isLast" mapped to an
        // empty string still shows the add panel.
        if (data.containsKey("isLast")) {
            mLlCardAdd.visibility = View.VISIBLE
            mLlCard.visibility = View.GONE
        } else {
            mLlCardAdd.visibility = View.GONE
            mLlCard.visibility = View.VISIBLE
        }

        mTvName.text = data["cardName"]
        mTvDetail.text = data["describes"]
        mTvDepartment.text = data["department"]
        // The status is hidden only when "relation" is exactly "0". A missing key reads as null,
        // so the status stays visible.
        mTvStatus.visibility = if (data["relation"] == "0") View.GONE else View.VISIBLE

        // Shows "已关联" only when "userOwn" is "0" and Tools.isLogin() is true. Any other
        // combination, such as "userOwn" of "0" while logged out, shows "未关联".
        mTvStatus.text = if (data["userOwn"] == "0" && Tools.isLogin()) "已关联" else "未关联"

        // A new rounded drawable is built on each bind, so each card gets its own background with
        // a 10dp corner radius.
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.gradientType = GradientDrawable.LINEAR_GRADIENT
        //设置四个角的半径
        drawable.cornerRadius = Tools.dp2px(10f).toFloat()
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse. Without a
        // color, the drawable keeps its default fill.
        if (!TextUtils.isEmpty(data["bgColor"])) {
            drawable.setColor(Color.parseColor(data["bgColor"]))
        }
        mLlCard.background = drawable

        if (!TextUtils.isEmpty(data["icon"])) {
            Glide.with(context).load(data["icon"]).into(mIvIcon)
        }

        // Listeners are set again on every bind, so the card click lambda captures the map of the
        // current item.
        mLlCardAdd.setOnClickListener {
            if (null != mCardBannerClick) {
                mCardBannerClick.onAddCardClick()
            }
        }

        mLlCard.setOnClickListener {
            if (null != mCardBannerClick) {
                mCardBannerClick.onCardClick(data)
            }
        }
    }
}
