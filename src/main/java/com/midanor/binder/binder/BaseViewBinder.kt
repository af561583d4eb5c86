/*
 * Base for MultiType item binders: subclasses give a layout id and a holder type. Each bind fills
 * the holder with its item, then pushes this binder's current observer list into the holder's
 * click registry.
 */
package com.midanor.binder.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.midanor.binder.click.OnItemClick
import com.midanor.binder.click.OnItemClickOwner
import com.midanor.binder.click.OnItemClickRegistry
import com.midanor.binder.holder.BaseViewHolderWrapper

import me.drakeet.multitype.ItemViewBinder

/**
 * Inflates the subclass layout, hands each item to its holder and passes this binder's click
 * observers down to it.
 */
abstract class BaseViewBinder<T : Any, VH : BaseViewHolderWrapper<T>> : ItemViewBinder<T, VH>(), OnItemClickOwner {
    /**
     * Owned by this binder; observers added here reach each holder at that holder's next bind.
     */
    private val mObserverRegistry = OnItemClickRegistry(this)
    override val onItemClick: OnItemClick
        get() = mObserverRegistry

    abstract fun getLayoutId(): Int

    fun getItemView(inflater: LayoutInflater, parent: ViewGroup): View {
        // attachToRoot is false because RecyclerView attaches the view itself; passing parent
        // still gives it the parent's layout params.
        return inflater.inflate(getLayoutId(), parent, false)
    }

    override fun onBindViewHolder(holder: VH, item: T) {
        holder.setData(item)
        // Passes the live list. When the holder uses an OnItemClickRegistry, its own list is
        // cleared and refilled from it, so observers added later arrive only at the next bind.
        holder.onItemClick.dispatchObserver(onItemClick.observer)
    }
}
