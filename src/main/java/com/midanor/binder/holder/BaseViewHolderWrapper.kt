/*
 * View holder base that keeps its own click-observer registry and becomes the click listener of
 * its item view each time data is set. The adapter fills that registry on bind, and subclasses use
 * getObserver to fetch a typed observer from it.
 */
package com.midanor.binder.holder

import android.support.annotation.NonNull
import android.view.View

import com.midanor.binder.click.OnItemClick
import com.midanor.binder.click.OnItemClickObserver
import com.midanor.binder.click.OnItemClickRegistry

open class BaseViewHolderWrapper<T>(view: View) : BaseViewHolder<T>(view),View.OnClickListener {
    private val onItemRegistry = OnItemClickRegistry(this)
    /**
     * The listener is re-attached on every bind, and itemView is null-checked. onClick is empty
     * here, so clicks do nothing unless a subclass overrides it.
     */
    override fun setData(@NonNull t: T) {
        mT = t
        itemView?.setOnClickListener(this)
    }

    // Returns the first registered observer that is an instance of the given class.
    fun <R : OnItemClickObserver> getObserver(clazz: Class<R>): R? {
        // This returns null when the observer list is null or when no entry matches the class.
        this.onItemClick.observer?.forEach{
            if(clazz.isInstance(it)){
                return it as R
            }
        }
        return null
    }

    override val onItemClick: OnItemClick
        get() = onItemRegistry

    override fun onClick(v: View) {
    }
}
