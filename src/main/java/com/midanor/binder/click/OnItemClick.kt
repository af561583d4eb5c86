/*
 * Abstract contract for a click-observer registry: it adds, removes and clears observers,
 * dispatches them to another registry, and exposes the current observer list, which may be null.
 */
package com.midanor.binder.click

abstract class OnItemClick {
    abstract fun addObserver(onItemClickW: OnItemClickObserver)
    abstract fun addObserver(onItemClickW: ArrayList<OnItemClickObserver>?)
    abstract fun removeObserver(onItemClickW: OnItemClickObserver)
    abstract fun removeAll()
    abstract fun dispatchObserver(onItemClickW: OnItemClickObserver)
    abstract fun dispatchObserver(onItemClickW: ArrayList<OnItemClickObserver>?)
    abstract val observer: ArrayList<OnItemClickObserver>?
}
