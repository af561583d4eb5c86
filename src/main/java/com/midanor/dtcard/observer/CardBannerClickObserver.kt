/*
 * Callback interface for card banner actions: adding a card, selecting a card with its data map,
 * and opening more cards.
 */
package com.midanor.dtcard.observer

import com.midanor.binder.click.OnItemClickObserver

interface CardBannerClickObserver : OnItemClickObserver {
    fun onAddCardClick()
    fun onCardClick(cardComList: Map<String, String>)
    fun onCardMoreClick()
}
