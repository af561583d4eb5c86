/*
 * Base RecyclerView adapter that holds a list of items and inflates item layouts. Each bind gives
 * the item to a BaseViewHolderWrapper and copies the adapter's click observers into that holder,
 * so observers added to the adapter reach every bound holder.
 */
package com.midanor.binder.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.midanor.binder.click.OnItemClick
import com.midanor.binder.click.OnItemClickOwner
import com.midanor.binder.click.OnItemClickRegistry
import com.midanor.binder.holder.BaseViewHolderWrapper

abstract class BaseRecyclerViewAdapter<T>(private val mContext: Context) : RecyclerView.Adapter<BaseViewHolderWrapper<T>>(), OnItemClickOwner {
    var data: List<T> = ArrayList()
    val layoutId: Int
        get() = 0
    /**
     * The registry is built with this adapter as its owner and is exposed through onItemClick.
     */
    private val mObserverRegistry = OnItemClickRegistry(this)
    override val onItemClick: OnItemClick
        get() = mObserverRegistry
    override fun getItemCount(): Int {
        return data.size
    }

    fun getItemView(layoutId: Int, parent: ViewGroup): View {
        return LayoutInflater.from(mContext).inflate(layoutId, parent, false)
    }

    fun getItemView(parent: ViewGroup): View {
        return LayoutInflater.from(mContext).inflate(layoutId, parent, false)
    }

    /**
     * The item is set before the observers are dispatched. The observers come from the adapter's
     * registry and go to the holder's own registry.
     */
    override fun onBindViewHolder(holder: BaseViewHolderWrapper<T>, position: Int) {
        holder.setData(data[position])
        holder.onItemClick.dispatchObserver(onItemClick.observer)
    }
}
