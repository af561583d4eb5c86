/*
 * Base RecyclerView holder that keeps its view's context and a nullable mT slot; subclasses fill
 * their views in setData.
 */
package com.midanor.binder.holder

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View

import com.midanor.binder.click.OnItemClickOwner

abstract class BaseViewHolder<T>(view: View) : RecyclerView.ViewHolder(view), OnItemClickOwner {
    protected val mContext: Context = view.context
    var mT: T? = null

    abstract fun setData(t: T)
}
