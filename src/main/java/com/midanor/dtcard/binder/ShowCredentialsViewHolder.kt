/*
 * Renders one card banner from a CredentialsBean's string map, covering name, description,
 * department and link status. It also tints a rounded background from bgColor and loads an icon
 * with Glide. The map is kept so a click can report it to the observer.
 */
package com.midanor.dtcard.binder

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.midanor.binder.holder.BaseViewHolderWrapper
import com.midanor.dtbase.utils.Tools
import com.midanor.dtcard.R
import com.midanor.dtcard.observer.CardBannerClickObserver

class ShowCredentialsViewHolder(itemView: View, private val observer: CardBannerClickObserver?) : BaseViewHolderWrapper<CredentialsBean>(itemView) {
    private var mTvName: TextView = itemView.findViewById<TextView>(R.id.tv_name)
    private var mTvDetail: TextView  = itemView.findViewById<TextView>(R.id.tv_detail)
    private var mTvStatus: TextView  = itemView.findViewById<TextView>(R.id.tv_status)
    private var mIvIcon: ImageView  = itemView.findViewById<ImageView>(R.id.iv_icon)
    private var mLlCard:LinearLayout  = itemView.findViewById<LinearLayout>(R.id.ll_card)
    private var mTvDepartment:TextView  = itemView.findViewById<TextView>(R.id.tv_department)
    /**
     * Assigned in setData, which must run before onClick.
     */
    private lateinit var data:Map<String, String>

    override fun setData(t: CredentialsBean) {
        super.setData(t)
        data = t.map
        mTvName.apply {
            text = data["cardName"]
        }
        mTvDetail.apply {
            text = data["describes"]
        }
        mTvDepartment.apply {
            text = data["department"]
        }
        mTvStatus.apply {
            // A relation of "0" hides the status. Any other value, including a missing key, shows
            // it. The text is the first label when userOwn is "0" and the second label otherwise.
            visibility = if ("0" == data["relation"]) View.GONE else View.VISIBLE
            text = if ("0" == data["userOwn"]) "已关联" else "未关联"
        }
        mLlCard.apply {
            // A new drawable is built on every bind, so each card gets its own fill. The 10 dp
            // radius is converted to pixels.
            var background = GradientDrawable().apply {
                setShape(GradientDrawable.RECTANGLE)
                gradientType = GradientDrawable.LINEAR_GRADIENT
                cornerRadius = Tools.dp2px(10F).toFloat()//设置背景圆角的弧度
                // Color.parseColor takes forms such as #RRGGBB or #AARRGGBB and throws
                // IllegalArgumentException on text it cannot parse. A missing or empty value sets
                // no fill colour.
                if (!TextUtils.isEmpty(data["bgColor"])) {
                    setColor(Color.parseColor(data["bgColor"]))
                }
            }
            setBackground(background)
        }
        // With no icon, mIvIcon keeps whatever it showed before.
        if (!TextUtils.isEmpty(data["icon"])){
            Glide.with(mContext).load(data["icon"]).into(mIvIcon)
        }
    }

    override fun onClick(v: View) {
        observer?.onCardClick(data)
    }
}
