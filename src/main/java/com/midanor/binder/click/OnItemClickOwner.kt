/*
 * Implemented by anything that exposes an OnItemClick through which observers are added or handed
 * down.
 */
package com.midanor.binder.click

interface OnItemClickOwner {
    val onItemClick: OnItemClick
}
