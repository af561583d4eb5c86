/*
 * Keeps an ordered list of click observers, each held at most once, for one owner. The add and
 * remove calls edit it; the dispatch calls replace it with what is handed down.
 */
package com.midanor.binder.click

/**
 * The observer list of one owner; dispatching replaces it with the list handed down.
 */
class OnItemClickRegistry(val owner: OnItemClickOwner) : OnItemClick() {
    private val observers = ArrayList<OnItemClickObserver>()

    override fun addObserver(onItemClickW: OnItemClickObserver) {
        // contains compares with equals, so adding A, B, A leaves [A, B].
        if (!observers.contains(onItemClickW)) observers.add(onItemClickW)
    }

    override fun addObserver(onItemClickW: ArrayList<OnItemClickObserver>?) {
        // A null list is ignored.
        onItemClickW?.forEach { addObserver(it) }
    }

    override fun removeObserver(onItemClickW: OnItemClickObserver) {
        observers.remove(onItemClickW)
    }

    override fun removeAll() {
        observers.clear()
    }

    override fun dispatchObserver(onItemClickW: OnItemClickObserver) {
        observers.clear()
        observers.add(onItemClickW)
    }

    override fun dispatchObserver(onItemClickW: ArrayList<OnItemClickObserver>?) {
        // Guard for self-dispatch: clearing first would empty the very list about to be copied,
        // leaving no observers.
        if (onItemClickW === observers) return
        observers.clear()
        // Copies through addObserver, so duplicates in the handed list are dropped.
        addObserver(onItemClickW)
    }

    /**
     * Exposes the live list, not a copy; callers that change it change this registry.
     */
    override val observer: ArrayList<OnItemClickObserver>?
        get() = observers
}
